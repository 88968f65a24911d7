/*
 * Provides the native methods a web page calls through the DWebView bridge; each takes the page's
 * arguments and answers through a CompletionHandler. Simple queries build a JSON reply here with
 * errorCode "0". Navigation, styling and URL requests go to the owning IWebView, and device, file
 * and page actions go to the HtmlShowTopBridge obtained for that same IWebView. The activity
 * creates one instance, registers it on its DWebView and calls destroy when the activity itself is
 * destroyed, which releases the bridge and drops the activity reference.
 */
package com.huawei.netopen.homenetwork.ont.htmlshowtop;

import android.os.Build;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.module.core.dsbridge.CompletionHandler;
import com.huawei.netopen.module.core.dsbridge.IWebView;
import com.huawei.netopen.module.core.feature.SignalLevelEvaluator;
import com.huawei.netopen.module.core.utils.FlavorUtil;
import com.huawei.netopen.module.core.utils.ServerRegionUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.WifiInfoHelper;


public class WebJsApi {

    private static final String TAG = WebJsApi.class.getSimpleName();

    private static final String TOPO_IMAGE = "/com.huawei.ifield.topo.app/topo/image";

    private static final String ERROR_CODE = "errorCode";

    private static final String ERROR_CODE_0 = "0";

    /**
     * The hosting activity; set in the constructor and cleared by destroy.
     */
    private IWebView webActivity;

    public WebJsApi(IWebView webActivity) {
        this.webActivity = webActivity;
    }

    @JavascriptInterface
    public void isAssistant(Object parames, CompletionHandler callback) {
        final String KEY_ASSISTANT = "isAssistantFlag";
        JSONObject resultData = new JSONObject();
        try {
            // Always reports "false". errorCode becomes "-1" only if building the JSON fails, and
            // the reply is sent either way.
            resultData.put(KEY_ASSISTANT, "false");
            resultData.put(ERROR_CODE, "0");
        } catch (JSONException e2) {
            try {
                resultData.put(ERROR_CODE, "-1");
            } catch (JSONException e3) {
                Logger.error(TAG, "isAssistant:%s", e3);
            }
            Logger.error(TAG, "isAssistant:%s", e2);
        }
        callback.complete(resultData);
    }

    @JavascriptInterface
    public void getConnectWiFi(Object parames, CompletionHandler callback) {
        callback.complete(WifiInfoHelper.getInstance().getConnectedWifi());
    }

    @JavascriptInterface
    public void getAppStyle(Object parames, CompletionHandler callback) {
        final String KEY_BACKGROUND_COLOR = "backgroundColor";
        String color = webActivity.getAppStyle();
        Map<String, String> resultData = new HashMap<>();
        resultData.put(KEY_BACKGROUND_COLOR, color);
        resultData.put(ERROR_CODE, "0");
        // Serialised with fastjson into a string, unlike the methods that pass a JSONObject to
        // complete.
        callback.complete(JSON.toJSONString(resultData));
    }

    @JavascriptInterface
    public void setBarStyle(Object parames, CompletionHandler callback) {
        Map<String, String> resultData = new HashMap<>();
        resultData.put(ERROR_CODE, "0");
        // The success reply is sent before the arguments are read, so the page gets errorCode "0"
        // even when the activity later ignores a colour that fails its check.
        callback.complete(JSON.toJSONString(resultData));
        // Expects the arguments as a JSONObject with "barBackgroundColor" and
        // "isBarFontBlackColor"; missing keys fall back to the optString and optBoolean defaults.
        JSONObject requestCodeJsons = (JSONObject) parames;

        String barColor = requestCodeJsons.optString("barBackgroundColor");
        boolean isDark = requestCodeJsons.optBoolean("isBarFontBlackColor");
        webActivity.setBarStyle(barColor, isDark);
    }

    @JavascriptInterface
    public void getServerType(Object parames, CompletionHandler callback) {
        JSONObject returnObject = new JSONObject();
        try {
            // If a put fails, the error is logged and the fields already added are still returned.
            returnObject.put(ERROR_CODE, "0");
            returnObject.put("serverType", ServerRegionUtil.getServerRegionType());
        } catch (JSONException e) {
            Logger.error(TAG, "getServerType e %s", e.toString());
        }

        callback.complete(returnObject);
    }

    @JavascriptInterface
    public void getCloudThresholdData(Object parames, CompletionHandler callback) {
        // The evaluator answers through the callback itself, so nothing is completed here.
        SignalLevelEvaluator.getInstance().getThresholdData(callback);
    }

    @JavascriptInterface
    public void getAppTarget(Object parames, CompletionHandler callback) {
        JSONObject returnObject = new JSONObject();
        try {
            returnObject.put(ERROR_CODE, "0");
            // The target depends on the build flavour; "version" is the device's Android API
            // level, and "isAssistant" is always false, matching isAssistant.
            returnObject.put("target", FlavorUtil.isWefttr() ? "linkfirm" : "linkhome");
            returnObject.put("system", "andriod");
            returnObject.put("version", Build.VERSION.SDK_INT);
            returnObject.put("isAssistant", false);
            JSONObject connectedWifi = WifiInfoHelper.getInstance().getConnectedWifi();
            // SSID and RadioType of the connected network are read with optString, so missing
            // fields do not throw.
            returnObject.put("wifiName", connectedWifi.optString("SSID"));
            returnObject.put("radioType", connectedWifi.optString("RadioType"));
        } catch (JSONException e) {
            Logger.error(TAG, "getAppTarget e %s", e.toString());
        }

        callback.complete(returnObject);
    }

    @JavascriptInterface
    public void back(Object parames, CompletionHandler callback) {
        // No reply is sent through callback.
        HtmlShowTopBridge.getInstance(webActivity).goBack();
    }

    @JavascriptInterface
    public void openDevManagePage(Object parames, CompletionHandler callback) {
        JSONObject requestCodeJsons = (JSONObject) parames;
        // The bridge's result for the request goes back to the page unchanged.
        callback.complete(HtmlShowTopBridge.getInstance(webActivity).openDevManagePage(requestCodeJsons));
    }

    @JavascriptInterface
    public void getImgFileList(Object parames, CompletionHandler callback) {
        String rootPath = PluginManager.getDiskDir();
        // Drops the last segment of the plugin disk directory, e.g. "/a/b/plugins" becomes "/a/b",
        // and the folder listed is "/a/b" followed by TOPO_IMAGE.
        String fileDiskPath = rootPath.substring(0, rootPath.lastIndexOf(File.separator));
        String fileDirPath = fileDiskPath + TOPO_IMAGE;
        callback.complete(HtmlShowTopBridge.getInstance(webActivity).getFileNames(fileDirPath));
    }

    @JavascriptInterface
    public void reloadtopo(Object parames, CompletionHandler callback) {
        HtmlShowTopBridge.getInstance(webActivity).reloadPage();
    }

    @JavascriptInterface
    public void getApList(Object parames, CompletionHandler callback) {
        // The bridge answers asynchronously through callback.
        HtmlShowTopBridge.getInstance(webActivity).getApListInfo(callback);

    }

    @JavascriptInterface
    public void getResource(Object parames, CompletionHandler callback) {
        // The page resource is sent in its toString form.
        callback.complete(HtmlShowTopBridge.getInstance(webActivity).getCurrentPageResource().toString());
    }

    @JavascriptInterface
    public void openUrl(Object parames, CompletionHandler callback) {
        JSONObject requestCodeJsons = (JSONObject) parames;
        String url = requestCodeJsons.optString("url");
        // Only the URL string is passed on, and no reply is sent.
        webActivity.openUrl(url);
    }

    @JavascriptInterface
    public void getRealTopo(Object parames, CompletionHandler callback) {
        HtmlShowTopBridge.getInstance(webActivity).getAllDeviceInfo(callback);
    }

    @JavascriptInterface
    public void finishRefresh(Object parames, CompletionHandler callback) {
        // Tells the bridge to refresh the page, then replies with errorCode "0".
        HtmlShowTopBridge.getInstance(webActivity).refreshPage();
        Map<String, String> resultData = new HashMap<>();
        resultData.put(ERROR_CODE, "0");
        callback.complete(JSON.toJSONString(resultData));
    }

    public void destroy() {
        // Must run before the reference is cleared, because getInstance is called with it.
        HtmlShowTopBridge.getInstance(webActivity).release();
        webActivity = null;
    }
}
