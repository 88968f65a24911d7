package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.SecurityUtils;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApStbModel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewaySpeed;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTimeDurationInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetGuestWifiInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetHomeNetworkTrafficInfoListConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GuestWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HomeNetworkDayTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.InternetWanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.IpPingDiagnosticsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceBandWidth;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceName;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanEdgeOntInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.MemoryInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PPPoEAccount;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PPPoEDialStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PortMappingInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PortProperty;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SelfCheckResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UpLinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WirelessAccessPoint;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.OntWrapper;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends gateway queries for the service's get methods. Each method reports a bad call through
 * callback.exception and returns without sending anything. A method with an empty body sends
 * nothing and never invokes its callback, so a caller waiting on that callback waits forever.
 */
public class BaseControllerService extends BaseService implements IBaseControllerService {
    /**
     * Tag passed to Logger when building a request body throws a JSONException.
     */
    static final String logTag;

    private static final Long DEFAULT_LONG_VALUE;

    /**
     * Queries the gateway's internet speed. The SDK init check runs before the argument check, so
     * an uninitialized SDK reports "-9" even when extra is also empty.
     */
    @Override
    public void getGatewaySpeed(String extra, final Callback<GatewaySpeed> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        // extra is both folded into the command body and passed as the request's last argument.
        // Both uses expect the same string.
        JSONObject jsonObj = CmdWrapper.getGetCommond("GET_ONT_INTERNET_SPEED", extra);
        sendRequest(new Request<GatewaySpeed>(this, 7075, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, extra));

    }

    @Override
    public void getGatewayTimeDuration(String extra, final Callback<GatewayTimeDurationInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // This check sends "-5" without a message, unlike getGatewaySpeed. Callers should compare
        // the code, not the message text.
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getGetCommond("GET_TIME_DURATION", extra);
        sendRequest(new Request<GatewayTimeDurationInfo>(this, 7057, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, extra));
    }

    @Override
    public void getGatewayTraffic(String extra, final Callback<GatewayTraffic> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getGetCommond("GET_PON_TRAFFIC", extra);
        sendRequest(new Request<GatewayTraffic>(this, 7051, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, extra));
    }

    @Override
    public void getGuestWifiInfo(String extra, final Callback<GuestWifiInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getGetCommond("GET_GUEST_SSID", extra);
        sendRequest(new Request<GuestWifiInfo>(this, 7037, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, extra));
    }

    /**
     * Same request number and command as the one-argument overload, with the SSID index added as a
     * third command argument. param is dereferenced without a null check, so a null param throws
     * NullPointerException instead of reaching the callback.
     */
    @Override
    public void getGuestWifiInfo(String extra, GetGuestWifiInfoParam param, final Callback<GuestWifiInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getGetCommond("GET_GUEST_SSID", extra,
                String.valueOf(param.getSsidIndex()));
        sendRequest(new Request<GuestWifiInfo>(this, 7037, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, extra));
    }

    @Override
    public void getHomeNetworkTrafficInfoList(String extra, GetHomeNetworkTrafficInfoListConfig config,
            final Callback<List<HomeNetworkDayTrafficInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // Start and end time must both be present. No check compares them, so a start after the
        // end is still sent.
        if (StringUtils.isEmpty(extra) || config == null || config.getStartTime() == null
                || config.getEndTime() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.setHomeNetworkTrafficPacket(extra, config);
        // Unlike the other queries, this path begins with a slash and has no trailing "?".
        sendRequest(new Request<List<HomeNetworkDayTrafficInfo>>(this, 7097,
                Request.Method.GET, "/rest/dpi-service/v1/homenetwork-statistics/traffic", jsonObj, callback,
                extra));
    }

    @Override
    public void getInternetControlConfig(String homeNetworkToken, String macAddress,
            Callback<InternetControlConfig> callback) {
    }

    @Override
    public void getInternetControlDeviceList(String homeNetworkToken,
            Callback<List<BaseInternetControlConfig>> callback) {
    }

    /**
     * flag is handed to sendRequestOverTcp, which picks the transport. The request itself is built
     * exactly as for the other GET queries.
     */
    @Override
    public void getInternetWanInfo(String extra, boolean flag, final Callback<InternetWanInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getGetCommond("GET_INTERNET_WAN_INFO", extra);
        sendRequestOverTcp(flag, new Request<InternetWanInfo>(this, 7118, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, extra));
    }

    @Override
    public void getIpPingDiagnosticsResult(String extra, final Callback<IpPingDiagnosticsResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getGetCommond("GET_IP_PING_DIAGNOSTICS_RESULT", extra);
        sendRequest(new Request<IpPingDiagnosticsResult>(this, 7089, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, extra));
    }

    @Override
    public void getLanDeviceBandWidthLimit(String extra, LanDevice lanDevice,
            final Callback<LanDeviceBandWidth> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // The MAC is required because it is both the command argument and the value cached below.
        if (StringUtils.isEmpty(extra) || lanDevice == null || StringUtils.isEmpty(lanDevice.getMac())) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        // Stores the queried MAC under the shared key "TEMP_MAC" before sending. A second call
        // before the first reply overwrites it, so concurrent bandwidth queries for different
        // devices share one slot.
        BaseSharedPreferences.setString("TEMP_MAC", lanDevice.getMac());
        JSONObject jsonObj = CmdWrapper.getGetCommond("GET_ATTACH_DEVICE_BANDWIDTH", extra,
                lanDevice.getMac());
        sendRequest(new Request<LanDeviceBandWidth>(this, 7033, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, extra));
    }

    @Override
    public void getLanDeviceBlackList(String extra, final Callback<List<LanDevice>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getGetCommond("GET_ATTACH_DEVICE_RIGHT", extra);
        sendRequest(new Request<List<LanDevice>>(this, 7030, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, extra));
    }

    @Override
    public void getLanDeviceName(String extra, List<String> macList, final Callback<Map<String, LanDeviceName>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // Only extra is checked. A null or empty macList goes straight to CmdWrapper.getAttchName.
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getAttchName(extra, macList);
        sendRequest(new Request<Map<String, LanDeviceName>>(this, 7040,
                Request.Method.GET, "rest/TransmissionOnt?", jsonObj, callback, extra));
    }

    @Override
    public void getLanEdgeOntInfo(String extra, List<Integer> lanPortIds,
            final Callback<List<LanEdgeOntInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // lanPortIds is not checked and may be null or empty when it reaches
        // CmdWrapper.getLanInfo.
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getLanInfo("GET_LAN_EDGE_ONT_INFO", extra, lanPortIds);
        sendRequest(new Request<List<LanEdgeOntInfo>>(this, 7124, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, extra));
    }

    @Override
    public void getLedStatus(String extra, final Callback<LedInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getGetCommond("GET_SERVICE", extra);
        sendRequest(new Request<LedInfo>(this, 7049, Request.Method.GET, "rest/TransmissionOnt?",
                jsonObj, callback, extra));
    }

    @Override
    public void getMemoryPercent(String extra, final Callback<MemoryInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getGetCommond("QUERY_MEM_INFO", extra);
        sendRequest(new Request<MemoryInfo>(this, 7056, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, extra));
    }

    @Override
    public void getOKCList(String extra, Callback<List<OKCDevInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        // OKC list queries build the body with getOkcPacket, not getGetCommond.
        JSONObject json = CmdWrapper.getOkcPacket("GET_OKC_LIST", extra);
        sendRequest(new Request<List<OKCDevInfo>>(this, 7106, Request.Method.GET,
                "rest/TransmissionOnt?", json, callback, extra));
    }

    @Override
    public void getOKCWhiteList(String extra, Callback<List<OKCWhiteInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject json = CmdWrapper.getOkcPacket("GET_OKC_WHITELIST", extra);
        sendRequest(new Request<List<OKCWhiteInfo>>(this, 7109, Request.Method.GET,
                "rest/TransmissionOnt?", json, callback, extra));
    }

    public void getOntSecurityCode(String extra, String token, final Callback<String> callback) {
        JSONObject result = OntWrapper.jsonHeadExKernel();
        try {
            JSONObject parameter = new JSONObject();
            // Each call takes a fresh sequence id from SecurityUtils for the inner parameter.
            String sequenceId = SecurityUtils.getSequenceId();
            parameter.put("SequenceId", sequenceId);
            parameter.put("CmdType", "gatewayManager.getOntSecurityCode");
            result.put("Parameter", Base64Util.encode(parameter.toString()));
            result.put("Token", extra);
            result.put("RpcMethod", "SetPlug-inParameterValues");
        } catch (JSONException e) {
            Logger.error(logTag, "", e);
        }
        // Uses the TCP method, and its last constructor argument is the number 27998 instead of
        // extra.
        sendRequest(new Request<String>(this, 7084, Request.Method.TCP,
                "rest/TransmissionOnt?", result, callback, 27998));
    }

    /**
     * This method skips the SDK init check, so an uninitialized SDK is not reported as "-9" here.
     */
    @Override
    public void getPPPoEAccount(String extra, String wanName, final Callback<PPPoEAccount> callback) {
        if (StringUtils.isEmpty(extra) || StringUtils.isEmpty(wanName)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getCommondOnt("GET_PPPOE_ACCOUNT", extra, wanName);
        Request<PPPoEAccount> request = new Request<PPPoEAccount>(this, 7006, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, extra);

        // The WAN name travels twice: inside the command body and again as a tour parameter under
        // the "WANName" key.
        Map<Object, Object> tourMap = new HashMap<Object, Object>();
        tourMap.put("WANName", wanName);
        request.setTourParams(tourMap);
        sendRequest(request);
    }

    @Override
    public void getPPPoEDialStatus(String extra, String wanName, final Callback<PPPoEDialStatus> callback) {
        // Checks for a local token instead of SDK init and fails with "-10". That check runs
        // before the argument check.
        if (!MobileSDKInitalCache.hasLocalToken()) {
            callback.exception(new ActionException("-10", "Please call method loginGateway() first"));
            return;
        }
        if (StringUtils.isEmpty(extra) || StringUtils.isEmpty(wanName)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getCommondOnt("PPPOE_DIAG_REQ_BY_WAN", extra, wanName);
        sendRequest(new Request<PPPoEDialStatus>(this, 7008, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, extra));

    }

    @Override
    public void getParentControlTemplateDetailList(String token, List<String> macList,
            Callback<List<AttachParentControlTemplate>> callback) {
        // Here the token check comes before the init check, the reverse of the other methods. An
        // empty token therefore reports "-5" even when the SDK is not initialized.
        if (StringUtils.isEmpty(token)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.setParentControlTemplateDetailListHead(token, macList);
        sendRequest(new Request<List<AttachParentControlTemplate>>(this,
                7104, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, token));
    }

    @Override
    public void getPortMappingInfo(String extra, final Callback<List<PortMappingInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getGetCommond("GET_PORT_MAPPING_INFO", extra);
        sendRequest(new Request<List<PortMappingInfo>>(this, 7090, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, extra));
    }

    @Override
    public void getPortProperty(String extra, Callback<PortProperty> callback) {
    }

    @Override
    public void getSelfCheckResult(String extra, final Callback<SelfCheckResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The self-check request sends only the basic header as its body. The id goes into the URL
        // path instead.
        JSONObject jsonObj = CommonWrapper.getBasicHead();
        // String.format puts extra into the path as it is. Characters with special meaning in a
        // URL are not escaped.
        sendRequest(new Request<SelfCheckResult>(this,
                7080, Request.Method.GET,
                String.format("rest/app/home-network/v1/self-check/%s/self-check-results", extra), jsonObj,
                callback, extra));
    }

    @Override
    public void getSpecifiedAPList(String token, List<String> apMacList,
            Callback<List<WirelessAccessPoint>> callback) {
        // The overload without the flag always asks for the optimal channel.
        getSpecifiedAPList(token, true, apMacList, callback);
    }

    @Override
    public void getSpecifiedAPList(String token, boolean needOptimalChannel, List<String> apMacList,
            final Callback<List<WirelessAccessPoint>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(token)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // A null list and a list of zero or one MAC are allowed. Two or more fail with "-5", for
        // example a size of 2.
        if (apMacList != null && apMacList.size() > 1) {
            callback.exception(new ActionException("-5", "apMacList.size should not more than 1"));
            return;
        }

        JSONObject jsonObj = CmdWrapper.getSpecifiedAPList(token, apMacList, needOptimalChannel);
        sendRequest(new Request<List<WirelessAccessPoint>>(this, 7087, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, token));
    }

    @Override
    public void getSystemInfo(String extra, final Callback<SystemInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getGetCommond("QUERY_SYSTEM_INFO", extra);
        sendRequest(new Request<SystemInfo>(this, 7001, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, extra));
    }

    @Override
    public void getUplinkInfo(String extra, final Callback<UpLinkInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getGetCommond("GET_UPLINK_INFO", extra);
        sendRequest(new Request<UpLinkInfo>(this, 7100, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, extra));
    }

    @Override
    public void getValidApStbPort(String token, Callback<List<ApStbModel>> callback) {
    }
}
