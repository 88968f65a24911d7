/*
 * JavaScript bridge methods for a WebViewActivity page. Each @JavascriptInterface method receives
 * the call's argument as requestId, cast to JSONObject where it carries parameters. Most methods
 * reply through the CompletionHandler, either directly with a JSON payload whose errorCode is "0",
 * or by forwarding the handler or a callback to HomeNetworkPlugin, WifiInfoHelper, WifiTestService
 * and similar singletons. A static Timer runs a WifiChangeMonitor every 300 ms between
 * startObservingWiFiChangeStatus and endObservingWiFiChangeStatus, and setObservingTaskBackground
 * toggles its monitoring flag.
 */
package com.huawei.netopen.homenetwork.plugin;

import android.os.Build;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.ColorUtils;
import com.huawei.netopen.homenetwork.ont.htmlshowtop.HtmlShowTopBridge;
import com.huawei.netopen.module.core.dsbridge.CompletionHandler;
import com.huawei.netopen.module.core.dsbridge.WebViewActivity;
import com.huawei.netopen.module.core.feature.SignalLevelEvaluator;
import com.huawei.netopen.module.core.utils.FlavorUtil;
import com.huawei.netopen.module.core.utils.ServerRegionUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccessModeHelper;
import unnamed.AppResources;
import unnamed.WifiInfoHelper;
import unnamed.WifiTestService;

public class PluginJsApi {
    protected static final String ERROR_CODE = "errorCode";

    protected static final String ERROR_CODE_ZERO = "0";

    protected static final String DEFAULT_ERROR_CODE = "-1";

    private static final String TARGET = "target";

    private static final String ANDRIOD_SYSTEM = "system";

    private static final String ANDRIOD_VERSION = "version";

    private static final String IS_ASSISTANT = "isAssistant";

    private static final String TAG = "PluginJsApi";

    /**
     * Period in milliseconds between WifiChangeMonitor runs.
     */
    private static final int WIFI_CHANGE_OBSERVE_INTERVAL = 300;

    private WifiChangeMonitor wiFiChangeTimerTask;

    /**
     * Static, so it is shared by all instances: a start from one instance cancels a timer another
     * instance started.
     */
    private static Timer wiFiChangeObserverTimer;

    protected WebViewActivity mActivity;

    public PluginJsApi(WebViewActivity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Clears only the activity reference; a running WiFi observation timer keeps going until it is
     * cancelled.
     */
    public void destroy() {
        mActivity = null;
    }
    
    @JavascriptInterface
    public void getAppStyle(Object requestId, CompletionHandler task) {
        // Resolves the theme color and converts it to a hex string for the page.
        String backgroundColor = ColorUtils.intToHex(mActivity.getResources()
            .getColor(AppResources.ColorResources.theme_color));
        Map<Object, Object> appStyleMap = new HashMap<>();
        appStyleMap.put("backgroundColor", backgroundColor);
        appStyleMap.put(ERROR_CODE, ERROR_CODE_ZERO);
        // Sent as a string serialized by fastjson, whereas getAppTarget replies with a JSONObject.
        task.complete(JSON.toJSONString(appStyleMap));
    }

    @JavascriptInterface
    public void getAppTarget(Object requestId, CompletionHandler task) {
        JSONObject appTarget = new JSONObject();
        try {
            appTarget.put(ERROR_CODE, ERROR_CODE_ZERO);
            // The target value depends on the build flavor checked by FlavorUtil.isWefttr.
            appTarget.put(TARGET, FlavorUtil.isWefttr() ? "linkfirm" : "linkhome");
            appTarget.put(ANDRIOD_SYSTEM, "andriod");
            appTarget.put(ANDRIOD_VERSION, Build.VERSION.SDK_INT);
            appTarget.put(IS_ASSISTANT, false);
            JSONObject wifiObject = WifiInfoHelper.getInstance().getConnectedWifi();
            // optString yields "" when the connected-WiFi object lacks the key.
            appTarget.put("wifiName", wifiObject.optString("SSID"));
            appTarget.put("radioType", wifiObject.optString("RadioType"));
        } catch (JSONException e) {
            Logger.error(TAG, "getAppTarget JSONException: %s", e.toString());
        }
        task.complete(appTarget);
    }

    @JavascriptInterface
    public void startBandWidthTest(Object requestId, CompletionHandler task) {
        // The request parameters arrive as requestId; an argument that is not a JSONObject throws
        // ClassCastException here.
        JSONObject param = (JSONObject) requestId;
        // Only the response is forwarded; the exception argument of the callback is ignored, as in
        // the other HomeNetworkPlugin forwards.
        HomeNetworkPlugin.getInstance().startSegmentSpeedTest(param, (response, exception) -> task.complete(response));
    }

    @JavascriptInterface
    public void stopBandWidthTest(Object requestId, CompletionHandler task) {
        JSONObject param = (JSONObject) requestId;
        HomeNetworkPlugin.getInstance().stopSegmentSpeedTest(param, (response, exception) -> task.complete(response));
    }

    @JavascriptInterface
    public void getBandWidthResult(Object requestId, CompletionHandler task) {
        JSONObject param = (JSONObject) requestId;
        HomeNetworkPlugin.getInstance().querySegmentSpeedResult(param, (response, exception) -> task.complete(response));
    }

    /**
     * Never completes the handler; the null check lets this run after destroy.
     */
    @JavascriptInterface
    public void closePage(Object requestId, CompletionHandler task) {
        if (mActivity != null) {
            mActivity.closePage();
        }
    }

    @JavascriptInterface
    public void openUrl(Object requestId, CompletionHandler task) {
        JSONObject param = (JSONObject) requestId;
        // A missing "url" key yields "" from optString, which is passed on as is.
        String url = param.optString("url");
        mActivity.openUrl(url);
    }

    @JavascriptInterface
    public void queryAccessMode(Object requestId, CompletionHandler task) {
        JSONObject param = (JSONObject) requestId;
        String parentId = param.optString("parentMac");
        String ssid = param.optString("SSID");
        JSONObject accessInfoWifi = new JSONObject();
        try {
            accessInfoWifi.put(ERROR_CODE, ERROR_CODE_ZERO);
            // The radio type is derived by AccessModeHelper from the SSID and parent MAC sent by
            // the page.
            accessInfoWifi.put("radioType", AccessModeHelper.transformAccessMode(ssid, parentId));
        } catch (JSONException e) {
            Logger.error(TAG, "queryAccessMode JSONException: %s", e.toString());
        }
        task.complete(accessInfoWifi);
    }

    @JavascriptInterface
    public void getConnectWiFi(Object requestId, CompletionHandler task) {
        task.complete(WifiInfoHelper.getInstance().getConnectedWifi());
    }

    @JavascriptInterface
    public void getSpecifiedAPList(Object requestId, CompletionHandler task) {

        HomeNetworkPlugin.getInstance().queryLanDeviceList((response, exception) -> task.complete(response));
    }

    @JavascriptInterface
    public void setBarStyle(Object requestId, CompletionHandler task) {
        Map<Object, Object> resStatusMap = new HashMap<>();
        resStatusMap.put(ERROR_CODE, ERROR_CODE_ZERO);
        // The reply is sent before the style is applied, so the page always receives errorCode
        // "0".
        task.complete(JSON.toJSONString(resStatusMap));
        JSONObject barStyle = (JSONObject) requestId;
        String barBackgroundColor = barStyle.optString("barBackgroundColor");
        boolean isBarFontBlackColor = barStyle.optBoolean("isBarFontBlackColor");
        mActivity.setBarStyle(barBackgroundColor, isBarFontBlackColor);
    }

    /**
     * Does nothing until startObservingWiFiChangeStatus has created a monitor.
     */
    public void setObservingTaskBackground(boolean backGroundStatus) {
        if (wiFiChangeTimerTask == null) {
            return;
        }
        wiFiChangeTimerTask.setMonitoring(backGroundStatus);
    }

    @JavascriptInterface
    public void getRealTopo(Object requestId, CompletionHandler task) {
        HtmlShowTopBridge.getInstance(mActivity).getAllDeviceInfo(task);
    }

    @JavascriptInterface
    public void selectPig(Object requestId, CompletionHandler task) {
        mActivity.selectPicture(task);
    }

    @JavascriptInterface
    public void getResource(Object requestId, CompletionHandler task) {
        task.complete(WifiTestService.getInstance().getResource());
    }

    @JavascriptInterface
    public void isAssistant(Object requestId, CompletionHandler task) {
        JSONObject isAssistantObject = new JSONObject();
        try {
            // The flag is the string "false", not a JSON boolean.
            isAssistantObject.put("isAssistantFlag", "false");
            isAssistantObject.put(ERROR_CODE, ERROR_CODE_ZERO);
        } catch (JSONException e) {
            // If building the normal reply fails, errorCode is overwritten with "-1"; a second
            // failure is only logged and the object is sent as it stands.
            try {
                isAssistantObject.put(ERROR_CODE, DEFAULT_ERROR_CODE);
            } catch (JSONException jsonError) {
                Logger.error(TAG, "isAssistant:%s", jsonError);
            }
            Logger.error(TAG, "isAssistant:%s", e);
        }
        task.complete(isAssistantObject);
    }

    @JavascriptInterface
    public void startObservingWiFiChangeStatus(Object requestId, CompletionHandler task) {
        // Cancels any earlier timer first so only one monitor runs; the new task starts
        // immediately and repeats with a fixed delay of WIFI_CHANGE_OBSERVE_INTERVAL.
        cancelTimer();
        wiFiChangeObserverTimer = new Timer();
        // The monitor keeps this call's handler and replies through it on later runs.
        wiFiChangeTimerTask = new WifiChangeMonitor(task);
        wiFiChangeObserverTimer.schedule(wiFiChangeTimerTask, 0, WIFI_CHANGE_OBSERVE_INTERVAL);
        Logger.info(TAG, "startObservingWiFiChangeStatus");
    }

    /**
     * Timer.cancel stops future runs; the task reference is also cleared so
     * setObservingTaskBackground becomes a no-op.
     */
    private void cancelTimer() {
        if (wiFiChangeObserverTimer != null) {
            wiFiChangeObserverTimer.cancel();
            wiFiChangeObserverTimer = null;
        }
        wiFiChangeTimerTask = null;
    }

    @JavascriptInterface
    public void endObservingWiFiChangeStatus(Object requestId, CompletionHandler task) {
        cancelTimer();
        // Completed with no payload once the timer is stopped.
        task.complete();
        Logger.info(TAG, "endObservingWiFiChangeStatus");
    }

    @JavascriptInterface
    public void getCloudThresholdData(Object requestId, CompletionHandler completionHandler) {
        SignalLevelEvaluator.getInstance().getThresholdData(completionHandler);
    }

    @JavascriptInterface
    public void getUserInfo(Object requestId, CompletionHandler completionHandler) {
        completionHandler.complete(WifiTestService.getInstance().getUserInfo());
    }

    @JavascriptInterface
    public void getServerType(Object requestId, CompletionHandler completionHandler) {
        JSONObject object = new JSONObject();
        try {
            object.put(ERROR_CODE, ERROR_CODE_ZERO);
            object.put("serverType", ServerRegionUtil.getServerRegionType());
        } catch (JSONException e) {
            Logger.error(TAG, "getServerType exception %s", e.toString());
        }
        completionHandler.complete(object);
    }

    @JavascriptInterface
    public void getSetting(Object requestId, CompletionHandler completionHandler) {
        completionHandler.complete(WifiTestService.getInstance().getSetting());
    }

    @JavascriptInterface
    public void modifySetting(Object requestId, CompletionHandler completionHandler) {
        // The page's parameters are passed to WifiTestService and its return value is sent back
        // unchanged.
        JSONObject param = (JSONObject) requestId;
        completionHandler.complete(WifiTestService.getInstance().modifySetting(param));
    }

    @JavascriptInterface
    public void getWlanNeighbor(Object requestId, CompletionHandler completionHandler) {
        HomeNetworkPlugin.getInstance().queryApWlanNeighborInfo((response, exception) -> completionHandler.complete(response));
    }

    @JavascriptInterface
    public void goBack(Object requestId, CompletionHandler completionHandler) {
        // Navigates back without completing the handler.
        mActivity.back();
    }

    @JavascriptInterface
    public void getTestConfig(Object requestId, CompletionHandler completionHandler) {
        HomeNetworkPlugin.getInstance().querySegmentSpeedTestConfig((response, exception) -> completionHandler.complete(response));
    }
}
