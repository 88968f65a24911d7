/*
 * Shows a knowledge page inside a bridge-enabled web view. On start it reads the "URL" intent
 * extra, installs a chrome client that turns page alerts into dialogs, registers a WebJsApi
 * object, configures the view and loads the formatted URL. The overrides below let the base
 * activity close the page, reload it, report the URL and theme color, and tint the status bar. On
 * destroy the view and the JS API object are torn down.
 */
package com.huawei.netopen.homenetwork.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.ColorUtils;
import com.huawei.netopen.homenetwork.home.fragment.KnowledgeFragment;
import com.huawei.netopen.homenetwork.ont.htmlshowtop.WebJsApi;
import com.huawei.netopen.module.core.dsbridge.DWebView;
import com.huawei.netopen.module.core.dsbridge.WebViewActivity;
import com.huawei.netopen.module.core.utils.AppInfoUtils;

import unnamed.AppResources3;
import unnamed.UrlUtils;

/**
 * 知识详情页
 *
 */
public class KnowledgeDetailActivity extends WebViewActivity {
    /** TAG */
    private static final String logTag = KnowledgeFragment.class.getSimpleName();

    /**
     * Created in initWebView and released in onDestroy.
     */
    private WebJsApi jsApi;

    /**
     * Starts as the raw intent extra and is replaced by the formatted URL before loading, so
     * getCurrentUrl reports the formatted form.
     */
    private String url;

    private DWebView webView;

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_knowledge_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Null when the launching intent carries no "URL" extra.
        url = getIntent().getStringExtra("URL");
        webView = findViewById(AppResources3.id.dwv_web);
        DWebView.setWebContentsDebuggingEnabled(AppInfoUtils.isDebuggable());
        // The chrome client is set before loading so that alerts raised during the first load
        // already go through it.
        initWebChromeClient();
        initWebView();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        webView.removeAllViews();
        webView.destroy();
        // Null if the activity is destroyed before initWebView ran.
        if (jsApi != null) {
            jsApi.destroy();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                AlertDialog.Builder builder = new AlertDialog.Builder(KnowledgeDetailActivity.this);

                // 以页面地址最后一段作为标题弹窗
                if ((url.length()) > 0) {

                    int index = url.lastIndexOf('/');
                    String title = url.substring(index + 1);
                    builder.setTitle(title)
                            .setMessage(message)
                            .setPositiveButton("Ok", (dialog, which) -> result.confirm())
                            .setCancelable(false).create()
                            .show();
                }
                // Returning true stops the WebView from showing its own alert; the page resumes
                // when Ok calls result.confirm().
                return true;
            }

        });

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        //仅调试版本开启调试
        DWebView.setWebContentsDebuggingEnabled(AppInfoUtils.isDebuggable());
        jsApi = new WebJsApi(this);
        // 注册JS API类
        webView.addJavascriptObject(jsApi, null);

        // 禁止JsDialog阻塞
        webView.disableJavascriptDialogBlock(true);

        webView.setVerticalScrollBarEnabled(false);

        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowContentAccess(false);
        webSetting.setGeolocationEnabled(false);
        // Reassigning the field keeps getCurrentUrl in line with what was actually loaded.
        url = UrlUtils.formatUrl(url);
        Logger.debug(logTag, "mDwvWeb.loadUrl...url= %s", url);
        webView.loadUrl(url);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public String getCurrentUrl() {
        return url;
    }

    @Override
    public void reload() {
        // WebView methods must run on the UI thread, and callers may be on another thread.
        this.runOnUiThread(() -> webView.reload());
    }

    @Override
    public String getAppStyle() {
        int colorInt = getResources().getColor(AppResources3.color.theme_color_v3, null);
        return ColorUtils.intToHex(colorInt);
    }

    @Override
    public void setBarStyle(final String color, final boolean isDarkStyle) {
        // Only strings that pass the check reach Color.parseColor, which throws on unparsable
        // input. Others are ignored without any change to the bar.
        boolean checked = ColorUtils.checkColor(color);
        if (checked) {
            this.runOnUiThread(() -> applyStatusBar(color, isDarkStyle));
        }
    }

    private void applyStatusBar(String color, boolean isDarkStyle) {
        super.setStatusBar(Color.parseColor(color), isDarkStyle, false);
    }
}
