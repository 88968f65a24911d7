package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.ReportAppFunctionSdkUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.app.function.pojo.AppFunctionEntity;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApLedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApStbModel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageClass;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageEnableStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControl;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GuestWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceCount;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.QueryApChannelInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RebootApResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RebootResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RefreshTopoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameLanDeviceResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetApChannelAutoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAppManageStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayAcsStartParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayAcsStartResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayConfigStatusParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayConfigStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGuestWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SuspectedRubbingLanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanBasicInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanDetailInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiDevice;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.ControllerWrapper;
import java.util.List;
import org.json.JSONObject;

/**
 * Gateway controller commands. Each public method validates its input, builds a JSON command body
 * and sends it as a numbered request, usually to "rest/TransmissionOnt?" for the given ontId.
 * Results and errors are delivered only through the callback. App-management calls are delegated
 * to appManageService.
 */
public class BaseControllerService extends BaseService implements IBaseControllerService {
    private static final Long DEFAULT_LONG_VALUE = 0L;
    /**
     * Holds the ontId of the most recent manufacturing-info query. It is read later when that
     * query fails.
     */
    private String cacheKey = "";
    /**
     * The app-management methods below forward to this instance unchanged, without the init or
     * argument checks done here.
     */
    private AppManageControllerServiceImpl appManageService = new AppManageControllerServiceImpl();

    @Override
    public void queryAppManageClassList(String ontId, Callback<List<AppManageClass>> callback) {
        appManageService.queryAppManageClassList(ontId, callback);
    }

    @Override
    public void queryAppManageList(String ontId, Callback<List<AppManageInfo>> callback) {
        appManageService.queryAppManageList(ontId, callback);
    }

    @Override
    public void setAppManageStatus(String ontId, AppManageEnableStatus status,
        Callback<SetAppManageStatusResult> callback) {
        appManageService.setAppManageStatus(ontId, status, callback);
    }

    @Override
    public void queryAppManageStatus(String ontId, Callback<AppManageEnableStatus> callback) {
        appManageService.queryAppManageStatus(ontId, callback);
    }

    @Override
    public void removeOfflineDevList(String ontId, List<LanDevice> lanList,
        Callback<SetAttachParentControlResult> callback) {
        // Every command checks in the same order: first that the SDK has been initialised ("-9"),
        // then the arguments ("-5"). Each check reports through the callback and returns without
        // sending anything.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(ontId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        if (null == lanList) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The lanList check above only guards against null, so an empty list is still sent as a
        // removal command.
        JSONObject body = CmdWrapper.setRemoveOfflineDevList("REMOVE_OFFLINE_DEVICE", lanList, ontId);
        // The function name is recorded for usage reporting before the request is sent, so it is
        // counted even if the request later fails.
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("REMOVE_OFFLINE_DEVICE");
        Request<SetAttachParentControlResult> request =
            new Request<>(this, 7103, Request.Method.GET, "rest/TransmissionOnt?", body, callback, ontId);
        sendRequest(request);
    }

    @Override
    public void queryIPv6SwitchStatus(String ontId, Callback<Integer> callback) {
    }

    @Override
    public void setIPv6SwitchStatus(String ontId, int enable, Callback<BaseResult> callback) {
    }

    @Override
    public void queryApChannel(String ontId, QueryApChannelInfoParam param, Callback<List<ApChannelInfo>> callback) {
    }

    @Override
    public void setApChannelAuto(String ontId, ApChannelInfo info, Callback<SetApChannelAutoResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // Only the radio type is checked; info.getMode() is dereferenced below without a null
        // check.
        if (StringUtils.isEmpty(ontId) || null == info || null == info.getRadioType()) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject body =
            CmdWrapper.getGetCommond("SET_AP_AUTO_CHANNEL", ontId, info.getApMac(), info.getRadioType().getValue(),
                info.getMode().getValue());
        Request<SetApChannelAutoResult> request =
            new Request<>(this, 7060, Request.Method.GET, "rest/TransmissionOnt?", body,
                callback, ontId);
        sendRequest(request);
    }

    @Override
    public void queryWifiDeviceList(String ontId, Callback<List<WifiDevice>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(ontId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject body = CmdWrapper.getGetCommond("GET_WLAN_ATTACH_INFO", ontId);
        Request<List<WifiDevice>> request =
            new Request<>(this, 7061, Request.Method.GET, "rest/TransmissionOnt?", body,
                callback, ontId);
        sendRequest(request);
    }

    /**
     * 重启网关网关命令
     */
    @Override
    public void reboot(String ontId, Callback<RebootResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(ontId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject body = CmdWrapper.getGetCommond("HG_COMMAND_REBOOT", ontId);
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("HG_COMMAND_REBOOT");
        Request<RebootResult> request =
            new Request<>(this, 7038, Request.Method.GET, "rest/TransmissionOnt?", body, callback,
                ontId);
        sendRequest(request);
    }

    @Override
    public void rebootAp(String ontId, String apMac, Callback<RebootApResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(ontId) || null == apMac) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject body = CmdWrapper.getGetCommond("SET_EXTAP_REBOOT", ontId, apMac);
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_EXTAP_REBOOT");
        Request<RebootApResult> request =
            new Request<>(this, 7098, Request.Method.GET, "rest/TransmissionOnt?", body, callback,
                ontId);
        sendRequest(request);
    }

    /**
     * 重命名
     */
    @Override
    public void rename(String ontId, String ontName, Callback<RenameResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(ontId) || StringUtils.isEmpty(ontName)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject body = CmdWrapper.getGetCommond("SET_ONT_NAME", ontId, ontName);
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_ONT_NAME");
        Request<RenameResult> request =
            new Request<>(this, 7026, Request.Method.GET, "rest/TransmissionOnt?", body, callback,
                ontId);
        sendRequest(request);

    }

    @Override
    public void renameLanDevice(String ontId, LanDevice lanDevice, Callback<RenameLanDeviceResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // Both the MAC and the new name must be non-empty, since the command identifies the device
        // by MAC and carries the name.
        if (StringUtils.isEmpty(ontId) || lanDevice == null || StringUtils.isEmpty(lanDevice.getMac())
            || StringUtils.isEmpty(lanDevice.getName())) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        String lanDeviceName = lanDevice.getName();
        JSONObject body = CmdWrapper.getGetCommond("SET_ATTCH_NAME", ontId, lanDevice.getMac(), lanDeviceName);
        // The reported function name depends on whether the device is an AP. The command sent is
        // always "SET_ATTCH_NAME" either way.
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo(lanDevice.isAp()?"SET_ATTCH_NAME" : "SET_ATTCH_STA_NAME");
        Request<RenameLanDeviceResult> request =
            new Request<>(this, 7027, Request.Method.GET, "rest/TransmissionOnt?", body, callback,
                ontId);
        sendRequest(request);
    }

    @Override
    public void setApLedStatus(String ontId, ApLedInfo info, Callback<BaseResult> callback) {
    }

    /**
     * The device list and the device count share one helper and differ only in the request code
     * passed, 7009 or 7010.
     */
    @Override
    public void queryLanDeviceList(String ontId, Callback<List<LanDevice>> callback) {
        queryLanNetInfo(ontId, callback, 7009);
    }

    @Override
    public void queryLanDeviceCount(String ontId, Callback<LanDeviceCount> callback) {
        queryLanNetInfo(ontId, callback, 7010);
    }

    @Override
    public void setAttachParentControlTemplate(String ontId, AttachParentControlTemplate template,
        Callback<SetAttachParentControlTemplateResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // A template is only sent when it has a name and a URL filter policy.
        if (StringUtils.isEmpty(ontId) || null == template || StringUtils.isEmpty(template.getTemplateName())
            || null == template.getUrlFilterPolicy()) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = ControllerWrapper.createSetAttachParentControlTemplatePacket(ontId, template);
        Request<SetAttachParentControlTemplateResult> request =
            new Request<>(this, 7013, Request.Method.GET, "rest/TransmissionOnt?", body,
                callback, ontId);
        sendRequest(request);
    }

    @Override
    public void setAttachParentControl(String ontId, AttachParentControl control,
        Callback<SetAttachParentControlResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // The template name is not checked, so a control with a MAC but no template name is still
        // sent.
        if (StringUtils.isEmpty(ontId) || null == control || StringUtils.isEmpty(control.getMac())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body =
            CmdWrapper.getGetCommond("SET_ATTCH_PARENTAL_CTRL", ontId, control.getMac(), control.getTemplateName());
        Request<SetAttachParentControlResult> request =
            new Request<>(this, 7015, Request.Method.GET, "rest/TransmissionOnt?", body,
                callback, ontId);
        sendRequest(request);
    }

    @Override
    public void refreshTopo(String ontId, Callback<RefreshTopoResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(ontId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = CmdWrapper.getGetCommond("REFRESH_TOPO", ontId);
        Request<RefreshTopoResult> request =
            new Request<>(this, 7086, Request.Method.GET, "rest/TransmissionOnt?", body, callback,
                ontId);
        sendRequest(request);
    }

    /**
     * This query and queryWanDetailInfoByName skip the SDK init check that the other commands
     * make, and build their body with getCommondOnt.
     */
    @Override
    public void queryAllWanBasicInfo(String ontId, Callback<List<WanBasicInfo>> callback) {
        if (StringUtils.isEmpty(ontId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = CmdWrapper.getCommondOnt("QUERY_WAN_NUM", ontId);
        Request<List<WanBasicInfo>> request =
            new Request<>(this, 7023, Request.Method.GET, "rest/TransmissionOnt?", body,
                callback, ontId);
        sendRequest(request);
    }

    @Override
    public void queryWanDetailInfoByName(String ontId, String wanName, Callback<WanDetailInfo> callback) {
        if (StringUtils.isEmpty(ontId) || StringUtils.isEmpty(wanName)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = CmdWrapper.getCommondOnt("QUERY_WAN_INFO", ontId, wanName);
        Request<WanDetailInfo> request =
            new Request<>(this, 7024, Request.Method.GET, "rest/TransmissionOnt?", body,
                callback, ontId);
        sendRequest(request);
    }

    @Override
    public void setGuestWifiInfo(String ontId, GuestWifiInfo guestWifiInfo,
        Callback<SetGuestWifiInfoResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // guestWifiInfo itself is not null-checked, so a null argument fails on getSsid() here
        // instead of reaching callback.exception. A duration of zero is accepted; only negative
        // values are rejected.
        if (StringUtils.isEmpty(ontId) || StringUtils.isEmpty(guestWifiInfo.getSsid())
            || guestWifiInfo.getDuration() < 0) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        // The SSID index is passed to the packet builder separately from the rest of
        // guestWifiInfo.
        int ssidIndex = guestWifiInfo.getSsidIndex();

        // The password starts empty, so it is only sent when the branch below fills it in.
        String password = "";
        // With a valid local token, the password is sent only when the token type is KERNAL. Any
        // other local token type leaves it empty. Without a valid local token the password is
        // always sent.
        if (isLocalTokenValid(ontId)) {
            LocalTokenManager.LocalTokenType localTokenType =
                LocalTokenManager.getLocalInfoEntity(ontId).getLocalTokenType();
            if (LocalTokenManager.LocalTokenType.KERNAL == localTokenType) {
                password = guestWifiInfo.getPassword();
            }
        } else {
            password = guestWifiInfo.getPassword();
        }
        JSONObject body = CmdWrapper.setGuestWifiPacket(ontId, ssidIndex, password, guestWifiInfo);
        Request<SetGuestWifiInfoResult> request =
            new Request<>(this, 7029, Request.Method.GET, "rest/TransmissionOnt?", body,
                callback, ontId);
        sendRequest(request);
    }

    @Override
    public void setApStbPort(String ontId, List<ApStbModel> resultList, Callback<BaseResult> callback) {
    }

    @Override
    public void setInternetControlConfig(String ontId, InternetControlConfig config,
        Callback<SetInternetControlConfigResult> callback) {
    }

    @Override
    public void queryLanDeviceManufacturingInfoList(String ontId, List<String> macList,
        Callback<List<DeviceTypeInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(ontId) || macList == null || macList.isEmpty()) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // 执行失败时需要从缓存中读取上次的值以供客户端使用
        Callback<List<DeviceTypeInfo>> innerCallback = new Callback<List<DeviceTypeInfo>>() {
            @Override
            public void handle(List<DeviceTypeInfo> deviceTypeInfos) {
                callback.handle(deviceTypeInfos);
            }

            @Override
            public void exception(ActionException e) {
                // On failure, the last stored manufacturing info for the gateway is looked up
                // under cacheKey in the "QUERY_MANUFACTURING_INFO" map. The caller then gets that
                // list through handle() instead of an exception.
                String cacheJson = (String) BaseSharedPreferences.getHashMapData("QUERY_MANUFACTURING_INFO")
                    .get(cacheKey);
                // An empty or absent cached value means there is nothing to fall back on, so the
                // original exception is passed through unchanged.
                if (StringUtils.isEmpty(cacheJson)) {
                    callback.exception(e);
                    return;
                }
                // The cached value is a JSON array string and is parsed back into DeviceTypeInfo
                // objects, so a cached entry reaches the caller the same way as a fresh server
                // result.
                callback.handle(JSON.parseArray(cacheJson, DeviceTypeInfo.class));
            }
        };

        JSONObject body = CmdWrapper.queryLanDeviceInfoPacket(ontId, macList);
        // cacheKey is a single field shared by every call on this instance, so a second
        // manufacturing-info query started before the first one fails changes the key the first
        // one's fallback reads.
        cacheKey = ontId;
        // Unlike the other commands, this one is a POST to a dedicated REST path rather than a GET
        // to "rest/TransmissionOnt?".
        Request<?> request =
            new Request<>(this, 7113, Request.Method.POST,
                "rest/app/consumer/v1/smartgateway/deviceManufacturingInfo", body, innerCallback, ontId);
        sendRequest(request);
    }

    @Override
    public void queryLanDeviceListEx(String ontId, Callback<List<LanDevice>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(ontId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body;
        body = CmdWrapper.getGetCommond("GET_LAN_NET_INFO_EX2", ontId);
        Request<?> request =
            new Request<>(this, 7078, Request.Method.GET, "rest/TransmissionOnt?", body,
                callback, ontId);
        sendRequest(request);
    }

    @Override
    public void reportUsedFunction(int appVersion, List<AppFunctionEntity> list, Callback<BaseResult> callback) {
    }

    @Override
    public void setGatewayConfigStatus(String ontId, boolean isAnalysymisd, SetGatewayConfigStatusParam param,
                                       Callback<SetGatewayConfigStatusResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(ontId) || null == param) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // param.getConfigStatus() is not checked before getValue(), so a param without a config
        // status throws here rather than going to the callback.
        JSONObject body =
                CmdWrapper.getGetCommond("SET_HG_CONFIG_STATUS", ontId, param.getConfigStatus().getValue());
        Request<SetGatewayConfigStatusResult> request =
                new Request<>(this, 7117, Request.Method.GET, "rest/TransmissionOnt?", body,
                        callback, ontId);
        // This is the only command here sent through sendRequestOverTcp. The isAnalysymisd flag is
        // handed on unchanged to choose how it is delivered.
        sendRequestOverTcp(isAnalysymisd, request);
    }

    @Override
    public void setGatewayAcsStart(String ontId, SetGatewayAcsStartParam param, Callback<SetGatewayAcsStartResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // Unlike the other setters, param itself is not null-checked, so a null param throws
        // before the callback is used.
        if (StringUtils.isEmpty(ontId) || null == param.getRadioType()) {
            callback.exception(new ActionException("-5"));
            return;

        }
        JSONObject body =
            CmdWrapper.getGetCommond("SET_ONT_ACS_START", ontId, param.getRadioType().getValue());
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_ONT_ACS_START");
        Request<SetGatewayAcsStartResult> request =
            new Request<>(this, 7085, Request.Method.GET, "rest/TransmissionOnt?", body, callback, ontId);
        sendRequest(request);

    }

    @Override
    public void querySuspectedRubbingLanDeviceList(String ontId, Callback<List<SuspectedRubbingLanDevice>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(ontId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = CmdWrapper.getCommond("GET_SUSPECTED_RUBBING_DEVICE", ontId);
        Request<List<SuspectedRubbingLanDevice>> request =
            new Request<>(this, 7077, Request.Method.GET, "rest/TransmissionOnt?", body,
                callback, ontId);
        sendRequest(request);
    }
}
