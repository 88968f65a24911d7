package com.huawei.netopen.mobile.sdk.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.netopen.common.util.Logger;

import java.net.URISyntaxException;

/**
 * HwWebViewClient
 */
public class HwWebViewClient extends WebViewClient {

    private static boolean tryOpenExternalApp(WebView view, String url) {

        // 只处理非http、https、ftp、file协议的URL
        if ((!url.startsWith("http")) && (!url.startsWith("https")) && (!url.startsWith("ftp")) && (!url.startsWith(
                "file"))) {
            try {
                // 根据URL创建Intent
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // 限定为可从浏览器打开的Intent
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // 置空组件和选择器
                intent.setComponent(null);
                // Clearing the component and selector means the intent can only resolve by action
                // and data to an activity that accepts BROWSABLE.
                intent.setSelector(null);
                Context context = view.getContext();

                // context为Activity时使用startActivityIfNeeded启动
                if (context instanceof Activity) {
                    ((Activity) context).startActivityIfNeeded(intent, -1);
                    return true;
                }
                // Starting an activity from a context that is not an Activity may need
                // FLAG_ACTIVITY_NEW_TASK, and this intent is not given that flag.
                context.startActivity(intent);
                return true;
            } catch (URISyntaxException e) {
                Logger.error("HwWebViewClient", "URISyntaxException: " + e.getLocalizedMessage());
            } catch (ActivityNotFoundException e) {
                Logger.error("HwWebViewClient", "ActivityNotFoundException: " + e.getLocalizedMessage());
            }
        }
        // Returning false leaves the URL to the local-only check in shouldOverrideUrlLoading, which
        // covers web schemes and URIs that failed to parse or start.
        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书验证出错时不继续加载，取消使用WebView加载网页
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (tryOpenExternalApp(view, url)) {
            return true;
        }
        // For non-web schemes this is only reached after parsing or launching failed.
        // Only the local pages that HwWebView.loadUrl allows go on loading; any other address is refused.
        return !HwWebView.isLocalUrl(url);
    }
}
