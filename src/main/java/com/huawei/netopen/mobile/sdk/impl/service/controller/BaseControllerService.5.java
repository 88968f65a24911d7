package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.ReportAppFunctionSdkUtil;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.message.BaseMessageService;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.Request.Method;
import com.huawei.netopen.mobile.sdk.network.Response;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceOnlineTimeInfo;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.APSystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApLanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApLedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApStbModel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApWlanNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControl;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CpuInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DHCPIpInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DisableWifiWpsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EaiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EnableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EnableWifiWpsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.FactoryResetResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayUpgradeProgressInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetGatewayConfigStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioWifiInfo;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseControllerService extends BaseService implements IBaseControllerService {
    static final String logTag;

    private static final Long DEFAULT_LONG_VALUE;

    private Timer timer;

    private String cacheKey = "";

    private boolean busy = false;

    int retryCount = 0;

    @Override
    public void disableWifiWps(String deviceId, int wlanIndex,
                               final Callback<DisableWifiWpsResult> callback) {
        // Every public call first checks that the SDK was initialised and fails with -9 if not.
        // Without this check, requests would be sent before the SDK is set up.
        if(!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // An empty deviceId is rejected with -5 before any request is built. The wlanIndex is sent
        // as a string and is not range-checked here.
        if (!StringUtils.isEmpty(deviceId)) {
            JSONObject object = CmdWrapper.getGetCommond("WPS_OFF", deviceId, String.valueOf(wlanIndex));
            sendRequest(new Request<>(this, 7021,
                    Request.Method.GET, "rest/TransmissionOnt?", object,
                    callback, deviceId));
            return;
        }
        callback.exception(new ActionException("-5",
                "invalid parameter"));
    }

    @Override
    public void doResponse(final Request request, final Response response) {
        String strResponse = response.getResponseStr();
        Logger.info(logTag, "[Response]::[" + request.getServiceNumber() + "]::");
        Exception ex = response.getException();
        Callback callback = request.getCallback();
        if (ex instanceof ActionException) {
            callback.exception((ActionException) ex);
        } else {
            if (StringUtils.isEmpty(strResponse) || "{}".equals(strResponse)) {
                callback.exception(new ActionException("-6"));
                return;
            }
            if ("911".equals(strResponse)) {
                callback.exception(new ActionException("911","This ONT not support SSL"));
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(strResponse);
                JSONObject jsonReturnParameter;
                // TCP replies are plain JSON with no result code and no Base64 wrapper. Only 7062
                // and 7063 skip the Status check below; the others must report Status "0".
                if (Method.TCP == request.getMethod()) {
                    jsonReturnParameter = new JSONObject(strResponse);
                    if (7062 == request.getServiceNumber()
                            || 7063 == request.getServiceNumber()) {
                        processResult(request, jsonReturnParameter, callback);
                        return;
                    }
                } else {
                    String resultCode = RestUtil.getErrorCode(jsonObject);
                    if (!"0".equals(resultCode)) {
                        // Result code 167 still carries a Base64 JSON payload whose Status
                        // describes the failure. Status -5 maps to BLACKLIST_UPPER_LIMIT. Any
                        // other status except empty or "1" is reported as-is. An empty or "1"
                        // status becomes -1 with the FailReason.
                        if ("167".equals(resultCode) && jsonObject.has("return_Parameter")) {
                            String returnParameter = jsonObject.optString("return_Parameter");
                            if (StringUtils.isEmpty(returnParameter)) {
                                callback.exception(new ActionException("-4"));
                                return;
                            }
                            jsonReturnParameter = new JSONObject(Base64Util.decodeToString(returnParameter));
                            String status = jsonReturnParameter.optString("Status");
                            String failReason = jsonReturnParameter.optString("FailReason");
                            if (!StringUtils.isEmpty(status) && !"1".equals(status)) {
                                if ("-5".equals(status)) {
                                    Logger.error(logTag, "BLACKLIST_UPPER_LIMIT");
                                    callback.exception(new ActionException("-5",
                                            "BLACKLIST_UPPER_LIMIT"));
                                    return;
                                }
                                callback.exception(new ActionException(status, failReason));
                                return;
                            }
                            callback.exception(new ActionException("-1", failReason));
                            return;
                        }

                        String errDesc = JsonUtil.getParameter(jsonObject, "errDesc");
                        ActionException ae = new ActionException(resultCode, errDesc);
                        callback.exception(ae);

                        return;
                    }
                    // These service numbers succeed on result code 0 alone and are handled before
                    // the Base64 return_Parameter is read. Their bodies go to their own parsers,
                    // not to the shared Status check.
                    if (7004 == request.getServiceNumber()) {
                        parseGatewayUpgradeInfo(jsonObject, callback);
                        return;
                    }
                    if (7003 == request.getServiceNumber()) {
                        // The upgrade command 7003 is accepted, so the service is marked busy and
                        // listeners get progress 0 with status PROCESSING right away.
                        busy = true;
                        notifyUpgradeProgress(0, GatewayUpgradeProgressInfo.UpgradeStatus.PROCESSING, callback);
                        return;
                    }
                    if (request.getServiceNumber() == 7113) {
                        parseDeviceTypeInfoList(jsonObject, callback);
                        return;
                    }

                    // Known codes are processed from the outer JSON directly. Every other REST
                    // service must carry a Base64 return_Parameter, and a missing one is reported
                    // as -4.
                    if (isKnownCode(request.getServiceNumber())) {
                        processResult(request, jsonObject, callback);
                        return;
                    }

                    String returnParameter = JsonUtil.getParameter(jsonObject, "return_Parameter");
                    if (StringUtils.isEmpty(returnParameter)) {
                        callback.exception(new ActionException("-4"));
                        return;
                    }
                    jsonReturnParameter = new JSONObject(Base64Util.decodeToString(returnParameter));
                }
                // After unwrapping, only Status "0" counts as success. Any other status, including
                // a missing one, is reported as an error below.
                String status = JsonUtil.getParameter(jsonReturnParameter, "Status");
                if ("0".equals(status)) {
                    processResult(request, jsonReturnParameter, callback);
                    return;
                }

                String failReason = JsonUtil.getParameter(jsonReturnParameter, "FailReason");
                // An AUTH_FAILED with status 1 is sent to the registered error-message handler as
                // "403" instead of this callback, and the callback then gets nothing. Service 7084
                // is excluded and always reaches its own callback. If no handler is registered,
                // handling falls through to the checks below.
                if ("1".equals(status) && "AUTH_FAILED".equals(failReason) && request.getServiceNumber() != 7084) {
                    BaseMessageService baseMessageService = HwNetopenMobileSDK.getService(BaseMessageService.class);
                    if (baseMessageService.isErrorMessageRegistered()) {
                        baseMessageService.callbackHandleNotificationMessage("403");
                        return;
                    }
                }
                // Service 7058 retries while the AP traffic figures are still being calculated.
                // Each retry waits 2000 ms on a shared Timer and then calls getApTrafficInfo again
                // with the deviceId and apMac carried in the tour params. A new reply can
                // therefore schedule the next retry.
                if (7058 == request.getServiceNumber() && failReason.equalsIgnoreCase("ERR_Wait_For_Calculating")){
                    Callback cb = request.getCallback();
                    // retryCount is only ever incremented and is never reset to zero, so the retry
                    // limit counts across all 7058 calls on this instance. Retries run while
                    // retryCount is 0 to 3, so up to four are scheduled before the "error after 3
                    // times" exception.
                    if(retryCount<=3){
                        // These tour params are the ones getApTrafficInfo attached to the original
                        // request. The retry rebuilds its request from them.
                        Map params = request.getTourParams();
                        String deviceId = (String) params.get("deviceId");
                        String apMac = (String) params.get("apMac");
                        if(timer==null) {
                            timer = new Timer();
                        }
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                retryCount++;
                                getApTrafficInfo(deviceId, apMac, cb);
                            }
                        }, 2 * 1000);
                    } else {
                        // This path stops the timer before it reports the final error to the
                        // original caller's callback.
                        cancelTimer();
                        cb.exception(new ActionException("-1", "error after 3 times"));
                    }
                    return;
                }
                if ("-160".equals(status)) {
                    callback.exception(new ActionException("-160", failReason));
                    return;
                }
                // For status -97, FailReason carries a millisecond count. It is turned into whole
                // seconds rounded up, for example 1500 gives 2 and 1000 gives 1. If the value is
                // not numeric, the timeout stays "0".
                if ("-97".equals(status)) {
                    String timeout = "0";
                    try {
                        // divide by 1000, rounding up
                        timeout = "" + (999 + Integer.parseInt(failReason)) / 1000;
                    } catch (NumberFormatException e) {
                        Logger.error(logTag, "checkPasswdKernel NumberFormatException", e);
                    }
                    callback.exception(new ActionException("-97", timeout));
                } else {

                    // Status -5 always gets the fixed BLACKLIST_UPPER_LIMIT text, whatever
                    // FailReason says.
                    if ("-5".equals(status)) {
                        callback.exception(new ActionException("-5",
                                "BLACKLIST_UPPER_LIMIT"));
                        return;
                    }
                    callback.exception(new ActionException(status, failReason));
                }

            } catch (JSONException e) {
                Logger.error(logTag, "", e);
                callback.exception(new ActionException("-7", e.getMessage()));
            }

        }
    }


    @Override
    public void enableWifi(String deviceId, int wlanIndex,
                           final Callback<EnableWifiResult> callback) {
        if(!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (!StringUtils.isEmpty(deviceId)) {
            JSONObject object = CmdWrapper.getGetCommond("SET_WLAN_SSID_ENABLE", deviceId, String.valueOf(wlanIndex));
            // This records that the SSID-enable function was used, before the request is sent.
            ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_WLAN_SSID_ENABLE");
            sendRequest(new Request<>(this, 7043,
                    Request.Method.GET, "rest/TransmissionOnt?", object,
                    callback, deviceId));
            return;
        }
        callback.exception(new ActionException("-5",
                "invalid parameter"));
    }

    @Override
    public void enableWifiWps(String deviceId, int wlanIndex,
                              final Callback<EnableWifiWpsResult> callback) {
        if(!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (!StringUtils.isEmpty(deviceId)) {
            JSONObject object = CmdWrapper.getGetCommond("SET_WLAN_WPS_START", deviceId, String.valueOf(wlanIndex));
            sendRequest(new Request<>(this, 7066,
                    Request.Method.GET, "rest/TransmissionOnt?", object,
                    callback, deviceId));
            return;
        }
        callback.exception(new ActionException("-5",
                "invalid parameter"));
    }


    @Override
    @Deprecated
    public void factoryReset(String deviceId, final Callback<FactoryResetResult> callback) {
        if(!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (!StringUtils.isEmpty(deviceId)) {
            JSONObject object = CmdWrapper.getGetCommond("HG_LOCAL_RECOVERY", deviceId);
            sendRequest(new Request<>(this, 7050,
                    Method.GET, "rest/TransmissionOnt?", object, callback, deviceId));
            return;
        }
        callback.exception(new ActionException("-5",
                "invalid parameter"));
    }



    @Override
    public void getAPSystemInfo(String deviceId, List<String> apMacList, Callback<List<APSystemInfo>> callback) {
        if(!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // Both the device and at least one AP MAC are required, so a null or empty list is
        // rejected with -5.
        if (StringUtils.isEmpty(deviceId) || apMacList == null || apMacList.isEmpty()) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject object = CmdWrapper.getApSystemPacket("QUERY_AP_SYSTEM_INFO", deviceId, apMacList);
        sendRequest(new Request<>(this, 7125,
                Method.GET, "rest/TransmissionOnt?", object, callback, deviceId));
    }


    @Override
    public void getAllApStbPort(String deviceId, Callback<List<ApStbModel>> callback) {

    }

    @Override
    public void getApLanInfo(String deviceId, final Callback<List<ApLanInfo>> callback) {
    }


    @Override
    public void getApLedStatus(String deviceId, List<String> apMacList,
                               Callback<List<ApLedInfo>> callback) {
    }

    @Override
    public void getApTrafficInfo(String deviceId, String apMac,
                                 Callback<List<ApTrafficInfo>> callback) {
        if(!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // apMac is only checked for null, not for emptiness, unlike getApWifiInfo.
        if (!StringUtils.isEmpty(deviceId) && apMac != null) {
            JSONObject object = CmdWrapper.getGetCommond("GET_AP_TRAFFIC_INFO", deviceId, apMac);
            Request request = new Request<>(this, 7058,
                    Request.Method.GET, "rest/TransmissionOnt?", object,
                    callback, deviceId);
            // deviceId and apMac are stored on the request so that the 7058 retry in doResponse
            // can reissue the same query.
            Map<Object, Object> tourParams = new HashMap<>();
            tourParams.put("deviceId", deviceId);
            tourParams.put("apMac", apMac);
            request.setTourParams(tourParams);
            sendRequest(request);
            return;
        }
        callback.exception(new ActionException("-5",
                "invalid parameter"));
    }

    @Override
    public void getApWifiInfo(String deviceId, String apMac,
                              Callback<Map<RadioType, RadioWifiInfo>> callback) {
        if(!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (!StringUtils.isEmpty(deviceId) && !StringUtils.isEmpty(apMac)) {
            JSONObject object = CmdWrapper.getGetCommond("GET_EXTAP_WIFI_INFO_ALL", deviceId, apMac);
            sendRequest(new Request<>(this, 7079,
                    Request.Method.GET, "rest/TransmissionOnt?", object,
                    callback, deviceId));
            return;
        }
        callback.exception(new ActionException("-5"));
    }

    @Override
    public void getApWlanNeighborInfo(String deviceId, ApChannelInfo apChannelInfo, Callback<ApWlanNeighborInfo> callback) {
        if(!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // The radio type and AP MAC are both written into the command, so both must be present. A
        // null apChannelInfo is rejected before either is read.
        if (StringUtils.isEmpty(deviceId) || apChannelInfo == null || StringUtils.isEmpty(apChannelInfo.getApMac())
                || apChannelInfo.getRadioType() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject object = CmdWrapper.getCommond("GET_WLAN_NEIGHBOR", deviceId, apChannelInfo.getRadioType().getValue(),
                apChannelInfo.getApMac());
        sendRequest(new Request<>(this, 7076,
                Request.Method.GET, "rest/TransmissionOnt?", object,
                callback, deviceId));
    }

    @Override
    public void getAttachParentControlList(String deviceId, final Callback<List<AttachParentControl>> callback) {
        if(!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject object = CmdWrapper.getGetCommond("GET_ATTCH_PARENTAL_CTRL", deviceId);
        sendRequest(new Request<>(this, 7012,
                Method.GET, "rest/TransmissionOnt?", object, callback, deviceId));
    }

    @Override
    public void getAttachParentControlTemplate(String deviceId, String userId,
                                               final Callback<AttachParentControlTemplate> callback) {
        if(!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || StringUtils.isEmpty(userId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject object = CmdWrapper.getGetCommond("GET_PARENTAL_CTRL_TEMPLATE", deviceId, userId);
        sendRequest(new Request<AttachParentControlTemplate>(this, 7016,
                Method.GET, "rest/TransmissionOnt?", object, callback, deviceId));
    }

    @Override
    public void getAttachParentControlTemplateList(String deviceId,
                                                   final Callback<List<AttachParentControlTemplate>> callback) {
        if(!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject object = CmdWrapper.getGetCommond("GET_PARENTAL_CTRL_TEMPLATES_LIST", deviceId);
        sendRequest(new Request<>(this, 7011,
                Method.GET, "rest/TransmissionOnt?", object, callback, deviceId));
    }

    @Override
    public void getCpuPercent(String deviceId, final Callback<CpuInfo> callback) {
        if(!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject object = CmdWrapper.getGetCommond("QUERY_CPU_INFO", deviceId);
        sendRequest(new Request<>(this, 7055,
                Method.GET, "rest/TransmissionOnt?", object, callback, deviceId));
    }

    @Override
    public void getDHCPStaticIPList(String deviceId, List<String> macList, final Callback<List<DHCPIpInfo>> callback) {
        if(!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // macList is passed through without a check, so null or empty lists reach the packet
        // builder unchanged.
        JSONObject object = CmdWrapper.setDHCPStaticIPPacket("GET_DHCP_STATIC_IP", deviceId, macList);
        sendRequest(new Request<>(this, 7094,
                Method.GET, "rest/TransmissionOnt?", object, callback, deviceId));
    }

    @Override
    public void getDeviceOnlineTimeStatistics(String deviceId, String serialId,
                                              Callback<DeviceOnlineTimeInfo> callback) {

    }

    @Override
    public void getDeviceTraffic(String deviceId, List<String> macList,
                                 final Callback<Map<String, LanDeviceTraffic>> callback) {
        if(!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // As in getDHCPStaticIPList, only deviceId is validated here.
        JSONObject object = CmdWrapper.getStaTraffic(deviceId, macList);
        sendRequest(new Request<>(this, 7052,
                Method.GET, "rest/TransmissionOnt?", object, callback, deviceId));
    }


    @Override
    public void getDeviceTrafficStatistics(String deviceId, String serialId,
                                           final Callback<DeviceTrafficInfo> callback) {

    }


    @Override
    public void getEaiInfo(String deviceId, final Callback<EaiInfo> callback) {

    }

    /**
     * 子类公用的获取加密网关的密码的方法
     */
    protected String getEncodeGatewayAdminPassword(CheckGatewayPasswordParam param) throws UnsupportedEncodingException {
        // This returns the password unchanged. Subclasses override it to supply the encoded form.
        return param.getGatewayAdminPassword();
    }

    @Override
    public void getGatewayConfigStatus(String deviceId, boolean isOverTcp,
                                       final Callback<GetGatewayConfigStatusResult> callback) {
        if(!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject object = CmdWrapper.getGetCommond("GET_HG_CONFIG_STATUS", deviceId);
        // isOverTcp decides whether sendRequestOverTcp uses the TCP path. TCP replies skip the
        // REST result-code handling in doResponse.
        sendRequestOverTcp(isOverTcp, new Request<GetGatewayConfigStatusResult>(this, 7116,
                Method.GET, "rest/TransmissionOnt?", object, callback, deviceId));
    }


    @Override
    public void getGatewayLanInfo(String deviceId, final Callback<List<LanInfo>> callback) {
    }

    @Override
    public void getGatewayName(String deviceId, final Callback<String> callback) {
        if(!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (!StringUtils.isEmpty(deviceId)) {
            JSONObject object = CmdWrapper.getGetCommond("GET_ONT_NAME", deviceId);
            sendRequest(new Request<>(this, 7054,
                    Request.Method.GET, "rest/TransmissionOnt?", object,
                    callback, deviceId));
            return;
        }
        callback.exception(new ActionException("-5",
                "invalid parameter"));
    }
}
