/*
 * Hosts a plugin web page in a WebView created by the smart-home engine service and lets that page
 * drive the native screen. The title and page name come from intent extras, and the URL is built
 * from the page name and the "URL" extra. The view is created with the "mac" preference value and
 * an AppViewBridge. Script calls reach actionCallback as a numeric action plus a data string;
 * postAction moves them onto the UI thread, where handleAction hides the top bar, sets the title,
 * loads a URL or navigates back. The hardware Back key is handed to the page's goBack script.
 */
package com.huawei.netopen.homenetwork.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.netopen.homenetwork.plugin.ActionCallback;
import com.huawei.netopen.homenetwork.plugin.AppViewBridge;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.view.HwWebView;
import com.huawei.netopen.module.core.dsbridge.WebViewActivity;

import unnamed.AppResources3;
import unnamed.Navigator;
import unnamed.PreferenceStore;
import unnamed.UrlUtils;

public class PluginEntryActivity extends WebViewActivity implements View.OnClickListener {
    /**
     * Page name for which a back action returns to the home screen instead of navigating inside
     * the page.
     */
    private static final String THEME_NAME = "Theme";

    private static final int ACTION_HIDE_TOP_BAR = 0x01;

    private static final int ACTION_HIDE_VIEW = 0x02;

    private static final int ACTION_SET_TITLE = 0x03;

    private static final int ACTION_LOAD_URL = 0x04;

    private static final int ACTION_BACK = 0x06;

    private FrameLayout contentContainer;

    private String url;

    private View topBarView;

    private TextView titleTextView;

    private String pageName;

    private String title;

    private HwWebView webView;

    /**
     * Gives the bridge a callback into postAction, so every action it reports reaches handleAction
     * on the UI thread.
     */
    private final ActionCallback actionCallback = this::postAction;

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_pluginentry;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // Extras must be read before initViews, because the title text and the URL are built from
        // them.
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        Intent intent = this.getIntent();
        if (intent != null && intent.getExtras() != null) {
            this.title = intent.getExtras()
                    .getString("title");
            this.pageName = intent.getExtras()
                    .getString("name");
        }
    }

    private void initViews() {
        topBarView = findViewById(AppResources3.id.include_top_title);
        titleTextView = topBarView.findViewById(AppResources3.id.topdefault_centertitle);
        titleTextView.setText(title);
        topBarView.findViewById(AppResources3.id.topdefault_leftbutton)
                .setOnClickListener(this);
        contentContainer = findViewById(AppResources3.id.fl_content_container);
        url = UrlUtils.buildPluginUrl(this, pageName, getIntent().getStringExtra("URL"));

        createWebView();
    }

    private void createWebView() {
        final String mac = PreferenceStore.getString("mac");
        webView = (HwWebView) HwNetopenMobileSDK.getService(ISmarthomeEngineService.class)
                .createUrlWebView(this, mac, url, new AppViewBridge(this, actionCallback));
        // The engine service may return null; then no view is added and the Back key falls back to
        // the superclass handler.
        if (webView != null) {
            webView.getSettings()
                    .setAllowFileAccess(true);
            webView.getSettings()
                    .setSavePassword(false);
            contentContainer.addView(webView);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == AppResources3.id.topdefault_leftbutton) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Passing true also deletes the cache files on disk, not only the in-memory cache.
            webView.clearCache(true);
        }
    }

    // Back navigation is delegated to the page's script
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView == null) {
                return super.onKeyDown(keyCode, event);
            }
            webView.loadUrl("javascript:goBack()");
        }
        // Other keys, and Back when a web view exists, return false without reaching the
        // superclass handler.
        return false;
    }

    private void handleAction(int action, String data) {
        switch (action) {
            case ACTION_BACK:
                if (THEME_NAME.equals(pageName)) {
                    Intent intent = Navigator.getHomeIntent(PluginEntryActivity.this);
                    // CLEAR_TOP with SINGLE_TOP brings an existing home activity to the front and
                    // removes the activities above it instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    // A page with history goes back one step, but the SUPPORT_GREENSURF page
                    // always closes the activity.
                    if (webView != null && webView.canGoBack() && !"SUPPORT_GREENSURF".equals(pageName)) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
                break;
            case ACTION_LOAD_URL:
                webView.loadUrl(data);
                break;
            case ACTION_SET_TITLE:
                if (titleTextView != null) {
                    titleTextView.setText(data);
                }
                break;
            case ACTION_HIDE_TOP_BAR:
            // Both hide codes have the same effect, and their data is ignored.
            case ACTION_HIDE_VIEW:
                topBarView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void postAction(final int action, final String data) {
        // Every branch of handleAction touches views, so it always runs through runOnUiThread.
        runOnUiThread(() -> handleAction(action, data));
    }
}
