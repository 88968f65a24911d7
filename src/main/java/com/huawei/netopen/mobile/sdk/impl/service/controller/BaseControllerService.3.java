package com.huawei.netopen.mobile.sdk.impl.service.controller;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AcsMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApWlanNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DHCPIpInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeletParentControlTemplateListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HomeNetworkDayTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HomeNetworkTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PortMapping;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PortMappingInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SelfCheckItem;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SelfCheckResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SuspectedRubbingLanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UpLinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UrlFilterPolicy;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WANInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WLANNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTimer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseControllerService extends BaseService implements IBaseControllerService {
    static final String logTag;

    private static final Long defaultLongValue;

    private boolean busy = false;

    private int retryCount;
    private Long startTime;
    private Timer timer;

    private SetWifiInfoListResult wifiInfoListResult = new SetWifiInfoListResult();

    /**
     * The neighbour list and per-band traffic list are both optional; when either array is absent
     * the result carries an empty list, not null.
     */
    private static void parseApWlanNeighborInfo(JSONObject optJSONObject,
        com.huawei.netopen.mobile.sdk.Callback<ApWlanNeighborInfo> callback) {
        ApWlanNeighborInfo apWlanNeighborInfo = new ApWlanNeighborInfo();
        List<WLANNeighborInfo> apWlanNeighborInfoList = new ArrayList<>();
        List<ApTrafficInfo> apTrafficInfoList = new ArrayList<>();

        try {
            JSONArray jsonArray = optJSONObject.optJSONArray("List");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Neighbour entries use optJSONObject, so a non-object element reaches the
                    // constructor as null, while band entries below use getJSONObject and fail
                    // with "-7" instead.
                    apWlanNeighborInfoList.add(new WLANNeighborInfo(jsonArray.optJSONObject(i)));
                }
            }
            JSONArray jsonArray2 = optJSONObject.optJSONArray("RFBandInfoList");
            if (jsonArray2 != null) {
                for (int i = 0; i < jsonArray2.length(); i++) {
                    apTrafficInfoList.add(new ApTrafficInfo(jsonArray2.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            Logger.error(logTag, "" + e, e);
            callback.exception(new ActionException("-7", e.getMessage()));
            return;
        }

        apWlanNeighborInfo.setApWlanNeighborList(apWlanNeighborInfoList);
        apWlanNeighborInfo.setApTrafficInfoList(apTrafficInfoList);
        callback.handle(apWlanNeighborInfo);
    }

    /**
     * An absent "List" gives an empty list; a single non-object element fails the whole call with
     * "-7".
     */
    private static void parseSuspectedRubbingLanDevices(JSONObject optJSONObject,
        com.huawei.netopen.mobile.sdk.Callback<List<SuspectedRubbingLanDevice>> callback) {
        List<SuspectedRubbingLanDevice> suspectedList = new ArrayList<>();
        try {
            JSONArray jsonArray = optJSONObject.optJSONArray("List");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    suspectedList.add(new SuspectedRubbingLanDevice(jsonArray.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            Logger.error(logTag, "" + e, e);
            callback.exception(new ActionException("-7", e.getMessage()));
            return;
        }
        callback.handle(suspectedList);
    }

    private static void parseRadioWifiInfoMap(JSONObject optJSONObject,
        com.huawei.netopen.mobile.sdk.Callback<Map<RadioType, RadioWifiInfo>> callback) {

        Map<RadioType, RadioWifiInfo> map = new HashMap<>();
        JSONArray jsonArray;

        RadioWifiInfo radioInfo2P4 = new RadioWifiInfo();
        radioInfo2P4.setRadioType(RadioType.G2P4);
        List<WifiInfo> wifiInfoList2P4 = new ArrayList<>();
        radioInfo2P4.setWifiInfoList(wifiInfoList2P4);

        RadioWifiInfo radioInfo5 = new RadioWifiInfo();
        radioInfo5.setRadioType(RadioType.G5);
        List<WifiInfo> wifiInfoList5 = new ArrayList<>();
        radioInfo5.setWifiInfoList(wifiInfoList5);

        // Channels default to 0 when no "Radios" entry matches a band, and every SSID of that band
        // then carries channel 0.
        int channel = 0;
        int channel5 = 0;
        try {
            boolean contains = optJSONObject.has("HardwareSwitch2.4G");
            boolean contains2 = optJSONObject.has("HardwareSwitch5G");

            // A radio is put in the map only when its hardware-switch key exists, so a response
            // with neither key yields an empty map even when SSID entries are listed under
            // "Lists".
            if (contains) {
                radioInfo2P4.setEnable(
                    "TRUE".equalsIgnoreCase(optJSONObject.optString("HardwareSwitch2.4G")));
                map.put(RadioType.G2P4, radioInfo2P4);
            }
            if (contains2) {
                radioInfo5.setEnable(
                    "TRUE".equalsIgnoreCase(optJSONObject.optString("HardwareSwitch5G")));
                map.put(RadioType.G5, radioInfo5);
            }

            // Unlike the optional lookups around it, a missing or non-array "Radios" throws here,
            // so the callback gets the "-7" exception and no map is delivered even when the
            // hardware-switch flags were present.
            jsonArray = optJSONObject.getJSONArray("Radios");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    if ("2.4G".equals(jo.getString("RadioType"))) {
                        channel = jo.getInt("Channel");
                    } else if ("5G".equals(jo.getString("RadioType"))) {
                        channel5 = jo.getInt("Channel");
                    }
                }
            }

            // "Radios" is read first because each SSID takes its channel from the radio of its
            // band; for example, a 5G radio with Channel 36 gives every 5G SSID channel 36.
            jsonArray = optJSONObject.optJSONArray("Lists");

            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    WifiInfo wifiInfo = new WifiInfo();
                    // "Enable" is on only for the exact string "1"; "true" or "TRUE" read as
                    // disabled, unlike the case-insensitive "TRUE" checks used for the switch and
                    // advertisement fields.
                    wifiInfo.setEnable("1".equals(jsonObject.optString("Enable")));
                    wifiInfo.setSsid(jsonObject.optString("SSID"));
                    wifiInfo.setSsidIndex(jsonObject.optInt("SSIDIndex"));
                    wifiInfo.setSsidAdvertisementEnabled(
                        "TRUE".equalsIgnoreCase(jsonObject.optString("SSIDAdvertisementEnabled")));
                    wifiInfo.setStandard(jsonObject.optString("Standard"));
                    wifiInfo.setEncrypt(EncryptMode.createEncryptMode(jsonObject.optString("ENCRYPT")));
                    // SSID entries whose RadioType is neither "2.4G" nor "5G" are dropped. Entries
                    // are still added to a band's list when that band has no map entry, and in
                    // that case they are never returned.
                    if ("2.4G".equals(jsonObject.optString("RadioType"))) {
                        wifiInfo.setChannel(channel);
                        wifiInfo.setRadioType(RadioType.G2P4);
                        wifiInfoList2P4.add(wifiInfo);
                    } else if ("5G".equals(jsonObject.optString("RadioType"))) {
                        wifiInfo.setChannel(channel5);
                        wifiInfo.setRadioType(RadioType.G5);
                        wifiInfoList5.add(wifiInfo);
                    }

                }
            }

        } catch (JSONException e) {
            Logger.error(logTag, "" + e, e);
            callback.exception(new ActionException("-7", e.getMessage()));
            return;
        }

        callback.handle(map);
    }

    private static void parseSelfCheckResult(JSONObject result,
        com.huawei.netopen.mobile.sdk.Callback<SelfCheckResult> callback) {
        SelfCheckResult selfCheckResult = new SelfCheckResult();

        JSONArray resultArray = result.optJSONArray("selfCheckResults");
        List<SelfCheckItem> selfCheckItemList = new ArrayList<>();
        selfCheckResult.setSelfCheckItemList(selfCheckItemList);
        // A missing or empty "selfCheckResults" array is not an error: the callback receives a
        // result with an empty item list and no id or date.
        if (resultArray == null || resultArray.length() <= 0) {
            callback.handle(selfCheckResult);
        } else {
            try {
                // Only the first entry of "selfCheckResults" is used, and any later entries are
                // ignored.
                JSONObject selfCheckResultJson = resultArray.getJSONObject(0);

                selfCheckResult.setResultId(selfCheckResultJson.optString("id"));
                selfCheckResult.setAcknowledge(
                    selfCheckResultJson.optString("acknowledged").equalsIgnoreCase("true"));
                selfCheckResult
                    .setDateTime(new Date(selfCheckResultJson.optLong("dataTime") * 1000));
                selfCheckResult.setSelfCheckItemList(selfCheckItemList);

                JSONArray jsonArray = selfCheckResultJson.optJSONArray("results");

                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.optJSONObject(i);
                        if (json != null) {
                            SelfCheckItem selfCheckItem = new SelfCheckItem();
                            selfCheckItem.setCheckItemId(json.optString("checkItemId"));
                            selfCheckItem.setOptimizedItemId(json.optString("optimizedItemId"));
                            selfCheckItem.setDescriptionId(json.optString("descriptionId"));
                            selfCheckItemList.add(selfCheckItem);
                        }
                    }
                }
            } catch (JSONException e) {
                Logger.error(logTag, "" + e);
            }
            callback.handle(selfCheckResult);
        }

    }

    private static void parsePortMappingInfoList(JSONObject result,
        com.huawei.netopen.mobile.sdk.Callback<List<PortMappingInfo>> callback) {
        Logger.info(logTag, result.toString());
        List<PortMappingInfo> portMappingList = new ArrayList<>();
        JSONArray jsonArray = result.optJSONArray("List");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                PortMappingInfo pm = new PortMappingInfo();
                // The first malformed entry aborts the whole list: exception() is called and
                // entries already parsed are discarded, never passed to handle().
                try {
                    pm.setWanName(JsonUtil.getParameter(jsonArray.getJSONObject(i), "WANName"));
                    List<PortMapping> portList = new ArrayList<>();
                    JSONArray query = jsonArray.getJSONObject(i).optJSONArray("MapList");

                    if (query != null) {
                        for (int j = 0; j < query.length(); j++) {
                            PortMapping port = new PortMapping(query.getJSONObject(j));
                            portList.add(port);
                        }
                    }
                    pm.setPortMappingList(portList);
                    portMappingList.add(pm);
                } catch (JSONException e) {
                    Logger.error(logTag, "callbackGetPortMappingInfo " + e);
                    callback.exception(new ActionException("-7", e.getMessage()));
                    return;
                }
            }
        }
        callback.handle(portMappingList);
    }

    private static void parseDhcpIpInfoList(JSONObject result,
        com.huawei.netopen.mobile.sdk.Callback<List<DHCPIpInfo>> callback) {
        Logger.info(logTag, result.toString());
        // Each element is fetched twice with getJSONObject; a non-object element fails the whole
        // list rather than being skipped.
        List<DHCPIpInfo> dhcpIpList = new ArrayList<>();
        JSONArray jsonArray = result.optJSONArray("List");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    DHCPIpInfo di = new DHCPIpInfo();
                    di.setMac(JsonUtil.getParameter(jsonArray.getJSONObject(i), "Mac"));
                    di.setIpAddr(JsonUtil.getParameter(jsonArray.getJSONObject(i), "IpAddr"));
                    dhcpIpList.add(di);
                } catch (JSONException e) {
                    Logger.error(logTag, "callbackGetDHCPStaticIPList " + e);
                    callback.exception(new ActionException("-7", e.getMessage()));
                    return;
                }
            }
        }
        callback.handle(dhcpIpList);
    }

    private static void parseHomeNetworkDayTrafficList(JSONObject result,
        com.huawei.netopen.mobile.sdk.Callback<List<HomeNetworkDayTrafficInfo>> callback) {
        Logger.info(logTag, result.toString());
        List<HomeNetworkDayTrafficInfo> hIpList = new ArrayList<>();
        JSONArray jsonArray = result.optJSONArray("homeNetworkTrafficInfoList");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    HomeNetworkDayTrafficInfo hIp = new HomeNetworkDayTrafficInfo();
                    String day = JsonUtil.getParameter(jsonArray.getJSONObject(i), "day");
                    // Days must be in "yyyyMMdd" form, for example "20240131". A day that fails to
                    // parse reports the same "-7" exception as malformed JSON and stops the whole
                    // list.
                    hIp.setDate(new SimpleDateFormat("yyyyMMdd").parse(day));
                    List<HomeNetworkTrafficInfo> trafficInfoList = new ArrayList<>();
                    JSONArray query =
                        jsonArray.getJSONObject(i).optJSONArray("trafficInfoList");

                    if (query != null) {
                        for (int j = 0; j < query.length(); j++) {
                            HomeNetworkTrafficInfo trafficInfo =
                                new HomeNetworkTrafficInfo(query.getJSONObject(j));
                            trafficInfoList.add(trafficInfo);
                        }
                    }
                    hIp.setTrafficInfoList(trafficInfoList);
                    hIpList.add(hIp);
                } catch (JSONException e) {
                    Logger.error(logTag, "callbackGetHomeNetworkTrafficInfoList " + e);
                    callback.exception(new ActionException("-7", e.getMessage()));
                    return;
                } catch (ParseException e) {
                    Logger.error(logTag, "callbackGetHomeNetworkTrafficInfoList " + e);
                    callback.exception(new ActionException("-7", e.getMessage()));
                    return;
                }
            }
        }
        callback.handle(hIpList);
    }

    private static void parseWiFiInfoAll(JSONObject result,
        com.huawei.netopen.mobile.sdk.Callback<WiFiInfoAll> callback) {
        Logger.info(logTag, result.toString());
        WiFiInfoAll w2AllInfo = new WiFiInfoAll();
        w2AllInfo.setGet2P4GHardwareSwitch(result.optString("HardwareSwitch2.4G"));
        w2AllInfo.setGet5GHardwareSwitch(result.optString("HardwareSwitch5G"));

        // The DualbandCombine value defaults to false when absent; key presence, not the value,
        // records whether the device supports combining at all.
        w2AllInfo.setSetDualbandCombine(result.optBoolean("DualbandCombine"));
        if (result.has("DualbandCombine")) {
            w2AllInfo.setSupportDualbandCombine(true);
        } else {
            w2AllInfo.setSupportDualbandCombine(false);
        }

        List<WifiInfo> wifiInfoList = new ArrayList<>();
        List<WifiTimer> wifiTimerList = new ArrayList<>();

        // The lists are attached before they are filled, so entries added in the loops below show
        // through the same references.
        w2AllInfo.setWifiInfoList(wifiInfoList);
        w2AllInfo.setWifiTimerList(wifiTimerList);
        JSONArray jsonArray = result.optJSONArray("Lists");
        JSONArray jsonArray2 = result.optJSONArray("WiFiTimer");

        try {
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    WifiInfo wifiInfo = new WifiInfo();
                    wifiInfo.setSsidIndex(jsonObject.optInt("SSIDIndex"));
                    wifiInfo.setSsid(jsonObject.optString("SSID"));
                    wifiInfo.setEncrypt(EncryptMode.createEncryptMode(jsonObject.optString("ENCRYPT")));
                    // "Enable" and "serviceEnable" count as on only when they equal "1", while the
                    // timer "Enable" further down uses a case-insensitive "TRUE".
                    wifiInfo.setEnable("1".equals(JsonUtil.getParameter(jsonObject, "Enable")));
                    wifiInfo.setRadioType(RadioType.createRadioType(jsonObject.optString("RadioType")));
                    wifiInfo.setChannel(jsonObject.optInt("Channel"));
                    wifiInfo.setSsidAdvertisementEnabled(
                        "TRUE".equalsIgnoreCase(jsonObject.optString("SSIDAdvertisementEnabled")));
                    wifiInfo.setStandard(jsonObject.optString("Standard"));
                    wifiInfo.setServiceEnable(
                        "1".equals(JsonUtil.getParameter(jsonObject, "serviceEnable")));
                    wifiInfo.setFrequencyWidth(jsonObject.optString("FrequencyWidth"));
                    wifiInfo.setTransmitPower(jsonObject.optString("TransmitPower"));
                    wifiInfo.setAutoChannelEnable(jsonObject.optBoolean("AutoChannelEnable"));
                    wifiInfo.setChannelsInUse(jsonObject.optString("ChannelsInUse"));
                    wifiInfo.setAcsMode(AcsMode.createAcsMode(jsonObject.optString("AcsMode")));
                    // The Wi-Fi password is copied from "PWD" into the result, while the raw
                    // response was logged above via result.toString().
                    wifiInfo.setPassword(jsonObject.optString("PWD"));
                    wifiInfo.setVlanId(jsonObject.optString("VlanId"));
                    wifiInfo.setUpSpeed(jsonObject.optLong("UpSpeed"));
                    wifiInfo.setDownSpeed(jsonObject.optLong("DownSpeed"));
                    wifiInfo.setMaxUsers(jsonObject.optString("MaxUsers"));
                    wifiInfoList.add(wifiInfo);
                }
            }
            if (jsonArray2 != null) {
                for (int i = 0; i < jsonArray2.length(); i++) {
                    JSONObject jsonObject = jsonArray2.getJSONObject(i);
                    WifiTimer wifiTimer = new WifiTimer();
                    wifiTimer.setEnabled("TRUE".equalsIgnoreCase(jsonObject.optString("Enable")));
                    wifiTimer.setStartTime(jsonObject.optString("StartTime"));
                    wifiTimer.setEndTime(jsonObject.optString("EndTime"));
                    wifiTimerList.add(wifiTimer);
                }
            }

        } catch (JSONException e) {
            Logger.error(logTag, "callbackGetDHCPStaticIPList " + e);
            callback.exception(new ActionException("-7", e.getMessage()));
            return;
        }
        callback.handle(w2AllInfo);
    }

    private static void parseDeletParentControlTemplateResult(JSONObject result,
        com.huawei.netopen.mobile.sdk.Callback<DeletParentControlTemplateListResult> callback) {
        Logger.info(logTag, result.toString());
        DeletParentControlTemplateListResult deletParentControlTemplateListResult =
            new DeletParentControlTemplateListResult();
        // Only "SuccessList" is read, and entries that are not strings are converted with
        // optString, so a null entry becomes an empty string rather than being skipped.
        JSONArray jsonArray = result.optJSONArray("SuccessList");
        List<String> successList = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                String s = jsonArray.optString(i);
                successList.add(s);
            }
        }
        deletParentControlTemplateListResult.setSuccessList(successList);
        callback.handle(deletParentControlTemplateListResult);
    }

    private static void parseUpLinkInfo(JSONObject result,
        com.huawei.netopen.mobile.sdk.Callback<UpLinkInfo> uplinkInfoCallback) {
        Logger.info(logTag, result.toString());
        UpLinkInfo uplinkInfo = new UpLinkInfo();
        try {
            // "Led" is required: if it is missing or not a boolean, the whole uplink info fails
            // with "-7" before the optical and WAN parts are read.
            boolean isBright = result.getBoolean("Led");
            uplinkInfo.setLedStatus(isBright ? UpLinkInfo.LedStatus.LedStatusON.getValue()
                : UpLinkInfo.LedStatus.LedStatusOFF.getValue());
            JSONObject jsonObject = result.optJSONObject("OpticalModule");
            if (jsonObject != null) {
                // The optical module object comes from UpLinkInfo itself and is filled in place,
                // so it has to be non-null right after construction.
                uplinkInfo.getOpticalModule().setCurrent(jsonObject.optString("BiasCurrent"));
                uplinkInfo.getOpticalModule().setRXPower(jsonObject.optString("RXPower"));
                uplinkInfo.getOpticalModule()
                    .setTemperature(jsonObject.optString("TransceiverTemperature"));
                uplinkInfo.getOpticalModule().setTXPower(jsonObject.optString("TXPower"));
                uplinkInfo.getOpticalModule().setVottage(jsonObject.optString("SupplyVottage"));
            }
            JSONArray jsonWANArray = result.optJSONArray("WAN");
            if (jsonWANArray != null) {
                for (int i = 0; i < jsonWANArray.length(); i++) {
                    JSONObject subJsonObject = jsonWANArray.getJSONObject(i);
                    WANInfo wanStatus = new WANInfo(subJsonObject);
                    // WAN entries are appended to the list owned by UpLinkInfo through its getter
                    // rather than set as a new list.
                    uplinkInfo.getwANStatusList().add(wanStatus);
                }
            }
        } catch (JSONException e) {
            Logger.error(logTag, "callbackGetUplinkInfo " + e);
            uplinkInfoCallback.exception(new ActionException("-7", e.getMessage()));
            return;
        }
        uplinkInfoCallback.handle(uplinkInfo);
    }

    /**
     * This parser never calls exception(): null or non-object entries are skipped and an absent
     * list produces an empty result.
     */
    private static void parseAttachParentControlTemplateList(JSONObject result,
        com.huawei.netopen.mobile.sdk.Callback callback) {
        List<AttachParentControlTemplate> attachParentControlTemplateList = new ArrayList<>();
        JSONArray jsonArray = JsonUtil.getArrayParameter(result, "List");
        if (null != jsonArray && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject subObj = jsonArray.optJSONObject(i);
                if (null == subObj) {
                    continue;
                }
                AttachParentControlTemplate attachTemplate = new AttachParentControlTemplate();
                String templateName = JsonUtil.getParameter(subObj, "Name");
                attachTemplate.setTemplateName(templateName);
                // The alias falls back to the template name only when the "AliasName" key is
                // absent; if the key is present with an empty value, that empty value is used.
                String aliasName = templateName;
                if (subObj.has("AliasName")) {
                    aliasName = JsonUtil.getParameter(subObj, "AliasName");
                }
                attachTemplate.setAliasName(aliasName);
                JSONArray controlListArray = JsonUtil.getArrayParameter(subObj, "Duration");
                attachTemplate.setControlList(parseControlSegments(controlListArray));
                // URL filtering is on only for the exact string "1".
                if ("1".equals(JsonUtil.getParameter(subObj, "UrlFilterEnable"))) {
                    attachTemplate.setUrlFilterEnable(true);
                } else {
                    attachTemplate.setUrlFilterEnable(false);
                }
                attachTemplate.setUrlFilterPolicy(
                    UrlFilterPolicy.createUrlFilterPolicy(JsonUtil.getParameter(subObj, "UrlFilterPolicy")));
                attachTemplate.setUrlFilterList(
                    parseStringList(JsonUtil.getArrayParameter(subObj, "UrlFilterList")));
                // The template is enabled unless "Enabled" is literally "FALSE" in any case, so a
                // missing or unrecognised value means enabled.
                attachTemplate.setEnable(!"FALSE".equalsIgnoreCase(JsonUtil.getParameter(subObj, "Enabled")));
                attachTemplate.setMacList(parseMacList(JsonUtil.getArrayParameter(subObj, "MACList")));
                attachParentControlTemplateList.add(attachTemplate);
            }
        }
        callback.handle(attachParentControlTemplateList);
    }

    private static void parseOkcDevInfoList(JSONObject result,
        com.huawei.netopen.mobile.sdk.Callback<List<OKCDevInfo>> callback) {
        List<OKCDevInfo> okcDevInfoList = new ArrayList<>();
        JSONArray jsonArray = result.optJSONArray("List");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject gives null for non-object entries, and that null is passed
                // straight to the OKCDevInfo constructor.
                JSONObject json = jsonArray.optJSONObject(i);
                OKCDevInfo okcDevInfo = new OKCDevInfo(json);
                okcDevInfoList.add(okcDevInfo);
            }
        }
        callback.handle(okcDevInfoList);
    }

    private static void parseOkcWhiteInfoList(JSONObject result,
        com.huawei.netopen.mobile.sdk.Callback<List<OKCWhiteInfo>> callback) {
        List<OKCWhiteInfo> okcWhiteInfoList = new ArrayList<>();
        JSONArray jsonArray = result.optJSONArray("List");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // As in the device list, a non-object entry passes null to the OKCWhiteInfo
                // constructor.
                JSONObject json = jsonArray.optJSONObject(i);
                OKCWhiteInfo okcWhiteInfo = new OKCWhiteInfo(json);
                okcWhiteInfoList.add(okcWhiteInfo);
            }
        }
        callback.handle(okcWhiteInfoList);
    }

}
