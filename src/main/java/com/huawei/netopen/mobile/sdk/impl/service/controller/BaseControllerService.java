package com.huawei.netopen.mobile.sdk.impl.service.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RequestUrlUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.BlackCauseType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayUpgradeProgressInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioTypeStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SpeedupState;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.TrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanHardwareSwitchInfo;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.OntWrapper;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseControllerService extends BaseService implements IBaseControllerService {
    /**
     * 日志TAG
     */
    static final String logTag = BaseControllerService.class.getName();
    /**
     * 查询设备厂商信息 接口ID
     */
    public static final int QUERY_MANUFACTURING_INFO = 7113;
    /**
     * 获取WLAN射频信息 接口ID
     */
    public static final int GET_WLAN_RADIO_INFO = 7114;
    /**
     * 设置WLAN射频信息 接口ID
     */
    public static final int SET_WLAN_RADIO_INFO = 7115;
    /**
     * 获取OKC列表 接口ID
     */
    public static final int GET_OKC_LIST = 7106;
    /**
     * 添加OKC白名单 接口ID
     */
    public static final int ADD_OKC_WHITELIST = 7107;
    /**
     * 设置OKC白名单 接口ID
     */
    public static final int SET_OKC_WHITELIST = 7108;
    /**
     * 获取OKC白名单 接口ID
     */
    public static final int GET_OKC_WHITELIST = 7109;
    /**
     * 删除OKC白名单 接口ID
     */
    public static final int DEL_OKC_WHITELIST = 7110;
    /**
     * 获取Wlan射频开关模式 接口ID
     */
    public static final int GET_WLAN_HARDWARE_SWITCH = 7111;
    /**
     * 配置Wlan射频开关模式 接口ID
     */
    public static final int SET_WLAN_HARDWARE_SWITCH = 7112;
    /**
     * 修改WiFi硬件开关接口ID
     */
    public static final int SET_WIFI_HARDWARESWITCH = 7105;
    /**
     * Upgrade polling timeout in milliseconds: 5 * 60 * 1000 = 300000, i.e. five minutes.
     */
    private static final Long DEFAULT_LONG_VALUE = 5 * 60 * 1000L;
    protected static final int SERVICE_NUMBER = 7126;
    /**
     * 请求缓存key
     */
    private String cacheKey = "";

    private AppManageControllerServiceImpl appManageService = new AppManageControllerServiceImpl();

    /**
     * 获取当前宽带配置状态 接口ID
     */
    public static final int GET_HG_CONFIG_STATUS = 7116;
    /**
     * 设置宽带配置状态 接口ID
     */
    public static final int SET_HG_CONFIG_STATUS = 7117;

    /**
     * 获取互联网接入配置信息 接口ID
     */
    public static final int GET_INTERNET_WAN_INFO = 7118;
    /**
     * 设置互联网接入配置信息 接口ID
     */
    public static final int SET_INTERNET_WAN_INFO = 7119;

    /**
     * 设置web登录密码接口ID
     */
    public static final int SET_WEB_PASSWD = 7120;

    /**
     * 获取AP流量统计信息接口
     */
    public static final int GET_EXTAP_WIFI_INFO_ALL = 7079;

    private boolean busy = false;

    int retryCount = 0;
    private int retryCount2;

    private SetWifiInfoListResult wifiInfoListResult = new SetWifiInfoListResult();
    boolean enabled = true;

    private com.huawei.netopen.mobile.sdk.Callback<GatewayUpgradeProgressInfo> upgradeCallback;
    // 设置超时执行时间
    private Long startTime;
    private Timer timer;
    private static final int[] SPECIAL_CODES = {7072, 7073, 7080, 7081, 7097};

    private String deviceId;

    /**
     * Runs on the main looper. Message 1 drives upgrade polling: once five minutes have passed
     * since startTime the upgrade is reported as failed, otherwise the progress is queried again.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            if (1 == msg.what) {
                // startTime must be set before the first message 1 is posted, otherwise the
                // unboxing here throws.
                if (DEFAULT_LONG_VALUE <= (System.currentTimeMillis() - startTime)) {
                    checkPendingUpgrade(BaseControllerService.this);
                    notifyFinalUpgradeProgress(BaseControllerService.this,
                            GatewayUpgradeProgressInfo.UpgradeStatus.FAILED, upgradeCallback);
                    return;
                }
                queryUpgradeProgress(BaseControllerService.this, deviceId, upgradeCallback);
            }
        }
    };

    /**
     * A missing radioInfo array yields an empty list, and the callback is still called.
     */
    private static void parseWlanHardwareSwitchList(JSONObject jsonObject,
            com.huawei.netopen.mobile.sdk.Callback<List<WlanHardwareSwitchInfo>> callback) {
        List<WlanHardwareSwitchInfo> list = new ArrayList<>();
        JSONArray radioinfoArray = jsonObject.optJSONArray("radioInfo");
        if (radioinfoArray != null) {
            for (int radioinfoIndex = 0; radioinfoIndex < radioinfoArray.length(); radioinfoIndex++) {
                JSONObject infoObject = radioinfoArray.optJSONObject(radioinfoIndex);
                WlanHardwareSwitchInfo info = new WlanHardwareSwitchInfo(infoObject);
                list.add(info);
            }
        }

        callback.handle(list);

    }

    private void parseDeviceTypeInfoList(JSONObject jsonObject,
            com.huawei.netopen.mobile.sdk.Callback<List<DeviceTypeInfo>> callback) {
        JSONArray deviceInfoList = JsonUtil.getArrayParameter(jsonObject, "DeviceInfoList");
        List<DeviceTypeInfo> deviceList = new ArrayList<>();
        for (int i = 0; i < deviceInfoList.length(); i++) {
            DeviceTypeInfo deviceTypeInfo = new DeviceTypeInfo();
            try {
                deviceTypeInfo.setMac(JsonUtil.getParameter(deviceInfoList.getJSONObject(i), "mac"));
                deviceTypeInfo.setBrand(JsonUtil.getParameter(deviceInfoList.getJSONObject(i), "brand"));
                deviceTypeInfo.setDeviceType(JsonUtil.getParameter(deviceInfoList.getJSONObject(i), "deviceType"));
                deviceTypeInfo.setOperatingSystem(
                        JsonUtil.getParameter(deviceInfoList.getJSONObject(i), "operatingSystem"));

                boolean isAp = deviceInfoList.getJSONObject(i).optBoolean("isAp");
                deviceTypeInfo.setAp(isAp);
                deviceTypeInfo.setWiFiBands(deviceInfoList.getJSONObject(i).optString("wiFiBands"));
                deviceTypeInfo.setModel(deviceInfoList.getJSONObject(i).optString("model"));
                deviceList.add(deviceTypeInfo);
            }
            catch (JSONException e) {
                Logger.error(logTag, "Json param error", e);
                callback.exception(new ActionException("-7", e.getMessage()));
                return;
            }

        }
        // The parsed list is stored as JSON under cacheKey in the shared map for manufacturing
        // info, so cacheKey must be set to the request's key before this runs; the map is read,
        // updated and written back whole.
        Map<String, String> hashMapData = BaseSharedPreferences.getHashMapData("QUERY_MANUFACTURING_INFO");
        hashMapData.put(cacheKey, JSON.toJSONString(deviceList));
        BaseSharedPreferences.putHashMapData("QUERY_MANUFACTURING_INFO", hashMapData);
        callback.handle(deviceList);
    }

    /**
     * Rounds half up to two places, e.g. 0.125 gives 0.13; the BigDecimal is built from the binary
     * double, so values like 2.675 can round down.
     */
    private static double roundToTwoDecimals(double d) {
        return new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Returns the first matching position, or -1 for a null or empty array or no match; value must
     * not be null when the array has entries.
     */
    private static int indexOfString(String[] array, String value) {
        if ((array == null) || (array.length == 0)) {
            return -1;
        }
        for (int i = 0; i < array.length; i++) {
            if (value.equals(array[i])) {
                return i;
            }
        }
        return -1;
    }

    private static LanDevice parseLanDevice(String deviceInfo, int apiId) {
        LanDevice lanDevice = new LanDevice();
        int i = 0;
        // Splitting with limit -1 keeps trailing empty fields, so "a:b::" yields four entries
        // rather than two and later positions stay aligned with the record layout.
        String[] deviceInfoArray = deviceInfo.split(":", -1);
        // Fewer than 8 fields means the record cannot even reach the access point MAC, so null is
        // returned instead of a half-filled device; a longer record can still run out later and is
        // handled by the catch below.
        if (8 > deviceInfoArray.length) {
            Logger.error(logTag,
                    "callbackGetLanNetInfoEx, deviceInfo.length=:" + deviceInfoArray.length);
            return null;
        }
        try {
            lanDevice.setName(deviceInfoArray[i++]);
            lanDevice.setMac(StringUtils.formatMac(deviceInfoArray[i++]));
            String ip = CommonUtil.checkAndParseFullIpv6WithoutZero(deviceInfoArray[i++]);
            lanDevice.setIp(ip);
            lanDevice.setConnectInterface(deviceInfoArray[i++]);
            lanDevice.setSpeedupState("1".equals(deviceInfoArray[i++]) ? SpeedupState.ON : SpeedupState.OFF);

            String powerLevel = deviceInfoArray[i++];
            // The value is read again through i - 1 because i has already moved past it; an empty
            // or non-numeric level leaves the power level unset instead of failing.
            if (!StringUtils.isEmpty(powerLevel) && StringUtils.isNumeric(powerLevel)) {
                lanDevice.setPowerLevel(Long.parseLong(deviceInfoArray[i - 1]));
            }

            lanDevice.setOnlineTime((Util.stringToInt(deviceInfoArray[i++])));

            // Only interface 7078 carries an online flag at this position; for any other interface
            // the field is absent and every later index shifts back by one.
            if (7078 == apiId) {
                lanDevice.setOnline("1".equals(deviceInfoArray[i++]));
            }

            lanDevice.setApMac(StringUtils.formatMac(deviceInfoArray[i++]));
            String upSpeedStr = deviceInfoArray[i++];
            lanDevice.setUpSpeed((upSpeedStr != null && StringUtils.isNumeric(upSpeedStr) ? Integer.parseInt(
                    upSpeedStr) : 0));
            String downSpeedStr = deviceInfoArray[i++];
            lanDevice.setDownSpeed((downSpeedStr != null && StringUtils.isNumeric(downSpeedStr) ? Integer.parseInt(
                    downSpeedStr) : 0));
            lanDevice.setBlackList("1".equals(deviceInfoArray[i++]));
            String upLimitSpeedStr = deviceInfoArray[i++];
            lanDevice.setUpLimitSpeed((upLimitSpeedStr != null && StringUtils.isNumeric(upLimitSpeedStr) ? Integer
                    .parseInt(upLimitSpeedStr) : 0));
            String downLimitSpeedStr = deviceInfoArray[i++];
            lanDevice.setDownLimitSpeed((downLimitSpeedStr != null && StringUtils.isNumeric(downLimitSpeedStr) ? Integer
                    .parseInt(downLimitSpeedStr) : 0));
            String upLinkNegotiationRateStr = deviceInfoArray[i++];
            lanDevice.setUpLinkNegotiationRate(
                    (upLinkNegotiationRateStr != null && StringUtils.isNumeric(upLinkNegotiationRateStr) ? Integer
                            .parseInt(upLinkNegotiationRateStr) : 0));
            // 下联协商速率
            String downLinkNegotiationRateStr = deviceInfoArray[i++];
            lanDevice.setDownLinkNegotiationRate(
                    (downLinkNegotiationRateStr != null && StringUtils.isNumeric(downLinkNegotiationRateStr) ? Integer
                            .parseInt(downLinkNegotiationRateStr) : 0));

            // The extended tail (last online/offline time, antenna count, AP flag and the optional
            // fields after it) is read only for interface 7078 on a safety version; other records
            // stop after the downlink negotiation rate.
            if ((7078 == apiId) && RequestUrlUtil.isSafeteyVersion()) {
                // 上次上线时间
                lanDevice.setLastOnlineTime(Util.stringToInt(deviceInfoArray[i++]));
                // 上次下线时间
                lanDevice.setLastOfflineTime(Util.stringToInt(deviceInfoArray[i++]));
                // 天线数
                lanDevice.setAntennaNumber(deviceInfoArray[i++]);
                // 是否是ap设备
                lanDevice.setAp("1".equals(deviceInfoArray[i]));
                // LAN侧的设备的MAC地址
                if ((i + 2) < deviceInfoArray.length) {
                    lanDevice.setLanMac(deviceInfoArray[i + 2]);
                }
                // AP设备类型
                if (((i + 3) < deviceInfoArray.length) && !StringUtils.isEmpty(deviceInfoArray[i + 3])) {
                    lanDevice.setApDeviceType(deviceInfoArray[i + 3]);
                }

                // 本次黑名单添加的原因:0，人工；1，家长控制
                if ((i + 4) < deviceInfoArray.length) {
                    BlackCauseType blackCauseType = null;
                    String blackCause = deviceInfoArray[i + 4];
                    if ("0".equals(blackCause)) {
                        blackCauseType = BlackCauseType.MANUAL;
                    }
                    else if ("1".equals(blackCause)) {
                        blackCauseType = BlackCauseType.PARENTCONTROL;
                    }
                    if (blackCauseType != null) {
                        lanDevice.setBlackCause(blackCauseType);
                    }
                }

                // Radio type and SSID are read together only when the SSID position exists, so a
                // record that ends at the radio type leaves both unset.
                if ((i + 10) < deviceInfoArray.length) {
                    // 获取设备所连接射频类型
                    lanDevice.setRadioType(deviceInfoArray[i + 9]);
                    // 获取设备连接的AP的ssid
                    lanDevice.setSsid(deviceInfoArray[i + 10]);
                }
            }
        }
        catch (ArrayIndexOutOfBoundsException e) {
            Logger.error(logTag, "ArrayIndexOutOfBoundsException deviceStr=" + deviceInfo + ",index =" + i, e);
            return lanDevice;
        }
        catch (NumberFormatException exception) {
            Logger.error(logTag, "NumberFormatException deviceStr=" + deviceInfo + ",index =" + i, exception);
        }

        return lanDevice;
    }

    /**
     * Non-string entries come back as their string form, and missing ones as an empty string.
     */
    private static List<String> parseStringList(JSONArray jsonArray) {
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            strings.add(jsonArray.optString(i));
        }
        return strings;
    }

    /**
     * 进度回调方法
     */
    private void notifyUpgradeProgress(double process,
            GatewayUpgradeProgressInfo.UpgradeStatus status,
            com.huawei.netopen.mobile.sdk.Callback<GatewayUpgradeProgressInfo> upgradeCallback) {
        GatewayUpgradeProgressInfo progressInfo = new GatewayUpgradeProgressInfo();
        progressInfo.setUpgradeStatus(status);
        progressInfo.setProcess(process);
        upgradeCallback.handle(progressInfo);
        // Polling continues only while busy is set; clearing busy stops the next delayed query
        // after this report.
        if (busy) {
            scheduleDelayedMessage();
        }
    }

    static void querySystemInfo(BaseControllerService service, com.huawei.netopen.mobile.sdk.Callback callback,
            String sn) {
        JSONObject commondOnt = CmdWrapper.getCommondOnt("QUERY_SYSTEM_INFO", sn);
        // The query goes over TCP through the transmission endpoint with interface ID 7063, keyed
        // by the gateway serial number.
        service.sendRequest(new Request<>(service, 7063, Request.Method.TCP, "rest/TransmissionOnt?", commondOnt,
                callback, sn));
    }

    static void checkPasswdKernel(BaseControllerService service, CheckGatewayPasswordParam param,
            com.huawei.netopen.mobile.sdk.Callback callback) {
        Logger.info(logTag, "begin checkPasswdKernel");
        CheckPasswdKernelCallback passwdCallback = new CheckPasswdKernelCallback(service, callback);
        JSONObject checkParam = OntWrapper.checkPasswdParamPacketKernel(param.getGatewayAdminAccount(),
                param.getGatewayAdminPassword());
        // The password check is sent with an empty path and 27998 as the last request argument,
        // and its reply goes to CheckPasswdKernelCallback rather than straight to the caller.
        service.sendRequest(new Request<>(service, 7070, Request.Method.TCP, "", checkParam, passwdCallback, 27998));
    }

    static void notifyFinalUpgradeProgress(BaseControllerService service,
            GatewayUpgradeProgressInfo.UpgradeStatus status, com.huawei.netopen.mobile.sdk.Callback callback) {
        // The final status is always reported with 0.99 progress, whether it is success or
        // failure.
        service.notifyUpgradeProgress(0.99, status, callback);
    }

    static void setWifiNearWay(BaseControllerService service, String sn, int index, String wifiParam,
            WifiInfo wifiInfo, com.huawei.netopen.mobile.sdk.Callback callback, Map featureMap) {
        DeviceFeature pluginFeature = (DeviceFeature) featureMap.get("SUPPORT_PLUGIN_IMPLEMENT_SERVICE");
        JSONObject wifiPacket;
        // Without the plugin feature, the final flag is true unless the spec feature names one of
        // the two operators; if the plugin feature is present the flag is always false.
        if (pluginFeature == null || !pluginFeature.hasFeature()) {
            DeviceFeature specFeature = (DeviceFeature) featureMap.get("SUPPORT_SPEC");
            // && binds before ||, so a null spec feature short-circuits to true and
            // getFeatureValue is never called on it.
            if (specFeature == null || !specFeature.getFeatureValue().contains("CHINA_UNICOM")
                    && !specFeature.getFeatureValue().contains("CHINA_MOBILE")) {
                wifiPacket = CmdWrapper.setWifiPacketNearWay(sn, index, wifiParam, wifiInfo, true);
            } else {
                wifiPacket = CmdWrapper.setWifiPacketNearWay(sn, index, wifiParam, wifiInfo, false);
            }
        } else {
            wifiPacket = CmdWrapper.setWifiPacketNearWay(sn, index, wifiParam, wifiInfo, false);
        }
        service.sendRequest(new Request<>(service, 7045, Request.Method.GET, "rest/TransmissionOnt?", wifiPacket,
                callback, sn));
    }

    static void queryUpgradeProgress(BaseControllerService service, String sn,
            com.huawei.netopen.mobile.sdk.Callback callback) {
        JSONObject getCommond = CmdWrapper.getGetCommond("GET_UPGRADE_VERSION", sn);
        service.sendRequest(new Request<>(service, 7047, Request.Method.GET, "rest/queryOntSWVersion?", getCommond,
                callback));
    }

    /**
     * Checks run in this order: SDK initialization first (-9), then an empty serial number (-5),
     * and no request is sent when either fails.
     */
    private void queryLanNetInfo(String targetSn, com.huawei.netopen.mobile.sdk.Callback callback,
            int geLanNetInfoExS) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(targetSn)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject getCommond = CmdWrapper.getGetCommond("GET_LAN_NET_INFO_EX", targetSn);
        // The interface ID is passed in by the caller, so the same command can be answered by
        // different parsers, e.g. 7078 which adds online state.
        Request request =
                new Request<>(BaseControllerService.this, geLanNetInfoExS, Request.Method.GET, "rest/TransmissionOnt?",
                        getCommond, callback, targetSn);
        sendRequest(request);
    }

    private void parseApTrafficInfo(JSONObject jsonObject,
            com.huawei.netopen.mobile.sdk.Callback<List<ApTrafficInfo>> callback) {
        // A successful reply stops the retry timer and resets the retry counter, so a later
        // request starts its retries from zero.
        cancelTimer();
        retryCount = 0;
        JSONArray jsonArray = JsonUtil.getArrayParameter(jsonObject, "RFBandInfoList");
        List<ApTrafficInfo> trafficInfoList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject rfBandInfo = jsonArray.optJSONObject(i);
            if (rfBandInfo != null) {
                ApTrafficInfo apTrafficInfo = new ApTrafficInfo();
                String autoChannelEnable = rfBandInfo.optString("AutoChannelEnable");
                String rfBandType = rfBandInfo.optString("RFBandType");
                RadioType radioType = RadioType.createRadioType(rfBandType);
                String radioEnable = rfBandInfo.optString("Enable");
                String currentChannel = rfBandInfo.optString("CurrentChannel");

                // The key is spelled "TraffincInfo" and must match the device's reply as it
                // stands. Entries are separated by ';' and fields by ',' as
                // channel,traffic[,apCount].
                String trafficInfoString = rfBandInfo.optString("TraffincInfo");
                String[] split = trafficInfoString.split(";");
                List<TrafficInfo> trafficInfos = new ArrayList<>();
                for (int j = 0; j < split.length; j++) {
                    String[] trafficInfo = split[j].split(",");
                    // Entries with fewer than two fields are skipped; a non-numeric AP count
                    // leaves it unset instead of dropping the entry.
                    if (trafficInfo.length < 2) {
                        Logger.debug(logTag, "The traffic info array retruned by Ont is less than 2");
                        continue;
                    }
                    TrafficInfo info = new TrafficInfo();
                    // channel:
                    info.setChannel(trafficInfo[0]);
                    // traffic:
                    info.setTraffic(trafficInfo[1]);
                    // ap counts
                    if (trafficInfo.length > 2) {
                        if (StringUtils.isNumeric(trafficInfo[2])) {
                            info.setApCount(Integer.parseInt(trafficInfo[2]));
                        }
                    }
                    trafficInfos.add(info);
                }

                apTrafficInfo.setAutoChannelEnable("1".equals(autoChannelEnable));
                apTrafficInfo.setCurrentChannel(currentChannel);
                apTrafficInfo.setRadioTypeStatus(RadioTypeStatus.createRadioTypeStatus(radioEnable));
                apTrafficInfo.setRadioType(radioType);
                apTrafficInfo.setTrafficInfoList(trafficInfos);

                trafficInfoList.add(apTrafficInfo);
            }
        }

        callback.handle(trafficInfoList);
    }

}
