package com.huawei.netopen.mobile.sdk.impl.service.controller;
import android.os.Message;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RequestUrlUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUpgradeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControl;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.BlackCauseType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ControlSegment;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayUpgradeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayUpgradeProgressInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GuestWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceName;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RepeatMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SignalIntensity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanBasicInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WirelessAccessPoint;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseControllerService extends BaseService implements IBaseControllerService {

    private static final Long DEFAULT_LONG_VALUE;
    private static final int[] SPECIAL_CODES;
    final static String logTag;
    private String deviceId;
    private String cacheKey = "";
    private boolean busy = false;
    int retryCount = 0;
    boolean enabled = true;
    private com.huawei.netopen.mobile.sdk.Callback<GatewayUpgradeProgressInfo> upgradeCallback;
    private Long startTime;
    private Timer timer;
    private AppManageControllerServiceImpl appManageService = new AppManageControllerServiceImpl();

    /**
     * Remote sessions switch the request to TCP with SSL on port 27998, while local logins keep
     * the request's own method.
     */
    private void sendRequestOverTcp(boolean isLocalLogin, Request request) {
        if (!isLocalLogin) {
            request.setMethod(Request.Method.TCP);
            request.setPort(27998);
            request.setSupportSSLFlag(true);
        }

        sendRequest(request);
    }

    private static boolean isKnownCode(int code) {
        for (int knownCode : SPECIAL_CODES) {
            if (code == knownCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * A cached token alone is not enough; the session must also be a local login.
     */
    private static boolean isLocalTokenValid(String callback) {
        return !StringUtils.isEmpty(LocalTokenManager.getLocalToken(callback)) && LocalTokenManager.isLocalLogin();
    }

    /**
     * Builds a MAC to band string map from the AP info array; entries lacking "WifiBands" are
     * skipped, and a repeated MAC keeps the last value.
     */
    private static Map<String, String> parseWifiBands(JSONArray wifiBands) {
        if ((wifiBands == null) || (wifiBands.length() == 0)) {
            return Collections.emptyMap();
        }

        JSONObject wifiObject;
        Map<String, String> wifiBandsList = new HashMap<>();
        for (int i = 0; i < wifiBands.length(); i++) {
            wifiObject = wifiBands.optJSONObject(i);
            if (wifiObject != null && wifiObject.has("WifiBands")) {
                wifiBandsList.put(wifiObject.optString("MAC"), wifiObject.optString("WifiBands"));
            }
        }
        return wifiBandsList;
    }

    /**
     * Converts a comma list of day numbers into the enum set. For "1,7,9" the result holds
     * DAY_OF_WEEK_1 and DAY_OF_WEEK_0, because 7 maps to index 0 and 9 is dropped. A null input
     * gives null, not an empty set.
     */
    private static Set<ControlSegment.DAY_OF_WEEK> parseDayOfWeeks(String repeatDays) {

        if (repeatDays == null) {
            return null;
        }

        String[] weeks = repeatDays.split(",");
        Set<ControlSegment.DAY_OF_WEEK> workdays = new HashSet<>();
        ControlSegment.DAY_OF_WEEK[] allDays = ControlSegment.DAY_OF_WEEK.values();
        for (String week : weeks) {
            int temp = Util.stringToInt(week);
            ControlSegment.DAY_OF_WEEK day;
            // 7 and 0 both stand for the day at enum index 0, but only 7 is accepted; 0 falls
            // through and is skipped.
            if (7 == temp) {
                day = ControlSegment.DAY_OF_WEEK.DAY_OF_WEEK_0;
            } else if (0 < temp && 6 >= temp) {
                day = allDays[temp];
            } else {
                continue;
            }
            workdays.add(day);
        }
        return workdays;
    }

    private static void parseGatewayUpgradeInfo(JSONObject jsonObject,
            com.huawei.netopen.mobile.sdk.Callback<GatewayUpgradeInfo> callback) {
        GatewayUpgradeInfo gatewayUpgradeInfo = new GatewayUpgradeInfo();
        gatewayUpgradeInfo.setTargetVersion(JsonUtil.getParameter(jsonObject, "TargetVersion"));
        gatewayUpgradeInfo.setUpgradeDesc(JsonUtil.getParameter(jsonObject, "UpgradeDesc"));
        gatewayUpgradeInfo.setCurrentVersion(JsonUtil.getParameter(jsonObject, "CurrentVersion"));
        String upgradeState = JsonUtil.getParameter(jsonObject, "UpgradeState");
        // State names are compared ignoring case; an unrecognised state leaves upgradeState unset.
        if ("SUCCESS".equalsIgnoreCase(upgradeState)) {
            gatewayUpgradeInfo.setUpgradeState(GatewayUpgradeInfo.UpgradeState.SUCCESS);
        } else if ("FAILURE".equalsIgnoreCase(upgradeState)) {
            gatewayUpgradeInfo.setUpgradeState(GatewayUpgradeInfo.UpgradeState.FAILED);
        } else if ("OUT_OF_DATE".equalsIgnoreCase(upgradeState)) {
            gatewayUpgradeInfo.setUpgradeState(GatewayUpgradeInfo.UpgradeState.OUT_OF_DATE);
        }
        callback.handle(gatewayUpgradeInfo);
    }

    /**
     * Always returns a list, empty for a null or empty array, so callers need no null check.
     */
    private static List<String> parseStringList2(JSONArray jsonArray) {

        List<String> stringList = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                stringList.add(jsonArray.optString(i));
            }
        }

        return stringList;
    }

    /**
     * Purges and clears the reference so that a later schedule creates a fresh timer instead of
     * reusing a cancelled one.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    private static void parseWanBasicInfos(JSONObject jsonObject,
            com.huawei.netopen.mobile.sdk.Callback<List<WanBasicInfo>> callback) {

        final List<WanBasicInfo> wanBasicInfoList = new ArrayList<WanBasicInfo>();
        String description = JsonUtil.getParameter(jsonObject, "Description");
        String[] wanBasicInfoDesStr = description.split("/");
        for (int i = 0; i < wanBasicInfoDesStr.length; i++) {
            String wanBasicInfoDes = wanBasicInfoDesStr[i];
            if (!StringUtils.isEmpty(wanBasicInfoDes)) {
                // Each slash-separated description must contain "_"; the digits before it become
                // the index, for example "2_INTERNET" gives index 2.
                String indexStr = wanBasicInfoDes.substring(0, wanBasicInfoDes.indexOf("_"));
                WanBasicInfo wanBasicInfo = new WanBasicInfo();
                wanBasicInfo.setIndex(Util.stringToInt(indexStr));
                wanBasicInfo.setWanDescription(wanBasicInfoDes);
                wanBasicInfoList.add(wanBasicInfo);
            }
        }

        callback.handle(wanBasicInfoList);
    }

    private static List<ControlSegment> parseControlSegments(JSONArray jsonArray) {
        List<ControlSegment> result = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject temp = jsonArray.optJSONObject(i);
            ControlSegment controlSegment = new ControlSegment();
            controlSegment.setStartTime(JsonUtil.getParameter(temp, "StartTime"));
            controlSegment.setEndTime(JsonUtil.getParameter(temp, "EndTime"));
            controlSegment.setDayOfWeeks(parseDayOfWeeks(JsonUtil.getParameter(temp, "RepeatDay")));
            // A RepeatMode that matches no enum name, compared case-sensitively, leaves the mode
            // unset.
            for (RepeatMode repeatMode : RepeatMode.values()) {
                if (repeatMode.name().equals(JsonUtil.getParameter(temp, "RepeatMode"))) {
                    controlSegment.setRepeatMode(repeatMode);
                    break;
                }
            }
            // Any value other than "false", including an empty one, leaves the segment enabled.
            controlSegment.setEnable(!"false".equalsIgnoreCase(JsonUtil.getParameter(temp, "Enabled")));
            result.add(controlSegment);
        }
        return result;
    }

    private void scheduleDelayedMessage() {
        // Posts message 1 to the handler after 30 seconds.
        final Message msg = handler.obtainMessage();
        msg.what = 1;
        handler.sendMessageDelayed(msg, 30000L);
    }

    private static void parseLanDeviceNames(JSONObject jsonObject,
            com.huawei.netopen.mobile.sdk.Callback<Map<String, LanDeviceName>> callback) {
        Map<String, LanDeviceName> result = new HashMap<>();
        JSONArray jsonArray = JsonUtil.getArrayParameter(jsonObject, "NameList");
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String mac = JsonUtil.getParameter(object, "MAC");
                String name = JsonUtil.getParameter(object, "Name");
                LanDeviceName n = new LanDeviceName();
                n.setName(name);
                result.put(mac, n);
            }
        } catch (JSONException e) {
            Logger.error(logTag, "", e);
            // A malformed entry fails the whole call with code -7, and no partial map is returned.
            callback.exception(new ActionException("-7", e.getMessage()));
            return;
        }
        callback.handle(result);
    }

    private static void parseBlackList(JSONObject jsonObject,
            com.huawei.netopen.mobile.sdk.Callback<List<LanDevice>> callback) {
        List<LanDevice> result = new ArrayList<>();
        String macList = JsonUtil.getParameter(jsonObject, "MACList");
        JSONArray jsonArray = jsonObject.optJSONArray("BlackList");
        // The structured BlackList wins over MACList. In the MACList fallback each entry is cut at
        // the first colon, and only the MAC is kept.
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    LanDevice macName = new LanDevice();
                    macName.setOnline(false);
                    macName.setBlackList(true);
                    macName.setName(jsonArray.getJSONObject(i).optString("DeviceName"));
                    macName.setMac(jsonArray.getJSONObject(i).optString("MAC"));
                    BlackCauseType causeType = null;
                    String cause = jsonArray.getJSONObject(i).optString("StaBlackListCause");
                    // Cause "0" is manual and "1" is parental control; any other value leaves the
                    // cause unset.
                    if ("0".equals(cause)) {
                        causeType = BlackCauseType.MANUAL;
                    } else if ("1".equals(cause)) {
                        causeType = BlackCauseType.PARENTCONTROL;
                    }
                    if (causeType != null) {
                        macName.setBlackCause(causeType);
                    }
                    result.add(macName);
                }
            } catch (JSONException e) {
                Logger.error(logTag, String.valueOf(e));
                callback.exception(new ActionException("-7", e.getMessage()));
                return;
            }
        } else if (!StringUtils.isEmpty(macList)) {
            String[] lists = macList.split("/");
            for (String list : lists) {
                String[] macs = list.split(":");
                if (macs.length > 0) {
                    LanDevice macName = new LanDevice();
                    macName.setMac(macs[0]);
                    result.add(macName);
                }
            }
        }
        callback.handle(result);
    }

    private static void parseGuestWifiInfo(JSONObject jsonObject,
            com.huawei.netopen.mobile.sdk.Callback<GuestWifiInfo> callback) {
        GuestWifiInfo guestWifiInfo = new GuestWifiInfo();
        String serviceEnable = JsonUtil.getParameter(jsonObject, "serviceEnable");
        // A missing serviceEnable is read as enabled, so responses without the field still fill in
        // the SSID details.
        serviceEnable = "".equals(serviceEnable) ? "1" : serviceEnable;
        boolean enable = "1".equals(serviceEnable);
        if (enable) {
            String ssid = JsonUtil.getParameter(jsonObject, "SSID");
            String password = JsonUtil.getParameter(jsonObject, "PWD");
            String remaining = JsonUtil.getParameter(jsonObject, "Remaining");
            String duration = JsonUtil.getParameter(jsonObject, "Duration");

            guestWifiInfo.setSsid(ssid);
            guestWifiInfo.setPassword(password == null ? "" : password.trim());
            guestWifiInfo.setEnabled("1".equals(JsonUtil.getParameter(jsonObject, "Enable")));
            guestWifiInfo.setRemaining(Util.stringToInt(remaining));
            guestWifiInfo.setDuration(Util.stringToInt(duration));

            guestWifiInfo.setSsidIndex(Util.stringToInt(JsonUtil.getParameter(jsonObject, "SSIDIndex")));

            String remainSec = JsonUtil.getParameter(jsonObject, "RemainSec");
            if (!StringUtils.isEmpty(remainSec)) {
                // Unlike the other numeric fields, this one uses Integer.parseInt, so a
                // non-numeric RemainSec throws out of this method before the callback is called.
                guestWifiInfo.setRemainSec(Integer.parseInt(remainSec));
            }

            for (EncryptMode encryptMode : EncryptMode.values()) {
                if (encryptMode.getIndex().equals(JsonUtil.getParameter(jsonObject, "ENCRYPT"))) {
                    guestWifiInfo.setEncrypt(encryptMode);
                    break;
                }
            }
        }
        guestWifiInfo.setServiceEnable(enable);

        guestWifiInfo.setSsidIndex5G(Util.stringToInt(JsonUtil.getParameter(jsonObject, "5GSSIDIndex")));
        String radioType = JsonUtil.getParameter(jsonObject, "RadioType");
        RadioType[] radioTypes = RadioType.values();
        for (RadioType radioType1 : radioTypes) {
            if (radioType1.getValue().equalsIgnoreCase(radioType)) {
                guestWifiInfo.setRadioType(radioType1);
                break;
            }
        }
        // The enable flag comes from the JSON boolean, while support for deleting guest Wi-Fi only
        // depends on the key having a non-empty value.
        guestWifiInfo.setRaidoTypeEnable(jsonObject.optBoolean("RaidoTypeEnable"));
        if (!StringUtils.isEmpty(JsonUtil.getParameter(jsonObject, "RaidoTypeEnable"))) {
            guestWifiInfo.setSupportDelGuestWiFi(true);
        }
        callback.handle(guestWifiInfo);
    }

    private static void parseAttachParentControls(JSONObject jsonObject,
            com.huawei.netopen.mobile.sdk.Callback<List<AttachParentControl>> callback) {
        JSONArray jsonArray = JsonUtil.getArrayParameter(jsonObject, "TemplateNameList");
        List<AttachParentControl> attachParentControlList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            AttachParentControl attachParentControl = new AttachParentControl();
            // Only the first MAC of a slash-separated list is kept.
            attachParentControl.setMac(JsonUtil.getParameter(jsonArray.optJSONObject(i), "MAC").split("/")[0]);
            attachParentControl.setTemplateName(JsonUtil.getParameter(jsonArray.optJSONObject(i), "TemplateName"));
            attachParentControlList.add(attachParentControl);
        }
        callback.handle(attachParentControlList);
    }

    private static void parseAttachParentControlTemplates(JSONObject jsonObject,
            com.huawei.netopen.mobile.sdk.Callback<List<AttachParentControlTemplate>> callback) {
        JSONArray jsonArray = JsonUtil.getArrayParameter(jsonObject, "Name");
        List<AttachParentControlTemplate> attachParentControlTemplateList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            AttachParentControlTemplate attachParentControlTemplate = new AttachParentControlTemplate();
            attachParentControlTemplate.setTemplateName(jsonArray.optString(i));
            attachParentControlTemplateList.add(attachParentControlTemplate);
        }
        callback.handle(attachParentControlTemplateList);
    }

    private static void parseLanDeviceTraffic(JSONObject jsonObject,
            com.huawei.netopen.mobile.sdk.Callback<Map<String, LanDeviceTraffic>> callback) {
        Map<String, LanDeviceTraffic> result = new HashMap<>();

        String lanTraffic = JsonUtil.getParameter(jsonObject, "TrafficList");
        if (!StringUtils.isEmpty(lanTraffic)) {
            String[] lanTrafficsList = lanTraffic.split("/");
            for (String lanTrafficsStr : lanTrafficsList) {
                String[] lanTrafficStr = lanTrafficsStr.split(":");
                // Each entry is mac:send:recv, optionally followed by :up:down speeds. An entry
                // with fewer than three parts is skipped, and speeds are set only when five are
                // present.
                if (lanTrafficStr.length >= 3) {
                    String mac = lanTrafficStr[0];
                    LanDeviceTraffic traffic = new LanDeviceTraffic();
                    // The safety version parses the byte counters as long; otherwise they are
                    // parsed as int, which limits their range.
                    if (RequestUrlUtil.isSafeteyVersion()) {
                        traffic.setSendKBytes(Util.stringToLong(lanTrafficStr[1].trim()));
                        traffic.setRecvKBytes(Util.stringToLong(lanTrafficStr[2].trim()));
                    } else {
                        traffic.setSendKBytes(Util.stringToInt(lanTrafficStr[1].trim()));
                        traffic.setRecvKBytes(Util.stringToInt(lanTrafficStr[2].trim()));
                    }
                    if (lanTrafficStr.length >= 5) {
                        traffic.setUpSpeed(Util.stringToLong(lanTrafficStr[3].trim()));
                        traffic.setDownSpeed(Util.stringToLong(lanTrafficStr[4].trim()));
                    }
                    result.put(mac, traffic);
                }
            }
        }
        callback.handle(result);
    }

    private static void parseWifiDevices(JSONObject jsonObject,
            com.huawei.netopen.mobile.sdk.Callback<List<WifiDevice>> callback) {
        List<WifiDevice> wifiDevices = new ArrayList<>();
        JSONArray jsonArray = JsonUtil.getArrayParameter(jsonObject, "List");
        // The structured "List" array takes precedence. Otherwise the slash-separated "Info"
        // string is used, unless "Num" is "0".
        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                WifiDevice wifiDevice = new WifiDevice();
                JSONObject jsonObj = jsonArray.optJSONObject(i);
                wifiDevice.setMac(jsonObj.optString("MAC"));
                wifiDevice.setDownSpeed(jsonObj.optInt("downSpeed"));
                wifiDevice.setIp(jsonObj.optString("IP"));
                wifiDevice.setPowerLevel(jsonObj.optLong("RSSI"));
                wifiDevice.setSsid(jsonObj.optString("SSID"));
                wifiDevice.setUpSpeed(jsonObj.optInt("upSpeed"));
                wifiDevices.add(wifiDevice);
            }
        } else {
            String total = JsonUtil.getParameter(jsonObject, "Num");
            if (!total.equals("0")) {
                String lanInfo = JsonUtil.getParameter(jsonObject, "Info");
                if (!StringUtils.isEmpty(lanInfo)) {
                    String[] devices = lanInfo.split("/");
                    for (String device : devices) {
                        String trimDevice = device.trim();
                        WifiDevice wifiDevice = new WifiDevice(trimDevice);
                        wifiDevices.add(wifiDevice);
                    }
                }
            }
        }
        callback.handle(wifiDevices);
    }

    private static void parseWirelessAccessPoints(JSONObject jsonObject,
            com.huawei.netopen.mobile.sdk.Callback<List<WirelessAccessPoint>> callback) {
        List<WirelessAccessPoint> accessPoints = new ArrayList<>();

        Map<String, String> mapPlcAps = parseWifiBands(jsonObject.optJSONArray("APInfoList"));

        String externApList = jsonObject.optString("ExternAPList");
        // An empty AP list still completes the callback, with an empty list.
        if (StringUtils.isEmpty(externApList)) {
            callback.handle(accessPoints);
            return;
        }

        String[] apArray = externApList.split("/");
        for (int i = 0; i < apArray.length; i++) {
            if (!StringUtils.isEmpty(apArray[i])) {
                // The limit -1 keeps trailing empty fields, so positional indexes stay stable when
                // the last values are blank.
                String[] apInfo = apArray[i].split(":", -1);
                int len = apInfo.length;
                // Records shorter than the twelve fixed fields are logged and dropped, not
                // reported to the callback.
                if (len < 12) {
                    Logger.error(logTag, "Ap info's length is less than 12");
                } else {
                    WirelessAccessPoint ap = new WirelessAccessPoint();
                    ap.setUuid(apInfo[0]);
                    ap.setDeviceType(apInfo[1]);
                    ap.setManufacturerOUI(apInfo[2]);
                    ap.setSerialNumber(apInfo[3]);
                    ap.setHardwareVersion(apInfo[4]);
                    ap.setSoftwareVersion(apInfo[5]);

                    ap.setDeviceStatus("OK".equals(apInfo[6]) ? "online" : "offline");
                    ap.setUpTime(apInfo[7]);
                    ap.setSignalIntensity(SignalIntensity.createSignalIntensity(apInfo[8]));
                    ap.setCurrentChannel(apInfo[9]);
                    ap.setMac(StringUtils.formatMac(apInfo[10]));
                    ap.setApType(ApType.createApType(apInfo[11]));
                    // An AP is treated as Wi-Fi enabled unless its MAC maps to "none" in the band
                    // list, so an AP missing from that list counts as enabled.
                    ap.setWiFiEnable(!"none".equals(mapPlcAps.get(ap.getMac())));
                    // The PLC and parent AP MACs sit at positions 23 and 24, so they need at least
                    // 25 fields.
                    if (len >= 25) {
                        ap.setPlcApMac(StringUtils.formatMac(apInfo[23]));
                        ap.setParentApMac(StringUtils.formatMac(apInfo[24]));
                    }
                    // Fixed fields end where the radio section starts, or at the end of the record
                    int indexOf24G = indexOfString(apInfo, "2.4G");
                    if (-1 == indexOf24G) {
                        ap.setP24GCurrentChannel("");
                        // With no 2.4G marker the whole record counts as fixed fields, so the
                        // later length checks against indexOf24G fall back to the record length.
                        indexOf24G = len;
                    } else {
                        // Inside a radio section the switch flag sits one position after the band
                        // marker and the channel three after it; a truncated section yields an
                        // empty channel instead of an index error.
                        ap.setP24GCurrentChannel(apInfo.length > 3 + indexOf24G ? apInfo[3 + indexOf24G] : "");
                        String s24gOpen = apInfo.length > 1 + indexOf24G ? apInfo[1 + indexOf24G] : "";
                        if (s24gOpen.equalsIgnoreCase("true") || s24gOpen.equalsIgnoreCase("1")) {
                            ap.setRadioType24gSwitch(true);
                        } else {
                            ap.setRadioType24gSwitch(false);
                        }
                    }
                    int index5G = indexOfString(apInfo, "5G");
                    if (-1 == index5G) {
                        ap.setP5GCurrentChannel("");
                    } else {
                        ap.setP5GCurrentChannel(apInfo.length > 3 + index5G ? apInfo[3 + index5G] : "");
                        String s5GOpen = apInfo.length > 1 + index5G ? apInfo[1 + index5G] : "";
                        if (s5GOpen.equalsIgnoreCase("true") || s5GOpen.equalsIgnoreCase("1")) {
                            ap.setRadioType5gSwitch(true);
                        } else {
                            ap.setRadioType5gSwitch(false);
                        }
                    }
                    // The rate fields at positions 25 and 26 are read only when the radio section
                    // starts at position 27 or later, so a shorter fixed part never has its radio
                    // entries misread as rates.
                    if (indexOf24G >= 27) {
                        try {
                            ap.setUpLinkNegotiationRate(StringUtils.isNumeric(apInfo[25]) ? Integer.parseInt(apInfo[25]) : 0);
                            ap.setDownLinkNegotiationRate(StringUtils.isNumeric(apInfo[26]) ? Integer.parseInt(apInfo[26]) : 0);
                        } catch (NumberFormatException e) {
                            Logger.error(logTag, String.valueOf(e));
                        }
                    }
                    // Position 28 overrides the "OK" status from position 6 only when the fixed
                    // part reaches past it; the record then reports status as "1" instead of "OK".
                    if (indexOf24G >= 29) {
                        ap.setDeviceStatus("1".equals(apInfo[28]) ? "online" : "offline");
                    }
                    accessPoints.add(ap);
                }
            }
        }
        callback.handle(accessPoints);
    }

    private static void parseApUpgradeInfos(JSONObject jsonObject,
            com.huawei.netopen.mobile.sdk.Callback<List<ApUpgradeInfo>> callback) {
        List<ApUpgradeInfo> result = new ArrayList<>();
        String apList = JsonUtil.getParameter(jsonObject, "upgradeInfo");
        if (!StringUtils.isEmpty(apList)) {
            try {
                // upgradeInfo holds a JSON array encoded as a string, so it is parsed a second
                // time here; a parse failure reports -7 and returns no partial list.
                JSONArray jsonObjects = new JSONArray(apList);
                for (int i = 0; i < jsonObjects.length(); i++) {
                    result.add(new ApUpgradeInfo(jsonObjects.getJSONObject(i)));
                }
            } catch (JSONException e) {
                Logger.error(logTag, "callbackApVersion " + e);
                callback.exception(new ActionException("-7", e.getMessage()));
                return;
            }

        }
        callback.handle(result);
    }

}
