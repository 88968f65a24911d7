package com.huawei.netopen.mobile.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.webviewbridge.AppJSBridge;

/**
 * HwWebView
 */
public class HwWebView extends WebView {

    /**
     * Holds the last bridge passed to setJavascriptInterface; null until that is called.
     */
    private AppJSBridge appJsBridge;

    /**
     * HwWebView构造函数
     *
     * @param context 上下文
     */
    public HwWebView(Context context) {
        super(context);
    }

    /**
     * 返回绑定的AppJSBridge
     *
     * @return AppJSBridge
     */
    public AppJSBridge getAppJsBridge() {
        return appJsBridge;
    }

    /**
     * 默认设置WebView参数
     */
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public void init() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        setWebChromeClient(new WebChromeClient());
        // HwWebViewClient also calls isLocalUrl, so links followed inside a page are held to the
        // same local-only rule as loadUrl.
        setWebViewClient(new HwWebViewClient());
        // 禁止file://页面访问其他文件及跨源访问
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // 关闭WebView访问ContentProvider的功能
        webSettings.setAllowContentAccess(false);
        // 设置WebView不进行地理位置相关的处理
        webSettings.setGeolocationEnabled(false);
        // 设置WebView不保存密码
        webSettings.setSavePassword(false);
    }

    /**
     * Whether url is a local page or script, the only addresses this view loads.
     */
    static boolean isLocalUrl(String url) {
        // A case-sensitive prefix test only; a null url throws NullPointerException.
        return url.startsWith("file://") || url.startsWith("javascript:");
    }

    @Override
    public void loadUrl(String url) {
        // A rejected URL is logged and dropped without any callback, so the caller gets no error
        // back.
        if (!isLocalUrl(url)) {
            Logger.error(HwWebView.class.getName(), "Only local webView is allowed");
        } else {
            super.loadUrl(url);
        }
    }

    /**
     * 保存传入的AppJSBridge，并以"AppJSBridge"为名称注入到WebView中
     *
     * @param inAppJsBridge AppJSBridge
     */
    @SuppressLint({"AddJavascriptInterface", "setJavaScript"})
    public void setJavascriptInterface(AppJSBridge inAppJsBridge) {
        this.appJsBridge = inAppJsBridge;
        // Android exposes an injected object to pages only after the next page load, so inject it
        // before calling loadUrl.
        addJavascriptInterface(inAppJsBridge, "AppJSBridge");
    }
}
