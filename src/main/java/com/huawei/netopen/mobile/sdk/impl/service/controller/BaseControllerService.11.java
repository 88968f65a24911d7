package com.huawei.netopen.mobile.sdk.impl.service.controller;

import android.text.TextUtils;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.ReportAppFunctionSdkUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.IpPingDiagnosticsInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoFailInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoSuccessInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanHardwareSwitchResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanRadioInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.StartIpPingDiagnosticsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.TriggerWholeNetWifiChannelAutoSelectResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;
import org.json.JSONObject;

public class BaseControllerService extends BaseService implements IBaseControllerService {

    private static final Long DEFAULT_LONG_VALUE = 0L;

    private String cacheKey = "";

    private boolean busy = false;

    private int retryCount2;

    int retryCount = 0;

    private Long startTime;

    private String deviceId;

    private SetWifiInfoListResult wifiInfoListResult = new SetWifiInfoListResult();

    @Override
    public void setWlanHardwareSwitch(String deviceId, SetWlanHardwareSwitchParam param,
        com.huawei.netopen.mobile.sdk.Callback<SetWlanHardwareSwitchResult> callback) {
        // Null param or radio type, or an empty device id, is rejected with -5 before the init
        // check, unlike the other methods, which check init first.
        if (param == null || param.getRadioType() == null || StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // Only the "5G" and "2.4G" radio types are accepted. Any other value is rejected before a
        // command is built.
        if (!TextUtils.equals(param.getRadioType().getValue(), "5G")
            && !TextUtils.equals(param.getRadioType().getValue(), "2.4G")) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject commond = CmdWrapper.setWlanHardwareSwitchPacket("SET_WLAN_HARDWARE_SWITCH", deviceId, param);
        // The function name is recorded for usage reporting before the request is sent, so it is
        // counted even if the request later fails.
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_WLAN_HARDWARE_SWITCH");
        // Every controller call here goes through the same transmission endpoint with GET. The
        // numeric id, here 7112, is the only thing that tells the requests apart.
        Request<SetWlanHardwareSwitchResult> request =
            new Request<SetWlanHardwareSwitchResult>(this, 7112, Request.Method.GET,
                "rest/TransmissionOnt?", commond, callback, deviceId);
        sendRequest(request);
    }

    @Override
    public void setWlanRadioInfo(String deviceId, SetWlanRadioInfoParam param,
        com.huawei.netopen.mobile.sdk.Callback<SetWlanRadioInfoResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // The wlan radio type must be present because the packet builder reads it.
        if (StringUtils.isEmpty(deviceId) || param == null || param.getWlanRadioType() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject commond = CmdWrapper.setWlanRadioInfoPacket("SET_WLAN_RADIO_INFO", deviceId, param);
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_WLAN_RADIO_INFO");
        Request<SetWlanRadioInfoResult> request =
            new Request<SetWlanRadioInfoResult>(this, 7115, Request.Method.GET,
                "rest/TransmissionOnt?", commond, callback, deviceId);
        sendRequest(request);
    }

    @Override
    public void startIpPingDiagnostics(String deviceId, IpPingDiagnosticsInfo info,
        com.huawei.netopen.mobile.sdk.Callback<StartIpPingDiagnosticsResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || info == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Unlike the setter methods, this call records no usage report.
        final JSONObject cmd = CmdWrapper.setIpPingDiagnosticsPacket("START_IP_PING_DIAGNOSTICS", deviceId, info);
        final Request<StartIpPingDiagnosticsResult> request =
            new Request<StartIpPingDiagnosticsResult>(this, 7088, Request.Method.GET,
                "rest/TransmissionOnt?", cmd, callback, deviceId);
        sendRequest(request);
    }

    @Override
    public void triggerWholeNetWifiChannelAutoSelect(String deviceId,
        com.huawei.netopen.mobile.sdk.Callback<TriggerWholeNetWifiChannelAutoSelectResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // This trigger carries no parameters beyond the device id, so only the command name is
        // packed.
        JSONObject getCommond = CmdWrapper.getGetCommond("TRIGGER_WHOLE_NET_WIFI_CHANNEL_AUTO_SELECT", deviceId);
        Request<TriggerWholeNetWifiChannelAutoSelectResult> request =
            new Request<TriggerWholeNetWifiChannelAutoSelectResult>(this,
                7083, Request.Method.GET, "rest/TransmissionOnt?",
                getCommond, callback, deviceId);
        sendRequest(request);
    }

    @Override
    public void wlanGet5GSsidIndex(String deviceId, com.huawei.netopen.mobile.sdk.Callback<Integer> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        // The command name is GET_WLAN_SSID_INDEX. The 5G-specific part is inferred from the
        // method name alone, and the request carries nothing further to select a band.
        JSONObject commond = CmdWrapper.getCommond("GET_WLAN_SSID_INDEX", deviceId);
        Request<Integer> request =
            new Request<Integer>(this, 7127, Request.Method.GET, "rest/TransmissionOnt?",
                commond, callback, deviceId);
        sendRequest(request);
    }

    /**
     * Applies one Wi-Fi setting and records its outcome in the shared list result;
     * the caller's callback fires once all expected settings have completed.
     */
    private final class SetWifiInfoTask implements Runnable {

        private com.huawei.netopen.mobile.sdk.Callback<SetWifiInfoListResult> callback;

        private int totalCount;

        private String ontId;

        private WifiInfo wifiInfo;

        /**
         * Each task keeps one success and one fail record, so at most one of each is added per
         * task.
         */
        private SetWifiInfoSuccessInfo successInfo = new SetWifiInfoSuccessInfo();

        private SetWifiInfoFailInfo failInfo = new SetWifiInfoFailInfo();

        public SetWifiInfoTask(int totalCount, String ontId, WifiInfo wifiInfo,
            com.huawei.netopen.mobile.sdk.Callback<SetWifiInfoListResult> callback) {
            super();
            this.totalCount = totalCount;
            this.ontId = ontId;
            this.wifiInfo = wifiInfo;
            this.callback = callback;
        }

        @Override
        public final void run() {
            // Both outcomes below bump the shared retryCount2, so the caller's callback fires only
            // when the count equals totalCount. The counter lives on the service and is never
            // reset here, so a second batch on the same instance starts from the previous total
            // and never matches.
            setWifiInfo(ontId, wifiInfo.getSsidIndex(), wifiInfo, new com.huawei.netopen.mobile.sdk.Callback() {
                @Override
                public final void exception(ActionException e) {
                    // A failed setting is still counted toward completion, so one failure does not
                    // stall the batch.
                    retryCount2++;
                    failInfo.setSsidindex(String.valueOf((wifiInfo.getSsidIndex())));
                    failInfo.setFailedReason(e.toString());
                    // Results accumulate in the single wifiInfoListResult held by the service, so
                    // every task of a batch, and of any later batch, appends to the same lists.
                    wifiInfoListResult.getFailList().add(failInfo);
                    // The list result is marked successful even when the setting failed; per-item
                    // outcomes are reported through the fail and success lists.
                    wifiInfoListResult.setSuccess(true);
                    // Equality rather than greater-or-equal means the callback fires exactly once
                    // per batch, on the last completion to arrive.
                    if (retryCount2 == totalCount) {
                        callback.handle(wifiInfoListResult);
                    }
                }

                @Override
                public final void handle(Object o) {
                    retryCount2++;
                    successInfo.setSsidindex(String.valueOf(wifiInfo.getSsidIndex()));
                    wifiInfoListResult.getSuccessList().add(successInfo);
                    wifiInfoListResult.setSuccess(true);
                    if (retryCount2 == totalCount) {
                        callback.handle(wifiInfoListResult);
                    }

                }
            });

        }
    }

}
