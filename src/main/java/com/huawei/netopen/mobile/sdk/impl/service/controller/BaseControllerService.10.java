package com.huawei.netopen.mobile.sdk.impl.service.controller;

import android.text.TextUtils;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.ReportAppFunctionSdkUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetVipSTAResult;
import com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AddLanDeviceToBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DHCPIpInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.InternetWanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceBandWidth;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PPPoEAccount;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PortMappingSwitchInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PortProperty;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetInternetWanInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLanDeviceBandWidthLimitResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLedStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetOrAddDHCPStaticIPResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetPPPoEAccountResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetPortMappingSwitchResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWebUserPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWebUserPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWiFiRadioSwtichResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiHideStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiTimerResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiTransmitPowerLevelResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WebPwdAndWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WebPwdAndWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiHideInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTimer;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTransmitPowerLevel;
import com.huawei.netopen.mobile.sdk.service.devicefeature.FeatureListCallback;
import com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeatureResult;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import org.json.JSONObject;

/**
 * Each setter follows the same order: init or token check, parameter check, packet building, then
 * sending. Every failure is reported through the callback and returns at once.
 */
public class BaseControllerService extends BaseService implements IBaseControllerService {
    private Timer timer;

    @Override
    public void setInternetWanInfo(final String deviceId, final boolean overTcp, final InternetWanInfo internetWanInfo,
        com.huawei.netopen.mobile.sdk.Callback<SetInternetWanInfoResult> callback) {
        // "-9" means the SDK init method has not been called; this check comes before parameter
        // checks in most setters here.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // 参数校验
        if (StringUtils.isEmpty(deviceId) || internetWanInfo == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject params =
            CmdWrapper.setInternetWanInfo("SET_INTERNET_WAN_INFO", deviceId, internetWanInfo);
        // When overTcp is true the request is sent over TCP instead of the plain GET path.
        sendRequestOverTcp(overTcp,
            new Request<>(this, 7119, Request.Method.GET, "rest/TransmissionOnt?", params, callback,
                deviceId));

    }

    @Override
    public void setLanDeviceBandWidthLimit(String deviceId, LanDeviceBandWidth lanDeviceBandWidth,
        com.huawei.netopen.mobile.sdk.Callback<SetLanDeviceBandWidthLimitResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // Bandwidth values of 0 are accepted; only negative values are rejected. The MAC must be
        // non-empty.
        if (StringUtils.isEmpty(deviceId) || lanDeviceBandWidth == null
            || StringUtils.isEmpty(lanDeviceBandWidth.getMac()) || lanDeviceBandWidth.getUsBandwidth() < 0
            || lanDeviceBandWidth.getDsBandwidth() < 0) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Upstream comes before downstream in the command arguments, both as decimal strings.
        JSONObject params = CmdWrapper.getGetCommond("SET_ATTACH_DEVICE_BANDWIDTH", deviceId,
            lanDeviceBandWidth.getMac(), String.valueOf(lanDeviceBandWidth.getUsBandwidth()),
            String.valueOf(lanDeviceBandWidth.getDsBandwidth()));
        // The function name is recorded for usage reporting before the request is sent; validation
        // failures above are not recorded.
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_ATTACH_DEVICE_BANDWIDTH");
        sendRequest(new Request<>(this, 7028, Request.Method.GET, "rest/TransmissionOnt?", params,
            callback, deviceId));
    }

    @Override
    public void setLanDeviceToBlackList(String deviceId, List<LanDevice> list, Boolean isBlackList,
        com.huawei.netopen.mobile.sdk.Callback<AddLanDeviceToBlackListResult> callback) {
        // sdk初始化检查
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // A null list is rejected, but an empty list is passed on as-is.
        if (list == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject params =
            CmdWrapper.setLanDeviceToBlackPacket("SET_ATTACH_DEVICE_RIGHT_LIST", list, isBlackList, deviceId);
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_ATTACH_DEVICE_RIGHT_LIST");
        sendRequest(new Request<>(this, 7102, Request.Method.GET, "rest/TransmissionOnt?", params,
            callback, deviceId));

    }

    @Override
    public void setLedStatus(String deviceId, LedInfo ledInfo,
        com.huawei.netopen.mobile.sdk.Callback<SetLedStatusResult> callback) {
        // sdk初始化检查
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // A null LED status is rejected here because its value is read when the command is built.
        if (StringUtils.isEmpty(deviceId) || ledInfo == null || ledInfo.getLedStatus() == null) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject params = CmdWrapper.getGetCommond("SET_LED_STATUS", deviceId, ledInfo.getLedStatus().getValue());
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_LED_STATUS");
        sendRequest(new Request<>(this, 7048, Request.Method.GET, "rest/TransmissionOnt?", params,
            callback, deviceId));

    }

    @Override
    public void setOKCWhiteList(String deviceId, List<OKCWhiteInfo> list,
        com.huawei.netopen.mobile.sdk.Callback<OKCWhiteListResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // Both a null list and an empty list are rejected.
        if (StringUtils.isEmpty(deviceId) || list == null || list.isEmpty()) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject params = CmdWrapper.addOkcWhitePacket("SET_OKC_WHITELIST", deviceId, list);
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_OKC_WHITELIST");
        sendRequest(new Request<>(this, 7108, Request.Method.GET, "rest/TransmissionOnt?", params,
            callback, deviceId));
    }

    @Override
    public void setOrAddDHCPStaticIp(String deviceId, DHCPIpInfo dHCPIpInfo,
        com.huawei.netopen.mobile.sdk.Callback<SetOrAddDHCPStaticIPResult> callback) {
        // sdk初始化检查
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // 参数校验
        if (StringUtils.isEmpty(deviceId) || dHCPIpInfo == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject params = CmdWrapper.getGetCommond("SET_DHCP_STATIC_IP", deviceId, dHCPIpInfo.getMac(),
            dHCPIpInfo.getIpAddr());
        sendRequest(new Request<>(this, 7095, Request.Method.GET, "rest/TransmissionOnt?", params,
            callback, deviceId));
    }

    @Override
    public void setPPPoEAccount(String devId, PPPoEAccount pppoeAccount,
        com.huawei.netopen.mobile.sdk.Callback<SetPPPoEAccountResult> callback) {
        // This setter requires a local token from loginGateway() rather than only the init call,
        // and fails with "-10" otherwise.
        if (!MobileSDKInitalCache.hasLocalToken()) {
            callback.exception(new ActionException("-10", "Please call method loginGateway() first"));
            return;
        }
        // Every field here must be present, and an idle time of 0 is allowed while a negative one
        // is not.
        boolean check = !StringUtils.isEmpty(devId) && pppoeAccount != null
            && !StringUtils.isEmpty(pppoeAccount.getWanName()) && !StringUtils.isEmpty(pppoeAccount.getAccount())
            && !StringUtils.isEmpty(pppoeAccount.getPassword()) && pppoeAccount.getDialMode() != null
            && pppoeAccount.getIdleTime() >= 0;
        // 参数检查
        if (!check) {
            callback.exception(new ActionException("-5"));
            return;
        }
        String encryptPass = "";
        if (isLocalTokenValid(devId)) {
            LocalTokenManager.LocalTokenType tokenType =
                LocalTokenManager.getLocalInfoEntity(devId).getLocalTokenType();
            if (LocalTokenManager.LocalTokenType.KERNAL == tokenType || !StringUtils.isEmpty(encryptPass)) {
                encryptPass = pppoeAccount.getPassword();
            }
        } else {
            encryptPass = pppoeAccount.getPassword();
        }

        JSONObject params = CmdWrapper.createSetPPPoEAccountPacket(devId, pppoeAccount, encryptPass);
        sendRequest(new Request<>(this, 7007, Request.Method.GET, "rest/TransmissionOnt?", params,
            callback, devId));
    }

    @Override
    public void setPortMappingSwitch(String deviceId, PortMappingSwitchInfo portMappingSwitchInfo,
        com.huawei.netopen.mobile.sdk.Callback<SetPortMappingSwitchResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || portMappingSwitchInfo == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The enable state is sent as "1" or "0", followed by the WAN name and mapping index in
        // that order.
        String flag = portMappingSwitchInfo.isEnable() ? "1" : "0";
        JSONObject params = CmdWrapper.getGetCommond("SET_PORT_MAPPING_SWITCH", deviceId,
            portMappingSwitchInfo.getWanName(), String.valueOf(portMappingSwitchInfo.getPortMappingIndex()), flag);
        sendRequest(new Request<>(this, 7093, Request.Method.GET, "rest/TransmissionOnt?", params,
            callback, deviceId));
    }

    @Override
    public void setPortProperty(String deviceId, PortProperty portProperty,
        com.huawei.netopen.mobile.sdk.Callback<BaseResult> callback) {
    }

    @Override
    public void setVipSta(String deviceId, List<String> macList,
        com.huawei.netopen.mobile.sdk.Callback<SetVipSTAResult> callback) {

    }

    @Override
    public void setWebUserPassword(String deviceId, boolean overTcp, SetWebUserPasswordParam param,
        com.huawei.netopen.mobile.sdk.Callback<SetWebUserPasswordResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // 参数校验
        if (StringUtils.isEmpty(deviceId) || param == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The password parameters go through the same packet builder used for WAN info, under the
        // SET_WEB_PASSWD command.
        JSONObject params = CmdWrapper.setInternetWanInfo("SET_WEB_PASSWD", deviceId, param);
        // The overTcp flag selects the TCP path, as in setInternetWanInfo.
        sendRequestOverTcp(overTcp,
            new Request<>(this, 7120, Request.Method.GET, "rest/TransmissionOnt?", params, callback,
                deviceId));
    }

    @Override
    public void setWebpwdAndWifiInfo(String deviceId, boolean overTcp, WebPwdAndWifiInfo wifiInfo,
        com.huawei.netopen.mobile.sdk.Callback<WebPwdAndWifiInfoResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || wifiInfo == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject params = CmdWrapper.setWebpwdAndWifiInfo("SET_WEBPWD_WIFI_INFO", deviceId, wifiInfo);
        // The overTcp flag selects the TCP path, as in setInternetWanInfo.
        sendRequestOverTcp(overTcp,
            new Request<>(this, 7123, Request.Method.GET, "rest/TransmissionOnt?", params, callback,
                deviceId));
    }

    @Override
    public void setWifiHardwareSwitch(String deviceId, String band, boolean enable,
        com.huawei.netopen.mobile.sdk.Callback<SetWiFiRadioSwtichResult> callback) {
        // An empty band is rejected before the init check, so this call reports "-5" rather than
        // "-9" when both conditions hold.
        if (StringUtils.isEmpty(band)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // Only the exact strings "5G" and "2.4G" are accepted; any other spelling or case is
        // rejected with "-5".
        if (!TextUtils.equals(band, "5G") && !TextUtils.equals(band, "2.4G")) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        // The enable flag goes to the gateway as "1" or "0".
        String enableStatus = enable ? "1" : "0";
        JSONObject params =
            CmdWrapper.getCommond("SET_WIFI_HARDWARESWITCH", deviceId, band, enableStatus);
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_WIFI_HARDWARESWITCH");
        sendRequest(new Request<>(this, 7105, Request.Method.GET, "rest/TransmissionOnt?", params,
            callback, deviceId));
    }

    @Override
    public void setWifiHideStatus(String deviceId, WifiHideInfo wifiHideInfo,
        com.huawei.netopen.mobile.sdk.Callback<SetWifiHideStatusResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        if (wifiHideInfo == null || wifiHideInfo.getWifiHideStatus() == null) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }

        // A null hide status has already been rejected above, so this default never stands in for
        // a missing value.
        String wifiHideStatus = "0";
        // Only the ON status maps to "1"; every other non-null status is sent as "0".
        if (wifiHideInfo.getWifiHideStatus() == WifiHideInfo.WifiHideStatus.ON) {
            wifiHideStatus = "1";
        }
        JSONObject params = CmdWrapper.getGetCommond("SET_WIFI_HIDE", deviceId,
            String.valueOf(wifiHideInfo.getSsidIndex()), wifiHideStatus);
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_WIFI_HIDE");
        sendRequest(new Request<>(this, 7068, Request.Method.GET, "rest/TransmissionOnt?", params,
            callback, deviceId));
    }

    @Override
    public void setWifiInfo(final String deviceId, final int ssidIndex, final WifiInfo wifiInfo,
        final com.huawei.netopen.mobile.sdk.Callback<SetWifiInfoResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        // Despite its name, this flag is true when the input is invalid: a null wifiInfo, a null
        // encrypt mode, an empty SSID or a negative power level all lead to "-5".
        boolean isAvailable = wifiInfo == null || wifiInfo.getEncrypt() == null
            || StringUtils.isEmpty(wifiInfo.getSsid()) || wifiInfo.getPowerLevel() < 0;
        if (isAvailable) {
            callback.exception(new ActionException("-5"));
            return;
        }
        String tmpPwd = wifiInfo.getPassword();
        // For an open network the password is always sent as an empty string, whatever the caller
        // put in wifiInfo.
        if (EncryptMode.OPEN == wifiInfo.getEncrypt()) {
            tmpPwd = "";
        }
        final String encryptPwd = tmpPwd;
        // Without a valid local token the packet is built only after the feature query answers,
        // and this branch returns early so the request is never sent twice. With a token the
        // packet is built straight away below.
        if (!isLocalTokenValid(deviceId)) {
            // Without a valid local token, query the gateway features before sending
            final List<String> keywordList = new ArrayList<>();
            keywordList.add("SUPPORT_SPEC");
            keywordList.add("SUPPORT_PLUGIN_IMPLEMENT_SERVICE");
            HwNetopenMobileSDK.getService(IDeviceFeatureService.class).getFeatureList(deviceId, keywordList,
                new FeatureListCallback() {
                    @Override
                    public void exception(ActionException actionException) {
                        // A failed feature query fails the whole call with that same exception,
                        // and no set-WiFi request is sent.
                        callback.exception(actionException);
                    }

                    @Override
                    public void result(boolean hasFeature, List<DeviceFeatureResult> featureList) {
                        // The token type is read only once the feature list has come back, so it
                        // reflects whatever state that query left. KERNAL gets false as the last
                        // packet flag; every other type gets true.
                        LocalTokenManager.LocalTokenType tokenType
                            = LocalTokenManager.getLocalInfoEntity(deviceId).getLocalTokenType();
                        JSONObject requestParam = null;
                        if (LocalTokenManager.LocalTokenType.KERNAL == tokenType) {
                            requestParam = CmdWrapper.setWifiPacketNearWay(deviceId, ssidIndex, encryptPwd, wifiInfo, false);
                        } else {
                            requestParam = CmdWrapper.setWifiPacketNearWay(deviceId, ssidIndex, encryptPwd, wifiInfo, true);
                        }
                        // The outer service instance is passed here because inside the anonymous
                        // callback "this" would be the callback itself.
                        sendRequest(new Request<>(BaseControllerService.this, 7045, Request.Method.GET,
                            "rest/TransmissionOnt?", requestParam, callback, deviceId));
                    }
                });
            return;
        }
        LocalTokenManager.LocalTokenType tokenType =
            LocalTokenManager.getLocalInfoEntity(deviceId).getLocalTokenType();
        JSONObject params = null;
        if (LocalTokenManager.LocalTokenType.KERNAL == tokenType) {
            params = CmdWrapper.setWifiPacketNearWay(deviceId, ssidIndex, encryptPwd, wifiInfo, false);
        } else {
            params = CmdWrapper.setWifiPacketNearWay(deviceId, ssidIndex, encryptPwd, wifiInfo, true);
        }
        sendRequest(new Request<>(this, 7045, Request.Method.GET, "rest/TransmissionOnt?", params,
            callback, deviceId));
    }

    @Override
    public void setWifiInfoList(String deviceId, List<WifiInfo> wifiList,
        com.huawei.netopen.mobile.sdk.Callback<SetWifiInfoListResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        // An empty list is rejected as well as null, since otherwise no task would ever run and
        // the callback would never be called.
        if (wifiList == null || wifiList.isEmpty()) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        // One task is queued per entry and each task is given the full list size, so the tasks can
        // tell when every entry has been handled. For example, three entries give three tasks,
        // each created with size 3. Order of completion across tasks is not fixed.
        for (int i = 0; i < wifiList.size(); i++) {
            ThreadUtils.execute(new WifiInfoListTask(wifiList.size(), deviceId, wifiList.get(i), callback));
        }
    }

    @Override
    public void setWifiInfoWithoutLogin(final String deviceId, final int ssidIndex, final WifiInfo wifiInfo,
        final com.huawei.netopen.mobile.sdk.Callback<SetWifiInfoResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        // Same rule as setWifiInfo: true means invalid, so a null wifiInfo, null encrypt mode,
        // empty SSID or negative power level fails with "-5".
        boolean isAvailable = wifiInfo == null || wifiInfo.getEncrypt() == null
            || StringUtils.isEmpty(wifiInfo.getSsid()) || wifiInfo.getPowerLevel() < 0;
        if (isAvailable) {
            callback.exception(new ActionException("-5"));
            return;
        }
        String tmpPwd = wifiInfo.getPassword();
        // An open network always sends an empty password.
        if (EncryptMode.OPEN == wifiInfo.getEncrypt()) {
            tmpPwd = "";
        }
        final String encryptPwd = tmpPwd;

        // This path always uses false as the packet flag, the same as the KERNAL case in
        // setWifiInfo, because no local token is consulted here.
        JSONObject params = CmdWrapper.setWifiPacketNearWay(deviceId, ssidIndex, encryptPwd, wifiInfo, false);
        // This request uses the TCP method on fixed port 27998 with SSL on, not the plain GET path
        // used by the other setters.
        Request request = new Request<>(this, 7045, Request.Method.TCP, "rest/TransmissionOnt?",
            params, callback, deviceId);
        request.setPort(27998);
        request.setSupportSSLFlag(true);
        sendRequest(request);

    }

    @Override
    public void setWifiTimer(String deviceId, WifiTimer wifiTimer,
        com.huawei.netopen.mobile.sdk.Callback<SetWifiTimerResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // Start and end times must both be non-empty; their format is not checked here.
        if (StringUtils.isEmpty(deviceId) || wifiTimer == null || StringUtils.isEmpty(wifiTimer.getStartTime())
            || StringUtils.isEmpty(wifiTimer.getEndTime())) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        // The enable flag is sent as "1" or "0" before the start time and end time.
        String flag = wifiTimer.isEnabled() ? "1" : "0";
        JSONObject params =
            CmdWrapper.getGetCommond("SET_HG_WIFI_TIMER", deviceId, flag, wifiTimer.getStartTime(), wifiTimer.getEndTime());
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_HG_WIFI_TIMER");
        sendRequest(new Request<>(this, 7042, Request.Method.GET, "rest/TransmissionOnt?", params,
            callback, deviceId));
    }

    @Override
    public void setWifiTransmitPowerLevel(String deviceId, WifiTransmitPowerLevel wifiTransmitPowerLevel,
        com.huawei.netopen.mobile.sdk.Callback<SetWifiTransmitPowerLevelResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || wifiTransmitPowerLevel == null) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject params = CmdWrapper.getGetCommond("SET_WIFI_TRANSMITPOWER_LEVEL", deviceId,
                wifiTransmitPowerLevel.getPowerLevel().getValue());
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_WIFI_TRANSMITPOWER_LEVEL");
        sendRequest(new Request<>(this, 7039, Request.Method.GET, "rest/TransmissionOnt?", params,
            callback, deviceId));
    }

}
