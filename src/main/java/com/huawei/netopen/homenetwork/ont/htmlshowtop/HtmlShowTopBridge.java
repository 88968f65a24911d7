/*
 * Connects a web page to native gateway data. The page calls the public methods to read localized
 * resources, open device pages, list files, or request a topology of the gateway, its APs and its
 * stations. getAllDeviceInfo starts two independent fetches, one for gateway system info and one
 * for the LAN device list. Each fetch fans out into further controller queries that enrich the
 * shared ontInfo, apDeviceMap and staDeviceMap. Every finished query adds a weight to
 * completedTasks, and notifyIfReady sends one JSON result through the stored CompletionHandler
 * once the total reaches seven. One shared instance holds the latest web view and handler, so a
 * later caller replaces an earlier one.
 */
package com.huawei.netopen.homenetwork.ont.htmlshowtop;

import android.text.TextUtils;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.controller.ControllerService;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUplinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanEdgeOntInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanPONPhysicalInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UpLinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UpLinkMode;
import com.huawei.netopen.module.core.dsbridge.CompletionHandler;
import com.huawei.netopen.module.core.dsbridge.IWebView;
import com.huawei.netopen.module.core.utils.LanguageUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccessModeHelper;
import unnamed.ApImageHelper;
import unnamed.LanDeviceList;
import unnamed.LanDeviceManager;
import unnamed.SystemInfoCache;
import unnamed.SystemInfoHelper;
import unnamed.SystemInfoManager;
import unnamed.TimedCache;

/**
 * this class is used for accessing native ability in html
 */
public final class HtmlShowTopBridge {
    /**
     * Port index passed to queryLanPONPhysicalInfo; the request always covers just this one port.
     */
    private static final int ONE = 1;

    private static final String LOG_TAG = "com.huawei.netopen.homenetwork.ont.htmlshowtop.HtmlShowTopBridge";

    private static final String errorCode = "errorCode";

    private static final String errorMessage = "errorMessage";

    /**
     * Upper-case key used both to read openDevManagePage input and to write AP list entries; the
     * topology objects use the lower-case mac key instead.
     */
    private static final String MAC = "MAC";

    private static final String txPower = "txPower";

    private static final String rxPower = "rxPower";

    private static final String txPowerMin = "txPowerMin";

    private static final String rxPowerMin = "rxPowerMin";

    private static final String txPowerMax = "txPowerMax";

    private static final String rxPowerMax = "rxPowerMax";

    private static final String Type = "Type";

    private static final String mac = "mac";

    private static final String name = "name";

    private static final String status = "status";

    private static final String online = "online";

    private static final String offline = "offline";

    private static final String RSSI = "RSSI";

    private static final String upLinkSpeed = "upLinkSpeed";

    private static final String downLinkSpeed = "downLinkSpeed";

    /**
     * Returned by openDevManagePage when the page passes no parameter object at all.
     */
    private static final int INPUT_NULL_ERROR_CODE = 10028;

    /**
     * Returned by openDevManagePage when MAC or Type is absent or empty.
     */
    private static final int PARAM_ERROR_CODE = 10031;

    /**
     * Reported by handleApListInfo when the device list or its AP list is null.
     */
    private static final int NO_AP_LIST_ERROR_CODE = 10035;

    /**
     * Reported by notifyIfReady when the gateway object or either device map was never built.
     */
    private static final int REQUEST_FAILED_ERROR_CODE = 10037;

    /**
     * Created lazily by getInstance and then kept, so every caller shares its fields and any round
     * in progress.
     */
    private static HtmlShowTopBridge instance;

    /**
     * Resolved once at construction; every acquire method sends its query through this service.
     */
    private final IControllerService controllerService = HwNetopenMobileSDK.getService(ControllerService.class);

    /**
     * Replaced by each getInstance call and cleared by release; the page-facing methods use it
     * directly.
     */
    private IWebView webView;

    /**
     * Set by getApListInfo or getAllDeviceInfo; whichever ran last receives the next reply, and
     * null makes pending callbacks finish silently.
     */
    private CompletionHandler completionHandler;

    /**
     * Gateway node of the topology: created by the system info callback, then filled in by four
     * follow-up queries.
     */
    private JSONObject ontInfo;

    /**
     * AP objects keyed by MAC; created in handleLanDevices and enriched by the traffic, uplink and
     * edge-ONT callbacks.
     */
    private Map<String, JSONObject> apDeviceMap;

    /**
     * Station objects keyed by MAC; they receive traffic values and, just before output, device
     * type details.
     */
    private Map<String, JSONObject> staDeviceMap;

    /**
     * Weighted count of finished steps in the current getAllDeviceInfo round; reset there and
     * again each time a result is sent.
     */
    private int completedTasks;

    /**
     * Weight of the gateway branch: the four acquire calls started from queryOntInfo each add 1,
     * or a failed fetch adds all 4 at once.
     */
    private static final int ONT_INFO_WEIGHT = 4;

    /**
     * Weight of the LAN branch: the traffic, AP uplink and edge-ONT steps each add 1, or a failed
     * fetch adds all 3 at once.
     */
    private static final int LAN_DEVICE_WEIGHT = 3;

    /**
     * Sum of both branch weights (4 + 3); a result goes out only after every expected step has
     * reported.
     */
    private static final int REQUEST_THRESHOLD = 7;

    private HtmlShowTopBridge() {
    }

    /**
     * Turns each AP into a topology JSON object stored in apDeviceMap under its MAC, so later
     * callbacks can merge data by MAC; a repeated MAC replaces the earlier object. Returns only
     * the MACs of online APs, which feed the traffic query. apDeviceMap must already exist, as
     * handleLanDevices ensures by creating it first.
     */
    private List<String> collectApDevices(List<LanDevice> List) {
        List<String> onlineApMacList = new ArrayList<>();
        for (LanDevice lanDevice : List) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", lanDevice.getMac());
                // An empty device type becomes "", so the key is always present for the page.
                jsonObject.put("deviceType",
                        TextUtils.isEmpty(lanDevice.getApDeviceType()) ? "" : lanDevice.getApDeviceType());
                jsonObject.put("apType",
                        AccessModeHelper.getAccessMode(lanDevice.getConnectInterface(), lanDevice.getApMac()));
                jsonObject.put("name", ApImageHelper.getDisplayName(lanDevice));
                jsonObject.put("isSupportQueryDevManInfo", false);
                jsonObject.put("RSSI", lanDevice.getPowerLevel());
                jsonObject.put("accessMode",
                        AccessModeHelper.getAccessMode(lanDevice.getConnectInterface(), lanDevice.getApMac()));
                jsonObject.put(status, lanDevice.isOnline() ? online : offline);
                jsonObject.put("isHwAp", lanDevice.isAp() ? "hwAp" : "noHwAp");
                // An empty AP MAC means the device hangs directly off the gateway, so its parent
                // becomes the gateway base MAC taken from SystemInfoCache.
                jsonObject.put("parentMac",
                        TextUtils.isEmpty(lanDevice.getApMac())
                                ? SystemInfoCache.getInstance().getBaseMac()
                                : lanDevice.getApMac());
                // "0" marks an optical connect interface and "1" any other interface.
                jsonObject.put("opticalStatus",
                        SystemInfoHelper.isOpticalInterface(lanDevice.getConnectInterface()) ? "0" : "1");
            } catch (JSONException e1) {
                Logger.error(LOG_TAG, "getRealInfo JSONException ", e1);
            }
            // The object is stored even when a put failed, so the map keeps a partly filled entry
            // rather than dropping the device.
            apDeviceMap.put(lanDevice.getMac(), jsonObject);
            if (lanDevice.isOnline()) {
                onlineApMacList.add(lanDevice.getMac());
            }
        }
        return onlineApMacList;
    }

    /**
     * Does the same as collectApDevices for stations: objects go into staDeviceMap keyed by MAC,
     * with IP added and the AP-only fields left out, and the MACs of online stations are returned.
     */
    private List<String> collectStaDevices(List<LanDevice> List) {
        List<String> onlineStaList = new ArrayList<>();
        for (LanDevice lanDevice : List) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mac", lanDevice.getMac());
                jsonObject.put("name", ApImageHelper.getDisplayName(lanDevice));
                jsonObject.put("accessMode",
                        AccessModeHelper.getAccessMode(lanDevice.getConnectInterface(), lanDevice.getApMac()));
                jsonObject.put("RSSI", lanDevice.getPowerLevel());
                jsonObject.put("isSupportQueryDevManInfo", false);
                jsonObject.put(status, lanDevice.isOnline() ? online : offline);
                jsonObject.put("IP", lanDevice.getIp());
                jsonObject.put("parentMac",
                        TextUtils.isEmpty(lanDevice.getApMac())
                                ? SystemInfoCache.getInstance().getBaseMac()
                                : lanDevice.getApMac());
            } catch (JSONException e1) {
                Logger.error(LOG_TAG, "getRealInfo staArray JSONException ", e1);
            }
            staDeviceMap.put(lanDevice.getMac(), jsonObject);
            if (lanDevice.isOnline()) {
                onlineStaList.add(lanDevice.getMac());
            }
        }
        return onlineStaList;
    }

    /**
     * Called after every step and does nothing below the threshold. At seven or more it resets the
     * counter first, so the next round starts from zero even when no handler is present. It then
     * reports either the failure object or the merged topology.
     */
    private void notifyIfReady() {
        if (completedTasks >= REQUEST_THRESHOLD) {
            completedTasks = 0;
            JSONObject result;
            // An ontInfo that is null or has no keys means the system info step failed; null maps
            // mean the LAN branch never reached handleLanDevices.
            if (ontInfo == null || ontInfo.length() == 0 || apDeviceMap == null || staDeviceMap == null) {
                result = new JSONObject();
                try {
                    result.put(errorCode, REQUEST_FAILED_ERROR_CODE);
                    result.put(errorMessage, "request failed");
                } catch (JSONException e1) {
                    Logger.error(LOG_TAG, "handleRealToPo JSONException ", e1);
                }
                if (completionHandler == null) {
                    return;
                }
            } else {
                if (completionHandler == null) {
                    return;
                }
                // Station objects get device type details before topology assembly, and the map is
                // replaced by the one returned.
                staDeviceMap = TopoDataUtils.addDeviceTypeInfo(staDeviceMap);
                result = TopoDataUtils.buildTopoJson(apDeviceMap, staDeviceMap, ontInfo);
            }
            // The same call carries either the error object or the topology, so the page must
            // check for errorCode.
            completionHandler.complete(result);
        }
    }

    /**
     * Fetches the LAN device list through the cache manager and routes it either to the AP list
     * reply or to topology building. On failure the AP list path reports the no-AP error, while
     * the topology path counts the whole LAN branch as done.
     */
    private void queryAllLanDevice(boolean isApListInfo) {
        LanDeviceManager.getInstance()
                .fetch(new TimedCache.CacheCallback<LanDeviceList>(LOG_TAG) {
                    @Override
                    public void onResult(LanDeviceList lanDeviceList, boolean isFromCache, boolean isExpireCached) {
                        // Only a cached copy marked expired is skipped. That callback adds nothing
                        // to completedTasks, so the round then depends on another onResult or
                        // exception for this fetch to finish.
                        if (!isFromCache || !isExpireCached) {
                            if (isApListInfo) {
                                handleApListInfo(lanDeviceList);
                            } else {
                                handleLanDevices(lanDeviceList);
                            }
                        }
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(LOG_TAG, "queryAllLanDevice getLanDeviceWrapNoCache ActionException ", exception);
                        if (isApListInfo) {
                            handleApListInfo(null);
                        } else {
                            // Adds the whole LAN weight because handleLanDevices never runs to
                            // start its three steps; apDeviceMap stays null, so the round ends in
                            // the 10037 failure.
                            completedTasks = completedTasks + LAN_DEVICE_WEIGHT;
                            notifyIfReady();
                        }
                    }
                });
    }

    /**
     * Replies straight to the handler and never touches completedTasks, so it does not affect a
     * topology round. The output is an array of {MAC, Status, RSSI}. For example, one online AP
     * gives a single object whose Status is "Online". A null list or null AP list gives the 10035
     * error object, while an empty AP list gives an empty array.
     */
    private void handleApListInfo(LanDeviceList lanDeviceWrap) {
        if (lanDeviceWrap == null) {
            try {
                JSONObject noApListInfo = new JSONObject();
                noApListInfo.put(errorCode, NO_AP_LIST_ERROR_CODE);
                noApListInfo.put(errorMessage, "no ap list");
                if (completionHandler != null) {
                    completionHandler.complete(noApListInfo);
                }
            } catch (JSONException e1) {
                Logger.error(LOG_TAG, "getApListInfo lanDeviceWrap is empty JSONException ", e1);
            }
            return;
        }
        List<LanDevice> apList = lanDeviceWrap.getApList();
        try {
            if (apList == null) {
                JSONObject noApListInfo = new JSONObject();
                noApListInfo.put(errorCode, NO_AP_LIST_ERROR_CODE);
                noApListInfo.put(errorMessage, "no ap list");
                if (completionHandler != null) {
                    completionHandler.complete(noApListInfo);
                }
                return;
            }
            JSONArray devices = new JSONArray();
            for (LanDevice device : apList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(MAC, device.getMac());
                jsonObject.put("Status", device.isOnline() ? "Online" : "Offline");
                jsonObject.put(RSSI, device.getPowerLevel());
                devices.put(jsonObject);
            }
            if (completionHandler != null) {
                completionHandler.complete(devices);
            }
        } catch (JSONException e1) {
            Logger.error(LOG_TAG, "getApListInfo JSONException ", e1);
        }
    }

    /**
     * Queries optical power for the edge ONTs in the device list and copies the values into the
     * matching AP objects; returned MACs not found in apDeviceMap are ignored. It counts as one
     * LAN step whether it succeeds, returns nothing or fails.
     */
    private void acquireLanEdgeOntInfo(LanDeviceList lanDeviceList) {
        String baseMac = SystemInfoCache.getInstance().getBaseMac();
        controllerService.getLanEdgeOntInfo(baseMac, lanDeviceList.getLanEdgeOntList(),
                new Callback<List<LanEdgeOntInfo>>() {
                    @Override
                    public void handle(List<LanEdgeOntInfo> LanEdgeOntInfoList) {
                        if (LanEdgeOntInfoList != null && !LanEdgeOntInfoList.isEmpty()) {
                            for (LanEdgeOntInfo lanEdgeOnt : LanEdgeOntInfoList) {
                                try {
                                    String mac = lanEdgeOnt.getMac();
                                    if (apDeviceMap != null && mac != null && apDeviceMap.containsKey(mac)) {
                                        // Tx, Rx and TxMin are stored as strings via
                                        // String.valueOf; the other three go in as the getters
                                        // return them.
                                        apDeviceMap.get(mac).put(txPower, String.valueOf(lanEdgeOnt.getTxPower()));
                                        apDeviceMap.get(mac).put(rxPower, String.valueOf(lanEdgeOnt.getRxPower()));
                                        apDeviceMap.get(mac)
                                                .put(txPowerMin, String.valueOf(lanEdgeOnt.getTxPowerMin()));
                                        apDeviceMap.get(mac).put(rxPowerMin, lanEdgeOnt.getRxPowerMin());
                                        apDeviceMap.get(mac).put(txPowerMax, lanEdgeOnt.getTxPowerMax());
                                        apDeviceMap.get(mac).put(rxPowerMax, lanEdgeOnt.getRxPowerMax());
                                    }
                                } catch (JSONException e1) {
                                    Logger.error(LOG_TAG, "acquireLanEdgeOntInfo JSONException, ", e1);
                                }
                            }
                        }
                        completedTasks = completedTasks + 1;
                        notifyIfReady();
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(LOG_TAG, "queryLanEdgeOntInfo exception");
                        completedTasks = completedTasks + 1;
                        notifyIfReady();
                    }
                });
    }

    /**
     * Starts the gateway branch. A usable system info result builds ontInfo and launches four
     * follow-up queries worth one step each. A failure adds the full weight of four at once.
     */
    private void queryOntInfo() {
        Logger.verbose(LOG_TAG, "request ont info.");
        SystemInfoManager.getInstance()
                .fetch(new TimedCache.CacheCallback<SystemInfo>(LOG_TAG) {
                    @Override
                    public void onResult(SystemInfo systemInfo, boolean isFromCache, boolean isExpireCached) {
                        Logger.verbose(LOG_TAG, "handle ont info, isFromCache:%s, isExpireCached:%s",
                                isFromCache,
                                isExpireCached);
                        // A valid cached copy is pushed into SystemInfoCache before the reads
                        // below; a network result is not written back here, and an expired cached
                        // copy returns without counting any step.
                        if (isFromCache) {
                            if (isExpireCached) {
                                Logger.debug(LOG_TAG, "getSystemInfo is Expired");
                                return;
                            }
                            SystemInfoCache.getInstance().setSystemInfo(systemInfo);
                        }
                        // ontInfo is created before the follow-up queries start, because they
                        // write into it directly.
                        ontInfo = new JSONObject();
                        String baseMac = SystemInfoCache.getInstance().getBaseMac();
                        try {
                            ontInfo.put(mac, baseMac);
                            // This name comes from the cache and is overwritten once
                            // acquireGatewayName answers.
                            ontInfo.put(name, SystemInfoCache.getInstance().getGatewayName());
                            ontInfo.put("productClass", systemInfo.getProductClass());
                            // An empty WAN IP address marks the gateway offline.
                            ontInfo.put(status,
                                    TextUtils.isEmpty(systemInfo.getWanIPAddr()) ? offline : online);
                            UpLinkMode upLinkMode = systemInfo.getUpLinkMode();
                            ontInfo.put("upLink", upLinkMode != null ? upLinkMode.getValue() : "");
                        } catch (JSONException e1) {
                            Logger.error(LOG_TAG, " queryOntInfo JSONException ", e1);
                        }
                        acquireGatewayName(systemInfo, baseMac);
                        acquireGatewayTraffic(baseMac);
                        acquireLanPonPhysicalInfo(baseMac);
                        acquireOpticalModuleInfo(baseMac);
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(LOG_TAG, "queryOntInfo getSystemInfo ActionException ", exception);
                        // Adds all four gateway steps because none were started; ontInfo stays
                        // null, so this round's result will be the failure object.
                        completedTasks = completedTasks + ONT_INFO_WEIGHT;
                        notifyIfReady();
                    }
                });
    }

    /**
     * Creates fresh maps, fills them from the AP and station lists, and then launches the three
     * LAN-branch steps. With a null list the maps stay empty but non-null, so notifyIfReady can
     * still build a topology holding only the gateway.
     */
    private void handleLanDevices(LanDeviceList lanDeviceWrap) {
        apDeviceMap = new HashMap<>();
        staDeviceMap = new HashMap<>();
        List<String> onlineApStaMacList = new ArrayList<>();
        if (lanDeviceWrap != null) {
            List<LanDevice> apList = lanDeviceWrap.getApList();
            onlineApStaMacList.addAll(collectApDevices(apList));
            List<LanDevice> staList = lanDeviceWrap.getStaList();
            onlineApStaMacList.addAll(collectStaDevices(staList));
        }
        // Only online MACs are sent; an empty list completes this step at once without a request.
        acquireDeviceTraffic(onlineApStaMacList);
        acquireApUplinkInfo();
        if (lanDeviceWrap != null) {
            acquireLanEdgeOntInfo(lanDeviceWrap);
        } else {
            // The edge-ONT step needs the device list, so it is counted as done without a query.
            completedTasks = completedTasks + 1;
            notifyIfReady();
        }
    }

    /**
     * Asks for uplink rates of all APs (null filter) and attaches linkRate {up, down} and
     * uplinkMaxRate to the AP objects found by MAC, skipping unknown MACs. It runs only after
     * handleLanDevices has created apDeviceMap.
     */
    private void acquireApUplinkInfo() {
        String systemInfoMac = SystemInfoCache.getInstance().getBaseMac();
        controllerService.queryApUplinkInfo(systemInfoMac, null,
                new Callback<List<ApUplinkInfo>>() {
                    @Override
                    public void handle(List<ApUplinkInfo> apUplinkInfoList) {
                        if (apUplinkInfoList != null) {
                            for (ApUplinkInfo apUplinkInfo : apUplinkInfoList) {
                                try {
                                    JSONObject linkRateObj = new JSONObject();
                                    linkRateObj.put("up", apUplinkInfo.getUplinkRate());
                                    linkRateObj.put("down", apUplinkInfo.getDownlinkRate());
                                    JSONObject apObj = apDeviceMap.get(apUplinkInfo.getApMac());
                                    if (apObj != null) {
                                        apObj.put("linkRate", linkRateObj);
                                        apObj.put("uplinkMaxRate", apUplinkInfo.getMaxBitRate());
                                    }
                                } catch (JSONException e1) {
                                    Logger.error(LOG_TAG, "acquireAPUplinkInfo JSONException=%s", e1.toString());
                                }
                            }
                        }
                        completedTasks = completedTasks + 1;
                        notifyIfReady();
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(LOG_TAG, "acquireAPUplinkInfo, ", exception);
                        completedTasks = completedTasks + 1;
                        notifyIfReady();
                    }
                });
    }

    /**
     * Fetches the current up and down speeds for the given MACs and writes upLinkSpeed and
     * downLinkSpeed into whichever map holds each MAC. A MAC present in both maps gets both
     * entries updated, and entries with a null key or value are skipped.
     */
    private void acquireDeviceTraffic(List<String> onlineApStaMacList) {
        if (onlineApStaMacList == null || onlineApStaMacList.isEmpty()) {
            completedTasks = completedTasks + 1;
            notifyIfReady();
            return;
        }
        String systemInfoMac = SystemInfoCache.getInstance().getBaseMac();
        controllerService.getDeviceTraffic(systemInfoMac, onlineApStaMacList,
                new Callback<Map<String, LanDeviceTraffic>>() {
                    @Override
                    public void handle(Map<String, LanDeviceTraffic> deviceTrafficMap) {
                        if (deviceTrafficMap != null) {
                            for (Map.Entry<String, LanDeviceTraffic> entry : deviceTrafficMap.entrySet()) {
                                if (entry.getKey() == null || entry.getValue() == null) {
                                    continue;
                                }
                                long upSpeed = entry.getValue().getUpSpeed();
                                long downSpeed = entry.getValue().getDownSpeed();
                                try {
                                    if (apDeviceMap != null && apDeviceMap.containsKey(entry.getKey())) {
                                        apDeviceMap.get(entry.getKey()).put(upLinkSpeed, upSpeed);
                                        apDeviceMap.get(entry.getKey()).put(downLinkSpeed, downSpeed);
                                    }
                                    if (staDeviceMap != null && staDeviceMap.containsKey(entry.getKey())) {
                                        staDeviceMap.get(entry.getKey()).put(upLinkSpeed, upSpeed);
                                        staDeviceMap.get(entry.getKey()).put(downLinkSpeed, downSpeed);
                                    }
                                } catch (JSONException e1) {
                                    Logger.error(LOG_TAG, "acquireDeviceTraffic getDeviceTraffic JSONException ", e1);
                                }
                            }
                        }
                        completedTasks = completedTasks + 1;
                        notifyIfReady();
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(LOG_TAG, "acquireDeviceTraffic getDeviceTraffic exception ", exception);
                        completedTasks = completedTasks + 1;
                        notifyIfReady();
                    }
                });
    }

    /**
     * Refreshes the gateway name in SystemInfoCache, falling back to the product class when the
     * reply is empty, then rewrites the name in ontInfo. On failure the name set in queryOntInfo
     * stays.
     */
    private void acquireGatewayName(SystemInfo systemInfo, String baseMac) {
        controllerService.getGatewayName(baseMac, new Callback<String>() {
            @Override
            public void handle(String gatewayName) {
                if (TextUtils.isEmpty(gatewayName)) {
                    SystemInfoCache.getInstance().setGatewayName(systemInfo.getProductClass());
                } else {
                    SystemInfoCache.getInstance().setGatewayName(gatewayName);
                }
                try {
                    ontInfo.put("name", SystemInfoCache.getInstance().getGatewayName());
                } catch (JSONException e1) {
                    Logger.error(LOG_TAG, "getGatewayName exception", e1);
                }
                completedTasks = completedTasks + 1;
                notifyIfReady();
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(LOG_TAG, "acquireGatewayName getGatewayName ActionException", exception);
                completedTasks = completedTasks + 1;
                notifyIfReady();
            }
        });
    }

    /**
     * Adds the gateway up and down speeds to ontInfo; a null reply leaves both keys absent but
     * still counts the step.
     */
    private void acquireGatewayTraffic(String systemInfoBaseMac) {
        controllerService.getGatewayTraffic(systemInfoBaseMac,
                new Callback<GatewayTraffic>() {
                    @Override
                    public void handle(GatewayTraffic gatewayTraffic) {
                        try {
                            if (gatewayTraffic != null) {
                                ontInfo.put("upLinkSpeed", gatewayTraffic.getUpSpeed());
                                ontInfo.put("downLinkSpeed", gatewayTraffic.getDownSpeed());
                            }
                        } catch (JSONException e1) {
                            Logger.error(LOG_TAG, "acquireGatewayTraffic getGatewayTraffic ", e1);
                        }
                        completedTasks = completedTasks + 1;
                        notifyIfReady();
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(LOG_TAG, "acquireGatewayTraffic ActionException ", exception);
                        completedTasks = completedTasks + 1;
                        notifyIfReady();
                    }
                });
    }

    /**
     * Reads LAN PON physical optical values for port 1 and stores them as the lanOptical array,
     * one object per returned entry. A null reply or a missing ontInfo leaves the key out.
     */
    private void acquireLanPonPhysicalInfo(String baseMac) {
        List<Integer> portIndexList = new ArrayList<>(Collections.singletonList(ONE));
        controllerService.queryLanPONPhysicalInfo(baseMac, portIndexList,
                new Callback<List<LanPONPhysicalInfo>>() {
                    @Override
                    public void handle(List<LanPONPhysicalInfo> lanPONPhysicalInfoList) {
                        if (lanPONPhysicalInfoList != null && ontInfo != null) {
                            JSONArray opticalInfo = new JSONArray();
                            try {
                                for (LanPONPhysicalInfo lanPONPhysicalInfo : lanPONPhysicalInfoList) {
                                    JSONObject opticalItem = new JSONObject();
                                    opticalItem.put(txPower, lanPONPhysicalInfo.getTxPower());
                                    opticalItem.put(rxPower, lanPONPhysicalInfo.getRxPower());
                                    opticalItem.put(txPowerMin, lanPONPhysicalInfo.getTxPowerMin());
                                    opticalItem.put(rxPowerMin, lanPONPhysicalInfo.getRxPowerMin());
                                    opticalItem.put(txPowerMax, lanPONPhysicalInfo.getTxPowerMax());
                                    opticalItem.put(rxPowerMax, lanPONPhysicalInfo.getRxPowerMax());
                                    opticalInfo.put(opticalItem);
                                }
                                ontInfo.put("lanOptical", opticalInfo);
                            } catch (JSONException e1) {
                                Logger.error(LOG_TAG, "getLanPONPhysicalInfo,JSONException=%s", e1.toString());
                            }
                        }
                        completedTasks = completedTasks + 1;
                        notifyIfReady();
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(LOG_TAG, "getLanPONPhysicalInfo, ", exception);
                        completedTasks = completedTasks + 1;
                        notifyIfReady();
                    }
                });
    }

    /**
     * Reads the uplink optical module and stores its six power values as an optical object.
     * rtxPower is added beside it only when getRXPower returns a non-empty string.
     */
    private void acquireOpticalModuleInfo(String systemInfoBaseMac) {
        controllerService.getUplinkInfo(systemInfoBaseMac,
                new Callback<UpLinkInfo>() {
                    @Override
                    public void handle(UpLinkInfo uplinkInfo) {
                        try {
                            if (uplinkInfo != null && uplinkInfo.getOpticalModule() != null) {
                                JSONObject opticalInfo = new JSONObject();
                                String rtxPower = uplinkInfo.getOpticalModule().getRXPower();
                                opticalInfo.put(txPower, uplinkInfo.getOpticalModule().getTxPower());
                                opticalInfo.put(rxPower, uplinkInfo.getOpticalModule().getRxPower());
                                opticalInfo.put(txPowerMin,
                                        uplinkInfo.getOpticalModule().getTxPowerMin());
                                opticalInfo.put(rxPowerMin,
                                        uplinkInfo.getOpticalModule().getRxPowerMin());
                                opticalInfo.put(txPowerMax,
                                        uplinkInfo.getOpticalModule().getTxPowerMax());
                                opticalInfo.put(rxPowerMax,
                                        uplinkInfo.getOpticalModule().getRxPowerMax());
                                ontInfo.put("optical", opticalInfo);
                                if (!TextUtils.isEmpty(rtxPower)) {
                                    ontInfo.put("rtxPower", rtxPower);
                                }
                            }
                        } catch (JSONException e1) {
                            Logger.error(LOG_TAG, "acquireOpticalModuleInfo getUplinkInfo ", e1);
                        }
                        completedTasks = completedTasks + 1;
                        notifyIfReady();
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(LOG_TAG, "acquireOpticalModuleInfo getUplinkInfo ActionException ", exception);
                        completedTasks = completedTasks + 1;
                        notifyIfReady();
                    }
                });
    }

    /**
     * Wraps a properties file as {errorCode:"0", data:...}; here the code is a string, unlike the
     * numeric codes elsewhere. On IOException the code becomes "100101" with an error message and
     * no data. A JSONException is only logged, and whatever was built so far is returned.
     */
    private JSONObject getResource(String path) {
        JSONObject resultResource = new JSONObject();
        try {
            resultResource.put(errorCode, "0");
            JSONObject resource = FileUtil.getPropertiesResourceJsonObject(path);
            resultResource.put("data", resource);
        } catch (IOException e1) {
            Logger.error(LOG_TAG, "getResource IOException ", e1);
            try {
                resultResource.put(errorCode, "100101");
                resultResource.put(errorMessage, "无数据");
            } catch (JSONException e2) {
                Logger.error(LOG_TAG, "getResource JSONException, 100101 ", e2);
            }
        } catch (JSONException e1) {
            Logger.error(LOG_TAG, "getResource JSONException, 100102 ", e1);
        }
        return resultResource;
    }

    /**
     * singleton mode
     */
    public static synchronized HtmlShowTopBridge getInstance(IWebView webView) {
        // Lazy creation inside a synchronized method yields one instance; the web view is swapped
        // on every call, so the bridge serves the most recent page.
        if (instance == null) {
            instance = new HtmlShowTopBridge();
        }
        instance.webView = webView;
        return instance;
    }

    /**
     * get resource of current page
     */
    public JSONObject getCurrentPageResource() {
        JSONObject result = new JSONObject();
        // The URL of the page now shown decides which plugin's resource file is read.
        String url = webView.getCurrentUrl();
        if (TextUtils.isEmpty(url)) {
            try {
                result.put(errorCode, "100111");
                result.put(errorMessage, "url is null");
            } catch (JSONException e1) {
                Logger.error(LOG_TAG, "getResource JSONException ", e1);
            }
            return result;
        }
        // The plugin folder is chosen from the URL: "topo" selects the topo app, anything else the
        // apinstall app, and "knowledge" overrides both. For example, a URL containing both
        // knowledge and topo resolves to the knowledge folder.
        String firstPath = url.contains("topo")
                ? "/com.huawei.ifield.topo.app/"
                : "/com.huawei.ifield.apinstall.app/";
        firstPath = url.contains("knowledge") ? "/com.huawei.ifield.knowledge.app/" : firstPath;
        String diskDir = PluginManager.getDiskDir();
        // Drops the last path segment of the plugin disk directory and appends the app folder. For
        // example, "/x/plugins" becomes "/x" followed by the topo folder, and the
        // language-specific file name is then resolved inside it.
        final String basePath = diskDir.substring(0, diskDir.lastIndexOf(File.separator)) + firstPath;
        return getResource(basePath + LanguageUtil.getLanguageFileName(basePath));
    }

    /**
     * open device manage page
     */
    public JSONObject openDevManagePage(JSONObject param) {
        if (param == null) {
            JSONObject result = new JSONObject();
            try {
                result.put(errorCode, INPUT_NULL_ERROR_CODE);
                result.put(errorMessage, "input is null");
            } catch (JSONException e1) {
                Logger.error(LOG_TAG, "openDevManagePage JSONException ", e1);
            }
            return result;
        }
        JSONObject codeObject = new JSONObject();
        try {
            // MAC and Type must both be present with non-empty string values; otherwise 10031 is
            // returned and no page is opened.
            if (!param.has(MAC)
                    || "".equals(param.optString(MAC, ""))
                    || !param.has(Type)
                    || "".equals(param.optString(Type, ""))) {
                codeObject.put(errorCode, PARAM_ERROR_CODE);
                codeObject.put(errorMessage, "param is error");
                return codeObject;
            }
            webView.openPage(param.optString(MAC), param.optString(Type));
            // Code 0 tells the page the open request was passed on to the web view.
            codeObject.put(errorCode, 0);
        } catch (JSONException e1) {
            Logger.error(LOG_TAG, "openDevManagePage JSONException ", e1);
        }
        return codeObject;
    }

    /**
     * Sets the handler and starts the AP list query; the reply goes out directly from
     * handleApListInfo without touching completedTasks.
     */
    public void getApListInfo(CompletionHandler completionHandler) {
        this.completionHandler = completionHandler;
        queryAllLanDevice(true);
    }

    /**
     * Clears the counter, gateway object and maps before starting both branches, so notifyIfReady
     * sees only this round's data. The two queries run independently, and whichever step brings
     * the count to seven triggers the result.
     */
    public void getAllDeviceInfo(CompletionHandler completionHandler) {
        this.completedTasks = 0;
        this.ontInfo = null;
        this.apDeviceMap = null;
        this.staDeviceMap = null;
        this.completionHandler = completionHandler;
        queryOntInfo();
        queryAllLanDevice(false);
    }

    /**
     * Passes straight through to the web view, so getInstance must have supplied one since the
     * last release.
     */
    public void reloadPage() {
        webView.reload();
    }

    public void goBack() {
        webView.back();
    }

    /**
     * Dropping the handler makes pending callbacks finish without replying; getInstance must set a
     * web view again before the page methods are used.
     */
    public void release() {
        webView = null;
        completionHandler = null;
    }

    public void refreshPage() {
        webView.onRefresh();
    }

    /**
     * Lists the names of entries directly under path, files and folders alike, without recursion.
     * listFiles returns null when the path is not a readable directory, which yields an empty
     * array.
     */
    public JSONArray getFileNames(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            Logger.error(LOG_TAG, "files is empty");
            return new JSONArray();
        }
        JSONArray result = new JSONArray();
        for (File file : files) {
            result.put(file.getName());
        }
        return result;
    }
}
