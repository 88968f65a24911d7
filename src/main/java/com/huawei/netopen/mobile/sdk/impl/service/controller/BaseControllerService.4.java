package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.entity.LocalTokenEntity;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.ReportAppFunctionSdkUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeleteInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AcknowledgeSelfCheckParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AcknowledgeSelfCheckResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AddDeviceAppManageResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AddLanDeviceToBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AddPortMappingResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUpgradeParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUpgradeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControl;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPwdResultInnner;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeletParentControlTemplateListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteDHCPStaticIPResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteDeviceAppManageResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteLanDeviceFromBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeletePortMappingResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DisableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResultInner;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PortMappingSwitchInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SinglePortMapping;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanRadioInfo;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.OntWrapper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseControllerService extends BaseService implements IBaseControllerService {

    static final String logTag;

    private static final Long DEFAULT_LONG_VALUE;

    private String cacheKey = "";

    /**
     * Decides whether a successful password check saves local login info; it is read only in
     * checkPasswdByGateWay.
     */
    boolean enabled = true;

    /**
     * Device app management calls are delegated here without extra checks.
     */
    private AppManageControllerServiceImpl appManageService = new AppManageControllerServiceImpl();

    /**
     * Always hands the callback a non-null list, which is empty when "radioInfo" is missing,
     * empty, or cannot be parsed.
     */
    private static void parseWlanRadioInfo(JSONObject jo,
            com.huawei.netopen.mobile.sdk.Callback<List<WlanRadioInfo>> callback) {
        List<WlanRadioInfo> devices = new ArrayList<>();
        JSONArray deviceListJa = jo.optJSONArray("radioInfo");
        if (null != deviceListJa && 0 != deviceListJa.length()) {
            devices = com.alibaba.fastjson.JSON.parseArray(deviceListJa.toString(), WlanRadioInfo.class);
            if (null == devices) {
                devices = new ArrayList<>();
            }
            // 将逗号分隔的信道字符串拆分为列表
            for (WlanRadioInfo wlanRadioInfo : devices) {
                if (!StringUtils.isEmpty(wlanRadioInfo.getChannelsInUse())) {
                    // The split keeps each piece as it is, so "1, 6" yields "1" and " 6", and a
                    // trailing comma adds no empty entry. Radios with no channel string keep a
                    // null list.
                    wlanRadioInfo.setChannelsInUseList(new ArrayList<>(Arrays.asList(wlanRadioInfo.getChannelsInUse().split(","))));
                }

            }
        }
        callback.handle(devices);
    }

    /**
     * 确认自检结果
     *
     * @param deviceId 设备ID
     */
    @Override
    public void acknowledgeSelfCheckResult(String deviceId, AcknowledgeSelfCheckParam acknowledgeSelfCheckParam,
                                           com.huawei.netopen.mobile.sdk.Callback<AcknowledgeSelfCheckResult> callback) {
        // Every call that needs the SDK reports "-9" and returns before any input check if init
        // has not run.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // resultId must be present and all digits, because it goes into the request body as the ID
        // of the result being acknowledged.
        if (StringUtils.isEmpty(deviceId) || null == acknowledgeSelfCheckParam || StringUtils.isEmpty(acknowledgeSelfCheckParam.getResultId())
            || !StringUtils.isNumeric(acknowledgeSelfCheckParam.getResultId())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = CommonWrapper.getBasicHead();
        try {
            body.put("resultId", acknowledgeSelfCheckParam.getResultId());
        } catch (JSONException e) {
            Logger.error(logTag, "acknowledgeSelfCheckResult: " + e);
        }
        sendRequest(new Request<>(this, 7081, Request.Method.POST,
                (String.format("rest/app/home-network/v1/self-check/%s/self-check-results/actions/acknowledge", deviceId)), body, callback, deviceId));
    }

    @Override
    public void addDeviceAppManage(String deviceId, AppManageInfo appManageInfo,
            com.huawei.netopen.mobile.sdk.Callback<AddDeviceAppManageResult> callback) {
        appManageService.addDeviceAppManage(deviceId, appManageInfo, callback);
    }

    @Override
    public void addDeviceToInternetControl(String deviceId, String deviceMac,
            com.huawei.netopen.mobile.sdk.Callback<InternetControlConfig> callback) {

    }

    @Override public void addLanDeviceToBlackList(String deviceId, LanDevice device,
            com.huawei.netopen.mobile.sdk.Callback<AddLanDeviceToBlackListResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)|| null==device ||StringUtils.isEmpty(device.getMac())) {
            callback.exception(new ActionException("-5","invalid parameter"));
            return;
        }
        // "OFF" removes the device's access right, which is how blacklisting is expressed. The
        // matching removal from the blacklist sends "ON" with the same command.
        JSONObject json = CmdWrapper.getGetCommond("SET_ATTACH_DEVICE_RIGHT", deviceId, device.getMac(), "OFF");
        //usedFunctionReport
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_ATTACH_DEVICE_RIGHT");
        sendRequest(new Request<>(this, 7031, Request.Method.GET,
                "rest/TransmissionOnt?", json, callback, deviceId));
    }

    @Override
    public void addOKCWhiteList(String deviceId, List<OKCWhiteInfo> vouchers,
            final com.huawei.netopen.mobile.sdk.Callback<OKCWhiteListResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // An empty voucher list is rejected as well as a null one, so the packet always carries at
        // least one entry.
        if (StringUtils.isEmpty(deviceId) || null == vouchers || vouchers.isEmpty()) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject json = CmdWrapper.addOkcWhitePacket("ADD_OKC_WHITELIST", deviceId, vouchers);
        //usedFunctionReport
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("ADD_OKC_WHITELIST");
        sendRequest(new Request<>(this, 7107, Request.Method.GET,
                "rest/TransmissionOnt?", json, callback, deviceId));
    }

    @Override public void addPortMapping(String deviceId, SinglePortMapping singlePortMapping,
            com.huawei.netopen.mobile.sdk.Callback<AddPortMappingResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // Only null is rejected; the fields of the mapping are passed to the packet builder
        // unchecked.
        if (StringUtils.isEmpty(deviceId) || null == singlePortMapping) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = CmdWrapper.setPortMappingPacket("ADD_PORT_MAPPING", deviceId, singlePortMapping);
        sendRequest(new Request<>(this, 7091, Request.Method.GET, "rest/TransmissionOnt?", body, callback, deviceId));
    }

    @Override public void apUpgrade(String deviceId, ApUpgradeParam apUpgradeParam,
            com.huawei.netopen.mobile.sdk.Callback<ApUpgradeResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || null == apUpgradeParam || StringUtils.isEmpty(apUpgradeParam.getApMac())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        Logger.info(logTag, "apUpgrade: ");
        JSONObject body;
        body = CommonWrapper.getBasicHead();
        try {
            // The gateway's device ID is sent under the key "Mac", and the AP to upgrade goes
            // under "apMac".
            body.put("Mac", deviceId);
            body.put("apMac", apUpgradeParam.getApMac());
        } catch (JSONException e) {
            Logger.error(logTag, "apUpgrade JSONException" + e, e);
            // Unlike acknowledgeSelfCheckResult, a body build failure here aborts with "-5" and
            // sends nothing.
            callback.exception(new ActionException("-5"));
            return;
        }
        // No device ID is passed to this Request, unlike the TransmissionOnt calls.
        sendRequest(new Request<>(this, 7073, Request.Method.POST,
                ("rest/hgservice/app/v1/device-management/ap-version/upgrade"), body, callback));
    }

    /**
     * 路由器联网密码校验
     */
    @Override
    public void checkGatewayPassword(CheckGatewayPasswordParam checkGatewayPasswordParam,
                                     com.huawei.netopen.mobile.sdk.Callback<CheckGatewayPasswordResult> callback) {
        // Unlike the other public methods, this one does not check for SDK init first. Only a
        // missing param or an empty admin password is rejected.
        LoginGatewayParam loginGatewayParam = new LoginGatewayParam();
        if (null == checkGatewayPasswordParam || StringUtils.isEmpty(checkGatewayPasswordParam.getGatewayAdminPassword())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        loginGatewayParam.setGatewayAdminAccount(checkGatewayPasswordParam.getGatewayAdminAccount());
        loginGatewayParam.setGatewayAdminPassword(checkGatewayPasswordParam.getGatewayAdminPassword());
        // An empty device ID is passed to loginAssignedGateway, so the check runs against
        // whichever gateway that method selects for it. The false flag is passed as given.
        loginAssignedGateway("", loginGatewayParam, false, new com.huawei.netopen.mobile.sdk.Callback<LoginGatewayResultInner>() {
            @Override
            public void handle(LoginGatewayResultInner loginGatewayResultInner) {
                CheckGatewayPasswordResult out = new CheckGatewayPasswordResult();
                // Only the success flag of the login result reaches the caller; other fields are
                // dropped.
                out.setSuccess(loginGatewayResultInner.isSuccess());
                callback.handle(out);
            }

            @Override
            public void exception(ActionException ex) {
                callback.exception(ex);
            }
        });
    }

    /**
     * 路由器联网密码校验
     */
    protected void checkPasswdByGateWay(CheckGatewayPasswordParam checkGatewayPasswordParam,
                                        com.huawei.netopen.mobile.sdk.Callback<CheckGatewayPwdResultInnner> callback) {
        Logger.info(logTag, "checkPasswdByGateWay begin");
        com.huawei.netopen.mobile.sdk.Callback<CheckGatewayPwdResultInnner> innerCallback =
                new com.huawei.netopen.mobile.sdk.Callback<CheckGatewayPwdResultInnner>() {
            @Override
            public void exception(ActionException ex) {
                callback.exception(ex);
            }

            @Override
            public void handle(CheckGatewayPwdResultInnner resultInfo) {
                // Runs once the gateway accepts the password. When enabled is true the login is
                // marked local, the stored "mac" value becomes the result's device ID, and the
                // stored token is saved under that MAC and the admin account. An empty stored
                // token is not saved.
                Logger.info(logTag, "checkPasswdByGateWay succeed! needSaveLocalLoginInfo:" + enabled);
                LocalTokenEntity localTokenEntity;
                String localToken = BaseSharedPreferences.getString("local_token");
                if (enabled) {
                    LocalTokenManager.setLocalLoginStatus(true);
                    String macAddr = BaseSharedPreferences.getString("mac");
                    resultInfo.setDeviceId(macAddr);
                    if (!StringUtils.isEmpty(localToken)) {
                        localTokenEntity = new LocalTokenEntity(localToken, LocalTokenManager.LocalTokenType.ONT);
                        LocalTokenManager.saveLocalInfo(macAddr, localTokenEntity, checkGatewayPasswordParam.getGatewayAdminAccount());
                    }
                }
                // The local token is attached whether or not enabled is set, so callers may
                // receive an empty or null token when none was stored.
                resultInfo.setLocalToken(localToken);
                callback.handle(resultInfo);
            }
        };
        Logger.info(logTag, "begin sendCheckPwdRequest");
        // Picks one of three ways to check the password. SSL-capable gateways come first, then
        // mobile gateways, and all others use the challenge code. The checks run in this order, so
        // a gateway that is both SSL-capable and mobile takes the SSL packet.
        if (Util.isOntSupportSSL()) {
            Logger.info(logTag, "checkPasswd OntSupportSSL");
            // Only the SSL path needs the admin account; the mobile path passes it through even
            // when it is empty.
            if (StringUtils.isEmpty(checkGatewayPasswordParam.getGatewayAdminAccount())) {
                innerCallback.exception(new ActionException("-5"));
                return;
            }
            JSONObject body = OntWrapper.checkPasswdParamPacket(checkGatewayPasswordParam.getGatewayAdminAccount(),
                    checkGatewayPasswordParam.getGatewayAdminPassword());
            // Both TCP paths use request code 7019 on port 17998, and only the packet builder
            // differs. The challenge path uses code 7062 on the same port.
            sendRequest(new Request<>(this, 7019, Request.Method.TCP, "",
                    body, innerCallback, 17998));

        } else if (Util.isMobileOnt()) {
            Logger.info(logTag, "checkPasswd isMobileOnt");
            JSONObject body = OntWrapper.checkPasswdMoblePacket(checkGatewayPasswordParam.getGatewayAdminAccount(),
                    checkGatewayPasswordParam.getGatewayAdminPassword());
            sendRequest(new Request<>(this, 7019, Request.Method.TCP, "",
                    body, innerCallback, 17998));
        } else {
            // Without a stored challenge code this gateway cannot be checked, so "-6" is reported
            // and nothing is sent.
            String challengeCode = BaseSharedPreferences.getString("ChallengeCode");
            if (StringUtils.isEmpty(challengeCode)) {
                callback.exception(new ActionException("-6",
                        "This gateway not support loginGateway"));
                return;
            }
            String encryptedPwd;
            LocalTokenEntity localTokenEntity;
            try {
                // The encoded password has the challenge code appended before use. The same
                // combined string is saved as the local token and sent in the packet.
                encryptedPwd = getEncodeGatewayAdminPassword(checkGatewayPasswordParam) + challengeCode;
                // Local login info is saved here before the request is sent, so it stays saved
                // even if the gateway later rejects the password.
                if (enabled) {
                    localTokenEntity = new LocalTokenEntity(encryptedPwd, LocalTokenManager.LocalTokenType.ONT);
                    String macAddress = BaseSharedPreferences.getString("mac");
                    LocalTokenManager.saveLocalInfo(macAddress, localTokenEntity, checkGatewayPasswordParam.getGatewayAdminAccount());
                }
                JSONObject body = OntWrapper.checkPasswdParamPacket(encryptedPwd);
                sendRequest(new Request<>(this, 7062, Request.Method.TCP, "",
                        body, innerCallback, 17998));
            } catch (UnsupportedEncodingException e) {
                Logger.error(logTag, "", e);
                // An encoding failure is reported as "-7" with the exception message, and no
                // request is sent.
                callback.exception(new ActionException("-7", e.getMessage()));
            }
        }
    }

    @Override
    public void deleteAttachParentControl(String deviceId, AttachParentControl attachParentControl,
    com.huawei.netopen.mobile.sdk.Callback<DeleteAttachParentControlResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || null == attachParentControl || StringUtils.isEmpty(attachParentControl.getMac())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // An empty value with the device MAC detaches that device from parental control.
        JSONObject json = CmdWrapper.getGetCommond(
                "SET_ATTCH_PARENTAL_CTRL", deviceId, attachParentControl.getMac(), "");
        sendRequest(new Request<>(this, 7053, Request.Method.GET,"rest/TransmissionOnt?",
                json, callback, deviceId));
    }

    @Override
    public void deleteAttachParentControlTemplate(String deviceId, String templateName,
    com.huawei.netopen.mobile.sdk.Callback<DeleteAttachParentControlTemplateResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || StringUtils.isEmpty(templateName)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject json = CmdWrapper.getGetCommond("DEL_PARENTAL_CTRL_TEMPLATE", deviceId, templateName);
        sendRequest(new Request<>(this, 7014, Request.Method.GET,"rest/TransmissionOnt?",
                json, callback, deviceId));
    }

    @Override public void deleteDHCPStaticIp(String deviceId, List<String> macAddr,
            com.huawei.netopen.mobile.sdk.Callback<DeleteDHCPStaticIPResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // macAddr is not checked, so a null or empty list goes to the packet builder unchanged.
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = CmdWrapper.setDHCPStaticIPPacket("DELETE_DHCP_STATIC_IP", deviceId, macAddr);
        sendRequest(new Request<>(this, 7096, Request.Method.GET, "rest/TransmissionOnt?", body, callback, deviceId));
    }

    @Override
    public void deleteDeviceAppManage(String deviceId, String appMac,
            com.huawei.netopen.mobile.sdk.Callback<DeleteDeviceAppManageResult> callback) {
        appManageService.deleteDeviceAppManage(deviceId, appMac, callback);
    }

    @Override
    public void deleteInternetControlConfig(String deviceId, String configId,
            com.huawei.netopen.mobile.sdk.Callback<DeleteInternetControlConfigResult> callback) {

    }

    @Override public void deleteLanDeviceFromBlackList(String deviceId, LanDevice device,
            com.huawei.netopen.mobile.sdk.Callback<DeleteLanDeviceFromBlackListResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)|| null==device ||StringUtils.isEmpty(device.getMac())) {
            callback.exception(new ActionException("-5","invalid parameter"));
            return;
        }
        // "ON" restores the access right and so takes the device off the blacklist; see
        // addLanDeviceToBlackList.
        JSONObject json = CmdWrapper.getGetCommond("SET_ATTACH_DEVICE_RIGHT", deviceId, device.getMac(), "ON");
        //usedFunctionReport
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_ATTACH_DEVICE_RIGHT");
        sendRequest(new Request<>(this, 7032, Request.Method.GET,
                "rest/TransmissionOnt?", json, callback, deviceId));
    }

    @Override
    public void deleteOKCList(String deviceId, String[] okcMac,
            final com.huawei.netopen.mobile.sdk.Callback<OKCWhiteListResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // At least one MAC is required. The array is passed as is, so duplicates are not removed.
        if (StringUtils.isEmpty(deviceId) || null == okcMac || 0 == okcMac.length) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject json = CmdWrapper.deleteOkcWhitePacket("DEL_OKC_WHITELIST", deviceId, okcMac);
        sendRequest(new Request<>(this, 7110, Request.Method.GET,
                "rest/TransmissionOnt?", json, callback, deviceId));

    }

    @Override
    public void deleteParentControlTemplateList(String deviceId, List<String> parentalCtrlName,
            com.huawei.netopen.mobile.sdk.Callback<DeletParentControlTemplateListResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // A null list is rejected but an empty one is sent.
        if (StringUtils.isEmpty(deviceId) || null == parentalCtrlName) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject json = CmdWrapper.setDeleteParentPacket("DEL_PARENTAL_CTRL_TEMPLATE_LIST", deviceId, parentalCtrlName);
        sendRequest(new Request<>(this, 7101, Request.Method.GET,
                "rest/TransmissionOnt?", json, callback, deviceId));


    }

    @Override public void deletePortMapping(String deviceId, PortMappingSwitchInfo portMappingSwitchInfo,
            com.huawei.netopen.mobile.sdk.Callback<DeletePortMappingResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || null == portMappingSwitchInfo) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The WAN name and the mapping index, as a decimal string, together identify the mapping
        // to delete. A null WAN name is not rejected.
        JSONObject json = CmdWrapper.getGetCommond(
                "DELETE_PORT_MAPPING", deviceId, portMappingSwitchInfo.getWanName(),
                String.valueOf(portMappingSwitchInfo.getPortMappingIndex()));
        sendRequest(new Request<>(this, 7092, Request.Method.GET, "rest/TransmissionOnt?", json, callback, deviceId));
    }

    @Override
    public void disableWifi(String deviceId, int ssidIndex,
            com.huawei.netopen.mobile.sdk.Callback<DisableWifiResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        // ssidIndex is sent as a decimal string with no range check.
        JSONObject json = CmdWrapper.getGetCommond("SET_WLAN_SSID_DISABLE", deviceId, String.valueOf(ssidIndex));
        //usedFunctionReport
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_WLAN_SSID_DISABLE");
        sendRequest(new Request<>(this, 7044, Request.Method.GET, "rest/TransmissionOnt?", json, callback, deviceId));

    }

}
