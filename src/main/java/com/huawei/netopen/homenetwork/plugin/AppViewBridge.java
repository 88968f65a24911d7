/*
 * Serves the native side of the plugin web page interface for one WebViewActivity. Page requests
 * to hide, show or set the title bar, close the page or play a video become integer action codes
 * passed to the ActionCallback. Status bar styling, the shop plugin lookup, properties resource
 * lookup, device topology and the local network check are handled here. Status bar changes are
 * posted to the UI thread, and topology results arrive asynchronously through a CompletionHandler
 * before being passed on to the caller's Callback. Several interface methods only log or return a
 * fixed value.
 */
package com.huawei.netopen.homenetwork.plugin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.huawei.netopen.common.entity.ScannerResult;
import com.huawei.netopen.common.entity.StorageFile;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.utils.ColorUtils;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.webviewbridge.AppViewInterface;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.login.PluginEntryActivity;
import com.huawei.netopen.homenetwork.ont.htmlshowtop.HtmlShowTopBridge;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.DeviceMetaService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LocalNetworkInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.IDeviceMetaService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;
import com.huawei.netopen.module.core.dsbridge.CompletionHandler;
import com.huawei.netopen.module.core.dsbridge.WebViewActivity;
import com.huawei.netopen.module.core.utils.FlavorUtil;
import com.huawei.netopen.module.core.utils.LanguageUtil;
import com.huawei.netopen.module.core.utils.SessionState;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppResources3;
import unnamed.DeviceCapability;
import unnamed.LanDeviceManager;
import unnamed.PreferenceStore;
import unnamed.WifiInfoHelper;
import unnamed.WifiTestService;

/**
 * Bridge between plugin web pages and the app
 */
public class AppViewBridge implements AppViewInterface {
    private static final String TAG = "AppViewBridge";

    // Stop displaying title bar
    private static final int ACTION_HIDE_TITLE_BAR = 1;

    // Show title bar
    private static final int ACTION_SHOW_TITLE_BAR = 2;

    // set title
    private static final int ACTION_SET_TITLE_BAR = 3;

    // Play video
    private static final int ACTION_OPEN_VIDEO_VIEWER = 4;

    // Close page
    private static final int ACTION_CLOSE_PAGE = 6;

    // App Store plugin name
    private static final String APP_STORE_NAME = "Shop";

    /**
     * Fallback used by applyBarStyleOnUiThread whenever ColorUtils.checkColor rejects the color
     * sent by the page.
     */
    private static final String DEFAULT_BAR_COLOR = "#ffffff";

    // Host Activity
    private final WebViewActivity activity;

    /**
     * Receives the ACTION_* codes together with a string argument, which is empty, a title or a
     * video URL depending on the action; how each code is handled is up to the object passed to
     * the constructor.
     */
    private final ActionCallback actionHandler;

    /**
     * Construction method
     *
     * @param webViewActivity Activity where the page is located
     * @param handler         regular action handler
     */
    public AppViewBridge(WebViewActivity webViewActivity, ActionCallback handler) {
        this.activity = webViewActivity;
        this.actionHandler = handler;
    }

    /**
     * Apply status bar style
     *
     * @param color     hexadecimal color value
     * @param darkStyle Whether to apply dark style
     */
    private void applyStatusBarStyle(String color, boolean darkStyle) {
        // The placeholder view is looked up on every call rather than cached, so it must exist in
        // the activity's current layout when the style is applied.
        View statusBarPlaceholder = activity.findViewById(AppResources3.IdResources.status_bar);
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse; the only
        // caller replaces values rejected by checkColor with white first.
        int backgroundColor = Color.parseColor(color);
        StatusBarCompat.inertStatusBarPlaceHolder(activity, statusBarPlaceholder, backgroundColor);
        StatusBarCompat.translucentStatusBar(activity);
        StatusBarCompat.darkMode(activity, darkStyle);
    }

    /**
     * Apply the status bar style on the UI thread, using white for an invalid color
     *
     * @param color     hexadecimal color value
     * @param darkStyle Whether to apply dark style
     */
    private void applyBarStyleOnUiThread(String color, boolean darkStyle) {
        // For example, a color string that checkColor rejects is replaced by "#ffffff", and the
        // dark style flag is still applied unchanged.
        final String barColor = ColorUtils.checkColor(color) ? color : DEFAULT_BAR_COLOR;

        // Android views may only be changed on the UI thread; runOnUiThread posts the update, or
        // runs it at once when the caller is already on that thread.
        activity.runOnUiThread(() -> applyStatusBarStyle(barColor, darkStyle));
    }

    /**
     * open APP store
     */
    private void openAppStore() {
        // The shop plugin is found by scanning the installed app list from the SDK's device meta
        // service.
        List<AppMeta> appList = ((IDeviceMetaService) HwNetopenMobileSDK.getService(DeviceMetaService.class)).getAppList();

        // A null or empty list and a list with no matching entry both end in the same tip dialog.
        if (appList == null || appList.isEmpty()) {
            showGoToAppStoreTip();
        } else {
            // The first entry whose name exactly equals "Shop" is opened; the comparison is case
            // sensitive and any later duplicates are ignored.
            for (AppMeta appMeta : appList) {
                if (APP_STORE_NAME.equals(appMeta.getName())) {
                    openShopPlugin(appMeta);
                    return;
                }
            }
            showGoToAppStoreTip();
        }
    }

    /**
     * Show a tip dialog when the shop plugin is not available
     */
    private void showGoToAppStoreTip() {
        // The dialog has only a positive button, and its listener is null, so closing it has no
        // further effect.
        DialogUtil.showDialogWithoutNegative(activity, activity.getString(AppResources3.StringIds.coziest_tip),
                activity.getString(AppResources3.StringIds.tip_goto_appstoredesc),
                activity.getString(AppResources3.StringIds.tip_knowit), null);
    }

    /**
     * Open the corresponding plug-in
     *
     * @param appMeta appMeta
     */
    private void openShopPlugin(AppMeta appMeta) {
        // PluginEntryActivity receives the plugin's "title" and "name" as extras in a Bundle.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("title", appMeta.getTitle());
        bundle.putString("name", appMeta.getName());
        intent.putExtras(bundle);
        intent.setClass(activity, PluginEntryActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The callback is never invoked here, so a page waiting on it gets no answer.
     */
    @Override
    public void chooseFiles(Callback<List<StorageFile>> callback) {
        Logger.debug(TAG, "chooseFiles");
    }

    @Override
    public void chooseWifiTestFiles(String type, Callback<List<String>> callback) {
        Logger.debug(TAG, "chooseWifiTestFiles");
    }

    @Override
    public boolean closeActivityPage() {
        // The page is closed through the action handler, and true is returned whether or not the
        // handler actually closes it.
        actionHandler.onAction(ACTION_CLOSE_PAGE, "");
        return true;
    }

    @Override
    public String getAppStyle() {
        // Returns the theme color resource converted to a hex string by ColorUtils.intToHex.
        return ColorUtils.intToHex(activity.getColor(AppResources3.ColorResources.theme_color));
    }

    @Override
    public String getAppTarget() {
        // Keys are added in order, so a JSONException ends the filling early, but the partly
        // filled object is still returned with errorCode "0" already set.
        JSONObject jsonLinkfirmConfig = new JSONObject();

        try {
            jsonLinkfirmConfig.put("errorCode", "0");
            // The "target" value is chosen by the build flavor check in FlavorUtil.
            jsonLinkfirmConfig.put("target", FlavorUtil.isWefttr() ? "linkfirm" : "linkhome");
            jsonLinkfirmConfig.put("system", "andriod");
            jsonLinkfirmConfig.put("version", Build.VERSION.SDK_INT);
            jsonLinkfirmConfig.put("isAssistant", false);
            // SSID and RadioType are read with optString, so a missing key gives an empty string
            // instead of an exception.
            JSONObject jsonObject = WifiInfoHelper.getInstance().getConnectedWifi();
            jsonLinkfirmConfig.put("wifiName", jsonObject.optString("SSID"));
            jsonLinkfirmConfig.put("radioType", jsonObject.optString("RadioType"));
        } catch (JSONException e1) {
            Logger.error(TAG, "getAppTarget exception %s", e1.toString());
        }
        return jsonLinkfirmConfig.toString();
    }

    @Override
    public String getImgFileList(String url) {
        // A null or empty url gives an empty string without asking HtmlShowTopBridge.
        if (TextUtils.isEmpty(url)) {
            Logger.info(TAG, "getImgFileList url is empty");
            return "";
        }
        String tempUrl = url;
        // String.replace rewrites every occurrence; for example "x/resource/a.png" becomes
        // "x/segmentTestSpeed/imagea.png".
        if (tempUrl.contains("resource/")) {
            tempUrl = tempUrl.replace("resource/", "segmentTestSpeed/image");
        }
        return HtmlShowTopBridge.getInstance(activity).getFileNames(tempUrl).toString();
    }

    @Override
    public String getPluginResource(String url) {
        String resPath;
        // Lookup order in FTTR mode is the locale file in the resource_fttr directory, then the
        // locale file under url, then the en_US file under url.
        if (DeviceCapability.isFttrMode()) {
            // Every "resource" in url is replaced; for example url "/p/resource/" with locale
            // "zh_CN" gives "/p/resource_fttr/resource_zh_CN.properties".
            resPath = url.replace("resource", "resource_fttr");
            StringBuilder resPathValue = new StringBuilder();
            resPath = resPathValue.append(resPath).append("resource_")
                                  .append(LanguageUtil.getCurrentLocaleName())
                                  .append(".properties")
                                  .toString();

            // If there is no such resource directory, go back to the old resource directory to continue searching.
            if (!new File(resPath).exists()) {
                resPath = new StringBuilder().append(url)
                                             .append("resource_")
                                             .append(LanguageUtil.getCurrentLocaleName())
                                             .append(".properties")
                                             .toString();
            }
        } else {
            resPath = new StringBuilder().append(url)
                                         .append("resource_")
                                         .append(LanguageUtil.getCurrentLocaleName())
                                         .append(".properties")
                                         .toString();
        }

        // Fall back to the English resource file
        if (!new File(resPath).exists()) {
            // The English fallback is always built from the unchanged url, even in FTTR mode, and
            // it is used without checking whether it exists.
            resPath = url + "resource_" + "en_US" + ".properties";
        }

        return FileUtil.getPropertiesResourceString(resPath);
    }

    @Override
    public void getRealTopo(final Callback<JSONObject> callback) {
        // The result comes back asynchronously; a null result is replaced with an empty
        // JSONObject, so the callback always receives an object.
        HtmlShowTopBridge.getInstance(activity).getAllDeviceInfo(new CompletionHandler<JSONObject>() {
            @Override
            public void complete(JSONObject retValue) {
                if (retValue == null) {
                    callback.handle(new JSONObject());
                    Logger.debug(TAG, "getRealTopo complete retValue is empty");
                } else {
                    callback.handle(retValue);
                }
            }

            // The no-argument completion and the progress updates are ignored; only the completion
            // that carries a value reaches the callback.
            @Override
            public void complete() {
            }

            @Override
            public void setProgressData(JSONObject value) {
                // No implementation required
            }
        });
    }

    @Override
    public boolean hideActivityTitleBar() {
        actionHandler.onAction(ACTION_HIDE_TITLE_BAR, "");
        return true;
    }

    @Override
    public boolean isBatelcoVersion() {
        String serverAddress = SessionState.getServerAddress();
        // True only when the session's server address exactly equals this fixed identifier.
        return serverAddress.equals("com.batelco.smartwifi");
    }

    @Override
    public void judgeLocalNetwork(final Callback<LocalNetworkInfo> callback) {
        Logger.info(TAG, "judgeLocalNetwork start");
        // The BSSID of the current wifi has its colons removed, so "AA:BB:CC:DD:EE:FF" becomes
        // "AABBCCDDEEFF" before it is compared with the stored gateway MAC and the LAN device
        // MACs.
        JSONObject connectedWifi = WifiInfoHelper.getInstance().getCurrentWifiInfo(BaseApplication.getInstance().getApplicationContext());
        String currentGwMac = PreferenceStore.getString("mac");
        String currentWifiMac = connectedWifi.optString("BSSID").replaceAll(":", "");

        LocalNetworkInfo localNetworkInfo = new LocalNetworkInfo();

        // Check if connected to the gateway
        if (WifiTestService.getInstance().isSameDeviceMac(currentWifiMac, currentGwMac)) {
            localNetworkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.YES);
            localNetworkInfo.setLoginGatewayStatus(LocalNetworkInfo.NeedLoginGateway.YES);
            callback.handle(localNetworkInfo);
            Logger.info(TAG, "judgeLocalNetwork end, ont wifi");
            return;
        }

        // Second check: the access point matches any device in the cached LAN device list; the
        // first match ends the search.
        List<LanDevice> lanDeviceList = LanDeviceManager.getInstance().getCachedData().getLanDeviceList();
        for (LanDevice lanDevice : lanDeviceList) {
            String currentEXWifiMac = lanDevice.getMac();
            if (WifiTestService.getInstance().isSameDeviceMac(currentWifiMac, currentEXWifiMac)) {
                localNetworkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.YES);
                localNetworkInfo.setLoginGatewayStatus(LocalNetworkInfo.NeedLoginGateway.YES);
                callback.handle(localNetworkInfo);
                Logger.info(TAG, "judgeLocalNetwork end, AP wifi");
                return;
            }
        }

        // No match means the phone is not on the local network; the gateway login status is YES in
        // all three outcomes.
        localNetworkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.NO);
        localNetworkInfo.setLoginGatewayStatus(LocalNetworkInfo.NeedLoginGateway.YES);
        callback.handle(localNetworkInfo);
        Logger.info(TAG, "judgeLocalNetwork end, non");
    }

    @Override
    public boolean openActivity(ActivityTarget activityTarget) {
        // Only APP_STORE is handled, and false is returned even after the store is opened.
        if (activityTarget == ActivityTarget.APP_STORE) {
            openAppStore();
        }
        return false;
    }

    @Override
    public boolean openActivity(String target) {
        return false;
    }

    @Override
    public boolean openActivity(String target, JSONObject jsonObject) {
        return false;
    }

    @Override
    public boolean openImageViewer(String src) {
        return false;
    }

    @Override
    public boolean openVideoViewer(String url, String fileName) {
        // The page's video URL is forwarded to the action handler; fileName is not used, and false
        // is returned.
        actionHandler.onAction(ACTION_OPEN_VIDEO_VIEWER, url);
        return false;
    }

    @Override
    public boolean openWebView(WebView webView, String url) {
        // Returns true without loading url or touching webView.
        return true;
    }

    @Override
    public void scan(Callback<ScannerResult> callback) {
        Logger.debug(TAG, "scan");
    }

    @Override
    public boolean setActivityTitleBar(String title) {
        actionHandler.onAction(ACTION_SET_TITLE_BAR, title);
        return true;
    }

    @Override
    public boolean setBarStyle(String color, boolean darkStyle) {
        // An empty or null color is refused with false and leaves the status bar unchanged; any
        // other value is applied asynchronously, and true is returned before the UI thread runs
        // it.
        if (TextUtils.isEmpty(color)) {
            return false;
        }
        applyBarStyleOnUiThread(color, darkStyle);
        return true;
    }

    @Override
    public boolean showActivityTitleBar() {
        actionHandler.onAction(ACTION_SHOW_TITLE_BAR, "");
        return true;
    }
}
