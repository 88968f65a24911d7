/*
 * Shows a knowledge web page from a local plugin folder in a DWebView and connects that page to
 * native screens. onCreateView builds the index URL with the device IP as a query parameter, binds
 * the views, sizes the status bar, installs an alert handler, starts loading the page and then
 * fills the set of detail pages the page may open. The JsCallback inside jsApi answers the page:
 * it reports the theme colour and current URL, opens permitted detail pages in
 * KnowledgeDetailActivity, goes back or finishes the activity, reloads, and recolours the status
 * bar, doing each view change on the main thread. onDestroy tears down the web view and then the
 * bridge.
 */
package com.huawei.netopen.homenetwork.home.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.utils.ColorUtils;
import com.huawei.netopen.common.utils.IpUtils;
import com.huawei.netopen.homenetwork.home.KnowledgeDetailActivity;
import com.huawei.netopen.homenetwork.ont.htmlshowtop.WebJsApi;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.module.core.dsbridge.DWebView;
import com.huawei.netopen.module.core.utils.AppInfoUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppResources3;
import unnamed.UrlUtils;

/**
 * 知识
 *
 */
public class KnowledgeFragment extends Fragment {
    private static final String TAG = KnowledgeFragment.class.getSimpleName();

    private static final Pattern URL_PATTERN = Pattern.compile(".*\\.+.*?/{1}");

    // 当前页面url
    private String currentUrl;

    private Set<String> allowedUrls;

    private View statusBarView;

    private View rootView;

    private DWebView webView;

    /**
     * Bridge object registered with the page in initWebView; callbacks that touch views go through
     * runOnUiThread, because Android only allows view changes on the main thread.
     */
    private final WebJsApi jsApi =
        new WebJsApi(new JsCallback() {

            @Override
            public String getAppStyle() {
                // Returns the theme colour as a hex string, so the page can match the app's
                // colours.
                return ColorUtils.intToHex(getResources().getColor(AppResources3.color.theme_color_v3));
            }

            @Override
            public String getCurrentUrl() {
                return currentUrl;
            }

            private void openDetailPage(String url) {
                Intent intent = new Intent(getActivity(), KnowledgeDetailActivity.class);
                intent.putExtra("URL", url);
                startActivity(intent);
            }

            @Override
            public void openUrl(String url) {
                // The page passes a relative path, which is joined to the prefix cut from
                // currentUrl. For example "...knowledge.app/" plus
                // "knowledge/html/detail_faq.html" gives an allowed entry. With no match the
                // prefix is empty, so url must then be a complete allowed URL by itself.
                Matcher matcher = URL_PATTERN.matcher(currentUrl);
                String targetUrl = (matcher.find() ? matcher.group() : "") + url;
                // Any joined URL outside allowedUrls is dropped without a message.
                if (isAllowedUrl(targetUrl)) {
                    getActivity().runOnUiThread(() -> openDetailPage(targetUrl));
                }
            }

            // Steps back through the WebView history first; only when there is no earlier page
            // does it close the hosting activity.
            private void goBackOrFinish() {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    getActivity().finish();
                }
            }

            @Override
            public void back() {
                getActivity().runOnUiThread(() -> goBackOrFinish());
            }

            @Override
            public void reload() {
                getActivity().runOnUiThread(() -> webView.reload());
            }

            @Override
            public void setBarStyle(String colorVal, boolean modify) {
                // checkColor screens the value before Color.parseColor, which throws
                // IllegalArgumentException on text it cannot parse.
                if (ColorUtils.checkColor(colorVal)) {
                    getActivity().runOnUiThread(() -> statusBarView.setBackgroundColor(Color.parseColor(colorVal)));
                }
            }
        });

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Also called in initViews, so debugging is set before the WebView is configured.
        DWebView.setWebContentsDebuggingEnabled(AppInfoUtils.isDebuggable());
        webView.addJavascriptObject(jsApi, null);
        webView.disableJavascriptDialogBlock(true);
        webView.setVerticalScrollBarEnabled(false);

        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowContentAccess(false);
        webSetting.setGeolocationEnabled(false);

        // currentUrl is replaced by its formatted form, so getCurrentUrl and openUrl both work on
        // the URL that was actually loaded.
        currentUrl = UrlUtils.formatUrl(currentUrl);
        Logger.info(TAG, "mDwvWeb.loadUrl...url= %s", currentUrl);
        webView.loadUrl(currentUrl);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                // The title is the text after the last slash, e.g. ".../html/index.html" gives
                // "index.html". The dialog cannot be cancelled, so result is confirmed only
                // through Ok. Returning true tells the WebView the alert has been handled.
                if (url.length() > 0) {
                    builder.setTitle(url.substring(url.lastIndexOf('/') + 1)).setMessage(message).setPositiveButton(
                        "Ok", (dialog, which) -> result.confirm()).setCancelable(false).create().show();
                }
                return true;
            }
        });
    }

    private void initViews() {
        statusBarView = rootView.findViewById(AppResources3.id.view_status_bar);
        webView = rootView.findViewById(AppResources3.id.dwv_web);
        DWebView.setWebContentsDebuggingEnabled(AppInfoUtils.isDebuggable());
    }

    private void initAllowedUrls() {
        String diskDir = PluginManager.getDiskDir();
        // The prefix is the parent of the plugin disk folder (the text before its last separator)
        // plus the knowledge html folder. It must be built the same way as the index path in
        // onCreateView, or no joined URL can match.
        final String prefix = "file://" + PluginManager.getDiskDir().substring(0, diskDir.lastIndexOf(File.separator))
            + "/com.huawei.ifield.knowledge.app/knowledge/html/";
        allowedUrls = new HashSet<>();
        final String[] suffixes =
            new String[] {"detail_fttr.html", "detail_fttr_install.html", "detail_slider.html",
                "detail_wifi_password.html", "detail_bind_gateway.html", "detail_business_fttr.html",
                "detail_construct_install.html", "detail_network_plan.html", "detail_faq.html",
                "detail_fttr_assistant.html"};

        // Each suffix becomes one full URL, giving ten exact entries.
        for (String suffix : suffixes) {
            allowedUrls.add(prefix + suffix);
        }
    }

    private boolean isAllowedUrl(String url) {
        // The whole URL must be one of the allowed files; nothing may follow the file name.
        return allowedUrls.contains(url);
    }

    private void initStatusBar() {
        LinearLayout.LayoutParams statusBarParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        // The spacer is made as tall as the system status bar, so the page starts below it.
        statusBarParams.height = StatusBarCompat.getStatusBarHeight(getContext());
        statusBarView.setLayoutParams(statusBarParams);
        statusBarView.setBackgroundColor(getResources().getColor(AppResources3.color.activity_gray_bg_v3, null));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                   @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(AppResources3.layout.fragment_knowledge, container, false);
        final String indexPath =
            "file://" + PluginManager.getDiskDir().substring(0, PluginManager.getDiskDir().lastIndexOf(File.separator))
                + "/com.huawei.ifield.knowledge.app/knowledge/html/index.html";
        // Hands the device IP to the page as the query parameter IP; that query is part of
        // currentUrl and of the text URL_PATTERN scans.
        currentUrl = indexPath + "?IP=" + IpUtils.getIpAddress(getActivity());
        // initViews must run first because every later step uses the views it binds.
        // initAllowedUrls runs after the load has started and fills the set that openUrl checks.
        initViews();
        initStatusBar();
        initWebChromeClient();
        initWebView();
        initAllowedUrls();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Child views are removed before the WebView is destroyed; the bridge object is released
        // last.
        webView.removeAllViews();
        webView.destroy();
        if (jsApi != null) {
            jsApi.destroy();
        }
    }

}
