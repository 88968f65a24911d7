package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.entity.ONTBean;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.NetworkUtils;
import com.huawei.netopen.common.util.RequestUrlUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.impl.service.user.BaseUserService;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUpgradeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.IsApNeededUpgradeParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LocalNetworkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResultInner;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LogoutGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ModifyDeviceAppManageResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ModifyGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ModifyGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiAdvancedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiHideInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTimer;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTransmitPowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiWpsStateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WirelessAccessPoint;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanHardwareSwitchInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanRadioInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchGatewayResult;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.OntWrapper;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseControllerService extends BaseService implements IBaseControllerService {
    static final String logTag = BaseControllerService.class.getName();
    boolean enabled = true;
    private AppManageControllerServiceImpl appManageService = new AppManageControllerServiceImpl();
    private static final Long DEFAULT_LONG_VALUE = 0L;

    @Override
    public void getVipSta(String deviceId, com.huawei.netopen.mobile.sdk.Callback<List<String>> callback) {
        // 该实现不做任何处理
    }

    @Override
    public void getWiFiInfoAll(String deviceId, com.huawei.netopen.mobile.sdk.Callback<WiFiInfoAll> callback) {
        // Each call first returns -9 if SDK init has not run, then -5 for a missing device id,
        // before any request is built.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_WIFI_INFO_ALL", deviceId);
        Request request = new Request<>(this, 7099,
                Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId);
        sendRequest(request);
    }

    @Override
    public void getWiFiInfoAllWithoutLogin(String deviceId,
            com.huawei.netopen.mobile.sdk.Callback<WiFiInfoAll> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_WIFI_INFO_ALL", deviceId);

        Request request = new Request<>(this, 7099,
                Request.Method.TCP, "rest/TransmissionOnt?", jsonObject, callback, deviceId);
        // This variant uses TCP on port 27998 with SSL, not the GET route, which is why it can run
        // without a cloud login.
        request.setPort(27998);
        request.setSupportSSLFlag(true);
        sendRequest(request);

    }

    @Override
    public void getWifiAdvInfo(String deviceId, WifiAdvancedInfo wifiInfoReq,
            com.huawei.netopen.mobile.sdk.Callback<WifiAdvancedInfo> callBack) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callBack.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || wifiInfoReq == null || wifiInfoReq.getRadioType() == null) {
            callBack.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = CmdWrapper
                .getCommond("GET_WIFI_ADV", deviceId, wifiInfoReq.getRadioType().getValue());
        Request request = new Request<>(this, 7082,
                Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callBack, deviceId);

        sendRequest(request);
    }

    @Override
    public void getWifiHideStatus(String deviceId, int wlanNumber,
            com.huawei.netopen.mobile.sdk.Callback<WifiHideInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper
                .getGetCommond("GET_WIFI_HIDE", deviceId, String.valueOf(wlanNumber));

        // The slot index is attached as tour params as well as inside the command, so the response
        // handler can tell which SSID the answer belongs to.
        Map<Object, Object> params = new HashMap<>();
        params.put("ssidIndex", wlanNumber);

        Request request = new Request<>(this, 7067,
                Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId);
        request.setTourParams(params);

        sendRequest(request);
    }

    @Override
    public void getWifiInfo(String deviceId, int wlanNumber,
            com.huawei.netopen.mobile.sdk.Callback<WifiInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper
                .getGetCommond("GET_WIFI_INFO", deviceId, String.valueOf(wlanNumber));

        Request request = new Request<>(this, 7002,
                Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId);

        sendRequest(request);
    }

    @Override
    @Deprecated
    public void getWifiStatus(String deviceId, int wlanNumber,
            com.huawei.netopen.mobile.sdk.Callback<WifiInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper
                .getGetCommond("GET_WIFI_INFO", deviceId, String.valueOf(wlanNumber));

        // This sends the same GET_WIFI_INFO command as getWifiInfo, but under request id 7036
        // instead of 7002, so the response is handled by that id's path.
        Request request = new Request<>(this, 7036,
                Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId);

        sendRequest(request);
    }

    @Override
    public void getWifiTimer(final String deviceId, final com.huawei.netopen.mobile.sdk.Callback<WifiTimer> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_SERVICE", deviceId);

        Request request = new Request<>(this, 7041,
                Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId);

        sendRequest(request);
    }

    @Override
    public void getWifiTransmitPowerLevel(final String deviceId,
            final com.huawei.netopen.mobile.sdk.Callback<WifiTransmitPowerLevel> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_WIFI_TRANSMITPOWER_LEVEL", deviceId);

        Request request = new Request<>(this, 7046,
                Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId);
        sendRequest(request);
    }

    @Override
    public void getWifiWpsStatus(String deviceId, int wlanNumber,
            com.huawei.netopen.mobile.sdk.Callback<WifiWpsStateResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper
                .getGetCommond("GET_WLAN_WPS_STATUS", deviceId, String.valueOf(wlanNumber));

        Request request = new Request<>(this, 7022,
                Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId);

        sendRequest(request);
    }

    @Override
    public void getWirelessAccessPointList(String deviceId,
            final com.huawei.netopen.mobile.sdk.Callback<List<WirelessAccessPoint>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getCommond("GET_EXTAP_INFO", deviceId);

        Request request = new Request<>(this, 7071,
                Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId);

        sendRequest(request);
    }

    @Override
    public void getWlanHardwareSwitch(final String deviceId, GetWlanHardwareSwitchParam getWlanHardwareSwitchParam,
            final com.huawei.netopen.mobile.sdk.Callback<List<WlanHardwareSwitchInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || getWlanHardwareSwitchParam == null
                || getWlanHardwareSwitchParam.getRadioType() == null) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper
                .getWlanHardwareSwitchPacket("GET_WLAN_HARDWARE_SWITCH", deviceId, getWlanHardwareSwitchParam);
        Request request = new Request<>(this, 7111,
                Request.Method.GET, "rest/TransmissionOnt?", jsonObject, callback, deviceId);

        sendRequest(request);
    }

    @Override
    public void getWlanRadioInfo(final String deviceId, GetWlanRadioInfoParam getWlanRadioInfoParam,
            final com.huawei.netopen.mobile.sdk.Callback<List<WlanRadioInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isEmpty(deviceId) || getWlanRadioInfoParam == null
                || getWlanRadioInfoParam.getWlanRadioType() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = CmdWrapper
                .getWlanRadioInfoPacket("GET_WLAN_RADIO_INFO", deviceId, getWlanRadioInfoParam);
        Request request = new Request<>(this,
                7114, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId);
        sendRequest(request);
    }

    @Override
    public void isApNeededUpgrade(String deviceId, IsApNeededUpgradeParam isApNeededUpgradeParam,
            com.huawei.netopen.mobile.sdk.Callback<List<ApUpgradeInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        // A null or empty AP MAC list is rejected. Each MAC is sent as an object {"mac": ...} in
        // the apInfo array.
        if (StringUtils.isEmpty(deviceId) || isApNeededUpgradeParam == null || isApNeededUpgradeParam.getApMacList() == null
                || isApNeededUpgradeParam.getApMacList().isEmpty()) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObject = CommonWrapper.getBasicHead();

        try {
            jsonObject.put("Mac", deviceId);
            JSONArray apMacArray = new JSONArray();
            for (String apMac : isApNeededUpgradeParam.getApMacList()) {
                apMacArray.put(new JSONObject().put("mac", apMac));
            }
            jsonObject.put("apInfo", apMacArray);
        } catch (JSONException e) {
            Logger.error(logTag, "isApNeededUpgrade JSONException" + e, e);
            callback.exception(new ActionException("-5"));
            return;
        }

        // No device id is passed to this request, unlike the TransmissionOnt calls. The query goes
        // to the service endpoint, not through the gateway.
        Request request = new Request<>(
                this,
                7072,
                Request.Method.GET,
                "rest/hgservice/app/v1/device-management/ap-version/query",
                jsonObject, callback);
        sendRequest(request);
    }

    @Override
    public void isLocalLogin(String gatewaySN,
            final com.huawei.netopen.mobile.sdk.Callback<LoginGatewayResult> callback) {
        // This always fails with -8, whatever the arguments.
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void judgeLocalNetwork(String gatewaySN,
            com.huawei.netopen.mobile.sdk.Callback<LocalNetworkInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (com.huawei.netopen.common.util.StringUtils.isEmpty(gatewaySN)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        LocalNetworkInfo localNetworkInfo = new LocalNetworkInfo();
        // The local login status is cleared before any check runs. It becomes true again only when
        // the search below finds the requested gateway.
        LocalTokenManager.setLocalLoginStatus(false);
        int isWan = NetworkUtils.getNetworkState(MobileSDKInitalCache.getInstance().getCtx());
        // Any network state other than 1 answers NO through handle, not through exception, and no
        // search is started.
        if (1 != isWan) {
            localNetworkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.NO);
            callback.handle(localNetworkInfo);
            return;
        }

        final Map<String, List<ONTBean>> bindOntMap = MobileSDKInitalCache.getInstance().getLoginBean()
                .getBindONTMap();

        // This checks whether the serial number matches, ignoring case, the MAC of any gateway
        // already bound for the logged-in user. The break leaves only the inner loop, so the outer
        // loop keeps scanning, but the result is the same.
        boolean flag = false;
        if (bindOntMap != null) {
            // 查找已绑定的网关中是否有该MAC
            if (!bindOntMap.isEmpty()) {
                for (Map.Entry<String, List<ONTBean>> entry : bindOntMap.entrySet()) {
                    for (ONTBean ontBean : entry.getValue()) {
                        if (gatewaySN.equalsIgnoreCase(ontBean.getMac())) {
                            flag = true;
                            break;
                        }
                    }
                }
            }
        }

        // An unbound gateway is rejected with -5 unless the safety-version check passes. In that
        // case the search runs even for gateways that are not bound.
        if (!flag && !RequestUrlUtil.isSafeteyVersion()) {
            Logger.error(logTag, "judgeLocalNetwork: ont is not bind!");
            callback.exception(new ActionException("-5"));
            return;
        }
        final LocalNetworkInfo localNetworkInfoCallback = localNetworkInfo;
        BaseUserService bus = new BaseUserService();
        bus.searchGateway(new com.huawei.netopen.mobile.sdk.Callback<SearchGatewayResult>() {
            @Override
            public void exception(ActionException e) {
                // A failed search is not an error for the caller. It is reported as status NO
                // through handle.
                Logger.info(logTag, "public void exception() ->  search gateway failed");

                localNetworkInfoCallback.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.NO);
                callback.handle(localNetworkInfoCallback);
            }

            @Override
            public void handle(SearchGatewayResult result) {
                String mac = result.getMac();
                if (gatewaySN.equalsIgnoreCase(mac)) {
                    Logger.info(logTag, "public void handle() ->  The bind ont searched");
                    // When the URL gives no explicit port or cannot be parsed, the port falls back
                    // to 24220. Note that result.getOriginalUrl() is not null-checked here, unlike
                    // the login path.
                    int port = 24220;
                    try {
                        URL originalUrl = new URL(result.getOriginalUrl());
                        port = originalUrl.getPort() != -1 ? originalUrl.getPort() : 24220;
                    } catch (MalformedURLException e) {
                        Logger.warn(logTag, "MalformedURLException" + e, e);
                    }
                    BaseSharedPreferences.setInt("BIND_SEARCH_PORT", port);

                    LocalTokenManager.setLocalLoginStatus(true);
                    localNetworkInfoCallback.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.YES);
                    callback.handle(localNetworkInfoCallback);
                } else {
                    Logger.warn(logTag, "public void handle() ->  The bind ont not found");
                    localNetworkInfoCallback.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.NO);
                    callback.handle(localNetworkInfoCallback);
                }
            }
        });
    }

    /**
     * 登录指定网关
     *
     * @param deviceId 设备SN
     * @param accessinfo 登录参数
     * @param local 是否保存本地
     * @param callback 接口回调
     */
    public void loginAssignedGateway(String deviceId, LoginGatewayParam accessinfo, boolean local,
            com.huawei.netopen.mobile.sdk.Callback<LoginGatewayResultInner> callback) {
        if (accessinfo == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        Logger.info(logTag, "saveLocal: " + local);
        // The save-local flag is kept in a field, not passed along, so the search callback reads
        // whatever value the most recent call stored. Two overlapping logins share this one value.
        enabled = local;

        // The status is reset to not logged in before any search starts, so a failed or abandoned
        // search never leaves the previous gateway marked as locally logged in.
        LocalTokenManager.setLocalLoginStatus(false); // 首先设置，以其登录状态为未登录
        // The stored search port is removed up front, so a stale port from an earlier gateway
        // cannot outlive a search that fails or finds no match.
        BaseSharedPreferences.remove("BIND_SEARCH_PORT"); // 清除历史端口号记录

        boolean isFromBind = false;
        // The caller is detected by walking the current stack: a frame whose class name contains
        // "UserService" and whose method name contains "bindGateway" or "replaceGateway" marks
        // this login as part of a bind. Renaming those methods silently turns calledFromBind false
        // for every login.
        StackTraceElement[] arrays = Thread.currentThread().getStackTrace();
        for (StackTraceElement st : arrays) {
            if (st.getClassName().contains("UserService") && (st.getMethodName().contains("bindGateway")
                    || st.getMethodName().contains("replaceGateway"))) {
                isFromBind = true;
                Logger.info(logTag, "loginAssignedGateway is called by UserService.bindGateway");
                break;
            }
        }
        final boolean calledFromBind = isFromBind;
        BaseUserService bus = new BaseUserService();
        bus.bindSearchOriginal(new com.huawei.netopen.mobile.sdk.Callback<SearchGatewayResult>() {
            @Override
            public void exception(ActionException exception) {
                Logger.warn(logTag, "loginAssignedGateway.bindSearchOriginal exception");
                callback.exception(exception);
            }

            @Override
            public void handle(SearchGatewayResult result) {
                String mac = result.getMac();
                String bindMac = result.getBindMac();
                // Only a device whose MAC equals the requested id, ignoring case, and that reports
                // a non-empty bind MAC counts as found. Everything else is reported as error -5.
                if (deviceId.equalsIgnoreCase(mac) && !StringUtils.isEmpty(bindMac)) {
                    Logger.info(logTag, "public void handle() ->  The bind ont searched");

                    int port = 24220;
                    if (result.getOriginalUrl() != null) {
                        try {
                            URL originalUrl = new URL(result.getOriginalUrl());
                            port = originalUrl.getPort() != -1 ? originalUrl.getPort() : 24220;
                        } catch (MalformedURLException e) {
                            Logger.warn(logTag, "MalformedURLException" + e, e);
                        }
                    }
                    BaseSharedPreferences.setInt("BIND_SEARCH_PORT", port);
                    // With saving disabled, the login bean is stored with an empty token, the
                    // KERNAL token type is set, and success is reported without calling checkApp.
                    if (!enabled) {
                        Logger.info(logTag, "Disabled Login, Origin: Bind Search 1");
                        LoginGatewayResultInner loginGatewayResult = new LoginGatewayResultInner();
                        loginGatewayResult.setSuccess(true);
                        loginGatewayResult.setDeviceId(deviceId);
                        LoginBean loginBean = new LoginBean();
                        loginBean.setAccessInfo(accessinfo);
                        loginBean.setLoginToken("");
                        loginBean.setBindMac(bindMac);
                        loginBean.setDeviceId(deviceId);
                        MobileSDKInitalCache.getInstance().setLoginBean(loginBean);
                        LocalTokenManager.setLocalTokenType(LocalTokenManager.LocalTokenType.KERNAL);
                        callback.handle(loginGatewayResult);
                    } else {
                        LoginBean loginBean = new LoginBean();
                        loginBean.setAccessInfo(accessinfo);
                        loginBean.setLoginToken("");
                        loginBean.setBindMac(bindMac);
                        loginBean.setDeviceId(deviceId);

                        Logger.info(logTag, "deviceInfo4Judgment is not support, enabled:" + enabled + ",local:false");
                        // checkApp always receives local=false here, even though saving is enabled
                        // on this branch.
                        checkApp(loginBean, accessinfo, false, calledFromBind, callback);
                    }
                } else {
                    Logger.error(logTag, "public void handle() ->  The bind ont not found");
                    callback.exception(new ActionException("-5"));
                }
            }
        });
    }

    @Override
    public void loginGateway(LoginGatewayParam accessinfo,
            final com.huawei.netopen.mobile.sdk.Callback<LoginGatewayResult> callback) {
        // The admin password is required, but the account may be null. A null account is stored as
        // an empty user name.
        if (accessinfo == null || StringUtils.isEmpty(accessinfo.getGatewayAdminPassword())) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // 保存网关管理员用户名
        String userName = accessinfo.getGatewayAdminAccount() == null ? ""
                : accessinfo.getGatewayAdminAccount();
        BaseSharedPreferences.setString("LOCAL_USER_NAME", userName);

        // An empty device id is passed here. Because deviceId.equalsIgnoreCase(mac) in the search
        // callback only matches an empty MAC, this login succeeds only when the search result
        // carries an empty MAC.
        loginAssignedGateway("", accessinfo, true,
                new com.huawei.netopen.mobile.sdk.Callback<LoginGatewayResultInner>() {
            @Override
            public void exception(ActionException exception) {
                callback.exception(exception);
            }

            @Override
            public void handle(LoginGatewayResultInner handle) {
                LoginGatewayResult result = new LoginGatewayResult();
                result.setSuccess(handle.isSuccess());
                result.setDeviceId(handle.getDeviceId());
                callback.handle(result);
            }
        });
    }

    @Override
    public void logoutGateway(com.huawei.netopen.mobile.sdk.Callback<LogoutGatewayResult> callback) {
        Logger.info(logTag, "logoutGateway begin");
        // Logout only clears local tokens and always reports success. No request is sent to the
        // gateway.
        LocalTokenManager.clear();

        LogoutGatewayResult logoutResult = new LogoutGatewayResult();
        logoutResult.setSuccess(true);
        callback.handle(logoutResult);
    }

    @Override
    public void modifyDeviceAppManage(String deviceId, AppManageInfo appManageInfo,
            com.huawei.netopen.mobile.sdk.Callback<ModifyDeviceAppManageResult> callback) {

        appManageService.modifyDeviceAppManage(deviceId, appManageInfo, callback);
    }

    @Override
    public void modifyGatewayPassword(String deviceId, ModifyGatewayPasswordParam parameters,
            com.huawei.netopen.mobile.sdk.Callback<ModifyGatewayPasswordResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // A null parameters object is not checked, so it throws here instead of reaching the
        // callback.
        if (StringUtils.isEmpty(parameters.getOldPassword()) || StringUtils.isEmpty(parameters.getNewPassword())) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        // Password change is allowed only when the device's local token type is KERNAL, which is
        // the type set by the non-saving login path. Other types get -8.
        if (LocalTokenManager.getLocalInfoEntity(deviceId).getLocalTokenType()
                != LocalTokenManager.LocalTokenType.KERNAL) {
            callback.exception(new ActionException("-8", "not support"));
            return;
        }
        JSONObject jsonObject = OntWrapper
                .modifyPwdPacketKernel(parameters.getOldPassword(), parameters.getNewPassword());
        // This is sent over TCP to port 27998, the same port used by the no-login Wi-Fi query.
        Request request = new Request<>(this, 7069,
                Request.Method.TCP, "rest/TransmissionOnt?", jsonObject, callback,
                27998);

        sendRequest(request);
    }

}
