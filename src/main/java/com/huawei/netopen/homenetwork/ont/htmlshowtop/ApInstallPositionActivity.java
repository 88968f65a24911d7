/*
 * Shows a web page in a DWebView, loading the intent's "url" extra after UrlUtils.formatUrl, and
 * implements the WebViewActivity callbacks for going back, styling the status bar, opening native
 * device pages by type, reporting the theme colour and current URL, and reloading. init binds the
 * view before configuring it, because setup dereferences webView. The WebView and its JS API
 * object are torn down in onDestroy. The station detail page is opened for a result, so a
 * RESULT_OK return reloads the web page.
 */
package com.huawei.netopen.homenetwork.ont.htmlshowtop;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.utils.ColorUtils;
import com.huawei.netopen.homenetwork.ontmanage.ApManageActivity;
import com.huawei.netopen.homenetwork.ontmanage.OntManageActivity;
import com.huawei.netopen.homenetwork.sta.StaDetailActivity;
import com.huawei.netopen.module.core.dsbridge.DWebView;
import com.huawei.netopen.module.core.dsbridge.WebViewActivity;
import com.huawei.netopen.module.core.utils.AppInfoUtils;

import unnamed.R;
import unnamed.UrlUtils;


public class ApInstallPositionActivity extends WebViewActivity {

    /**
     * Request code for the station detail page; onActivityResult reloads the WebView only when
     * this code comes back together with RESULT_OK.
     */
    private static final int staRequestCode = 49;

    private DWebView webView;

    /**
     * Holds the raw intent extra at first and is replaced by the formatted URL in setupWebView;
     * getCurrentUrl returns whatever was stored last.
     */
    private String url;

    /**
     * Title for JS alert dialogs, taken from the last path segment of the alerting page's URL and
     * kept between alerts.
     */
    private String pageTitle;

    private WebJsApi jsApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_install_position;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // Order matters: bindWebView must run first, since setupWebView dereferences webView.
        url = getIntent().getStringExtra("url");
        bindWebView();
        setupWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The title is updated only when something follows the last '/':
                // "dir/position.html" gives "position.html", while a URL ending in '/' keeps the
                // previous title, which is null before the first alert.
                if (url.lastIndexOf('/') + 1 < url.length()) {
                    pageTitle = url.substring(url.lastIndexOf('/') + 1);
                }
                // The dialog cannot be cancelled, so the page's alert completes only when Ok
                // confirms the JsResult; returning true tells the WebView the alert was handled
                // here.
                new AlertDialog.Builder(ApInstallPositionActivity.this).setTitle(pageTitle).setMessage(message)
                        .setPositiveButton("Ok", (dialog, which) -> result.confirm())
                        .setCancelable(false).create().show();
                return true;
            }
        });
        jsApi = new WebJsApi(this);
        DWebView.setWebContentsDebuggingEnabled(AppInfoUtils.isDebuggable());
        // Exposes jsApi to page scripts; the same object is released in onDestroy.
        webView.addJavascriptObject(jsApi, null);
        webView.disableJavascriptDialogBlock(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(false);
        // The URL is normalised before loading, and the formatted form is what getCurrentUrl
        // reports from then on.
        url = UrlUtils.formatUrl(url);
        Logger.debug(getLocalClassName(), "mDwvWeb.loadUrl...url= %s", url);
        webView.loadUrl(url);
    }

    private void bindWebView() {
        webView = findViewById(R.id.dwv_web);
        DWebView.setWebContentsDebuggingEnabled(AppInfoUtils.isDebuggable());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == staRequestCode) {
                reload();
            }
        }
    }

    @Override
    public void back() {
        // WebView and view calls must run on the UI thread, so these callbacks post their work
        // with runOnUiThread.
        runOnUiThread(this::goBackOrFinish);
    }

    @Override
    public void setBarStyle(String color, boolean isDark) {
        // Colour strings that fail the check are ignored, so Color.parseColor in applyStatusBar
        // only sees validated input.
        if (ColorUtils.checkColor(color)) {
            runOnUiThread(() -> applyStatusBar(color, isDark));
        }
    }

    @Override
    public void openUrl(String url) {
    }

    @Override
    public void openPage(String mac, String type) {
        // openPage receives (mac, type) but openByType takes (type, mac); the arguments are
        // swapped on purpose.
        runOnUiThread(() -> openByType(type, mac));
    }

    @Override
    public String getAppStyle() {
        return ColorUtils.intToHex(getResources().getColor(R.color.theme_color));
    }

    @Override
    public String getCurrentUrl() {
        return this.url;
    }

    @Override
    public void reload() {
        runOnUiThread(() -> webView.reload());
    }

    private void goBackOrFinish() {
        // Back steps through web history first and closes the activity only when no history is
        // left.
        if (!webView.canGoBack()) {
            finish();
        } else {
            webView.goBack();
        }
    }

    private void openByType(String type, String mac) {
        Intent intent;
        // "STA" is opened for a result so the page reloads after changes; "AP" passes the MAC as
        // "mac", "ONT" passes no extras, and any other type does nothing.
        switch (type) {
            case "STA":
                intent = new Intent(this, StaDetailActivity.class);
                intent.putExtra("translate_mac", mac);
                startActivityForResult(intent, staRequestCode);
                return;

            case "AP":
                intent = new Intent(this, ApManageActivity.class);
                intent.putExtra("mac", mac);
                break;

            case "ONT":
                intent = new Intent(this, OntManageActivity.class);
                break;

            default:
                return;

        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // jsApi is assigned only in setupWebView, hence the null check.
        webView.removeAllViews();
        webView.destroy();
        if (jsApi != null) {
            jsApi.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back walks web history while possible; otherwise the default key handling
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void applyStatusBar(String color, boolean isDark) {
        // Paints the status bar placeholder with the page's colour, then makes the status bar
        // translucent and applies dark or light icons as requested.
        StatusBarCompat.inertStatusBarPlaceHolder(this, findViewById(R.id.status_bar),
                Color.parseColor(color));
        StatusBarCompat.translucentStatusBar(this);
        StatusBarCompat.darkMode(this, isDark);
    }

}
