/*
 * Collects the online devices attached to one SSID and hands them back as guest devices, sorted
 * newest first. getVisitorDevices asks LanDeviceManager for the LAN device list and acts only on
 * its first result. If every online SSID-connected device already carries an SSID, that list is
 * filtered and delivered at once. Otherwise two asynchronous lookups run side by side, the
 * gateway's Wi-Fi device list and each AP's 2.4G radio configuration, and notifyIfAllFetched
 * merges them once both completion flags are set. The fields below hold the state these callbacks
 * share and are overwritten by each fetch.
 */
package com.huawei.netopen.homenetwork.ont.guestnetwork;

import android.text.TextUtils;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.LanDeviceManager;
import unnamed.LanDeviceList;
import unnamed.TimedCache;
import unnamed.PreferenceStore;

public class GuestDeviceLoader {
    private static final String TAG = "GuestDeviceLoader";
    /**
     * The SSID that every filter compares against, matched exactly and case-sensitively through
     * TextUtils.equals.
     */
    private final String ssid;
    private final IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
    /**
     * Set from the first LAN device result and read later by notifyIfAllFetched when the merge
     * runs.
     */
    private LanDeviceList lanDeviceData;
    private Map<String, RadioWifiInfo> apWifiInfoMap;
    private List<WifiDevice> wifiDevices;
    /**
     * Completion flags for the two parallel lookups. Each is reset to false when its lookup starts
     * and set to true on success or failure, so a failed lookup still lets the merge happen.
     */
    private boolean wifiDevicesLoaded;
    private boolean apInfoLoaded;

    public GuestDeviceLoader(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Only 2.4G entries count. For each AP whose configuration lists the SSID, say at index 2, the
     * devices grouped under that AP's MAC are kept when they are online and their connect
     * interface is exactly SSID2. Null entries, left by failed or 2.4G-less AP lookups, are
     * skipped.
     */
    private void addOnlineSsidDevices(Map<String, RadioWifiInfo> apWifiCfgMap, LanDeviceList lanDeviceList, List<LanDevice> devices) {
        if (null == apWifiCfgMap || apWifiCfgMap.isEmpty()) {
            return;
        }

        for (String cloudMac : apWifiCfgMap.keySet()) {
            RadioWifiInfo radioWifiInfo = apWifiCfgMap.get(cloudMac);
            if (null == radioWifiInfo) {
                continue;
            } else if (radioWifiInfo.getRadioType() != RadioType.G2P4) {
                continue;
            }

            int ssidIndex = findSsidIndex(radioWifiInfo, ssid);
            if (ssidIndex < 0) {
                continue;
            }

            String connectInterface = "SSID" + ssidIndex;
            Collection<LanDevice> lanDevices = lanDeviceList.getGroupDevices(cloudMac);
            for (LanDevice device : lanDevices) {
                if (device == null || !device.isOnline()) {
                    continue;
                }
                if (!TextUtils.equals(device.getConnectInterface(), connectInterface)) {
                    continue;
                }
                devices.add(device);
            }
        }
    }

    /**
     * Walks the gateway's Wi-Fi device records for this SSID and adds the LAN device with the same
     * MAC, but only when it exists and is online.
     */
    private void addWifiDeviceLanDevices(List<WifiDevice> wifiDevices, LanDeviceList lanDeviceList, List<LanDevice> devices) {
        for (WifiDevice wifiDevice : wifiDevices) {
            if (wifiDevice == null || !TextUtils.equals(ssid, wifiDevice.getSsid())) {
                continue;
            }

            LanDevice lanDevice = lanDeviceList.getDevice(wifiDevice.getMac());
            if (null != lanDevice && lanDevice.isOnline()) {
                devices.add(lanDevice);
            }
        }
    }

    /**
     * Works on a copy of the online clients and walks it backwards, so removing by index never
     * shifts entries still to be visited. Devices not on an SSID interface are dropped, and those
     * with a known SSID are kept only if it matches. The first device without an SSID aborts with
     * false and delivers nothing. True means the callback has already received the filtered list.
     */
    private boolean notifyIfSsidDevicesFound(LanDeviceList lanDeviceList, Callback<List<LanDevice>> callback) {
        List<LanDevice> lastOnlineClients = new ArrayList<>(lanDeviceList.getOnlineClients());
        for (int i = lastOnlineClients.size() - 1; i >= 0; i--) {
            LanDevice lanDevice = lastOnlineClients.get(i);
            //过滤掉非SSID接入或不在线的设备
            if (!isSsidLanDevice(lanDevice)) {
                lastOnlineClients.remove(i);
                continue;
            }

            //已有信息的设备，直接判断当前ssid信息
            if (!TextUtils.isEmpty(lanDevice.getSsid())) {
                if (TextUtils.equals(lanDevice.getSsid(), ssid)) {
                    continue;
                }
                lastOnlineClients.remove(i);
                continue;
            }

            //没有信息的设备，返回false，需要继续获取ssid、radioType信息
            return false;
        }

        callback.handle(lastOnlineClients);
        return true;
    }

    /**
     * Returns the index of the first 2.4G entry whose SSID matches, or -1 when the list is null or
     * empty or has no match.
     */
    private int findSsidIndex(RadioWifiInfo radioWifiInfo, String ssid) {
        List<WifiInfo> wifiInfoList = radioWifiInfo.getWifiInfoList();
        if (null == wifiInfoList || wifiInfoList.isEmpty()) {
            return -1;
        }

        for (WifiInfo wifiInfo : wifiInfoList) {
            if (wifiInfo != null && wifiInfo.getRadioType() == RadioType.G2P4 && TextUtils.equals(wifiInfo.getSsid(), ssid)) {
                return wifiInfo.getSsidIndex();
            }
        }

        return -1;
    }

    /**
     * Both requests start together, and whichever finishes last triggers the merge in
     * notifyIfAllFetched.
     */
    private void fetchWifiInfo(LanDeviceList lanDeviceList, Callback<List<LanDevice>> callback) {
        //获取Wifi设备信息
        fetchWifiDeviceList(callback);
        //获取ap下不同配置的信息
        fetchApWifiInfo(lanDeviceList, callback);
    }

    /**
     * The SSID prefix check ignores case, so ssid1 and SSID1 both pass, whereas
     * addOnlineSsidDevices later compares the interface exactly.
     */
    private boolean isSsidLanDevice(LanDevice onlineLanDevice) {
        if (null == onlineLanDevice) {
            return false;
        }

        String connectInterface = onlineLanDevice.getConnectInterface();
        if (TextUtils.isEmpty(connectInterface)) {
            return false;
        }

        if (!onlineLanDevice.isOnline()) {
            return false;
        }

        return connectInterface.toUpperCase(Locale.ENGLISH).startsWith("SSID");
    }

    /**
     * With no APs the lookup counts as finished at once. Otherwise one request goes out per AP,
     * and the shared counter publishes the map only after the last reply, success or failure, has
     * arrived.
     */
    private void fetchApWifiInfo(LanDeviceList lanDeviceList, Callback<List<LanDevice>> callback) {
        apInfoLoaded = false;
        List<LanDevice> apDevices = lanDeviceList.getApDevices();
        if (null == apDevices || apDevices.isEmpty()) {
            apInfoLoaded = true;
            notifyIfAllFetched(callback);
            return;
        }

        // The same stored value is passed as the gateway identifier here and in
        // fetchWifiDeviceList.
        String gatewayMac = PreferenceStore.getString("last_cloud_mac");
        final CompletionCounter counter = new CompletionCounter(apDevices.size());

        final Map<String, RadioWifiInfo> apInfos = new HashMap<>();
        for (LanDevice apDevice : apDevices) {
            final String mac = apDevice.getMac();
            controllerService.getApWifiInfo(gatewayMac, mac, new Callback<Map<RadioType, RadioWifiInfo>>() {
                @Override
                public void handle(Map<RadioType, RadioWifiInfo> radioTypeWifiInfoMap) {
                    // Only the 2.4G configuration is kept; if the AP has none, null is stored
                    // under its MAC.
                    handleApInfo(radioTypeWifiInfoMap.get(RadioType.G2P4));
                }

                @Override
                public void exception(ActionException e) {
                    // A failed AP still counts toward the total, storing null so the wait can
                    // finish.
                    handleApInfo(null);
                    Logger.error(TAG, "getApWifiInfo", e);
                }

                private void handleApInfo(RadioWifiInfo radioWifiInfo) {
                    apInfos.put(mac, radioWifiInfo);
                    // Example: with 3 APs, the third reply in any order makes completed equal 3
                    // and releases the merge.
                    if (++counter.completed == counter.total) {
                        apInfoLoaded = true;
                        apWifiInfoMap = apInfos;
                        notifyIfAllFetched(callback);
                    }
                }
            });
        }
    }

    /**
     * Called by each lookup when it completes and returns early until both are done. It then
     * builds a fresh list, adding matches from the Wi-Fi device records first and from the AP
     * configurations second.
     */
    private void notifyIfAllFetched(Callback<List<LanDevice>> callback) {
        if (!wifiDevicesLoaded || !apInfoLoaded) {
            Logger.info(TAG, "isGettingWifiDevicesFinish:%s, isGettingApWifiInfoFinish:%s", wifiDevicesLoaded, apInfoLoaded);
            return;
        }

        List<LanDevice> devices = new ArrayList<>();
        addWifiDeviceLanDevices(wifiDevices, lanDeviceData, devices);
        addOnlineSsidDevices(apWifiInfoMap, lanDeviceData, devices);
        callback.handle(devices);
    }

    private void fetchWifiDeviceList(Callback<List<LanDevice>> callback) {
        String gatewaySn = PreferenceStore.getString("last_cloud_mac");
        wifiDevicesLoaded = false;
        controllerService.queryWifiDeviceList(gatewaySn, new Callback<List<WifiDevice>>() {
            @Override
            public void handle(List<WifiDevice> wifiDeviceList) {
                wifiDevices = wifiDeviceList;
                wifiDevicesLoaded = true;
                notifyIfAllFetched(callback);
            }

            @Override
            public void exception(ActionException e) {
                // On failure the Wi-Fi device list becomes empty and is marked loaded, so the
                // merge still runs with only the AP data.
                wifiDevices = new ArrayList<>();
                wifiDevicesLoaded = true;
                notifyIfAllFetched(callback);
                Logger.error(TAG, "getApWifiInfo", e);
            }
        });
    }

    /**
     * Copies the display fields, with the power level becoming rssi and the online time turned
     * into a string. Icon and type name are not set, so the icon id stays 0 and the adapter shows
     * no connection-type icon.
     */
    private GuestNetworkStatus.GuestDevice toVisitorDevice(LanDevice lanDevice) {
        GuestNetworkStatus.GuestDevice device = new GuestNetworkStatus.GuestDevice();
        device.setIp(lanDevice.getIp());
        device.setMac(lanDevice.getMac());
        device.setDownSpeed(lanDevice.getDownSpeed());
        device.setUpSpeed(lanDevice.getUpSpeed());
        device.setRssi(lanDevice.getPowerLevel());
        device.setName(lanDevice.getName());
        device.setConnectInterface(lanDevice.getConnectInterface());
        device.setOnline(lanDevice.isOnline());
        device.setOnlineTime(String.valueOf(lanDevice.getOnlineTime()));
        device.setLastOnlineTime(lanDevice.getLastOnlineTime());

        return device;
    }

    private void requestLanDevices(boolean forceFresh, final Callback<List<LanDevice>> callback) {
        LanDeviceManager.getInstance().queryLanDevices(new TimedCache.ResultCallback<LanDeviceList>(TAG) {
            // Counts results delivered for this request; only the first is processed and later
            // ones are ignored.
            private int callCount;

            @Override
            public void onResult(LanDeviceList data, boolean staleData, boolean failed) {
                ++callCount;
                if (callCount != 1) {
                    return;
                }

                // Stored before either path runs because notifyIfAllFetched reads it later.
                lanDeviceData = data;
                if (notifyIfSsidDevicesFound(data, callback)) {
                    Logger.info(TAG, "LanDevice contain ssid and radioType.");
                    return;
                }

                // 获取Wifi信息
                fetchWifiInfo(data, callback);
            }

            @Override
            public void exception(ActionException e) {
                // A failure is logged and passed on to the caller's callback, unless a cached
                // result was already handled for this fetch.
                Logger.info(TAG, "Fail to request lan device list.", e);
                if (callCount == 0) {
                    callback.exception(e);
                }
            }
        }, forceFresh);
    }

    /**
     * forceFresh is passed through to the LAN device query. Each LAN device is mapped to a guest
     * device, and the list is sorted by last online time with the larger value first, so 200 comes
     * before 100. Failures from the LAN query reach the callback unchanged.
     */
    public void getVisitorDevices(boolean forceFresh, final Callback<List<GuestNetworkStatus.GuestDevice>> callback) {
        requestLanDevices(forceFresh, new Callback<List<LanDevice>>() {
            @Override
            public void handle(List<LanDevice> lanDevices) {
                List<GuestNetworkStatus.GuestDevice> visitorDeviceList = new ArrayList<>();
                for (LanDevice lanDevice : lanDevices) {
                    visitorDeviceList.add(toVisitorDevice(lanDevice));
                }

                //最新上线-->最久以前上线
                Collections.sort(visitorDeviceList,
                        (o1, o2) -> Long.compare(o2.getLastOnlineTime(), o1.getLastOnlineTime()));
                callback.handle(visitorDeviceList);
            }

            @Override
            public void exception(ActionException e) {
                callback.exception(e);
            }
        });
    }

    /**
     * Shared by all AP callbacks of one fetch: each reply increments completed, and the merge is
     * released when it reaches total.
     */
    private static class CompletionCounter {
        final int total;
        int completed;

        CompletionCounter(int total) {
            this.total = total;
        }
    }
}
