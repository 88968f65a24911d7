/*
 * Exposes gateway-control and Wi-Fi-test operations to JavaScript in a WebView. Each entry point
 * takes JSON or plain-string arguments plus the names of page functions to call back. Most methods
 * parse their input, then call an asynchronous controller service from
 * HwNetopenMobileSDK.getService, or a BaseJsBridgeService method, with an anonymous Callback. They
 * turn the reply into JSON that callBack runs in the page as name(json). UI work goes through
 * appViewInter on the main looper. Shared state covers the device id used by every controller
 * call, a repeating point-test timer with its stopped flag, and two lists that getNetworkInfo
 * fills for reportDeviceCount to merge.
 */
package com.huawei.netopen.common.webviewbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.huawei.netopen.common.entity.ScannerResult;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.NetworkUtils;
import com.huawei.netopen.common.util.SafeText;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.common.util.WifiUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.diagnosis.speedtest.utils.PingService;
import com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AcknowledgeSelfCheckParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AcknowledgeSelfCheckResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AddLanDeviceToBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControl;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ControlSegment;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CpuInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteLanDeviceFromBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DialMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DisableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EnableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTimeDurationInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GuestWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceBandWidth;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceCount;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceName;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LocalNetworkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.MemoryInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.Mode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PPPoEAccount;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PPPoEDialStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioTypeStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameLanDeviceResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SelfCheckResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetApChannelAutoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayAcsStartParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayAcsStartResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGuestWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLanDeviceBandWidthLimitResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLedStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetPPPoEAccountResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiTimerResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiTransmitPowerLevelResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.TrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.TriggerWholeNetWifiChannelAutoSelectResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UpLinkMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UrlFilterPolicy;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanBasicInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanDetailInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTimer;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTransmitPowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WirelessAccessPoint;
import com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;
import com.huawei.netopen.mobile.sdk.service.system.pojo.AppConfigHandle;
import com.huawei.netopen.mobile.sdk.service.system.pojo.AppConfigInfoHandleCache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseJSBridge {
    /**
     * Tag for every log line from this class, including those written from SDK callbacks and the
     * timer thread, so all of them can be filtered together.
     */
    final String logTag = BaseJSBridge.class.getName();

    /**
     * Needed by BaseJsBridgeService.getInstance, NetworkUtils and WifiUtil. destroy sets it to
     * null, and the point-test timer task checks for that null on each tick to learn that it must
     * stop.
     */
    protected Context context;

    /**
     * Target of every callBack. onDestroy clears it, after which callBack drops every result,
     * including late ones from SDK callbacks that were still in flight when the page went away.
     */
    protected WebView webview;

    /**
     * Passed as the device argument to almost every controller and feature call, and appended to
     * the tenant-info cache key and match value. The public constructor guarantees it is never
     * null.
     */
    protected String deviceId;

    /**
     * Host-side view bridge used for the title bar, navigation, scanning, plugin resources,
     * topology and network checks. onDestroy clears it, and several entry points test it for null
     * before use and answer "-5" when it is gone.
     */
    protected AppViewInterface appViewInter;

    /**
     * Repeating timer created by each startTestAtPoint call. It can be cancelled by its own task
     * when the test ends, by stopTestAtPoint, or by destroy.
     */
    private Timer testTimer;
    /**
     * Filled together with smartDevicesArray after getNetworkInfo clears both. reportDeviceCount
     * removes entries from this list as it matches them against smart devices, so afterwards it no
     * longer holds the full network list.
     */
    protected List<DeviceInfo> netDeviceList = null;
    protected JSONArray smartDevicesArray = null;

    /**
     * Set by stopTestAtPoint and destroy, and cleared by startTestAtPoint. A timer tick that is
     * already running checks it just before sending, so progress that was computed after a stop
     * never reaches the page.
     */
    private boolean stopped = false;

    /**
     * Leaves every field at its default. webview stays null, so callBack returns without doing
     * anything, and deviceId is null rather than the empty string that the main constructor
     * guarantees.
     */
    @Deprecated
    protected BaseJSBridge() {
    }

    /**
     * Main constructor. Stores the page-facing pieces and normalises the device id, because it is
     * used in string concatenation and in every controller call.
     */
    public BaseJSBridge(Context con, WebView wView, String deviceId, AppViewInterface appViewInter) {
        context = con;
        webview = wView;
        this.deviceId = deviceId;
        // Anything StringUtils.isEmpty reports as empty is replaced with "". This keeps keys such
        // as "TENANTINFO_JSON" + deviceId predictable.
        if (StringUtils.isEmpty(this.deviceId)) {
            this.deviceId = "";
        }
        this.appViewInter = appViewInter;
    }

    /**
     * Only context is assigned here. webview, deviceId and appViewInter stay null, so an instance
     * built this way sends no callbacks. The other arguments are read only for their hash codes in
     * the log line.
     */
    @Deprecated
    protected BaseJSBridge(Context con, Object handler, Object config, Object wView) {
        Logger.info(logTag, "handler:" + handler.hashCode() + " ; config:" + config.hashCode() + " ; wView:"
                + wView.hashCode());
        context = con;
    }

    /**
     * 确认自诊断结果
     */
    @JavascriptInterface
    public void acknowledgeSelfCheckResult(final String data, final String frameName, final String onSuccess,
                                           final String onFail) {
        // Reads resultId from data; optString gives "" when the key is missing. It sends that
        // value to the controller and returns the result in the result's own toJSONObject form. If
        // data is not JSON, onFail receives "-5" before any service call is made.
        Logger.error(logTag, "acknowledgeSelfCheckResult params:" + data);
        try {
            JSONObject object = new JSONObject(data);
            AcknowledgeSelfCheckParam acknowledgeSelfCheckParam = new AcknowledgeSelfCheckParam();
            acknowledgeSelfCheckParam.setResultId(object.optString("resultId"));
            HwNetopenMobileSDK.getService(IBaseControllerService.class).acknowledgeSelfCheckResult(deviceId,
                    acknowledgeSelfCheckParam, new Callback<AcknowledgeSelfCheckResult>() {
                @Override
                public void handle(AcknowledgeSelfCheckResult addLanDeviceToBlackListResult) {
                    // A successful call without a payload is still reported as success with {}, so
                    // the page always receives an object on onSuccess.
                    if (addLanDeviceToBlackListResult == null) {
                        callBack(onSuccess, frameName, new JSONObject().toString());
                        return;
                    }
                    Logger.error(logTag, "acknowledgeSelfCheckResult"
                            + addLanDeviceToBlackListResult.toJSONObject().toString());
                    callBack(onSuccess, frameName, addLanDeviceToBlackListResult.toJSONObject().toString());
                }

                @Override
                public void exception(ActionException e) {
                    handleExceptionCallback(onFail, frameName, e);
                }
            });

        } catch (JSONException e) {
            Logger.error(logTag, "acknowledgeSelfCheckResult JSONException", e);
            handleExceptionCallback(onFail, frameName, new ActionException("-5"));
        }
    }

    /**
     * 根据无线终端Mac和名称，添加到黑名单
     */
    @JavascriptInterface
    public void addLanDeviceToBlackList(String lanDeviceMac, final String frameName, final String onSuccess,
                                        final String onFail) {
        // Wraps the MAC in a LanDevice without checking it. Validation is left to the controller,
        // whose failure returns through exception as errCode/errMsg. Success sends only
        // {"errCode":"0"} and does not read the result object.
        LanDevice lanDevice = new LanDevice();
        lanDevice.setMac(lanDeviceMac);
        HwNetopenMobileSDK.getService(IBaseControllerService.class).addLanDeviceToBlackList(deviceId, lanDevice,
                new Callback<AddLanDeviceToBlackListResult>() {
            @Override
            public void handle(AddLanDeviceToBlackListResult addLanDeviceToBlackListResult) {
                handleSimpleCorrectCallback(onSuccess, frameName);
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * H5页面执行某个Action
     */
    @JavascriptInterface
    public void applicationServiceDoAction(String action, String parameter, final String frameName,
                                           final String onFail) {
        // Forwards action and parameter unchanged to BaseJsBridgeService.applicationDoAction for
        // this deviceId. Both outcomes go to the single callback name given. Errors arrive as
        // errCode/errMsg, and results arrive as the returned object, with null replaced by {}.
        BaseJsBridgeService.applicationDoAction(action, parameter, deviceId, new Callback<JSONObject>() {
            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }

            @Override
            public void handle(JSONObject jsonObject) {
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }
                callBack(onFail, frameName, jsonObject.toString());
            }
        });
    }

    /**
     * Runs success(msg) in the page by loading a javascript: URL, so msg must already be a valid
     * JavaScript expression such as JSON text or a quoted string. For example, success onOk with
     * msg {"errCode":"0"} becomes javascript: onOk({"errCode":"0"}). Nothing happens when the
     * WebView is gone or no callback name was given.
     */
    public void callBack(final String success, final String frameName, final String msg) {
        if (webview == null) {
            return;
        }
        if (StringUtils.isEmpty(success)) {
            return;
        }
        // webview.post moves the load onto the WebView's thread. Callers include SDK callbacks,
        // the point-test timer thread and JavaScript-interface threads, and a WebView must only be
        // driven from its UI thread.
        webview.post(new Runnable() {

            @Override
            public void run() {
                // Checked again inside the Runnable, because onDestroy can clear the field between
                // posting and running.
                if (webview == null) {
                    return;
                }
                webview.loadUrl("javascript: " + success + "(" + msg + ")");
            }
        });
    }

    /**
     * 回调文件列表路径集合
     *
     * @param failedCb
     */
    @JavascriptInterface
    public void chooseWifiTestFiles(String params, final String cb, final String failedCb) {
        // The host lets the user pick files asynchronously. The chosen paths come back as a JSON
        // array of strings, for example ["/a.txt","/b.txt"]. On failure, failedCb receives the
        // exception's toString text.
        appViewInter.chooseWifiTestFiles(params, new Callback<List<String>>() {

            @Override
            public void handle(List<String> pathList) {
                JSONArray array = new JSONArray(pathList);
                callBack(cb, "framename", array.toString());
            }

            @Override
            public void exception(ActionException e) {
                callBack(failedCb, "framename", e.toString());
            }
        });
    }

    /**
     * 创建点房间，获取房间及其属性信息
     */
    @JavascriptInterface
    public void createWifiTestRoom(String params, String frameName, String cb, String failCb) {
        // When params does not parse, json stays null and is still handed to
        // BaseJsBridgeService.createWifiTestRoom. Only the value JsonUtil.getJobParam returns for
        // "roomName" is passed on, not the whole params object. Whatever object the service
        // returns goes to cb.
        JSONObject json = null;
        try {
            json = new JSONObject(params);
            json = JsonUtil.getJobParam(json, "roomName");
        } catch (JSONException e) {
            Logger.error(logTag, "createWifiTestRoom JSONException");
        }
        BaseJsBridgeService bs = BaseJsBridgeService.getInstance(context);
        callBack(cb, frameName, bs.createWifiTestRoom(json).toString());
    }

    /**
     * 获取当前已连接 WiFi 信息
     */
    @JavascriptInterface
    public void currentWifiInfo(final String frameName, final String onSuccess, final String onFail) {
        // A gateway host seen from the phone's Wi-Fi is required before the controller is asked
        // anything; without it onFail gets "-2". The reply then combines the SSID and password
        // from the controller with the host address found here.
        final String gatewayHost = NetworkUtils.getWifiHost(context);
        if (StringUtils.isEmpty(gatewayHost)) {
            handleExceptionCallback(onFail, frameName, new ActionException("-2"));
            return;
        }
        // SSID index 1 is fixed here, whereas getWifiInfo takes the index from the page.
        HwNetopenMobileSDK.getService(IBaseControllerService.class).getWifiInfo(deviceId,
                1, new Callback<WifiInfo>() {
            @Override
            public void handle(WifiInfo wifiInfo) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // A JSONException is only logged, so onSuccess may receive an object with only
                    // the fields put before the failure.
                    jsonObject.put("ssid", wifiInfo.getSsid());
                    jsonObject.put("password", wifiInfo.getPassword());
                    jsonObject.put("gatewayIP", gatewayHost);
                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                }
                callBack(onSuccess, frameName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 删除无线终端分时管控
     */
    @JavascriptInterface
    public void deleteAttachParentControl(String mac, final String frameName, final String onSuccess,
                                          final String onFail) {
        // Expects JSON with lanDeviceMac and templateName. An empty lanDeviceMac, or input that is
        // not JSON, ends here with "-5" and no service call. Otherwise both values go into an
        // AttachParentControl for the controller to delete.
        Logger.info(logTag, "deleteAttachParentControl start");
        final AttachParentControl attachParentControl = new AttachParentControl();
        try {
            JSONObject jsonObject = new JSONObject(mac);
            String macAddress = JsonUtil.getParameter(jsonObject, "lanDeviceMac");
            attachParentControl.setMac(macAddress);
            String templateName = JsonUtil.getParameter(jsonObject, "templateName");
            if (StringUtils.isEmpty(macAddress)) {
                handleExceptionCallback(onFail, frameName, new ActionException("-5"));
                Logger.error(logTag, "templateName exception");
                return;
            } else {
                attachParentControl.setTemplateName(templateName);
            }
        } catch (JSONException e) {
            handleExceptionCallback(onFail, frameName, new ActionException("-5"));
            Logger.error(logTag, "", e);
            return;
        }
        HwNetopenMobileSDK.getService(IBaseControllerService.class).deleteAttachParentControl(deviceId,
                attachParentControl, new Callback<DeleteAttachParentControlResult>() {
            @Override
            public void handle(DeleteAttachParentControlResult attachParentControlResult) {
                handleSimpleCorrectCallback(onSuccess, frameName);
                Logger.info(logTag, "deleteAttachParentControl finish");
            }

            @Override
            public void exception(ActionException actionException) {
                handleExceptionCallback(onFail, frameName, actionException);
                Logger.info(logTag, "deleteAttachParentControl finish");
            }
        });
    }

    /**
     * 删除无线终端分时模板
     */
    @JavascriptInterface
    public void deleteAttachParentControlTemplate(String templateName, final String frameName, final String onSuccess,
                                                  final String onFail) {
        // templateName is passed on unchecked, so an empty or unknown name is left for the
        // controller to reject through exception.
        Logger.info(logTag, "deleteAttachParentControlTemplate start");
        HwNetopenMobileSDK.getService(IBaseControllerService.class).deleteAttachParentControlTemplate(deviceId,
                templateName, new Callback<DeleteAttachParentControlTemplateResult>() {
            @Override
            public void handle(DeleteAttachParentControlTemplateResult deleteAttachParentControlTemplateResult) {
                handleSimpleCorrectCallback(onSuccess, frameName);
                Logger.info(logTag, "deleteAttachParentControlTemplate finish");
            }

            @Override
            public void exception(ActionException actionException) {
                handleExceptionCallback(onFail, frameName, actionException);
                Logger.info(logTag, "deleteAttachParentControlTemplate finish");
            }
        });
    }

    /**
     * 根据无线终端Mac和名称删除黑名单
     */
    @JavascriptInterface
    public void deleteLanDeviceFromBlackList(String lanDeviceMac, final String frameName, final String onSuccess,
                                             final String onFail) {
        // Mirrors addLanDeviceToBlackList: only the MAC is set on the LanDevice, and success is
        // reported as {"errCode":"0"} without reading the result.
        LanDevice lanDevice = new LanDevice();
        lanDevice.setMac(lanDeviceMac);
        HwNetopenMobileSDK.getService(IBaseControllerService.class).deleteLanDeviceFromBlackList(deviceId, lanDevice,
                new Callback<DeleteLanDeviceFromBlackListResult>() {
            @Override
            public void handle(DeleteLanDeviceFromBlackListResult deleteLanDeviceFromBlackListResult) {
                handleSimpleCorrectCallback(onSuccess, frameName);
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 删除WiFi测速记录
     *
     * @param data
     */
    @JavascriptInterface
    public void deleteSinglePointTestResult(String data, String frameName, String cb, String failCb) {
        // The page is called back only when data parses. A parse failure is logged, and neither cb
        // nor failCb is invoked for that request.
        JSONObject singlePointTestResult;
        try {
            singlePointTestResult = new JSONObject(data);
            BaseJsBridgeService bs = BaseJsBridgeService.getInstance(context);
            JSONObject json = bs.deleteSinglePointTestResult(singlePointTestResult);
            callBack(cb, frameName, json.toString());
        } catch (JSONException e) {
            Logger.error(logTag, "deleteSinglePointTestResult JSONException");
        }
    }

    /**
     * Like createWifiTestRoom: a parse failure leaves json null and the service still runs. cb
     * always receives the object BaseJsBridgeService.deleteWifiTestRoom returns.
     */
    @JavascriptInterface
    public void deleteWifiTestRoom(String params, String frameName, String cb, String failCb) {
        JSONObject json = null;
        try {
            json = new JSONObject(params);
        } catch (JSONException e) {
            Logger.error(logTag, "deleteWifiTestRoom JSONException");
        }
        BaseJsBridgeService bs = BaseJsBridgeService.getInstance(context);
        json = bs.deleteWifiTestRoom(json);
        callBack(cb, frameName, json.toString());
    }

    /**
     * Stops a running point test, resets the test window and switch in BaseJsBridgeService, then
     * drops context. Setting stopped first keeps a tick already in progress from posting. On any
     * later tick the timer task sees context as null and cancels itself. This method and onDestroy
     * clear different fields, so they may be called in either order.
     */
    public void destroy() {
        stopped = true;
        // getInstance needs context for each of these resets, so context is set to null only after
        // them.
        BaseJsBridgeService.getInstance(context).setEndTime(0L);
        BaseJsBridgeService.getInstance(context).setStartTime(0L);
        BaseJsBridgeService.getInstance(context).setSwitch(false);
        if (testTimer != null) {
            testTimer.cancel();
        }
        context = null;
    }

    /**
     * 禁用WiFi
     */
    @JavascriptInterface
    public void disableWifi(String ssidIndex, final String frameName, final String onSuccess, final String onFail) {
        // ssidIndex must be a decimal integer string such as "1". Empty or non-integer input,
        // including "1.0" or " 1", answers "-5" without contacting the gateway.
        ActionException actionException = new ActionException("-5");

        if (StringUtils.isEmpty(ssidIndex)) {
            handleExceptionCallback(onFail, frameName, actionException);
            return;
        }

        int index = 0;
        try {
            index = Integer.parseInt(ssidIndex);
        } catch (NumberFormatException e) {
            Logger.error(logTag, "NumberFormatException", e);
            handleExceptionCallback(onFail, frameName, actionException);
            return;
        }

        HwNetopenMobileSDK.getService(IBaseControllerService.class).disableWifi(deviceId, index,
                new Callback<DisableWifiResult>() {
            @Override
            public void handle(DisableWifiResult disableWifiResult) {
                handleSimpleCorrectCallback(onSuccess, frameName);
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 执行某个Action
     */
    @JavascriptInterface
    public void doAction(String name, final String onFail) {
        // Only the action exit is handled, after trimming and lower-casing with Locale.US, so "
        // EXIT " also matches, and only while appViewInter is set. That closes the page and sends
        // {"errCode":"0"} through the one callback. Every other action, or exit without a host
        // view, sends "-5" there instead. name must not be null, because trim is called on it
        // directly.
        String action = name.trim();
        String errorCode = "-5";
        if ("exit".equals(action.toLowerCase(Locale.US)) && appViewInter != null) {
            appViewInter.closeActivityPage();
            handleSimpleCorrectCallback(onFail, "");
            return;
        }
        ActionException e = new ActionException(errorCode);
        handleExceptionCallback(onFail, "", e);
    }

    /**
     * 启用WiFi
     */
    @JavascriptInterface
    public void enableWifi(String ssidIndex, final String frameName, final String onSuccess, final String onFail) {
        // Same validation as disableWifi. An empty or non-integer ssidIndex answers "-5" before
        // any controller call.
        ActionException actionException = new ActionException("-5");
        if (StringUtils.isEmpty(ssidIndex)) {
            handleExceptionCallback(onFail, frameName, actionException);
            return;
        }

        int index = 0;
        try {
            index = Integer.parseInt(ssidIndex);
        } catch (NumberFormatException e) {
            Logger.error(logTag, "NumberFormatException", e);
            handleExceptionCallback(onFail, frameName, actionException);
            return;
        }

        HwNetopenMobileSDK.getService(IBaseControllerService.class).enableWifi(deviceId, index,
                new Callback<EnableWifiResult>() {
            @Override
            public void handle(EnableWifiResult enableWifiResult) {
                handleSimpleCorrectCallback(onSuccess, frameName);
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 获取AP的速率信息
     *
     * @param onSuccess
     */
    @JavascriptInterface
    public void getApTrafficInfo(String apMac, final String frameName, final String onSuccess, final String onFail) {
        // apMac selects the AP whose traffic the controller reports. Each record becomes
        // {currentChannel, radioType, enable, trafficInfoList:[{channel, traffic}]}. A missing
        // radio type or status becomes "", and the status travels under the key enable as
        // RadioTypeStatus.getValue.
        HwNetopenMobileSDK.getService(IBaseControllerService.class).getApTrafficInfo(deviceId, apMac,
                new Callback<List<ApTrafficInfo>>() {
            @Override
            public void handle(List<ApTrafficInfo> apTrafficInfoList) {
                JSONArray jsonArray = new JSONArray();
                try {
                    for (ApTrafficInfo apTrafficInfo : apTrafficInfoList) {
                        JSONObject jsonObject = new JSONObject();
                        String currentChannel = apTrafficInfo.getCurrentChannel();
                        RadioType radioType = apTrafficInfo.getRadioType();
                        String radioTypeStr = radioType == null ? "" : radioType.name();
                        RadioTypeStatus status = apTrafficInfo.getRadioTypeStatus();
                        String statusValue = status == null ? "" : status.getValue();
                        List<TrafficInfo> trafficInfoList = apTrafficInfo.getTrafficInfoList();
                        JSONArray trafficJSONArray = new JSONArray();
                        for (TrafficInfo trafficInfo : trafficInfoList) {
                            JSONObject trafficJSONObject = new JSONObject();
                            trafficJSONObject.put("channel", trafficInfo.getChannel());
                            trafficJSONObject.put("traffic", trafficInfo.getTraffic());
                            trafficJSONArray.put(trafficJSONObject);
                        }
                        jsonObject.put("currentChannel", currentChannel);
                        jsonObject.put("radioType", radioTypeStr);
                        jsonObject.put("enable", statusValue);
                        jsonObject.put("trafficInfoList", trafficJSONArray);
                        jsonArray.put(jsonObject);
                    }
                    // The reply is sent only after every AP has been converted. A JSONException
                    // anywhere is only logged, and neither callback fires for that request.
                    callBack(onSuccess, frameName, jsonArray.toString());
                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                }
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 获取标签对应的配置信息
     *
     * @param cb
     * @param failFunc
     * @param tag
     */
    @JavascriptInterface
    public void getAppConfigInfo(final String frameName, final String cb, final String failFunc, String tag) {
        // Needs a handle registered in AppConfigInfoHandleCache; without one, failFunc gets {} at
        // once. The tag is set on the handle before handlerAppConfigInfo runs. The reply string
        // goes to cb as-is, so the handle's text is evaluated as a JavaScript argument.
        if (null == AppConfigInfoHandleCache.getInstance().getHandle()) {
            callBack(failFunc, frameName, new JSONObject().toString());
            return;
        }
        AppConfigHandle appHandle = AppConfigInfoHandleCache.getInstance().getHandle();
        appHandle.handlerTag(tag);
        appHandle.handlerAppConfigInfo(new Callback<String>() {
            @Override
            public void handle(final String appConfigInfo) {
                Logger.info(logTag, "getAppConfigInfo value :" + appConfigInfo);
                callBack(cb, frameName, appConfigInfo);
            }

            @Override
            public void exception(ActionException e) {
                callBack(failFunc, frameName, new JSONObject().toString());
            }
        });
    }

    /**
     * 获取App样式
     */
    @JavascriptInterface
    public void getAppStyle(final String onFail) {
        // appViewInter.getAppStyle is read on the main thread. JavaScript-interface calls normally
        // arrive on a separate WebView thread, so this check holds and the work is posted. The
        // colour returns as {"backgroundColor":...} through the single callback, which receives
        // "-1" if the JSON cannot be built.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    String backgroundColor = appViewInter.getAppStyle();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("backgroundColor", backgroundColor);
                        callBack(onFail, "", jsonObject.toString());
                    } catch (JSONException e) {
                        handleExceptionCallback(onFail, "", new ActionException("-1"));
                    }
                }
            });
        }
    }

    /**
     * 查询当前App的target
     *
     * @param onSuccess 成功回调
     */
    @JavascriptInterface
    public void getAppTarget(final String onSuccess) {
        // Hands the work to callAppTarget on the main thread, where appViewInter is read.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> callAppTarget(onSuccess));
        }
    }

    /**
     * 获取无线终端分时列表
     *
     * @param frameName
     * @param onSuccess
     * @param onFail
     */
    @JavascriptInterface
    public void getAttachParentControlList(final String frameName, final String onSuccess, final String onFail) {
        // Each entry becomes {lanDeviceMac, templateName}. A JSON failure partway through the list
        // replaces the whole reply with "-5" on onFail, rather than sending a partial array.
        Logger.info(logTag, "getAttachParentControlList start");
        HwNetopenMobileSDK.getService(IBaseControllerService.class).getAttachParentControlList(deviceId,
                new Callback<List<AttachParentControl>>() {
            @Override
            public void handle(List<AttachParentControl> attachParentControlList) {
                JSONArray jsonArray = new JSONArray();
                try {
                    for (AttachParentControl attachParentControl : attachParentControlList) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("lanDeviceMac", attachParentControl.getMac());
                        jsonObject.put("templateName", attachParentControl.getTemplateName());
                        jsonArray.put(jsonObject);
                    }
                    callBack(onSuccess, frameName, jsonArray.toString());
                    Logger.info(logTag, "getAttachParentControlList finish");
                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                    handleExceptionCallback(onFail, frameName, new ActionException("-5"));
                }
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
                Logger.info(logTag, "getAttachParentControlList finish");
            }
        });
    }

    /**
     * 查询无线终端分时模板
     *
     * @param templateName
     * @param frameName
     * @param onSuccess
     * @param onFail
     */
    @JavascriptInterface
    public void getAttachParentControlTemplate(String templateName, final String frameName, final String onSuccess,
                                               final String onFail) {
        // The reply uses segmentList and {"url":...} objects, while setAttachParentControlTemplate
        // reads controlSegmentList and plain URL strings, so a page cannot send this reply back
        // unchanged. urlFilterEnable is the number 1 or 0, not a string, and urlFilterPolicy is
        // the enum name.
        Logger.info(logTag, "getAttachParentControlTemplate start");
        HwNetopenMobileSDK.getService(IBaseControllerService.class).getAttachParentControlTemplate(deviceId,
                templateName, new Callback<AttachParentControlTemplate>() {
            @Override
            public void handle(AttachParentControlTemplate attachParentControlTemplate) {
                JSONObject jsonObject = new JSONObject();
                try {
                    JSONArray attachParentControlTemplateList = new JSONArray();
                    for (ControlSegment controlSegment : attachParentControlTemplate.getControlList()) {
                        JSONObject controlJson = new JSONObject();
                        controlJson.put("startTime", controlSegment.getStartTime());
                        controlJson.put("endTime", controlSegment.getEndTime());
                        controlJson.put("dayOfWeeks", controlSegment.getDayOfWeeks());
                        attachParentControlTemplateList.put(controlJson);
                    }
                    jsonObject.put("segmentList", attachParentControlTemplateList);
                    jsonObject.put("urlFilterEnable", attachParentControlTemplate.isUrlFilterEnable() ? 1 : 0);
                    jsonObject.put("urlFilterPolicy", attachParentControlTemplate.getUrlFilterPolicy().name());
                    JSONArray attachUrlFilterList = new JSONArray();
                    for (String str : attachParentControlTemplate.getUrlFilterList()) {
                        JSONObject controlJson = new JSONObject();
                        controlJson.put("url", str);
                        attachUrlFilterList.put(controlJson);
                    }
                    jsonObject.put("urlFilterList", attachUrlFilterList);
                    callBack(onSuccess, frameName, jsonObject.toString());
                    Logger.info(logTag, "getAttachParentControlTemplate finish");
                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                    handleExceptionCallback(onFail, frameName, new ActionException("-5"));
                    Logger.info(logTag, "getAttachParentControlTemplate finish");
                }
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
                Logger.info(logTag, "getAttachParentControlTemplate finish");
            }
        });
    }

    /**
     * 获取无线终端分时模板列表
     *
     * @param frameName
     * @param onSuccess
     * @param onFail
     */
    @JavascriptInterface
    public void getAttachParentControlTemplateList(final String frameName, final String onSuccess,
                                                   final String onFail) {
        // Only template names are returned, for example [{"templateName":"t1"}]. The segments and
        // URL filters of each need a separate getAttachParentControlTemplate call per name.
        Logger.info(logTag, "getAttachParentControlTemplateList start");
        HwNetopenMobileSDK.getService(IBaseControllerService.class).getAttachParentControlTemplateList(deviceId,
                new Callback<List<AttachParentControlTemplate>>() {
            @Override
            public void handle(List<AttachParentControlTemplate> attachParentControlTemplates) {
                JSONArray jsonArray = new JSONArray();
                try {
                    for (AttachParentControlTemplate controlTemplate : attachParentControlTemplates) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("templateName", controlTemplate.getTemplateName());
                        jsonArray.put(jsonObject);
                    }
                    callBack(onSuccess, frameName, jsonArray.toString());
                    Logger.info(logTag, "getAttachParentControlTemplateList finish");
                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                    handleExceptionCallback(onFail, frameName, new ActionException("-5"));
                }
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
                Logger.info(logTag, "getAttachParentControlTemplateList finish");
            }
        });
    }

    /**
     * 获取CPU使用率
     */
    @JavascriptInterface
    public void getCpuPercent(final String frameName, final String onSuccess, final String onFail) {
        // Returns {"cpuPercent": value}, with the value as the SDK provides it rather than
        // converted to a string as the traffic and duration replies are.
        HwNetopenMobileSDK.getService(IBaseControllerService.class).getCpuPercent(deviceId,
                new Callback<CpuInfo>() {
            @Override
            public void handle(CpuInfo cpuInfo) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("cpuPercent", cpuInfo.getPercent());
                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                }
                callBack(onSuccess, frameName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 获取当前登录用户信息
     */
    @JavascriptInterface
    public String getCurrentUserInfo() {
        // Unlike the callback-based methods, this returns its JSON string directly to the
        // JavaScript caller. Values come from the BaseSharedPreferences keys account, familyID and
        // familyName, and are renamed to userName, familyId and familyName in the reply.
        JSONObject jsonObject = new JSONObject();
        String accountName = BaseSharedPreferences.getString("account");
        String familyId = BaseSharedPreferences.getString("familyID");
        String familyName = BaseSharedPreferences.getString("familyName");

        try {
            jsonObject.put("userName", accountName);
            jsonObject.put("familyId", familyId);
            jsonObject.put("familyName", familyName);
            Logger.info(logTag, "curtren userinfo =  " + jsonObject.toString());
        } catch (JSONException e) {
            Logger.error(logTag, "", e);
        }
        return jsonObject.toString();
    }

    /**
     * 获取无线终端流量
     */
    @JavascriptInterface
    public void getDeviceTraffic(String macArray, final String frameName, final String onSuccess, final String onFail) {
        // macArray must be a JSON array of MAC strings, and a malformed array answers "-5" before
        // any call. The reply maps each MAC that the controller returned to {sendKBytes,
        // recvKBytes}, for example {"AA":{"sendKBytes":10,"recvKBytes":20}}.
        List<String> macList = new ArrayList<String>();
        try {
            JSONArray jsonArray = new JSONArray(macArray);

            for (int i = 0; i < jsonArray.length(); i++) {
                String string = jsonArray.getString(i);
                macList.add(string);
            }
        } catch (JSONException e) {
            Logger.error(logTag, "", e);
            handleExceptionCallback(onFail, frameName, new ActionException("-5"));
            return;
        }

        HwNetopenMobileSDK.getService(IBaseControllerService.class).getDeviceTraffic(deviceId, macList,
                new Callback<Map<String, LanDeviceTraffic>>() {
            @Override
            public void handle(Map<String, LanDeviceTraffic> deviceTrafficMap) {
                JSONObject jsonObject = new JSONObject();
                try {
                    for (Map.Entry<String, LanDeviceTraffic> entry : deviceTrafficMap.entrySet()) {
                        LanDeviceTraffic lanDeviceTraffic = entry.getValue();
                        JSONObject trafficJson = new JSONObject();
                        trafficJson.put("sendKBytes", lanDeviceTraffic.getSendKBytes());
                        trafficJson.put("recvKBytes", lanDeviceTraffic.getRecvKBytes());
                        jsonObject.put(entry.getKey(), trafficJson);
                    }
                    callBack(onSuccess, frameName, jsonObject.toString());
                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                }
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 获取家庭ID
     */
    @JavascriptInterface
    public void getFamilyId(String cb) {
        // JSONObject.quote turns the stored id into a JavaScript string literal (abc becomes
        // "abc"), so callBack passes a string instead of an identifier name.
        String familyId = BaseSharedPreferences.getString("familyID");
        callBack(cb, "", JSONObject.quote(familyId));
    }

    /**
     * 功能开通查询
     *
     * @param featureName
     * @param frameName
     * @param onSuccess
     * @param onFail
     */
    @JavascriptInterface
    public void getFeatureList(String featureName, final String frameName, final String onSuccess,
                               final String onFail) {
        // featureName is a JSON array of names, read with optString so non-string entries become
        // their text. The reply is {"features":{key:{featureName, featureValue, hasFeature}}},
        // keyed by the map keys the feature service returns. A JSON failure while building still
        // sends the outer object, which at worst is {}.
        Logger.info(logTag, "getFeatureList " + featureName);
        try {
            JSONArray jsonArray = new JSONArray(featureName);

            List<String> featureNames = new ArrayList<String>();

            for (int i = 0; i < jsonArray.length(); i++) {
                featureNames.add(jsonArray.optString(i));
            }

            // 获取已开通的功能
            HwNetopenMobileSDK.getService(IDeviceFeatureService.class).getFeatureList(deviceId, featureNames,
                    new Callback<Map<String, DeviceFeature>>() {
                @Override
                public void handle(Map<String, DeviceFeature> deviceFeatureMap) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        JSONObject jsonObjectFeatures = new JSONObject();
                        for (Map.Entry<String, DeviceFeature> entry : deviceFeatureMap.entrySet()) {
                            JSONObject jsonObjectFeature = new JSONObject();
                            jsonObjectFeature.put("featureName", entry.getValue().getFeatureName());
                            jsonObjectFeature.put("featureValue", entry.getValue().getFeatureValue());
                            jsonObjectFeature.put("hasFeature", entry.getValue().hasFeature());
                            jsonObjectFeatures.put(entry.getKey(), jsonObjectFeature);
                        }

                        jsonObject.put("features", jsonObjectFeatures);
                    } catch (JSONException e) {
                        Logger.error(logTag, "JSONException in handle", e);
                    }
                    callBack(onSuccess, frameName, jsonObject.toString());
                }

                @Override
                public void exception(ActionException e) {
                    Logger.error(logTag, "", e);
                    handleExceptionCallback(onFail, frameName, e);
                }
            });
        } catch (JSONException e) {
            // This catch is reached only when featureName is not a JSON array, because the service
            // call itself does not throw JSONException.
            Logger.error(logTag, "", e);
            handleExceptionCallback(onFail, frameName, new ActionException("-5"));
            return;
        }
    }

    /**
     * 获取gateWayIp
     */
    @JavascriptInterface
    public void getGateWayIp(final String onSuccess, final String onFail) {
        // Three outcomes, all sent to onSuccess. Network state 1 with a host gives errCode "0" and
        // the address. State 1 without a host gives "-1" with errDes "null ip". Any other state
        // gives "1" with errDes "no wifi". The error codes here are strings in the same key as the
        // controller replies.
        Logger.info(logTag, "getGatewayIp -> onSuccess = " + onSuccess + ", onFail = " + onFail);
        JSONObject jsonObject = new JSONObject();
        try {
            String msg = "ok";
            if (1 == NetworkUtils.getNetworkState(context)) {
                String gateWayIp = NetworkUtils.getWifiHost(context);
                if (StringUtils.isEmpty(gateWayIp)) {
                    msg = "null ip";
                    jsonObject.put("gateWayIp", "");
                    jsonObject.put("errCode", "-1");
                } else {
                    jsonObject.put("gateWayIp", gateWayIp);
                    jsonObject.put("errCode", "0");
                }
            } else {
                msg = "no wifi";
                jsonObject.put("gateWayIp", "");
                jsonObject.put("errCode", "1");
            }
            jsonObject.put("errDes", msg);
        } catch (JSONException e) {
            Logger.debug(logTag, "", e);
        }
        callBack(onSuccess, "", jsonObject.toString());
    }

    /**
     * 查询网关名称
     */
    @JavascriptInterface
    public void getGatewayName(final String frameName, final String onSuccess, final String onFail) {
        // The name is passed through JSONObject.quote so that the page receives a JavaScript
        // string literal, for example "Home", instead of bare text.
        HwNetopenMobileSDK.getService(IBaseControllerService.class).getGatewayName(deviceId, new Callback<String>() {
            @Override
            public void handle(String str) {
                callBack(onSuccess, frameName, JSONObject.quote(str));
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 获取设备已启动和在线的时长
     */
    @JavascriptInterface
    public void getGatewayTimeDuration(final String frameName, final String onSuccess, final String onFail) {
        // All three durations are sent as strings through String.valueOf, so numeric values reach
        // the page as text, for example "3600".
        HwNetopenMobileSDK.getService(IBaseControllerService.class).getGatewayTimeDuration(deviceId,
                new Callback<GatewayTimeDurationInfo>() {
            @Override
            public void handle(GatewayTimeDurationInfo gatewayTimeDurationInfo) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sysDuration", String.valueOf(gatewayTimeDurationInfo.getSysDuration()));
                    jsonObject.put("pppoEDuration", String.valueOf(gatewayTimeDurationInfo.getPPPoEDuration()));
                    jsonObject.put("ponDuration ", String.valueOf(gatewayTimeDurationInfo.getPonDuration()));

                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                }
                callBack(onSuccess, frameName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 获取流量
     */
    @JavascriptInterface
    public void getGatewayTraffic(final String frameName, final String onSuccess, final String onFail) {
        // Upstream and downstream traffic are sent as strings, for example
        // {"usTraffic":"1024","dsTraffic":"2048"}.
        HwNetopenMobileSDK.getService(IBaseControllerService.class).getGatewayTraffic(deviceId,
                new Callback<GatewayTraffic>() {
            @Override
            public void handle(GatewayTraffic gatewayTraffic) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("usTraffic", String.valueOf(gatewayTraffic.getUsTraffic()));
                    jsonObject.put("dsTraffic", String.valueOf(gatewayTraffic.getDsTraffic()));
                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                }
                callBack(onSuccess, frameName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 获取访客wifi信息
     */
    @JavascriptInterface
    public void getGuestWifiInfo(final String frameName, final String onSuccess, final String onFail) {
        // Formats are mixed. ssidIndex and duration are strings, enable is "1" or "0", and
        // remainSec and remaining are whatever values the SDK returns.
        HwNetopenMobileSDK.getService(IBaseControllerService.class).getGuestWifiInfo(deviceId,
                new Callback<GuestWifiInfo>() {
            @Override
            public void handle(GuestWifiInfo guestWifiInfo) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("ssid", guestWifiInfo.getSsid());
                    jsonObject.put("ssidIndex", String.valueOf(guestWifiInfo.getSsidIndex()));
                    jsonObject.put("password", guestWifiInfo.getPassword());
                    jsonObject.put("duration", String.valueOf(guestWifiInfo.getDuration()));
                    jsonObject.put("enable", guestWifiInfo.isEnabled() ? "1" : "0");
                    jsonObject.put("remainSec", guestWifiInfo.getRemainSec());
                    jsonObject.put("remaining", guestWifiInfo.getRemaining());
                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                }
                callBack(onSuccess, frameName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 回调图片文件列表路径集合
     *
     * @param path
     * @param failedCb
     */
    @JavascriptInterface
    public void getImgFileList(String path, String failedCb) {
        if (StringUtils.isEmpty(path) || appViewInter == null) {
            handleExceptionCallback(failedCb, "", new ActionException("-5"));
            return;
        }
        final String imgPath = Util.getResourcePath(path.replaceFirst("file://", ""));
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> callImgFileList(imgPath, failedCb));
        }
    }

    /**
     * 获取无线终端带宽限制
     */
    @JavascriptInterface
    public void getLanDeviceBandWidthLimit(String lanDeviceMac, final String frameName, final String onSuccess,
                                           final String onFail) {
        // The reply echoes the MAC that the controller returned, plus both bandwidths as strings.
        LanDevice lanDevice = new LanDevice();
        lanDevice.setMac(lanDeviceMac);
        HwNetopenMobileSDK.getService(IBaseControllerService.class).getLanDeviceBandWidthLimit(deviceId, lanDevice,
                new Callback<LanDeviceBandWidth>() {
            @Override
            public void handle(LanDeviceBandWidth lanDeviceBandWidth) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("lanDeviceMac", lanDeviceBandWidth.getMac());
                    jsonObject.put("usBandwidth", String.valueOf(lanDeviceBandWidth.getUsBandwidth()));
                    jsonObject.put("dsBandwidth", String.valueOf(lanDeviceBandWidth.getDsBandwidth()));
                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                }
                callBack(onSuccess, frameName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 查询黑名单
     *
     * @param frameName
     * @param onSuccess
     * @param onFail
     */
    @JavascriptInterface
    public void getLanDeviceBlackList(final String frameName, final String onSuccess, final String onFail) {
        // Each device is put inside its own try, so a failed put still appends an object (possibly
        // empty) and the remaining devices are still converted.
        HwNetopenMobileSDK.getService(IBaseControllerService.class).getLanDeviceBlackList(deviceId,
                new Callback<List<LanDevice>>() {
            @Override
            public void handle(List<LanDevice> blackList) {
                JSONArray jsonArray = new JSONArray();
                for (LanDevice lanDevice : blackList) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("lanDeviceMac", lanDevice.getMac());
                    } catch (JSONException e) {
                        Logger.error(logTag, "", e);
                    }
                    jsonArray.put(jsonObject);
                }
                callBack(onSuccess, frameName, jsonArray.toString());
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 获取无线终端名称
     *
     * @param macArray
     * @param frameName
     * @param onSuccess
     * @param onFail
     */
    @JavascriptInterface
    public void getLanDeviceName(String macArray, final String frameName, final String onSuccess, final String onFail) {
        // macArray parsing matches getDeviceTraffic. The reply is a flat map from MAC to name, for
        // example {"AA":"phone"}.
        IBaseControllerService baseControllerService = HwNetopenMobileSDK.getService(IBaseControllerService.class);
        List<String> macList = new ArrayList<String>();
        try {
            JSONArray jsonArray = new JSONArray(macArray);
            for (int i = 0; i < jsonArray.length(); i++) {
                String string = jsonArray.getString(i);
                macList.add(string);
            }
        } catch (JSONException e) {
            Logger.error(logTag, "", e);
            handleExceptionCallback(onFail, frameName, new ActionException("-5"));
            return;
        }

        baseControllerService.getLanDeviceName(deviceId, macList, new Callback<Map<String, LanDeviceName>>() {
            @Override
            public void handle(Map<String, LanDeviceName> deviceNames) {
                JSONObject jsonObject = new JSONObject();
                try {
                    for (Map.Entry<String, LanDeviceName> entry : deviceNames.entrySet()) {
                        jsonObject.put(entry.getKey(), entry.getValue().getName());
                    }
                    callBack(onSuccess, frameName, jsonObject.toString());
                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                }
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 获取网关LED状态
     *
     * @param frameName
     * @param onSuccess
     * @param onFail
     */
    @JavascriptInterface
    public void getLedStatus(final String frameName, final String onSuccess, final String onFail) {
        // The LED status goes out as its enum name, or "" when the controller reports none. This
        // is the same form setLedStatus matches against.
        HwNetopenMobileSDK.getService(IBaseControllerService.class).getLedStatus(deviceId, new Callback<LedInfo>() {
            @Override
            public void handle(LedInfo ledInfo) {
                JSONObject jsonObject = new JSONObject();
                try {
                    LedStatus status = ledInfo.getLedStatus();
                    String name = status == null ? "" : status.name();
                    jsonObject.put("ledStatus", name);
                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                }
                callBack(onSuccess, frameName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * Reads the phone's own IP through WifiUtil. The callback fires only when an address is found,
     * as {"localHostIp":...}; with no address the page receives no reply.
     */
    @JavascriptInterface
    public void getLocalHostIp(String frameName, String failedCb) {
        WifiUtil wifiUtil = new WifiUtil(context);
        String localhostIp = wifiUtil.getIpAddress();
        if (!StringUtils.isEmpty(localhostIp)) {
            JSONObject json = new JSONObject();
            try {
                json.put("localHostIp", localhostIp);
            } catch (JSONException e) {
                Logger.error(logTag, "JSONException", e);
            }
            callBack(failedCb, frameName, json.toString());
        }
    }

    /**
     * 获取内存使用率
     */
    @JavascriptInterface
    public void getMemoryPercent(final String frameName, final String onSuccess, final String onFail) {
        // Same shape as getCpuPercent, under the key memoryPercent, with the value unconverted.
        HwNetopenMobileSDK.getService(IBaseControllerService.class).getMemoryPercent(deviceId,
                new Callback<MemoryInfo>() {
            @Override
            public void handle(MemoryInfo memoryInfo) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("memoryPercent", memoryInfo.getPercent());
                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                }
                callBack(onSuccess, frameName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 获取手机连接的WIFI
     *
     * @param frameName
     * @param cb
     * @param failFunc
     */
    @JavascriptInterface
    public void getNativeWifiInfo(String frameName, String cb, String failFunc) {
        // Synchronous. BaseJsBridgeService reads the phone's current Wi-Fi connection, and the
        // object it returns goes straight to cb.
        Logger.info(logTag, "begin getNativeWifiInfo");
        BaseJsBridgeService bs = BaseJsBridgeService.getInstance(context);
        JSONObject json = bs.getConnectWiFi();
        callBack(cb, frameName, json.toString());
    }

    /**
     * 获取家庭网络中在线和离线的设备数量
     *
     * @param frameName
     * @param cb        成功回调，返回设备数量
     */
    @JavascriptInterface
    public void getNetworkInfo(String frameName, final String cb) {
        // Both fields are cleared first, so reportDeviceCount cannot merge an earlier query's data
        // with this one's. Two queries then run in parallel, each with a callback object bound to
        // this bridge, cb and frameName. reportDeviceCount returns early until both fields are set
        // again.
        smartDevicesArray = null;
        netDeviceList = null;

        BaseJsBridgeService.getNetDeviceList(deviceId, new NetDeviceQueryCallback(this, cb, frameName));
        BaseJsBridgeService.getOntStatus(deviceId, new JsonForwardCallback(this, cb, frameName));
    }

    /**
     * 查询PPPoE账号
     *
     * @param wanName
     * @param frameName
     * @param onSuccess
     * @param onFail
     */
    @JavascriptInterface
    public void getPPPoEAccount(String wanName, final String frameName, final String onSuccess, final String onFail) {
        // Returns the account together with its password. idleTime is sent as a string, and
        // dialMode as DialMode.getName, or "" when absent; this is the text setPPPoEAccount
        // accepts.
        HwNetopenMobileSDK.getService(IBaseControllerService.class).getPPPoEAccount(deviceId, wanName,
                new Callback<PPPoEAccount>() {
            @Override
            public void handle(PPPoEAccount pppoeAccount) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("wanName", pppoeAccount.getWanName());
                    jsonObject.put("account", pppoeAccount.getAccount());
                    jsonObject.put("password", pppoeAccount.getPassword());
                    jsonObject.put("idleTime", String.valueOf(pppoeAccount.getIdleTime()));
                    DialMode dialMode = pppoeAccount.getDialMode();
                    String name = dialMode == null ? "" : dialMode.getName();
                    jsonObject.put("dialMode", name);
                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                }
                callBack(onSuccess, frameName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 获取PPPoE自动拨号状态
     *
     * @param wanName
     * @param frameName
     * @param onSuccess
     * @param onFail
     */
    @JavascriptInterface
    public void getPPPoEDialStatus(String wanName, final String frameName, final String onSuccess,
                                   final String onFail) {
        // Two parallel sets of fields are reported, the second suffixed with 1. Booleans become
        // "1" or "0". Missing statuses or reasons become "" so that getName is never called on
        // null.
        HwNetopenMobileSDK.getService(IBaseControllerService.class).getPPPoEDialStatus(deviceId, wanName,
                new Callback<PPPoEDialStatus>() {
            @Override
            public void handle(PPPoEDialStatus pppoeDialStatus) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("connectionStatus", pppoeDialStatus.isConnectionStatus() ? "1" : "0");
                    jsonObject.put("wanStatus", pppoeDialStatus.getWanStatus() == null ? ""
                            : pppoeDialStatus.getWanStatus().getName());
                    jsonObject.put("dialReason", pppoeDialStatus.getDialReason() == null ? ""
                            : pppoeDialStatus.getDialReason().getName());
                    jsonObject.put("connectionStatus1", pppoeDialStatus.isConnectionStatus1() ? "1" : "0");
                    jsonObject.put("wanStatus1", pppoeDialStatus.getWanStatus1() == null ? ""
                            : pppoeDialStatus.getWanStatus1().getName());
                    jsonObject.put("dialReason1", pppoeDialStatus.getDialReason1() == null ? ""
                            : pppoeDialStatus.getDialReason1().getName());
                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                }
                callBack(onSuccess, frameName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 获取指定参数的性能信息
     *
     * @param strJson
     * @param frameName
     * @param onSuccess
     * @param onFail
     */
    @JavascriptInterface
    public void getPerfDataList(String strJson, final String frameName, final String onSuccess, final String onFail) {
        // strJson must contain symbolicName, indicatorGroupId, resId and collectPeriod. A missing
        // key answers "-5" immediately. A parse failure leaves jsonObject null, and the check
        // below turns that into the same "-5".
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(strJson);
            if (!(jsonObject.has("symbolicName") && jsonObject.has("indicatorGroupId") && jsonObject.has("resId")
                    && jsonObject.has("collectPeriod"))) {
                handleExceptionCallback(onFail, frameName, new ActionException("-5"));
                return;
            }
        } catch (JSONException e) {
            Logger.error(logTag, "getPerfDataList err", e);
        }

        // Null reaches this check only after a JSONException, because a successful parse always
        // assigns jsonObject.
        if (null == jsonObject) {
            handleExceptionCallback(onFail, frameName, new ActionException("-5"));
            return;
        }
        BaseJsBridgeService.getPerfDataList(deviceId, jsonObject, new Callback<JSONObject>() {

            @Override
            public void exception(ActionException e) {
                Logger.error(logTag, "getPerfDataList error:" + e.getErrorCode() + ":" + e.getErrorMessage());
                // Service failures reach onFail as an empty array, not as an errCode object. The
                // code and message are only logged.
                callBack(onFail, frameName, new JSONArray().toString());
            }

            @Override
            public void handle(JSONObject strPerfData) {
                // Each element's perData arrives as a string holding a JSON array and is replaced
                // in place by the parsed array, so {"perData":"[1,2]"} becomes {"perData":[1,2]}.
                // An element that does not parse keeps its string form, and the loop continues
                // with the next one.
                JSONArray jarray = JsonUtil.getArrayParameter(strPerfData, "perDataList");
                for (int i = 0; i < jarray.length(); i++) {
                    try {
                        JSONArray array = new JSONArray(JsonUtil.getParameter(jarray.getJSONObject(i), "perData"));
                        jarray.getJSONObject(i).put("perData", array);
                    } catch (JSONException e) {
                        Logger.error(logTag, "handle json array error: " + e.getMessage());
                    }
                }
                callBack(onSuccess, frameName, jarray.toString());
            }
        });
    }

    /**
     * 获取实时拓扑
     *
     * @param onSuccess 成功回调
     */
    @JavascriptInterface
    public void getRealTopo(final String onSuccess) {
        // fetchRealTopo runs on the main thread. When the host reports an error, it is logged and
        // nothing is sent back.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> fetchRealTopo(onSuccess));
        }
    }

    /**
     * 获取插件资源
     *
     * @param path      插件资源相对路径
     * @param failedCb
     */
    @JavascriptInterface
    public void getResource(String path, final String frameName, final String failedCb) {
        if (StringUtils.isEmpty(path) || appViewInter == null) {
            handleExceptionCallback(failedCb, frameName, new ActionException("-5"));
            return;
        }
        BaseJsBridgeService.getInstance(context);
        final String pluginPath = Util.getResourcePath(path.replaceFirst("file://", ""));
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    String resource = appViewInter.getPluginResource(pluginPath);
                    callBack(failedCb, frameName, resource);
                }
            });
        }
    }

    /**
     * 获取自动化自诊断结果
     */
    @JavascriptInterface
    public void getSelfCheckResult(final String frameName, final String onSuccess, final String onFail) {
        // As in acknowledgeSelfCheckResult, a null result becomes {} and a non-null result is sent
        // in its own toJSONObject form.
        HwNetopenMobileSDK.getService(IBaseControllerService.class).getSelfCheckResult(deviceId,
                new Callback<SelfCheckResult>() {
            @Override
            public void handle(SelfCheckResult selfCheckResult) {
                if (selfCheckResult == null) {
                    callBack(onSuccess, frameName, new JSONObject().toString());
                    return;
                }
                Logger.error(logTag, "getSelfCheckResult" + selfCheckResult.toJSONObject().toString());
                callBack(onSuccess, frameName, selfCheckResult.toJSONObject().toString());
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 查询单点测速记录列表
     * @param cb
     * @param failedCb
     */
    @JavascriptInterface
    public void getSinglePointTestResultList(String frameName, String cb, String failedCb ) {
        // Synchronous. The service's stored list of single-point results is sent to cb as
        // returned.
        BaseJsBridgeService bs = BaseJsBridgeService.getInstance(context);
        JSONObject jsonObj = bs.getSinglePointTestResultList();
        callBack(cb, frameName, jsonObj.toString());
    }

    /**
     * 获取系统信息
     */
    @JavascriptInterface
    public void getSystemInfo(final String frameName, final String onSuccess, final String onFail) {
        // upLinkMode is the enum name or "". The versions, product class, MAC and GPON serial are
        // copied as the SDK returns them.
        HwNetopenMobileSDK.getService(IBaseControllerService.class).getSystemInfo(deviceId,
                new Callback<SystemInfo>() {
            @Override
            public void handle(SystemInfo systemInfo) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("swVersion", systemInfo.getSwVersion());
                    jsonObject.put("hdVersion", systemInfo.getHdVersion());
                    jsonObject.put("productClass", systemInfo.getProductClass());
                    jsonObject.put("mac", systemInfo.getMAC());
                    jsonObject.put("gponSn", systemInfo.getGponSn());
                    UpLinkMode upLinkMode = systemInfo.getUpLinkMode();
                    jsonObject.put("upLinkMode", upLinkMode == null ? "" : upLinkMode.name());
                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                }
                callBack(onSuccess, frameName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 获取租户信息
     *
     * @param frameName
     * @param failedCb
     */
    @JavascriptInterface
    public void getTanentInfo(final String frameName, final String failedCb) {
        // Looks first for a cached string under "TENANTINFO_JSON" followed by deviceId; a
        // non-empty entry is sent as-is and nothing is fetched. Otherwise the tenant list is
        // fetched and searched by findTenantInfo with deviceId as the mac to match. Every path
        // answers through failedCb, with {"name":"","desc":"","customAttribute":""} as the
        // fallback.
        String tenantStr = BaseSharedPreferences.getString("TENANTINFO_JSON" + deviceId);
        if (!tenantStr.equals("")) {
            callBack(failedCb, frameName, tenantStr);
            return;
        }
        BaseJsBridgeService.getTanentInfo(new Callback<JSONObject>() {
            @Override
            public void exception(ActionException e) {
                // The literal string in the catch is the same object in text form, so the page
                // still receives the three empty fields if building the object fails.
                try {
                    JSONObject json = new JSONObject();
                    json.put("name", "");
                    json.put("desc", "");
                    json.put("customAttribute", "");
                    callBack(failedCb, frameName, json.toString());
                } catch (JSONException e1) {
                    callBack(failedCb, frameName, "{\"name\":\"\",\"desc\":\"\",\"customAttribute\":\"\"}");
                    Logger.error(logTag, "JSONException : TenantInfo toJSONObject error ");
                }
            }

            @Override
            public void handle(JSONObject json) {
                String tenantInfo = findTenantInfo(json, deviceId);
                if (!tenantInfo.equals("")) {
                    callBack(failedCb, frameName, tenantInfo);
                    return;
                }
                callBack(failedCb, frameName, "{\"name\":\"\",\"desc\":\"\",\"customAttribute\":\"\"}");
                Logger.error(logTag, "JSONException : TenantInfo is null ");
            }
        });
    }

    /**
     * 获取指定WIFI信息
     *
     * @param ssidIndex
     * @param frameName
     * @param onSuccess
     * @param onFail
     */
    @JavascriptInterface
    public void getWifiInfo(String ssidIndex, final String frameName, final String onSuccess, final String onFail) {
        // ssidIndex must parse as an int, or the reply is "-5". Booleans go out as "1" or "0",
        // powerLevel and channel as strings, and encrypt as EncryptMode.getIndex. These mirror the
        // fields setWifiInfo reads.
        IBaseControllerService baseControllerService = HwNetopenMobileSDK.getService(IBaseControllerService.class);
        int index = 0;
        try {
            index = Integer.parseInt(ssidIndex);
        } catch (NumberFormatException e) {
            Logger.error(logTag, "", e);
            handleExceptionCallback(onFail, frameName, new ActionException("-5"));
            return;
        }

        baseControllerService.getWifiInfo(deviceId, index, new Callback<WifiInfo>() {
            @Override
            public void handle(WifiInfo wifiInfo) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("ssid", wifiInfo.getSsid());
                    jsonObject.put("password", wifiInfo.getPassword());
                    jsonObject.put("encrypt", wifiInfo.getEncrypt().getIndex());
                    jsonObject.put("powerLevel", String.valueOf(wifiInfo.getPowerLevel()));
                    jsonObject.put("channel", String.valueOf(wifiInfo.getChannel()));
                    jsonObject.put("enable", wifiInfo.isEnable() ? "1" : "0");
                    jsonObject.put("ssidAdvertisementEnabled", wifiInfo.isSsidAdvertisementEnabled() ? "1" : "0");
                    jsonObject.put("autoChannelEnable", wifiInfo.isAutoChannelEnable() ? "1" : "0");
                    jsonObject.put("frequencyWidth", wifiInfo.getFrequencyWidth());
                    jsonObject.put("standard", wifiInfo.getStandard());
                } catch (JSONException e) {
                    Logger.error(logTag, "JSONException", e);
                }
                callBack(onSuccess, frameName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 获取WIFI列表
     *
     * @param cb
     */
    @JavascriptInterface
    public void getWifiList(String cb) {
        // Synchronous. The networks that WifiUtil.getAllNetWorkList finds are sent to cb as a JSON
        // array.
        Logger.info(logTag, "currentWifiInfo ->");
        WifiUtil wifiUtil = new WifiUtil(context);
        JSONArray jsonArray = wifiUtil.getAllNetWorkList();
        callBack(cb, "", jsonArray.toString());
    }

    /**
     * 获取wifi测速设置
     *
     * @param cb
     * @param failedCb
     */
    @JavascriptInterface
    public void getWifiTestSetting(String frameName, String cb, String failedCb) {
        // Synchronous. The stored Wi-Fi test settings object is sent to cb; setWifiTestSetting is
        // the writer.
        BaseJsBridgeService bs = BaseJsBridgeService.getInstance(context);
        JSONObject jsonObj = bs.getWifiTestSetting();
        callBack(cb, frameName, jsonObj.toString());
    }

    /**
     * 获取Wifi定时器
     */
    @JavascriptInterface
    public void getWifiTimer(final String frameName, final String onSuccess, final String onFail) {
        // Sends {"enable":"1" or "0","startTime","endTime"}, with the times as the SDK gives them.
        // This is the same shape setWifiTimer reads.
        HwNetopenMobileSDK.getService(IBaseControllerService.class).getWifiTimer(deviceId,
                new Callback<WifiTimer>() {
            @Override
            public void handle(WifiTimer wifiTimer) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("enable", wifiTimer.isEnabled() ? "1" : "0");
                    jsonObject.put("startTime", wifiTimer.getStartTime());
                    jsonObject.put("endTime", wifiTimer.getEndTime());
                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                }
                callBack(onSuccess, frameName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 获取WIFI信号强度
     *
     * @param onSuccess
     * @param onFail
     */
    @JavascriptInterface
    public void getWifiTransmitPowerLevel(final String frameName, final String onSuccess, final String onFail) {
        // The level goes out as its PowerLevel name, the form that setWifiTransmitPowerLevel
        // accepts through PowerLevel.valueOf. The failure branch builds the same errCode/errMsg
        // object as handleExceptionCallback.
        IBaseControllerService baseControllerService = HwNetopenMobileSDK.getService(IBaseControllerService.class);
        baseControllerService.getWifiTransmitPowerLevel(deviceId, new Callback<WifiTransmitPowerLevel>() {
            @Override
            public void handle(WifiTransmitPowerLevel wifiTransmitPowerLevel) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("wifiTransmitPowerLevel", wifiTransmitPowerLevel.getPowerLevel().name());
                } catch (JSONException e) {
                    Logger.error(logTag, "JSONException", e);
                }
                callBack(onSuccess, frameName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException e) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("errCode", e.getErrorCode());
                    jsonObject.put("errMsg", e.getErrorMessage());
                } catch (JSONException e1) {
                    Logger.error(logTag, "JSONException", e1);
                }
                callBack(onFail, frameName, jsonObject.toString());
            }
        });
    }

    /**
     * 获取AP列表信息
     *
     * @param onSuccess
     * @param onFail
     */
    @JavascriptInterface
    public void getWirelessAccessPointList(final String frameName, final String onSuccess, final String onFail) {
        // Each access point supplies its own toJSONObject, so the reply's fields are defined by
        // WirelessAccessPoint, not here.
        Logger.info(logTag, "getWirelessAccessPointList begin");
        IBaseControllerService baseControllerService = HwNetopenMobileSDK.getService(IBaseControllerService.class);
        baseControllerService.getWirelessAccessPointList(deviceId,
                new Callback<List<WirelessAccessPoint>>() {
            @Override
            public void handle(List<WirelessAccessPoint> wirelessAccessPointList) {
                JSONArray jsonArray = new JSONArray();
                for (WirelessAccessPoint wirelessAccessPoint : wirelessAccessPointList) {
                    JSONObject jsonObject = wirelessAccessPoint.toJSONObject();
                    jsonArray.put(jsonObject);
                }
                String jsonString = jsonArray.toString();
                Logger.info(logTag, "getWirelessAccessPointList result: " + jsonString);
                callBack(onSuccess, frameName, jsonString);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(logTag, String.valueOf(e));
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * Standard failure reply {"errCode":code,"errMsg":message} taken from the ActionException.
     * Nearly every entry point uses it, so changing its keys changes the contract with every page.
     */
    public void handleExceptionCallback(String callback, String frameName, ActionException e) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("errCode", e.getErrorCode());
            jsonObject.put("errMsg", e.getErrorMessage());
        } catch (JSONException e1) {
            Logger.error(logTag, "", e1);
        }
        callBack(callback, frameName, jsonObject.toString());
    }

    /**
     * Success reply for operations that return no data: {"errCode":"0"}, with the code as a
     * string, matching the string codes that validation failures use.
     */
    public void handleSimpleCorrectCallback(String callback, String frameName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("errCode", "0");
        } catch (JSONException e) {
            Logger.error(logTag, "", e);
        }
        callBack(callback, frameName, jsonObject.toString());
    }

    /**
     * Failure reply {"errCode":"-1"} without a message, for callers that have no ActionException
     * to report.
     */
    public void handleSimpleErrorCallback(String callback, String frameName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("errCode", "-1");
        } catch (JSONException e) {
            Logger.error(logTag, "", e);
        }
        callBack(callback, frameName, jsonObject.toString());
    }

    /**
     * 隐藏标题栏
     */
    @JavascriptInterface
    public void hideTitleBar() {
        // Sends no callback and does nothing once onDestroy has cleared appViewInter.
        if (appViewInter != null) {
            appViewInter.hideActivityTitleBar();
        }
    }

    /**
     * 判断是否为Batelco版本
     *
     * @param onSuccess
     */
    @JavascriptInterface
    public void isBatelcoVersion(final String onSuccess) {
        // Handed to callBatelcoVersion on the main thread, where appViewInter is read.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> callBatelcoVersion(onSuccess));
        }
    }

    /**
     * 判断当前所处的网络环境
     *
     * @param frameName
     * @param onSuccess
     * @param onFail
     */
    @JavascriptInterface
    public void judgeLocalNetwork(final String frameName, final String onSuccess, final String onFail) {
        // notifyLocalNetworkStatus runs on the main thread and answers on onSuccess or onFail.
        Logger.info(logTag, "judgeLocalNetwork -> start");
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> notifyLocalNetworkStatus(onSuccess, onFail, frameName));
        }
    }

    /**
     * 依据用户输入网关的用户名和密码登录网关
     */
    @JavascriptInterface
    public void loginGateway(String loginGatewayParamJSON, final String frameName, final String onSuccess,
                             final String onFail) {
        // account and password default to "" and stay that way when the JSON does not parse. The
        // login is attempted regardless, and its outcome is left to the controller. Unlike the
        // other controller calls, it is not given deviceId.
        Logger.info(logTag, "loginGateway -> onSuccess = " + onSuccess + ", frameName = " + frameName);
        String gatewayAdminAccount = "";
        String gatewayAdminPassword = "";
        try {
            JSONObject jsonObject = new JSONObject(loginGatewayParamJSON);
            gatewayAdminAccount = jsonObject.optString("account");
            gatewayAdminPassword = jsonObject.optString("password");
        } catch (JSONException e) {
            Logger.error(logTag, "");
        }

        LoginGatewayParam loginGatewayParam = new LoginGatewayParam();
        loginGatewayParam.setGatewayAdminAccount(gatewayAdminAccount);
        loginGatewayParam.setGatewayAdminPassword(gatewayAdminPassword);

        HwNetopenMobileSDK.getService(IBaseControllerService.class).loginGateway(loginGatewayParam,
                new Callback<LoginGatewayResult>() {
            @Override
            public void handle(LoginGatewayResult loginGatewayResult) {
                handleSimpleCorrectCallback(onSuccess, frameName);
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * Clears the WebView and host view, after which callBack and the null-checking entry points do
     * nothing. SDK callbacks may still arrive, but their replies are dropped. The point-test timer
     * is left to destroy.
     */
    public void onDestroy() {
        webview = null;
        appViewInter = null;
    }

    /**
     * 跳转至App原生界面，target 为 MYFAMILYNET 或 MYHOMEDEVICE，
     * MYHOMEDEVICE 可带 params.isOnline 参数
     *
     * @param params 参数
     * @param tag    标签
     */
    @JavascriptInterface
    public void openActivity(String params, final String tag, String onFail) {
        // Requires a host view, otherwise "-5". params needs a target; getString throws when it is
        // absent, which falls through to the "-5" at the end.
        if (appViewInter == null) {
            handleExceptionCallback(onFail, tag, new ActionException("-5"));
            return;
        }
        try {
            JSONObject json = new JSONObject(params);
            String target = json.getString("target");
            if (StringUtils.isEmpty(target)) {
                ActionException e = new ActionException("-5");
                handleExceptionCallback(onFail, tag, e);
                return;
            }

            // Upper-casing with the default locale lets myfamilynet and MyFamilyNet match. For
            // example, {"target":"myHomeDevice","params":{"isOnline":"TRUE"}} opens
            // MY_HOME_ONLINE_DEVICE, the same target without params opens MY_HOME_DEVICE, and any
            // other isOnline value opens MY_HOME_OFFLINE_DEVICE.
            target = target.toUpperCase(Locale.getDefault());
            AppViewInterface.ActivityTarget activityTarget = null;
            switch (target) {
                case "MYFAMILYNET":
                    activityTarget = AppViewInterface.ActivityTarget.MY_NETWORK;
                    break;

                case "MYHOMEDEVICE":
                    // 带params参数时，isOnline为true即为在线设备模块，反之则为离线设备模块
                    activityTarget = AppViewInterface.ActivityTarget.MY_HOME_DEVICE;
                    JSONObject jsonObject = json.optJSONObject("params");

                    if (jsonObject != null) {
                        activityTarget = "true".equalsIgnoreCase(jsonObject.optString("isOnline"))
                                ? AppViewInterface.ActivityTarget.MY_HOME_ONLINE_DEVICE
                                : AppViewInterface.ActivityTarget.MY_HOME_OFFLINE_DEVICE;
                    }
                    break;

                default:
                    break;
            }

            // An unknown target opens nothing but still reports {"errCode":"0"}. Only bad JSON, a
            // missing target or an empty target produce an error.
            if (activityTarget != null) {
                appViewInter.openActivity(activityTarget);
            }
            handleSimpleCorrectCallback(onFail, tag);
            return;
        } catch (JSONException e) {
            Logger.error(logTag, SafeText.safeExceptionLog(e));
        }
        handleExceptionCallback(onFail, tag, new ActionException("-5"));
    }

    /**
     * 打开视频
     *
     * @param jsonData
     * @param frameName
     */
    @JavascriptInterface
    public void openURL(final String jsonData, final String videoFrame, final String frameName, String onFail) {
        if (StringUtils.isEmpty(jsonData) || appViewInter == null) {
            handleExceptionCallback(onFail, frameName, new ActionException("-5"));
            return;
        }

        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    String videoPath = jsonData.startsWith("file://") ? jsonData : "file://" + jsonData;
                    Logger.debug(logTag, videoPath);
                    appViewInter.openVideoViewer(videoPath, videoFrame);
                }
            });
        }
        handleSimpleCorrectCallback(onFail, frameName);
    }

    /**
     * 获取所有的WAN连接信息
     *
     * @param frameName
     * @param onSuccess
     * @param onFail
     */
    @JavascriptInterface
    public void queryAllWanBasicInfo(final String frameName, final String onSuccess, final String onFail) {
        // Each WAN becomes {index as a string, wanDescription}. A JSON error drops the whole reply
        // after logging.
        HwNetopenMobileSDK.getService(IBaseControllerService.class).queryAllWanBasicInfo(deviceId,
                new Callback<List<WanBasicInfo>>() {
            @Override
            public void handle(List<WanBasicInfo> wanBasicInfos) {
                JSONArray jsonArray = new JSONArray();
                try {
                    for (WanBasicInfo wanBasicInfo : wanBasicInfos) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("index", String.valueOf(wanBasicInfo.getIndex()));
                        jsonObject.put("wanDescription", wanBasicInfo.getWanDescription());
                        jsonArray.put(jsonObject);
                    }
                    callBack(onSuccess, frameName, jsonArray.toString());
                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                }
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 获取设备数量
     */
    @JavascriptInterface
    public void queryLanDeviceCount(final String frameName, final String onSuccess, final String onFail) {
        // The count is sent as a bare number, for example onSuccess(5), which is valid JavaScript
        // without quoting.
        HwNetopenMobileSDK.getService(IBaseControllerService.class).queryLanDeviceCount(deviceId,
                new Callback<LanDeviceCount>() {
            @Override
            public void handle(LanDeviceCount deviceCount) {
                callBack(onSuccess, frameName, String.valueOf(deviceCount.getCount()));
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 获取无线终端列表
     */
    @JavascriptInterface
    public void queryLanDeviceList(final String frameName, final String onSuccess, final String onFail) {
        // A JSONException stops the loop, but the devices converted so far are still sent. The
        // failure object carries the same errCode and errMsg keys as handleExceptionCallback.
        HwNetopenMobileSDK.getService(IBaseControllerService.class).queryLanDeviceList(deviceId,
                new Callback<List<LanDevice>>() {
            @Override
            public void handle(List<LanDevice> deviceList) {
                JSONArray jsonArray = new JSONArray();
                try {
                    for (LanDevice lanDevice : deviceList) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("lanDeviceName", lanDevice.getName());
                        jsonObject.put("lanDeviceMac", lanDevice.getMac());
                        jsonObject.put("ip", lanDevice.getIp());
                        jsonObject.put("connectInterface", lanDevice.getConnectInterface());
                        jsonObject.put("speedupState", lanDevice.getSpeedupState());
                        jsonObject.put("powerLevel", lanDevice.getPowerLevel());
                        jsonObject.put("onlineTime", lanDevice.getOnlineTime());
                        jsonObject.put("apMac", lanDevice.getApMac());
                        jsonArray.put(jsonObject);
                    }
                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                }
                callBack(onSuccess, frameName, jsonArray.toString());
            }

            @Override
            public void exception(ActionException e) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("errMsg", e.getErrorMessage());
                    jsonObject.put("errCode", e.getErrorCode());
                } catch (JSONException e1) {
                    Logger.error(logTag, "", e1);
                }
                callBack(onFail, frameName, jsonObject.toString());
            }
        });
    }

    /**
     * 获取无线终端列表扩展
     *
     * @param frameName
     * @param onSuccess
     * @param onFail
     */
    @JavascriptInterface
    public void queryLanDeviceListEx(final String frameName, final String onSuccess, final String onFail) {
        // A null or empty list answers {} rather than [], so pages must accept both shapes. A
        // device whose conversion fails is skipped while the rest are sent. isInBlackList, online
        // and isAp are JSON booleans here, unlike the "1"/"0" strings used elsewhere.
        HwNetopenMobileSDK.getService(IBaseControllerService.class).queryLanDeviceListEx(deviceId,
                new Callback<List<LanDevice>>() {
            @Override
            public void handle(List<LanDevice> deviceList) {
                if (deviceList == null || deviceList.isEmpty()) {
                    callBack(onSuccess, frameName, new JSONObject().toString());
                    return;
                }
                JSONArray jsonArray = new JSONArray();
                for (LanDevice lanDevice : deviceList) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("name", lanDevice.getName());
                        jsonObject.put("apType", lanDevice.getApDeviceType());
                        jsonObject.put("ip", lanDevice.getIp());
                        jsonObject.put("mac", lanDevice.getMac());
                        jsonObject.put("connectInterface", lanDevice.getConnectInterface());
                        jsonObject.put("powerLevel", lanDevice.getPowerLevel());
                        jsonObject.put("onlineTime", lanDevice.getOnlineTime());
                        jsonObject.put("speedupState", lanDevice.getSpeedupState());
                        jsonObject.put("apMac", lanDevice.getApMac());
                        jsonObject.put("upSpeed", lanDevice.getUpSpeed());
                        jsonObject.put("downSpeed", lanDevice.getDownSpeed());
                        jsonObject.put("isInBlackList", lanDevice.isBlackList());
                        jsonObject.put("upLimitSpeed", lanDevice.getUpLimitSpeed());
                        jsonObject.put("downLimitSpeed", lanDevice.getDownLimitSpeed());
                        jsonObject.put("online", lanDevice.isOnline());
                        jsonObject.put("downlinkNegotiationRate", lanDevice.getDownLinkNegotiationRate());
                        jsonObject.put("uplinkNegotiationRate", lanDevice.getUpLinkNegotiationRate());
                        jsonObject.put("isAp", lanDevice.isAp());
                        jsonObject.put("lastOnlineTime", lanDevice.getLastOnlineTime());
                        jsonObject.put("lastOfflineTime", lanDevice.getLastOfflineTime());
                        jsonObject.put("lanMac", lanDevice.getLanMac());

                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        Logger.error(logTag, "JSONException", e);
                    }
                }
                callBack(onSuccess, frameName, jsonArray.toString());
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 根据wan名称，查询指定wan的属性及状态
     */
    @JavascriptInterface
    public void queryWanDetailInfoByName(String wanName, final String frameName, final String onSuccess,
                                         final String onFail) {
        // wanName selects the WAN. IPv4 and IPv6 fields are copied one to one, and only vlanId and
        // ieee8021p are converted to strings.
        HwNetopenMobileSDK.getService(IBaseControllerService.class).queryWanDetailInfoByName(deviceId, wanName,
                new Callback<WanDetailInfo>() {
            @Override
            public void handle(WanDetailInfo wanDetailInfo) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("index", wanDetailInfo.getIndex());
                    jsonObject.put("ifName", wanDetailInfo.getIfName());
                    jsonObject.put("serviceList", wanDetailInfo.getServiceList());
                    jsonObject.put("connectionType", wanDetailInfo.getConnectionType());
                    jsonObject.put("vlanId", String.valueOf(wanDetailInfo.getVlanId()));
                    jsonObject.put("ieee8021p", String.valueOf(wanDetailInfo.getIeee8021p()));

                    jsonObject.put("connectionStatus", wanDetailInfo.getConnectionStatus());
                    jsonObject.put("ipAddress", wanDetailInfo.getIpAddress());
                    jsonObject.put("subNetMask", wanDetailInfo.getSubNetMask());
                    jsonObject.put("gateway", wanDetailInfo.getGateway());
                    jsonObject.put("dns1", wanDetailInfo.getDns1());
                    jsonObject.put("dns2", wanDetailInfo.getDns2());

                    jsonObject.put("ipv6ConnectionStatus", wanDetailInfo.getIpv6ConnectionStatus());
                    jsonObject.put("ipv6IpAddress", wanDetailInfo.getIpv6IpAddress());
                    jsonObject.put("ipv6PrefixLength", wanDetailInfo.getIpv6PrefixLength());
                    jsonObject.put("ipv6Gateway", wanDetailInfo.getIpv6Gateway());
                    jsonObject.put("ipv6Dns1", wanDetailInfo.getIpv6Dns1());
                    jsonObject.put("ipv6Dns2", wanDetailInfo.getIpv6Dns2());
                    jsonObject.put("ipv6Prifix", wanDetailInfo.getIpv6Prifix());

                    jsonObject.put("ipProtocol", wanDetailInfo.getIpProtocol());

                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                }
                callBack(onSuccess, frameName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 获取无线终端列表
     */
    @JavascriptInterface
    public void queryWifiDeviceList(final String frameName, final String onSuccess, final String onFail) {
        // The SSID goes out under ssidName. The failure branch builds errCode/errMsg inline, in
        // the same shape as handleExceptionCallback.
        HwNetopenMobileSDK.getService(IBaseControllerService.class).queryWifiDeviceList(deviceId,
                new Callback<List<WifiDevice>>() {
            @Override
            public void handle(List<WifiDevice> deviceList) {
                JSONArray jsonArray = new JSONArray();
                try {
                    for (WifiDevice wifiDevice : deviceList) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("wifiDeviceMac", wifiDevice.getMac());
                        jsonObject.put("ip", wifiDevice.getIp());
                        jsonObject.put("ssidName", wifiDevice.getSsid());
                        jsonObject.put("powerLevel", wifiDevice.getPowerLevel());
                        jsonArray.put(jsonObject);
                    }
                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                }
                callBack(onSuccess, frameName, jsonArray.toString());
            }

            @Override
            public void exception(ActionException e) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("errCode", e.getErrorCode());
                    jsonObject.put("errMsg", e.getErrorMessage());
                } catch (JSONException e1) {
                    Logger.error(logTag, "", e1);
                }
                callBack(onFail, frameName, jsonObject.toString());
            }
        });
    }

    /**
     * 查询wifi测速记录
     *
     * @param cb
     * @param failedCb
     */
    @JavascriptInterface
    public void queryWifiTestRoomList(String frameName, String cb, String failedCb) {
        // Synchronous. The stored room list is sent to cb as BaseJsBridgeService returns it.
        BaseJsBridgeService bs = BaseJsBridgeService.getInstance(context);
        JSONObject json = bs.queryWifiTestRoomList();
        callBack(cb, frameName, json.toString());
    }

    /**
     * 重定向URL
     *
     * @param nativeURL
     * @param onSuccess
     * @param onFail
     */
    @JavascriptInterface
    public void redirectAuthURL(final String nativeURL, final String onSuccess, final String onFail) {
        // The URL that BaseJsBridgeService.redirectAuthURL produces is used directly as the
        // callback argument; failures use the standard errCode/errMsg reply.
        Logger.info(logTag,
                "redirectAuthURL successFunction = " + onSuccess + " , failFunction = " + onFail);
        BaseJsBridgeService.redirectAuthURL(nativeURL, new Callback<String>() {
            @Override
            public void handle(String authURL) {
                callBack(onSuccess, "", authURL);
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, "", e);
            }
        });
    }

    /**
     * 修改无线家庭网络名称
     */
    @JavascriptInterface
    public void rename(String name, final String frameName, final String onSuccess, final String onFail) {
        // name is passed to the controller unchecked. Success sends {"errCode":"0"} without
        // reading the result.
        HwNetopenMobileSDK.getService(IBaseControllerService.class).rename(deviceId, name,
                new Callback<RenameResult>() {
            @Override
            public void handle(RenameResult renameResult) {
                handleSimpleCorrectCallback(onSuccess, frameName);
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 修改无线终端名称
     */
    @JavascriptInterface
    public void renameLanDevice(String lanDeviceMac, String lanDeviceName, final String frameName,
                                final String onSuccess, final String onFail) {
        // The MAC selects the device and the name is the new label. Both are passed unchecked, and
        // any rejection comes back through exception.
        LanDevice lanDevice = new LanDevice();
        lanDevice.setMac(lanDeviceMac);
        lanDevice.setName(lanDeviceName);
        HwNetopenMobileSDK.getService(IBaseControllerService.class).renameLanDevice(deviceId, lanDevice,
                new Callback<RenameLanDeviceResult>() {
            @Override
            public void handle(RenameLanDeviceResult renameLanDeviceResult) {
                handleSimpleCorrectCallback(onSuccess, frameName);
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 生成Wifi测速记录
     *
     * @param params
     * @param cb
     * @param failedCb
     */
    @JavascriptInterface
    public void saveComprehensiveEvaluationResult(String params, String frameName, String cb, String failedCb) {
        // Like deleteWifiTestRoom: a parse failure leaves json null, the service still runs, and
        // cb receives whatever object it returns.
        JSONObject json = null;
        try {
            json = new JSONObject(params);
        } catch (JSONException e) {
            Logger.error(logTag, "saveComprehensiveEvaluationResult JSONException");
        }
        BaseJsBridgeService bs = BaseJsBridgeService.getInstance(context);
        json = bs.saveComprehensiveEvaluationResult(json);
        callBack(cb, frameName, json.toString());
    }

    /**
     * Overload for pages that pass no frame name. It delegates with "" as the frame.
     */
    @JavascriptInterface
    public void scan(String onSuccess, String onFail) {
        scan("", onSuccess, onFail);
    }

    /**
     * Success reports {text, format, cancelled:"false"}. Any exception from the scanner, whatever
     * its cause, is reported to onFail as {"cancelled":"true"} with no error code.
     */
    @JavascriptInterface
    public void scan(final String frameName, final String onSuccess, final String onFail) {
        if (appViewInter == null) {
            ActionException actionException = new ActionException("-5");
            handleExceptionCallback(onFail, "", actionException);
            return;
        }

        appViewInter.scan(new Callback<ScannerResult>() {
            @Override
            public void handle(ScannerResult scannerResult) {
                JSONObject json = new JSONObject();
                try {
                    json.put("text", scannerResult.getContent());
                    json.put("format", scannerResult.getFormat());
                    json.put("cancelled", "false");
                } catch (JSONException e) {
                    Logger.error(logTag, "JSONException", e);
                }
                callBack(onSuccess, frameName, json.toString());
            }

            @Override
            public void exception(ActionException actionException) {
                JSONObject json = new JSONObject();
                try {
                    json.put("cancelled", "true");
                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                }
                callBack(onFail, frameName, json.toString());
            }
        });
    }

    /**
     * 获取分段测速配置
     *
     * @param onSuccess
     * @param onFail
     */
    @JavascriptInterface
    public void segmentGetTestConfig(final String frameName, final String onSuccess, final String onFail) {
        // The service's configuration object is passed to onSuccess unchanged.
        BaseJsBridgeService.getSegmentSpeedTestConfigManagement(new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject jsonObject) {
                callBack(onSuccess, frameName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 分段测速查询历史记录数
     *
     * @param onSuccess
     * @param onFail
     */
    @JavascriptInterface
    public void segmentGetTestHistoryRecord(String data, final String frameName, final String onSuccess,
                                            final String onFail) {
        // data is passed through unparsed, and its interpretation is left to BaseJsBridgeService.
        // The result object goes to onSuccess unchanged.
        BaseJsBridgeService.getSegmentSpeedTestHistoryRecord(data, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject jsonObject) {
                callBack(onSuccess, frameName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException actionException) {
                handleExceptionCallback(onFail, frameName, actionException);
            }
        });
    }

    /**
     * 保存新的测速记录
     *
     * @param data
     * @param onSuccess
     * @param onFail
     */
    @JavascriptInterface
    public void segmentSaveTestRecord(String data, final String frameName, final String onSuccess,
                                      final String onFail) {
        // data is forwarded unparsed to the save call. The object the service returns goes to
        // onSuccess, and failures use the standard errCode/errMsg reply.
        BaseJsBridgeService.saveSegmentSpeedTestRecord(data, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject jsonObject) {
                callBack(onSuccess, frameName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException actionException) {
                handleExceptionCallback(onFail, frameName, actionException);
            }
        });
    }

    /**
     * 设置AP信道自动切换
     */
    @JavascriptInterface
    public void setApChannelAuto(String strJson, final String frameName, final String onSuccess, final String onFail) {
        // radioType and mode must equal enum constant names exactly, including case. An unmatched
        // radioType leaves it unset. An unmatched mode stops with error code "" and message "mode
        // is null". If strJson does not parse, the empty ApChannelInfo is still sent to the
        // controller.
        ApChannelInfo apChannelInfo = new ApChannelInfo();
        try {
            JSONObject jsonObject = new JSONObject(strJson);
            String ap = jsonObject.optString("apMac");
            String radioType = jsonObject.optString("radioType");
            for (RadioType type : RadioType.values()) {
                if (type.name().equals(radioType)) {
                    apChannelInfo.setRadioType(type);
                    break;
                }
            }
            String mode = jsonObject.optString("mode");
            Mode value = null;
            for (Mode apMode : Mode.values()) {
                if (apMode.name().equals(mode)) {
                    value = apMode;
                    break;
                }
            }
            if (null == value) {
                Logger.debug(logTag, "mode is null");
                handleExceptionCallback(onFail, frameName, new ActionException("", "mode is null"));
                return;
            }

            apChannelInfo.setApMac(ap);
            apChannelInfo.setMode(value);
        } catch (JSONException e) {
            Logger.error(logTag, "", e);
        }
        IBaseControllerService baseControllerService = HwNetopenMobileSDK.getService(IBaseControllerService.class);
        baseControllerService.setApChannelAuto(deviceId, apChannelInfo, new Callback<SetApChannelAutoResult>() {
            @Override
            public void handle(SetApChannelAutoResult setApChannelAutoResult) {
                handleSimpleCorrectCallback(onSuccess, frameName);
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 设置无线终端分时管控模板
     */
    @JavascriptInterface
    public void setAttachParentControl(String attachParentControl, final String frameName, final String onSuccess,
                                       final String onFail) {
        // Requires a non-empty templateName. A missing name, or input that is not JSON, answers
        // "-5" before the controller is called.
        Logger.info(logTag, "setAttachParentControl start");
        final AttachParentControl attachParentControlSet = new AttachParentControl();
        try {
            JSONObject jsonObject = new JSONObject(attachParentControl);
            String macAddress = JsonUtil.getParameter(jsonObject, "lanDeviceMac");
            attachParentControlSet.setMac(macAddress);
            String templateName = JsonUtil.getParameter(jsonObject, "templateName");
            if (StringUtils.isEmpty(templateName)) {
                handleExceptionCallback(onFail, frameName, new ActionException("-5"));
                Logger.error(logTag, "templateName exception");
                return;
            } else {
                attachParentControlSet.setTemplateName(templateName);
            }
        } catch (JSONException e) {
            handleExceptionCallback(onFail, frameName, new ActionException("-5"));
            Logger.error(logTag, "", e);
            return;
        }
        HwNetopenMobileSDK.getService(IBaseControllerService.class).setAttachParentControl(deviceId,
                attachParentControlSet, new Callback<SetAttachParentControlResult>() {
            @Override
            public void handle(SetAttachParentControlResult setAttachParentControlResult) {
                handleSimpleCorrectCallback(onSuccess, frameName);
                Logger.info(logTag, "setAttachParentControl finish");
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
                Logger.info(logTag, "setAttachParentControl finish");
            }
        });
    }

    /**
     * 创建或修改分时管控模板
     */
    @JavascriptInterface
    public void setAttachParentControlTemplate(String attachParentControlTemplate, final String frameName,
                                               final String onSuccess, final String onFail) {
        // Validation runs in order and stops at the first failure with "-5". urlFilterEnable must
        // be "1" or "0". urlFilterPolicy must be WHITE_LIST or BLACK_LIST. Each control segment
        // needs at least one dayOfWeeks entry that names a ControlSegment.DAY_OF_WEEK constant.
        Logger.info(logTag, "setAttachParentControlTemplate start");
        final AttachParentControlTemplate attachParentControlSet = new AttachParentControlTemplate();
        try {
            JSONObject jsonObject = new JSONObject(attachParentControlTemplate);
            String templateName = JsonUtil.getParameter(jsonObject, "templateName");
            attachParentControlSet.setTemplateName(templateName);

            String urlFilterEnable = JsonUtil.getParameter(jsonObject, "urlFilterEnable");
            attachParentControlSet.setUrlFilterEnable(false);
            if (urlFilterEnable.equals("1")) {
                attachParentControlSet.setUrlFilterEnable(true);
            } else if (urlFilterEnable.equals("0")) {
                attachParentControlSet.setUrlFilterEnable(false);
            } else {
                handleExceptionCallback(onFail, frameName, new ActionException("-5"));
                return;
            }

            String urlFilterPolicy = JsonUtil.getParameter(jsonObject, "urlFilterPolicy");
            if (urlFilterPolicy.equals(UrlFilterPolicy.WHITE_LIST.name())) {
                attachParentControlSet.setUrlFilterPolicy(UrlFilterPolicy.WHITE_LIST);
            } else if (urlFilterPolicy.equals(UrlFilterPolicy.BLACK_LIST.name())) {
                attachParentControlSet.setUrlFilterPolicy(UrlFilterPolicy.BLACK_LIST);
            } else {
                handleExceptionCallback(onFail, frameName, new ActionException("-5"));
                return;
            }

            // A repeated day name collapses to one entry in the HashSet. An unknown name makes
            // valueOf throw IllegalArgumentException, which is caught inside the loop and answered
            // with "-5".
            JSONArray controlSegmentList = JsonUtil.getArrayParameter(jsonObject, "controlSegmentList");
            List<ControlSegment> controlSegments = new ArrayList<ControlSegment>();
            for (int i = 0; i < controlSegmentList.length(); i++) {
                JSONObject controlSegmentObj = controlSegmentList.getJSONObject(i);
                ControlSegment controlSegment = new ControlSegment();
                controlSegment.setStartTime(JsonUtil.getParameter(controlSegmentObj, "startTime"));
                JSONArray dayOfWeeksArray = JsonUtil.getArrayParameter(controlSegmentObj, "dayOfWeeks");
                if (dayOfWeeksArray.length() == 0) {
                    handleExceptionCallback(onFail, frameName, new ActionException("-5"));
                    return;
                }
                Set<ControlSegment.DAY_OF_WEEK> dayOfWeeks = new HashSet<ControlSegment.DAY_OF_WEEK>();
                try {
                    for (int j = 0; j < dayOfWeeksArray.length(); j++) {
                        dayOfWeeks.add(ControlSegment.DAY_OF_WEEK.valueOf(dayOfWeeksArray.getString(j)));
                    }
                } catch (IllegalArgumentException ie) {
                    Logger.error(logTag, "setAttachParentControlTemplate dayofWeeks", ie);
                    handleExceptionCallback(onFail, frameName, new ActionException("-5"));
                    return;
                }
                controlSegment.setDayOfWeeks(dayOfWeeks);
                controlSegment.setEndTime(JsonUtil.getParameter(controlSegmentObj, "endTime"));
                controlSegments.add(controlSegment);
            }
            attachParentControlSet.setControlList(controlSegments);

            // URLs are plain strings here, whereas getAttachParentControlTemplate returns them as
            // {"url":...} objects.
            JSONArray urlFilterList = JsonUtil.getArrayParameter(jsonObject, "urlFilterList");
            List<String> urls = new ArrayList<String>();
            for (int i = 0; i < urlFilterList.length(); i++) {
                urls.add(urlFilterList.getString(i));
            }

            attachParentControlSet.setUrlFilterList(urls);
        } catch (JSONException e) {
            handleExceptionCallback(onFail, frameName, new ActionException("-5"));
            Logger.error(logTag, "", e);
            return;
        }
        HwNetopenMobileSDK.getService(IBaseControllerService.class).setAttachParentControlTemplate(deviceId,
                attachParentControlSet, new Callback<SetAttachParentControlTemplateResult>() {
            @Override
            public void handle(SetAttachParentControlTemplateResult setAttachParentControlTemplateResult) {
                handleSimpleCorrectCallback(onSuccess, frameName);
                Logger.info(logTag, "setAttachParentControlTemplate finish");
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
                Logger.info(logTag, "setAttachParentControlTemplate finish");
            }
        });
    }

    /**
     * 设置状态栏样式
     *
     * @param barStyle
     * @param callback
     */
    @JavascriptInterface
    public void setBarStyle(String barStyle, final String callback) {
        // barBackgroundColor is passed as text and isBarFontBlackColor as a boolean; optBoolean
        // gives false when it is absent. The host's boolean answer picks the reply,
        // {"errCode":"0"} or "-1". Input that is not JSON gives "-5".
        try {
            JSONObject jsonObject = new JSONObject(barStyle);
            final String barColor = jsonObject.optString("barBackgroundColor");
            final boolean fontBlack = jsonObject.optBoolean("isBarFontBlackColor");

            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // true for the font to be black
                        if (appViewInter.setBarStyle(barColor, fontBlack)) {
                            handleSimpleCorrectCallback(callback, "");
                            return;
                        }
                        handleExceptionCallback(callback, "", new ActionException("-1"));
                    }
                });
            }
        } catch (JSONException e) {
            handleExceptionCallback(callback, "", new ActionException("-5"));
        }
    }

    @JavascriptInterface
    public void setGatewayAcsStart(String radioTypeJSONStr, final String frameName, final String onSuccess,
                                   final String onFail) {
        // radioType must match a RadioType name exactly. Otherwise, or when the JSON is bad, the
        // parameter object goes to the controller without a radio type.
        SetGatewayAcsStartParam setGatewayAcsStartParam = new SetGatewayAcsStartParam();
        try {
            JSONObject jsonObject = new JSONObject(radioTypeJSONStr);
            String radioTypeStr = jsonObject.optString("radioType");
            for (RadioType type : RadioType.values()) {
                if (type.name().equals(radioTypeStr)) {
                    setGatewayAcsStartParam.setRadioType(type);
                    break;
                }
            }
        } catch (JSONException e) {
            Logger.error(logTag, "setGatewayAcsStart JSONException", e);
        }

        HwNetopenMobileSDK.getService(IBaseControllerService.class).setGatewayAcsStart(deviceId,
                setGatewayAcsStartParam, new Callback<SetGatewayAcsStartResult>() {
            @Override
            public void handle(SetGatewayAcsStartResult setGatewayAcsStartResult) {
                handleSimpleCorrectCallback(onSuccess, frameName);
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 配置访客wifi
     */
    @JavascriptInterface
    public void setGuestWifiInfo(String guestWifiInfoJSONStr, final String frameName, final String onSuccess,
                                 final String onFail) {
        // Requires duration and enable, with enable exactly "1" or "0"; failures answer "-5". A
        // duration that does not parse as an integer leaves -1 in the request. password and ssid
        // are read with JsonUtil.getParameter and passed as returned.
        ActionException actionException = new ActionException("-5");
        if (StringUtils.isEmpty(guestWifiInfoJSONStr)) {
            handleExceptionCallback(onFail, frameName, actionException);
            return;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(guestWifiInfoJSONStr);
        } catch (JSONException e) {
            Logger.error(logTag, "JSONException", e);
        }

        if (jsonObject == null || !jsonObject.has("duration") || !jsonObject.has("enable")) {
            handleExceptionCallback(onFail, frameName, actionException);
            return;
        }

        String enableValue = JsonUtil.getParameter(jsonObject, "enable");
        if (!"1".equals(enableValue) && !"0".equals(enableValue)) {
            handleExceptionCallback(onFail, frameName, actionException);
            return;
        }

        int duration = -1;
        try {
            duration = Integer.parseInt(JsonUtil.getParameter(jsonObject, "duration"));
        } catch (NumberFormatException e) {
            Logger.error(logTag, "NumberFormatException", e);
        }
        GuestWifiInfo guestWifiInfo = new GuestWifiInfo();
        guestWifiInfo.setDuration(duration);
        guestWifiInfo.setEnabled("1".equals(JsonUtil.getParameter(jsonObject, "enable")));
        guestWifiInfo.setPassword(JsonUtil.getParameter(jsonObject, "password"));
        guestWifiInfo.setSsid(JsonUtil.getParameter(jsonObject, "ssid"));

        IBaseControllerService baseControllerService = HwNetopenMobileSDK.getService(IBaseControllerService.class);
        baseControllerService.setGuestWifiInfo(deviceId, guestWifiInfo, new Callback<SetGuestWifiInfoResult>() {
            @Override
            public void handle(SetGuestWifiInfoResult setGuestWifiInfoResult) {
                handleSimpleCorrectCallback(onSuccess, frameName);
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 设置无线终端带宽限制
     */
    @JavascriptInterface
    public void setLanDeviceBandWidthLimit(String lanDeviceBandWidthLimitJSONStr, final String frameName,
                                           final String onSuccess, final String onFail) {
        // Bandwidths arrive as strings and are converted with Util.stringToInt. On a parse
        // failure, the unfilled LanDeviceBandWidth is still sent to the controller.
        LanDeviceBandWidth lanDeviceBandWidth = new LanDeviceBandWidth();
        try {
            JSONObject jsonObject = new JSONObject(lanDeviceBandWidthLimitJSONStr);
            String lanDeviceMac = jsonObject.optString("lanDeviceMac");
            String usBandwidth = jsonObject.optString("usBandwidth");
            String dsBandwidth = jsonObject.optString("dsBandwidth");

            lanDeviceBandWidth.setMac(lanDeviceMac);
            lanDeviceBandWidth.setUsBandwidth(Util.stringToInt(usBandwidth));
            lanDeviceBandWidth.setDsBandwidth(Util.stringToInt(dsBandwidth));

        } catch (JSONException e) {
            Logger.error(logTag, "", e);
        }
        HwNetopenMobileSDK.getService(IBaseControllerService.class).setLanDeviceBandWidthLimit(deviceId,
                lanDeviceBandWidth, new Callback<SetLanDeviceBandWidthLimitResult>() {
            @Override
            public void handle(SetLanDeviceBandWidthLimitResult setLanDeviceBandWidthLimitResult) {
                handleSimpleCorrectCallback(onSuccess, frameName);
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 设置网关LED状态
     */
    @JavascriptInterface
    public void setLedStatus(String ledInfoJSONStr, final String frameName, final String onSuccess,
                             final String onFail) {
        // ledStatus must equal a LedStatus name exactly. Otherwise, or on bad JSON, the LedInfo
        // goes to the controller without a status.
        String ledStatusValue = "";
        try {
            JSONObject jsonObject = new JSONObject(ledInfoJSONStr);
            ledStatusValue = jsonObject.optString("ledStatus");
        } catch (JSONException e) {
            Logger.error(logTag, "", e);
        }

        LedInfo ledInfo = new LedInfo();

        for (LedStatus led : LedStatus.values()) {
            if (led.name().equals(ledStatusValue)) {
                ledInfo.setLedStatus(led);
                break;
            }
        }
        IBaseControllerService baseControllerService = HwNetopenMobileSDK.getService(IBaseControllerService.class);
        baseControllerService.setLedStatus(deviceId, ledInfo, new Callback<SetLedStatusResult>() {
            @Override
            public void handle(SetLedStatusResult setLedStatusResult) {
                handleSimpleCorrectCallback(onSuccess, frameName);
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 设置PPPoE账号
     */
    @JavascriptInterface
    public void setPPPoEAccount(String pppoeAccountJSONStr, final String frameName, final String onSuccess,
                                final String onFail) {
        // One prebuilt reply, {"errCode":"-5","errMsg":...} with the message from ErrorCode,
        // serves every local rejection: empty input, bad JSON, a missing idleTime, or an idleTime
        // that is not an integer.
        JSONObject json = new JSONObject();
        try {
            json.put("errCode", "-5");
            json.put("errMsg", ErrorCode.getErrorMessage("-5"));
        } catch (final JSONException e) {
            Logger.error(logTag, "JSONException", e);
        }
        if (StringUtils.isEmpty(pppoeAccountJSONStr)) {
            callBack(onFail, frameName, json.toString());
            return;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(pppoeAccountJSONStr);
        } catch (JSONException e) {
            Logger.error(logTag, "JSONException", e);
            callBack(onFail, frameName, json.toString());
            return;
        }

        if (!jsonObject.has("idleTime")) {
            callBack(onFail, frameName, json.toString());
            return;
        }

        int idleTime = 0;
        try {
            idleTime = Integer.parseInt(JsonUtil.getParameter(jsonObject, "idleTime"));
        } catch (NumberFormatException e) {
            Logger.error(logTag, "NumberFormatException", e);
            callBack(onFail, frameName, json.toString());
            return;
        }
        PPPoEAccount pppoeAccount = new PPPoEAccount();
        pppoeAccount.setWanName(JsonUtil.getParameter(jsonObject, "wanName"));
        pppoeAccount.setAccount(JsonUtil.getParameter(jsonObject, "account"));
        pppoeAccount.setPassword(JsonUtil.getParameter(jsonObject, "password"));
        pppoeAccount.setIdleTime(idleTime);
        // The dialMode text is converted by DialMode.createDialMode; getPPPoEAccount sends the
        // mode back through DialMode.getName.
        pppoeAccount.setDialMode(DialMode.createDialMode(JsonUtil.getParameter(jsonObject, "dialMode")));
        IBaseControllerService baseControllerService = HwNetopenMobileSDK.getService(IBaseControllerService.class);
        baseControllerService.setPPPoEAccount(deviceId, pppoeAccount, new Callback<SetPPPoEAccountResult>() {
            @Override
            public void handle(SetPPPoEAccountResult setPPPoEAccountResult) {
                handleSimpleCorrectCallback(onSuccess, frameName);
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 设置App标题
     *
     * @param title   标题
     * @param failCb
     */
    @JavascriptInterface
    public void setTitleBar(String title, String failCb) {
        // Success sends no reply. Only a missing host view produces a callback, with "-5".
        if (appViewInter == null) {
            handleExceptionCallback(failCb, "", new ActionException("-5"));
            return;
        }
        appViewInter.setActivityTitleBar(title);
    }

    /**
     * 设置无线Wi-Fi信息
     *
     * @param ssidIndex
     * @param wifiInfoJSONStr
     * @param frameName
     * @param onSuccess
     * @param onFail
     */
    @JavascriptInterface
    public void setWifiInfo(String ssidIndex, String wifiInfoJSONStr, final String frameName, final String onSuccess,
                            final String onFail) {
        // Because of the multi-catch, several inputs all answer "-5": a non-integer ssidIndex, a
        // non-integer channel, and a powerLevel that is not a number. A missing powerLevel is
        // included, since optString gives "" and parseDouble rejects it. Boolean fields are true
        // only for the exact string "1".
        int index = 0;
        WifiInfo wifiInfo = new WifiInfo();
        try {
            index = Integer.parseInt(ssidIndex);
            JSONObject jsonObject = new JSONObject(wifiInfoJSONStr);

            wifiInfo.setSsid(jsonObject.optString("ssid"));
            wifiInfo.setPassword(jsonObject.optString("password"));
            wifiInfo.setEncrypt(EncryptMode.createEncryptMode(jsonObject.optString("encrypt")));
            wifiInfo.setPowerLevel(Double.parseDouble(jsonObject.optString("powerLevel")));
            wifiInfo.setChannel(Integer.parseInt(jsonObject.optString("channel")));
            wifiInfo.setEnable("1".equals(jsonObject.optString("enable")));
            wifiInfo.setSsidAdvertisementEnabled("1".equals(jsonObject.optString("ssidAdvertisementEnabled")));
            wifiInfo.setAutoChannelEnable("1".equals(jsonObject.optString("autoChannelEnable")));
            wifiInfo.setFrequencyWidth(jsonObject.optString("frequencyWidth"));
            wifiInfo.setStandard(jsonObject.optString("standard"));

        } catch (JSONException | NumberFormatException e) {
            Logger.error(logTag, "", e);
            handleExceptionCallback(onFail, frameName, new ActionException("-5"));
            return;
        }

        IBaseControllerService baseControllerService = HwNetopenMobileSDK.getService(IBaseControllerService.class);
        baseControllerService.setWifiInfo(deviceId, index, wifiInfo, new Callback<SetWifiInfoResult>() {
            @Override
            public void handle(SetWifiInfoResult setWifiInfoResult) {
                handleSimpleCorrectCallback(onSuccess, frameName);
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 设置wifi测速参数
     *
     * @param params
     * @param cb
     * @param failedCb
     */
    @JavascriptInterface
    public void setWifiTestSetting(String params, String frameName, String cb, String failedCb) {
        // Like deleteSinglePointTestResult: a parse failure is only logged, and no callback fires.
        JSONObject json;
        try {
            json = new JSONObject(params);
            BaseJsBridgeService bs = BaseJsBridgeService.getInstance(context);
            json = bs.setWifiTestSetting(json);
            callBack(cb, frameName, json.toString());
        } catch (JSONException e) {
            Logger.error(logTag, "setWifiTestSetting JSONException");
        }
    }

    /**
     * 设置Wifi定时器
     */
    @JavascriptInterface
    public void setWifiTimer(String wifiTimerJSONStr, final String frameName, final String onSuccess,
                             final String onFail) {
        // enable is true only for "1". startTime and endTime are copied as strings, and input that
        // is not JSON answers "-5".
        WifiTimer wifiTimer = new WifiTimer();
        try {
            JSONObject jsonObject = new JSONObject(wifiTimerJSONStr);
            wifiTimer.setStartTime(jsonObject.optString("startTime"));
            wifiTimer.setEndTime(jsonObject.optString("endTime"));
            wifiTimer.setEnabled("1".equals(jsonObject.optString("enable")));
        } catch (JSONException e) {
            Logger.error(logTag, "JSONException", e);
            handleExceptionCallback(onFail, frameName, new ActionException("-5"));
            return;
        }
        HwNetopenMobileSDK.getService(IBaseControllerService.class).setWifiTimer(deviceId, wifiTimer,
                new Callback<SetWifiTimerResult>() {
            @Override
            public void handle(SetWifiTimerResult setWifiTimerResult) {
                handleSimpleCorrectCallback(onSuccess, frameName);
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 设置WIFI信号强度
     *
     * @param configJsonStr
     * @param frameName
     * @param onSuccess
     * @param onFail
     */
    @JavascriptInterface
    public void setWifiTransmitPowerLevel(String configJsonStr, final String frameName, final String onSuccess,
                                          final String onFail) {
        // errorCodeObject starts as {"errCode":-1} (a number) and is the reply for every local
        // failure. The callbacks later overwrite errCode on the same object: with "0" on success,
        // or with the service code plus errMsg on failure.
        final JSONObject errorCodeObject = new JSONObject();
        try {
            errorCodeObject.put("errCode", -1);
        } catch (JSONException e) {
            Logger.error(logTag, "JSONException", e);
        }
        if (StringUtils.isEmpty(configJsonStr)) {
            callBack(onFail, frameName, errorCodeObject.toString());
            return;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(configJsonStr);
        } catch (JSONException e) {
            Logger.error(logTag, "JSONException");
            callBack(onFail, frameName, errorCodeObject.toString());
            return;
        }

        String powerLevelStr = JsonUtil.getParameter(jsonObject, "wifiTransmitPowerLevel");
        if (StringUtils.isEmpty(powerLevelStr)) {
            callBack(onFail, frameName, errorCodeObject.toString());
            return;
        }
        IBaseControllerService baseControllerService = HwNetopenMobileSDK.getService(IBaseControllerService.class);
        WifiTransmitPowerLevel wifiTransmitPowerLevel = new WifiTransmitPowerLevel();
        try {
            // PowerLevel.valueOf is exact and case-sensitive, matching the names
            // getWifiTransmitPowerLevel returns. Any other text answers with the -1 object.
            wifiTransmitPowerLevel.setPowerLevel(PowerLevel.valueOf(powerLevelStr));
        } catch (IllegalArgumentException e) {
            Logger.error(logTag, "IllegalArgumentException");
            callBack(onFail, frameName, errorCodeObject.toString());
            return;
        }
        baseControllerService.setWifiTransmitPowerLevel(deviceId, wifiTransmitPowerLevel,
                new Callback<SetWifiTransmitPowerLevelResult>() {
            @Override
            public void handle(SetWifiTransmitPowerLevelResult setWifiTransmitPowerLevelResult) {
                try {
                    errorCodeObject.put("errCode", "0");
                } catch (JSONException e) {
                    Logger.error(logTag, "JSONException");
                }
                callBack(onSuccess, frameName, errorCodeObject.toString());
            }

            @Override
            public void exception(ActionException e) {
                try {
                    errorCodeObject.put("errCode", e.getErrorCode());
                    errorCodeObject.put("errMsg", e.getErrorMessage());
                } catch (JSONException e1) {
                    Logger.error(logTag, "JSONException");
                }
                callBack(onFail, frameName, errorCodeObject.toString());
            }
        });
    }

    /**
     * 显示标题栏
     */
    @JavascriptInterface
    public void showTitleBar() {
        // Sends no callback and does nothing once onDestroy has cleared appViewInter.
        if (appViewInter != null) {
            appViewInter.showActivityTitleBar();
        }
    }

    /**
     * Starts the ping schedule and a timer that runs at once and then every 300 ms, so ticks fall
     * at about 0, 300 and 600 ms. Each tick asks BaseJsBridgeService for the current point-test
     * result and sends it to cb. A result whose state is false ends the test: state is removed,
     * the service's change flag is cleared, and the timer cancels itself after that final result
     * is sent.
     */
    @JavascriptInterface
    public void startTestAtPoint(String frameName, final String cb, final String failedCb) {
        PingService.getInstance().createPingSchedule();
        // Cleared before the new timer starts, so that a stop from an earlier run does not mute
        // this one.
        stopped = false;
        testTimer = new Timer();
        testTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                JSONObject json = null;
                // context becomes null after destroy. The task then cancels itself and reports
                // {"errorCode":"-1","errorMessage":"interface error"} once.
                if (context != null) {
                    BaseJsBridgeService bs = BaseJsBridgeService.getInstance(context);
                    json = bs.startTestAtPoint();
                    Logger.error(logTag, "startTestAtPoint\uff1a" + json.toString());
                    if (json.has("state")) {
                        boolean state = json.optBoolean("state");
                        if (!state) {
                            json.remove("state");
                            BaseJsBridgeService.getInstance(context).setChange(false);
                            testTimer.cancel();
                        }
                    }
                    // The final state-false result is suppressed too if a stop arrived while this
                    // tick was running.
                    if (!stopped) {
                        callBack(cb, frameName, json.toString());
                    }
                } else {
                    testTimer.cancel();
                    json = new JSONObject();
                    try {
                        json.put("errorCode", "-1");
                        json.put("errorMessage", "interface error");
                    } catch (JSONException e) {
                        Logger.error(logTag, "startTestAtPoint interface error", e);
                    }
                    callBack(cb, frameName, json.toString());
                }

            }
        }, 0L, 300L);
    }

    @JavascriptInterface
    public void stopTestAtPoint(String frameName, String cb, String failedCb) {
        // The ping schedule is shut down and stopped is set before the timer is cancelled, so a
        // tick in flight skips its callback. The service is then told to stop, and cb gets
        // {"errorCode":"0"}. The key here is errorCode, not the errCode used by most replies.
        PingService.getInstance().shutdownPingSchedule();
        stopped = true;
        if (testTimer != null) {
            testTimer.cancel();
        }
        BaseJsBridgeService bs = BaseJsBridgeService.getInstance(context);
        bs.stopTestAtPoint();
        JSONObject json = new JSONObject();
        try {
            json.put("errorCode", "0");
        } catch (JSONException e) {
            Logger.error(logTag, "stopTestAtPoint interface error", e);
        }
        callBack(cb, frameName, json.toString());
    }

    /**
     * 连接wifi
     *
     * @param wifiJSON
     * @param frameName
     * @param cb
     */
    @JavascriptInterface
    public void switchWifi(String wifiJSON, final String frameName, final String cb) {
        Logger.info(logTag, "switchWifi ->");

        // WifiUtil.joinWifi interprets the JSON, and its boolean result becomes errCode "0" or
        // "-1".
        WifiUtil wifiUtil = new WifiUtil(context);
        boolean wifiInfo = wifiUtil.joinWifi(wifiJSON);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("errCode", wifiInfo ? "0" : "-1");
        } catch (JSONException e) {
            Logger.error(logTag, "", e);
        }
        callBack(cb, frameName, jsonObject.toString());
    }

    /**
     * 开启无线Wi-Fi一键优化
     */
    @JavascriptInterface
    public void triggerWholeNetWifiChannelAutoSelect(final String frameName, final String onSuccess,
                                                     final String onFail) {
        // The result object is not read. Success reports only {"errCode":"0"}, and failures use
        // the standard errCode/errMsg reply.
        IBaseControllerService baseControllerService = HwNetopenMobileSDK.getService(IBaseControllerService.class);
        baseControllerService.triggerWholeNetWifiChannelAutoSelect(deviceId,
                new Callback<TriggerWholeNetWifiChannelAutoSelectResult>() {
                    @Override
                    public void handle(TriggerWholeNetWifiChannelAutoSelectResult triggerWholeNetWifiChannelAutoSelectResult) {
                        handleSimpleCorrectCallback(onSuccess, frameName);
                    }

                    @Override
                    public void exception(ActionException e) {
                        handleExceptionCallback(onFail, frameName, e);
                    }
                });
    }

    /**
     * 在绑定网关列表中查找指定mac对应的租户信息，找不到时返回空串
     */
    private String findTenantInfo(JSONObject tenantInfoJSON, String mac) {
        // Scans bindONTList for the first element whose mac equals the given value exactly,
        // including case. It returns that element's tenantInfo text, or "" when that key is
        // absent. An element that is not an object is skipped after logging. For example,
        // [{"mac":"x","tenantInfo":"t"}] with mac x gives t, and with mac y gives "".
        JSONArray bindONTListJSon = JsonUtil.getArrayParameter(tenantInfoJSON, "bindONTList");
        JSONObject jsonObj;
        for (int i = 0; i < bindONTListJSon.length(); i++) {
            try {
                jsonObj = bindONTListJSon.getJSONObject(i);
                String buffStr = JsonUtil.getParameter(jsonObj, "mac");
                if (buffStr.equals(mac)) {
                    return jsonObj.has("tenantInfo") ? JsonUtil.getParameter(jsonObj, "tenantInfo") : "";
                }
            } catch (JSONException e) {
                Logger.error(logTag, "", e);
            }
        }
        return "";
    }

    /**
     * 回调文件列表路径集合
     *
     * @param failedCb
     * @param imgPath
     */
    private void callImgFileList(String imgPath, final String failedCb) {
        // String.valueOf turns whatever getImgFileList returns into text, so imgFileList holds a
        // string rather than a JSON array. A null result becomes "null".
        JSONObject json = new JSONObject();
        try {
            json.put("imgFileList", String.valueOf(appViewInter.getImgFileList(imgPath)));
        } catch (JSONException e) {
            Logger.error(logTag, "getImgFileList failed", e);
        }
        callBack(failedCb, "", json.toString());
    }

    /**
     * 获取实时拓扑
     *
     * @param onSuccess
     */
    private void fetchRealTopo(final String onSuccess) {
        // Wraps the topology as {"realTopo": topo}. Host errors are only logged, and onSuccess is
        // not called in that case.
        final JSONObject realTopo = new JSONObject();
        appViewInter.getRealTopo(new Callback<JSONObject>() {
            @Override
            public void exception(ActionException e) {
                Logger.error(logTag, "getRealTopo exception", e);
            }

            @Override
            public void handle(JSONObject topo) {
                try {
                    realTopo.put("realTopo", topo);
                } catch (JSONException e) {
                    Logger.error(logTag, "getRealTopo failed", e);
                }
                callBack(onSuccess, "", realTopo.toString());
            }
        });
    }

    /**
     * 判断localNetwork处于哪个状态
     *
     * @param onSuccess
     * @param onFail
     * @param frameName
     */
    private void notifyLocalNetworkStatus(final String onSuccess, final String onFail, final String frameName) {
        // A null info still counts as success and sends {}. Otherwise localNetworkStatus and
        // needLoginGateway, the latter taken from getLoginGatewayStatus, are filled in.
        final JSONObject localNetwork = new JSONObject();
        appViewInter.judgeLocalNetwork(new Callback<LocalNetworkInfo>() {
            @Override
            public void handle(LocalNetworkInfo localNetworkInfo) {
                if (localNetworkInfo != null) {
                    try {
                        localNetwork.put("localNetworkStatus", localNetworkInfo.getLocalNetworkStatus());
                        localNetwork.put("needLoginGateway", localNetworkInfo.getLoginGatewayStatus());
                    } catch (JSONException e) {
                        Logger.error(logTag, "judgeLocalNetwork", e);
                    }
                }
                callBack(onSuccess, "", localNetwork.toString());
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(logTag, "judgeLocalNetwork exception", e);
                handleExceptionCallback(onFail, frameName, e);
            }
        });
    }

    /**
     * 查询当前App的target
     *
     * @param onSuccess
     */
    private void callAppTarget(final String onSuccess) {
        // The target string goes to the page unquoted, so it is evaluated as a JavaScript argument
        // exactly as the host returns it.
        String appTarget = appViewInter.getAppTarget();
        callBack(onSuccess, "", appTarget);
    }

    /**
     * 回调是否为Batelco版本
     *
     * @param onSuccess
     */
    private void callBatelcoVersion(final String onSuccess) {
        // The host's boolean is sent as the string "true" or "false", not as a JSON boolean.
        final JSONObject batelcoVersion = new JSONObject();
        try {
            batelcoVersion.put("isBatelcoVersion", String.valueOf(appViewInter.isBatelcoVersion()));
        } catch (JSONException e) {
            Logger.error(logTag, "isBatelcoVersion failed", e);
        }
        callBack(onSuccess, "", batelcoVersion.toString());
    }

    /**
     * 完成设备数量 结果回调
     */
    final void reportDeviceCount(String cb, String frameName) {
        // Merges two sources into online and offline counts. A smart device counts as online when
        // basic.status is "online" in any case, and as offline otherwise. Its MAC, formatted and
        // stripped of colons, removes the first matching netDeviceList entry so that device is not
        // counted twice. The remaining network devices count by isOnline. Returns early until both
        // fields are set.
        JSONObject jsonObject;
        if (smartDevicesArray == null || netDeviceList == null) {
            return;
        }
        int deviceOnLine = 0;
        int deviceOffLine = 0;

        for (int i = 0; i < smartDevicesArray.length(); i++) {
            jsonObject = smartDevicesArray.optJSONObject(i);
            if (jsonObject != null) {
                JSONObject basicJson = JsonUtil.getJobParam(jsonObject, "basic");
                String deviceOnlineStatus = JsonUtil.getParameter(basicJson, "status");
                // The comparison below ignores case, but DeviceInfo.getMac must be in the same
                // colon-free form for a match.
                String mac = StringUtils.formatMac(JsonUtil.getParameter(basicJson, "mac")).replace(":", "");
                if ("online".equalsIgnoreCase(deviceOnlineStatus)) {
                    deviceOnLine = deviceOnLine + 1;
                } else {
                    deviceOffLine = deviceOffLine + 1;
                }
                if (!StringUtils.isEmpty(mac)) {
                    // 已统计的智能设备从网络设备列表中移除，避免重复计数
                    for (DeviceInfo device : netDeviceList) {
                        if (mac.equalsIgnoreCase(device.getMac())) {
                            // Breaking right after remove stops the for-each from moving on over a
                            // modified list, which would throw ConcurrentModificationException.
                            netDeviceList.remove(device);
                            break;
                        }
                    }
                }
            }
        }

        // Worked example: smart devices A online and B offline, and a network list of A, C online
        // and D offline. After the first loop online is 1 and offline is 1, and A has been
        // removed. This loop adds C and D, giving
        // {"deviceCountOnline":"2","deviceCountOffline":"2"}.
        for (DeviceInfo deviceInfo : netDeviceList) {
            if (deviceInfo.isOnline()) {
                deviceOnLine = deviceOnLine + 1;
            } else {
                deviceOffLine = deviceOffLine + 1;
            }
        }

        JSONObject json = new JSONObject();
        try {
            json.put("deviceCountOnline", String.valueOf(deviceOnLine));
            json.put("deviceCountOffline", String.valueOf(deviceOffLine));
        } catch (JSONException e) {
            Logger.error(logTag, "", e);
        }
        callBack(cb, frameName, json.toString());
    }
}
