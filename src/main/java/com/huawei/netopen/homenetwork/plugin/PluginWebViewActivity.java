/*
 * Hosts a plugin's local HTML page in a DWebView. init wires the view, reads the url and name
 * extras, registers a Wi-Fi broadcast receiver, builds the JS bridges, loads the page and then
 * prompts for location services. Requests from the page are posted to the UI thread and served
 * here: open a url, pick a picture, go back, close, style the status bar, and numeric actions from
 * the speed test bridge. Supplicant state broadcasts time Wi-Fi reconnections into WifiTestService
 * and refresh its gateway address. The plugin base url sits in a static field shared by every
 * instance, and openUrl resolves relative page paths against it.
 */
package com.huawei.netopen.homenetwork.plugin;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.utils.ColorUtils;
import com.huawei.netopen.common.utils.IpUtils;
import com.huawei.netopen.common.utils.PropertyUtil;
import com.huawei.netopen.common.webviewbridge.AppJSBridge;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.segment.ISegmentTestSpeedService;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopSegmentSpeedTestResult;
import com.huawei.netopen.module.core.dsbridge.CompletionHandler;
import com.huawei.netopen.module.core.dsbridge.DWebView;
import com.huawei.netopen.module.core.dsbridge.WebViewActivity;
import com.huawei.netopen.module.core.utils.AppInfoUtils;
import com.huawei.netopen.module.core.utils.GpsNetworkUtil;
import com.huawei.netopen.module.core.utils.ScreenUtil;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppResources3;
import unnamed.Navigator;
import unnamed.PingManager;
import unnamed.PreferenceStore;
import unnamed.PresetPluginInstaller;
import unnamed.UrlUtils;
import unnamed.WifiTestService;

/**
 * 插件页实现
 */
public class PluginWebViewActivity extends WebViewActivity {

    /**
     * Action code from ActionCallback that makes dispatchAction load the given url in the WebView.
     */
    private static final int ACTION_LOAD_URL = 4;
    /**
     * Request code for the gallery pick started by selectPicture and answered in onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    /**
     * Used both as the intent extra holding the page url and as the JSON key holding the picked
     * image path.
     */
    private static final String URL_EXTRA_KEY = "url";
    private static final String PATH_SEPARATOR = "/";
    /**
     * Matches from the start of baseUrl up to the first slash after the last dot that still has a
     * slash somewhere after it; for "/a/b.c/d/index.html" the match is "/a/b.c/", which openUrl
     * treats as the plugin root.
     */
    private static final Pattern PATH_PREFIX_PATTERN = Pattern.compile(".*\\.+.*?/{1}");
    private static final String THEME_PAGE_NAME = "Theme";
    private static final String LOG_TAG = PluginWebViewActivity.class.getSimpleName();

    /**
     * Shared by all instances and overwritten by every loadPageFromIntent that gets both extras,
     * so it holds the url of the most recently loaded plugin page.
     */
    private static String baseUrl;

    /**
     * Set by selectPicture and answered when the picker returns in onActivityResult.
     */
    private CompletionHandler completionHandler;
    private DWebView webView;
    private WifiStateReceiver wifiReceiver;
    /**
     * Incremented on every broadcast of either Wi-Fi action; nothing shown reads it.
     */
    protected int stateChangeCount = 1;
    /**
     * True from a disconnect, or a fresh association, until the next COMPLETED state, which lets
     * the receiver time the reconnection.
     */
    private boolean wifiConnectPending;
    private NetworkTestJsApi jsHandler;
    private String pageName;

    /**
     * Bound to runActionOnUi, so actions reported by the speed test bridge always run on the UI
     * thread.
     */
    private final ActionCallback actionCallback = this::runActionOnUi;

    /**
     * Action code that stops the segment speed test and then leaves the page.
     */
    private static final int CODE_STOP_SPEED_TEST = 6;

    /**
     * Cleared by the first COMPLETED state received while no reconnection is pending; that event
     * records no timing.
     */
    private boolean skipInitialWifiEvent = true;
    /**
     * Last path segment of the page url, used as the title of JavaScript alert dialogs.
     */
    private String pageTitle;

    private void checkLocationSettings() {
        // A page whose name is exactly this literal skips the location prompt.
        if ("HOME_REPORT_PLUGIN_NAME".equals(pageName)) {
            return;
        }
        // On API 28 and above with GPS off, the user is asked to turn it on. Confirming opens the
        // settings with request code 49, and onActivityResult reloads the page if GPS is then on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !GpsNetworkUtil.isGpsOpen(this)) {
            DialogUtil.showCommonDialog(this, getString(AppResources3.string.open_gps_title),
                getString(AppResources3.string.dialog_open_gps_message), new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        GpsNetworkUtil.openLocationSettings(PluginWebViewActivity.this, 49);
                    }
                });
        }
    }

    /**
     * Must run after webView is set and pageName is read, because createJsBridge picks the bridge
     * variant by pageName.
     */
    private void initJsBridge() {
        jsHandler = new NetworkTestJsApi(this);
        DWebView.setWebContentsDebuggingEnabled(AppInfoUtils.isDebuggable());
        AppJSBridge appJSBridge = createJsBridge();
        webView.addJavascriptInterface(appJSBridge, "AppJSBridge");
        webView.addJavascriptObject(jsHandler, null);
        webView.disableJavascriptDialogBlock(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setSavePassword(false);
    }

    /**
     * 如果是网络测速，则需要传入AppViewBridge
     */
    private AppJSBridge createJsBridge() {
        String mac = PreferenceStore.getString("mac");
        // Only the "segmentTestSpeedv2" page gets an AppViewBridge built on actionCallback; every
        // other page passes null in its place, and both variants receive the stored "mac"
        // preference.
        if ("segmentTestSpeedv2".equals(pageName)) {
            return new AppJSBridge(this, webView, mac, new AppViewBridge(this, actionCallback));
        } else {
            return new AppJSBridge(this, webView, mac, null);
        }
    }

    /**
     * Reads "default.ip" from the app properties; updateGatewayIp never adopts a gateway equal to
     * this value.
     */
    private static String getDefaultIp(Context context) {
        return PropertyUtil.getPropertiesValue(context, "default.ip");
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_plugin_web_view;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadPageFromIntent() {
        // The receiver is registered before the extras are checked, so it is live even when the
        // method returns early; onDestroy unregisters it.
        WifiTestService.getInstance().refreshUserKeys();
        wifiReceiver = new WifiStateReceiver();
        IntentFilter filterWifi = new IntentFilter();
        filterWifi.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filterWifi.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        registerReceiver(wifiReceiver, filterWifi);
        String url = getIntent().getStringExtra(URL_EXTRA_KEY);
        pageName = getIntent().getStringExtra("name");
        // Without both a url and a name nothing is loaded, the bridge is not built, and baseUrl
        // keeps its previous value.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(pageName)) {
            return;
        }
        setBaseUrl(url);
        if (url.contains(PATH_SEPARATOR) && url.lastIndexOf(PATH_SEPARATOR) + 1 < url.length()) {
            pageTitle = url.substring(url.lastIndexOf(PATH_SEPARATOR) + 1);
        }
        // Page alerts become non-cancelable native dialogs; returning true tells WebView the alert
        // is handled, and result.confirm on Ok unblocks the script.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webview, String url, String message, JsResult result) {
                new AlertDialog.Builder(PluginWebViewActivity.this)
                    .setTitle(pageTitle)
                    .setMessage(message)
                    .setPositiveButton("Ok", (dialog, which) -> result.confirm())
                    .setCancelable(false)
                    .create()
                    .show();
                return true;
            }
        });
        initJsBridge();
        String indexUrl = UrlUtils.buildUrl(this, pageName, url);
        webView.loadUrl(indexUrl);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // For the speed test page only, jsHandler is passed false here and true again in onResume.
        if (TextUtils.equals("segmentTestSpeedv2", pageName)) {
            jsHandler.setObservingTaskBackground(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.equals("segmentTestSpeedv2", pageName)) {
            jsHandler.setObservingTaskBackground(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is torn down first, then the receiver is released; jsHandler stays null when
        // loadPageFromIntent returned early for missing extras.
        webView.removeAllViews();
        webView.destroy();
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
        if (jsHandler != null) {
            jsHandler.destroy();
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        ScreenUtil.initScreen();
        // setupWebView must come first because loadPageFromIntent uses webView, and
        // checkLocationSettings needs the pageName that loadPageFromIntent reads.
        setupWebView();
        loadPageFromIntent();
        checkLocationSettings();
    }

    /**
     * 配置WebView
     */
    private void setupWebView() {
        webView = (DWebView) findViewById(AppResources3.id.dwv_web);
        DWebView.setWebContentsDebuggingEnabled(AppInfoUtils.isDebuggable());
        webView.setWebViewClient(new LegacyWebViewClient());
    }

    @Override
    public void openUrl(String url) {
        // The page passes a path relative to the plugin root; the root is cut from baseUrl with
        // PATH_PREFIX_PATTERN, or is empty when nothing matches.
        Matcher matcher = PATH_PREFIX_PATTERN.matcher(baseUrl);
        String urlPrefix = matcher.find() ? matcher.group() : "";
        url = urlPrefix + url;
        // Prefix "/a/b.c/" with path "../x.html" canonicalises to "/a/x.html", which lies outside
        // "/a/b.c" and is refused.
        if (!isInsideBase(urlPrefix, url)) {
            Logger.error(LOG_TAG, "openUrl: path outside plugin directory");
            return;
        }
        // The history notes page opens in a new instance of this activity carrying the same name,
        // so it gets its own history and bridge; any other page replaces the current one in this
        // WebView.
        if (url.endsWith("history_notes.html")) {
            Intent intent = new Intent();
            intent.setClass(this, PluginWebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(URL_EXTRA_KEY, url);
            if (!TextUtils.isEmpty(pageName)) {
                bundle.putString("name", pageName);
            }
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            webView.loadUrl("file://" + url);
        }
    }

    /**
     * Canonical paths resolve ".", ".." and symbolic links before comparing. The target must equal
     * the base or start with the base plus a separator, so "/a/bc" is not inside "/a/b". An empty
     * prefix resolves to the current working directory, and any IOException counts as outside.
     */
    private static boolean isInsideBase(String prefix, String path) {
        try {
            String base = new File(prefix).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(base) || target.startsWith(base.endsWith(File.separator)
                ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void selectPicture(CompletionHandler handler) {
        completionHandler = handler;
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
            REQUEST_PICK_IMAGE);
    }

    @Override
    public void closePage() {
        runOnUiThread(() -> finish());
    }

    @Override
    public void back() {
        runOnUiThread(() -> goBackOrFinish());
    }

    /**
     * Stops any running ping before leaving, then steps back in WebView history, and finishes the
     * activity only when no history is left.
     */
    private void goBackOrFinish() {
        PingManager.getInstance().stopPing();
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Reached only through runActionOnUi, so it runs on the UI thread; unknown action codes are
     * ignored.
     */
    private void dispatchAction(int action, String url) {
        switch (action) {
            case ACTION_LOAD_URL:
                webView.loadUrl(url);
                break;
            case CODE_STOP_SPEED_TEST:
                // 加快停止操作，不需要等待sdk返回
                StopSegmentSpeedTestParam param = new StopSegmentSpeedTestParam();
                param.setTaskId("-1");
                HwNetopenMobileSDK.getService(ISegmentTestSpeedService.class)
                    .stopSegmentSpeedTest(PreferenceStore.getString("mac"), param,
                        new Callback<StopSegmentSpeedTestResult>() {
                            @Override
                            public void handle(StopSegmentSpeedTestResult o) {
                            }

                            @Override
                            public void exception(ActionException e) {
                            }
                        });
                // The Theme page returns to the home screen, reusing an existing home activity and
                // clearing those above it; other pages go back in history or close.
                if (THEME_PAGE_NAME.equals(pageName)) {
                    Intent homeIntent = Navigator.getHomeIntent(this);
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(homeIntent);
                } else {
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Color.parseColor throws on bad input, so setBarStyle calls this only after
     * ColorUtils.checkColor accepts the color; theme selects the status bar's dark mode.
     */
    private void applyStatusBarStyle(String color, boolean theme) {
        StatusBarCompat.inertStatusBarPlaceHolder(this, findViewById(AppResources3.id.status_bar),
            Color.parseColor(color));
        StatusBarCompat.translucentStatusBar(this);
        StatusBarCompat.darkMode(this, theme);
    }

    @Override
    public void setBarStyle(String color, boolean theme) {
        if (ColorUtils.checkColor(color)) {
            runOnUiThread(() -> applyStatusBarStyle(color, theme));
        }
    }

    /**
     * Target of actionCallback, posting each action so WebView and activity calls happen on the UI
     * thread.
     */
    private void runActionOnUi(int action, String url) {
        runOnUiThread(() -> dispatchAction(action, url));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                // A pick that returns data replies with errorCode 0 and data.url set to the
                // resolved file path, then returns; a pick with no data breaks out to the error
                // reply below.
                if (data != null) {
                    Uri uri = data.getData();
                    String path =
                        PresetPluginInstaller.getPathFromUri(PluginWebViewActivity.this, uri);
                    JSONObject resultData = new JSONObject();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(URL_EXTRA_KEY, path);
                        resultData.put("errorCode", 0);
                        resultData.put("data", jsonObject);
                    } catch (JSONException e) {
                        Logger.error(LOG_TAG, e.toString());
                    }
                    completionHandler.complete(resultData);
                    return;
                }
                break;
            // Result of the settings screen opened by checkLocationSettings: the page reloads only
            // if GPS is now on, and no picker reply is sent.
            case 49:
                if (GpsNetworkUtil.isGpsOpen(PluginWebViewActivity.this)) {
                    webView.reload();
                }
                return;
            default:
                break;
        }

        // Reached by a pick without data and by any request code not handled above; the stored
        // handler gets errorCode -20001 with a failure message.
        JSONObject resultData = new JSONObject();
        try {
            resultData.put("errorCode", -20001);
            resultData.put("errorMessage", "selected picture failed");
        } catch (JSONException e) {
            Logger.error(LOG_TAG, e.toString());
        }
        completionHandler.complete(resultData);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops any ping and calls the page's goBack script, which decides what happens next;
        // super is never called and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PingManager.getInstance().stopPing();
            webView.loadUrl("javascript:goBack()");
        }
        return false;
    }

    /**
     * WebViewClient
     */
    private static class LegacyWebViewClient extends WebViewClient {
        /**
         * Below API 26 the link is loaded into the same view and reported as handled; from 26 on,
         * returning false lets the WebView load it itself, so links stay in the WebView either
         * way.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                view.loadUrl(url);
                return true;
            }
            return false;
        }
    }

    /**
     * Wifi状态变化接收
     *
     */
    private class WifiStateReceiver extends BroadcastReceiver {

        /**
         * A DISCONNECTED state, or an ASSOCIATED one when no reconnection is pending and
         * WifiTestService is not switching, records a start time. The next COMPLETED records the
         * end time and refreshes the destination MAC and gateway. For example DISCONNECTED at t0,
         * then ASSOCIATED (ignored, already pending), then COMPLETED at t1 stores t0 and t1.
         * Network state broadcasts only bump the counter.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            stateChangeCount++;
            if (TextUtils.equals(intent.getAction(), WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
                if (state == SupplicantState.COMPLETED) {
                    if (wifiConnectPending) {
                        wifiConnectPending = false;
                        long end = System.currentTimeMillis();
                        WifiTestService.getInstance().setEndTime(end);
                        WifiTestService.getInstance().updateDestMac();
                        updateGatewayIp();
                        return;
                    }
                    if (skipInitialWifiEvent) {
                        // skip WiFi connected when bootstrap
                        skipInitialWifiEvent = false;
                        return;
                    }
                    return;
                } else if (state == SupplicantState.ASSOCIATED) {
                    if (wifiConnectPending || WifiTestService.getInstance().isSwitching()) {
                        return;
                    }
                } else if (state != SupplicantState.DISCONNECTED) {
                    return;
                }
                wifiConnectPending = true;
                long start = System.currentTimeMillis();
                WifiTestService.getInstance().setStartTime(start);
            }
        }
    }

    public static void setBaseUrl(String baseUrl) {
        PluginWebViewActivity.baseUrl = baseUrl;
    }

    /**
     * Converts the DHCP gateway with IpUtils.intToIp and hands it to WifiTestService only when it
     * is non-empty, differs from the current ping target and differs from the configured default
     * IP.
     */
    private void updateGatewayIp() {
        WifiManager wifiManager = (WifiManager) getApplicationContext()
            .getSystemService(Context.WIFI_SERVICE);

        if (wifiManager != null) {
            DhcpInfo dhcp = wifiManager.getDhcpInfo();
            if (dhcp != null) {
                String gateway = IpUtils.intToIp(dhcp.gateway);
                String localGateway = WifiTestService.getInstance().getPingTarget();
                if (!TextUtils.isEmpty(gateway) && !TextUtils.equals(localGateway, gateway)
                    && !TextUtils.equals(getDefaultIp(this), gateway)) {
                    WifiTestService.getInstance().setGatewayIp(gateway);
                }
            }
        } else {
            Logger.error(LOG_TAG, "updateIp:wifiManager = null");
        }
    }
}
