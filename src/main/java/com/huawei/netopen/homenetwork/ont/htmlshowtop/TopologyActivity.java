/*
 * Hosts a network topology web page in a DWebView under a native title bar, wrapped in a
 * pull-to-refresh layout. The title bar's back and more buttons and the pull-to-refresh gesture
 * call JavaScript functions in the page (goBack, openBottom, reloadTopo) rather than acting
 * natively. Each touch down or move asks the page for its scroll offset, and pull-to-refresh is
 * enabled only while the page is at the top. A waiting screen appears whenever a page load starts
 * and is dismissed together with the refresh indicator in onRefresh. openPage requests open
 * station, AP or ONT screens, and a station detail result triggers a reload.
 */
package com.huawei.netopen.homenetwork.ont.htmlshowtop;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.ui.view.refresh.HeaderView;
import com.huawei.netopen.common.ui.view.refresh.RefreshLayout;
import com.huawei.netopen.common.utils.ColorUtils;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.module.core.dsbridge.DWebView;
import com.huawei.netopen.module.core.dsbridge.WebViewActivity;
import com.huawei.netopen.module.core.utils.AppInfoUtils;

import unnamed.DeviceTypeUtils;
import unnamed.LanDeviceManager;
import unnamed.R;
import unnamed.UrlUtils;


public class TopologyActivity extends WebViewActivity {

    /**
     * Used as the log tag and as the key under which the refresh listener is registered.
     */
    private static final String TAG = TopologyActivity.class.getSimpleName();

    /**
     * Request code for the station detail page; a RESULT_OK return with this code reloads the
     * WebView.
     */
    private static final int staRequestCode = 49;

    private WebJsApi jsApi;

    private DWebView webView;

    private String url;

    private String pageTitle;

    /**
     * Holds this activity for the dialog builder inside the anonymous WebChromeClient.
     */
    private Context context;

    /**
     * Title bar container, recoloured together with the status bar in applyBarStyle.
     */
    private RelativeLayout topLayout;

    private RefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topology;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        this.context = this;
        url = getIntent().getStringExtra("url");
        // Order matters: bindViews sets webView, refreshLayout and topLayout, which
        // setupWebClients and setupWebView dereference.
        bindViews();
        setupWebClients();
        setupWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        jsApi = new WebJsApi(this);
        DWebView.setWebContentsDebuggingEnabled(AppInfoUtils.isDebuggable());
        webView.addJavascriptObject(jsApi, null);
        webView.disableJavascriptDialogBlock(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(false);

        // Also turns off password saving and geolocation for this WebView.
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setGeolocationEnabled(false);
        // The stored URL becomes the formatted one, which getCurrentUrl returns.
        url = UrlUtils.formatUrl(url);
        Logger.debug(getLocalClassName(), "mDwvWeb.loadUrl...url= %s", url);
        webView.loadUrl(url);
        HeaderView headerView = new HeaderView(this);
        refreshLayout.setHeaderView(headerView);
        // Pulling down does not reload the WebView itself; it calls the page's reloadTopo()
        // function.
        refreshLayout.setOnRefreshListener(TAG, this::reloadTopo);
    }

    @Override
    public void onRefresh() {
        // Dismisses the waiting screen shown from onPageStarted and stops the refresh header
        // animation.
        dismissWaitingScreen();
        refreshLayout.finishRefresh();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupWebClients() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Title comes from the last path segment, for example "dir/topo.html" gives
                // "topo.html"; a URL ending in '/' keeps the previous title, null before the first
                // alert.
                if (url.lastIndexOf('/') + 1 < url.length()) {
                    pageTitle = url.substring(url.lastIndexOf('/') + 1);
                }
                // Non-cancelable, so the page's alert completes only when Ok confirms the
                // JsResult.
                new AlertDialog.Builder(context).setTitle(pageTitle).setMessage(message)
                        .setPositiveButton("Ok", (dialog, which) -> result.confirm())
                        .setCancelable(false).create().show();
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page start, including reloads and history navigation, shows the waiting
                // screen.
                showWaitingScreen();
            }
        });
        webView.setOnTouchListener(this::onWebTouch);
    }

    @Override
    public void back() {
        runOnUiThread(this::goBackOrFinish);
    }

    @Override
    public void setBarStyle(String color, boolean isDark) {
        if (ColorUtils.checkColor(color)) {
            runOnUiThread(() -> applyBarStyle(color, isDark));
        }
    }

    @Override
    public void openPage(String mac, String type) {
        // Arguments are swapped: openByType takes (type, mac).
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

    private void bindViews() {
        TextView titleTextView = findViewById(R.id.iv_top_title);
        titleTextView.setText(R.string.network_topo_title);
        ImageView topLeft = findViewById(R.id.iv_top_left);
        // Back and more buttons call into the page's JavaScript rather than finishing the
        // activity, so the page decides what they do.
        topLeft.setOnClickListener(this::onBackClick);
        ImageView topRight = findViewById(R.id.iv_top_right);
        topRight.setVisibility(View.VISIBLE);
        topRight.setImageDrawable(getDrawable(R.drawable.ic_public_more));
        topRight.setOnClickListener(this::onMoreClick);
        webView = findViewById(R.id.dwv_web);
        refreshLayout = findViewById(R.id.rf_layout);
        DWebView.setWebContentsDebuggingEnabled(AppInfoUtils.isDebuggable());
        topLayout = findViewById(R.id.ll_topology_top);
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

    private void goBackOrFinish() {
        if (!webView.canGoBack()) {
            finish();
        } else {
            webView.goBack();
        }
    }

    private void onBackClick(View v) {
        webView.loadUrl("javascript:goBack()");
    }

    private void reloadTopo() {
        webView.loadUrl("javascript:reloadTopo()");
    }

    private void onMoreClick(View v) {
        webView.loadUrl("javascript:openBottom()");
    }

    private void openByType(String type, String mac) {
        Intent intent;
        // Targets are named by class string via setClassName. "STA" is opened for a result so the
        // page reloads afterwards; "AP" adds the MAC and, when LanDeviceManager knows the device,
        // the LanDevice itself; "ONT" passes no extras; other types do nothing.
        switch (type) {
            case "STA":
                intent = new Intent();
                intent.setClassName(this, "com.huawei.netopen.homenetwork.sta.StaDetailActivity");
                intent.putExtra("translate_mac", mac);
                startActivityForResult(intent, staRequestCode);
                return;

            case "AP":
                intent = new Intent();
                intent.setClassName(this, "com.huawei.netopen.homenetwork.ontmanage.ApManageActivity");
                intent.putExtra("mac", mac);
                LanDevice lanDevice = LanDeviceManager.getInstance().getDeviceByMac(mac);
                if (lanDevice != null) {
                    intent.putExtra("lanDevice", lanDevice);
                }
                // such devices are shown on the STA detail page instead
                if (DeviceTypeUtils.isRouterDevice(lanDevice)) {
                    // The AP intent built above is dropped; openPage posts a new UI-thread call
                    // that takes the STA branch with the same MAC, so a result still triggers a
                    // reload.
                    openPage(mac, "STA");
                    return;
                }
                break;

            case "ONT":
                intent = new Intent();
                intent.setClassName(this, "com.huawei.netopen.homenetwork.ontmanage.OntManageActivity");
                break;

            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.removeAllViews();
        // jsApi is assigned only in setupWebView, hence the null check.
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

    private void applyBarStyle(String color, boolean isDark) {
        // Paints both the title bar and the status bar placeholder with the colour already
        // validated by setBarStyle.
        topLayout.setBackgroundColor(Color.parseColor(color));
        StatusBarCompat.inertStatusBarPlaceHolder(this, findViewById(R.id.status_bar),
                Color.parseColor(color));
        StatusBarCompat.translucentStatusBar(this);
        StatusBarCompat.darkMode(this, isDark);
    }

    private void updateRefreshState(String scrollTop) {
        float top;
        try {
            // "0" or "-3" enable pull-to-refresh, and "120.5" disables it so a scrolled page is
            // not refreshed by a downward drag; non-numeric text is logged and leaves the current
            // state unchanged.
            top = Float.parseFloat(scrollTop);
            refreshLayout.setRefresh(top <= 0);
        } catch (NumberFormatException e) {
            Logger.error(TAG, "getScrollTop NumberFormatException %s", scrollTop);
        }
    }

    private boolean onWebTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // The page's scroll offset is passed to updateRefreshState as a string.
            webView.evaluateJavascriptCallback("javascript:getScrollTop()", this::updateRefreshState);
        }
        // Returning false leaves the touch unconsumed, so the WebView still scrolls and handles
        // it.
        return false;
    }
}
