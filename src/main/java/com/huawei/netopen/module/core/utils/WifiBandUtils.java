/*
 * Converts Wi-Fi standard and bandwidth strings between device and display forms, copies the
 * primary 2.4G and 5G SSID settings, and tells whether the phone is on 5G. It also works out the
 * 5G SSID index of the gateway whose MAC is stored under "mac". The index is written under
 * "5gSsidIndex" and read back with a default of 5. Loading is asynchronous, and the static
 * currentMac records which gateway's index has been loaded. Because of this, getters return
 * whatever is stored when they are called.
 */
package com.huawei.netopen.module.core.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DeviceCapability;
import unnamed.PreferenceStore;

/**
 * wifi band过滤工具
 *
 */
public final class WifiBandUtils {
    private static final String TAG = "WifiBandUtils";

    /**
     * 5G频率的最小值
     */
    public static final int FREQ_5G_MIN = 4900;

    /**
     * 5G频率的最大值
     */
    public static final int FREQ_5G_MAX = 5900;

    public static final int RSSI_WEAK_THRESHOLD = -72;

    public static final int RSSI_GOOD_THRESHOLD = -65;

    public static final int RSSI_5G_WEAK_THRESHOLD = -75;

    public static final int RSSI_5G_GOOD_THRESHOLD = -73;

    public static final int RSSI_ALT_WEAK_THRESHOLD = -75;

    public static final int RSSI_ALT_GOOD_THRESHOLD = -66;

    /**
     * 2.4G主SSID的索引
     */
    public static final int DEFAULT_PARTITION_NUM = 1;

    /**
     * Fallback 5G SSID index, used when nothing is stored or no 5G radio is found.
     */
    private static final int DEFAULT_5G_SSID_INDEX = 5;

    private static final String STANDARD_11AX = "11ax";

    private static final String STANDARD_11NA = "11na";

    private static final String BAND_2_4G = "2.4G";

    private static final String BANDWIDTH_AUTO_160 = "Auto20/40/80/160MHz";

    private static final String BANDWIDTH_160M = "160M";

    /**
     * MAC of the gateway whose 5G index has been loaded. It is set only in successful callbacks
     * and cleared on an empty MAC or a failed full-info load; an empty value makes the getters
     * start a load.
     */
    private static String currentMac = "";

    /**
     * Keys are standard codes as produced by normalizeStandard, plus two band-specific keys for
     * 11ax.
     */
    private static final Map<String, String> STANDARD_DISPLAY_NAMES = new HashMap<>();

    static {
        STANDARD_DISPLAY_NAMES.put("11n", "802.11n");
        STANDARD_DISPLAY_NAMES.put("11bg", "802.11b/g");
        STANDARD_DISPLAY_NAMES.put("11bgn", "802.11b/g/n");
        STANDARD_DISPLAY_NAMES.put("11gn", "802.11g/n");
        STANDARD_DISPLAY_NAMES.put("11b", "802.11b");
        STANDARD_DISPLAY_NAMES.put("11g", "802.11g");
        STANDARD_DISPLAY_NAMES.put("11a", "802.11a");
        STANDARD_DISPLAY_NAMES.put("11na", "802.11a/n");
        STANDARD_DISPLAY_NAMES.put("11ac", "802.11a/n/ac");
        STANDARD_DISPLAY_NAMES.put("11ax_24g", "802.11b/g/n/ax");
        STANDARD_DISPLAY_NAMES.put("11ax_5g", "802.11a/n/ac/ax");
    }

    private WifiBandUtils() {
    }

    /**
     * 带宽格式转换
     *
     * @param bandwidth 待转换的带宽
     * @return 转换后的带宽
     */
    public static String convertBandwidth(String bandwidth) {

        if (bandwidth == null) {
            return bandwidth;
        }
        // The 160 MHz auto mode maps to and from "160M" directly, bypassing the general rewrite
        // below.
        if (BANDWIDTH_AUTO_160.equals(bandwidth)) {
            return BANDWIDTH_160M;
        }
        if (BANDWIDTH_160M.equals(bandwidth)) {
            return BANDWIDTH_AUTO_160;
        }

        String param = bandwidth;
        if (bandwidth.contains("MHz")) {
            // Device form to short form: "Auto20/40/80MHz" becomes "Auto20/40/80M" and then
            // "Auto20M40M80M".
            param = bandwidth.replaceAll("MHz", "M");
            param = param.replaceAll("/", "M");
        } else {
            // Short form back to device form: every "M" becomes "/", giving "Auto20/40/80/", then
            // the last character is replaced by "MHz" to give "Auto20/40/80MHz".
            param = bandwidth.replaceAll("M", "/");
            param = param.substring(0, param.length() - 1) + "MHz";
        }
        return param;

    }

    /**
     * 获取wifi设置的展示标准
     *
     * @param standard   网络模式的模式wifiinfo里面获取的
     * @param band       频段
     * @param toCombined 是否需要合并
     * @return 标准
     */
    public static String getDisplayStandard(String standard, String band, boolean toCombined) {
        // Combined 11ax on 2.4G shows as b/g/n/ax. Combined 11ax on any other band shows as
        // a/n/ac/ax, whichever value DeviceCapability.isFeatureEnabled() returns.
        if (BAND_2_4G.equals(band) && toCombined && STANDARD_11AX.equals(standard)) {
            return STANDARD_DISPLAY_NAMES.get("11ax_24g");
        } else if ((!BAND_2_4G.equals(band) && toCombined && STANDARD_11AX.equals(standard)
                && !DeviceCapability.isFeatureEnabled())
                ||
                (!BAND_2_4G.equals(band) && toCombined && STANDARD_11AX.equals(standard)
                        && DeviceCapability.isFeatureEnabled())) {
            return STANDARD_DISPLAY_NAMES.get("11ax_5g");
        }
        // Every other case looks up the raw code, so an unknown code, or 11ax without toCombined,
        // yields null.
        return STANDARD_DISPLAY_NAMES.get(standard);

    }

    /**
     * 复制2.4G主SSID或5G主SSID的WifiInfo，其余SSID直接返回原对象
     *
     * @param wifiInfo WifiInfo
     * @return WifiInfo
     */
    public static WifiInfo copyWifiInfo(WifiInfo wifiInfo) {
        if (wifiInfo == null) {
            return null;
        }
        int ssidIndex = wifiInfo.getSsidIndex();
        // Only the primary 2.4G SSID (index 1) and the current 5G index get a fresh copy. Other
        // SSIDs return the same instance, so changes to them reach the original. Calling
        // get5gSsidIndex here may start an asynchronous load.
        if (ssidIndex != DEFAULT_PARTITION_NUM && ssidIndex != get5gSsidIndex()) {
            return wifiInfo;
        }
        WifiInfo info = new WifiInfo();
        info.setEnable(wifiInfo.isEnable());
        info.setServiceEnable(wifiInfo.isServiceEnable());
        info.setAutoChannelEnable(wifiInfo.isAutoChannelEnable());
        info.setSsidAdvertisementEnabled(wifiInfo.isSsidAdvertisementEnabled());
        info.setEncrypt(wifiInfo.getEncrypt());
        info.setSsidIndex(wifiInfo.getSsidIndex());
        info.setSsid(wifiInfo.getSsid());
        info.setPassword(wifiInfo.getPassword());
        info.setChannel(wifiInfo.getChannel());
        info.setFrequencyWidth(wifiInfo.getFrequencyWidth());
        info.setStandard(wifiInfo.getStandard());
        info.setRadioType(wifiInfo.getRadioType());
        info.setDualbandCombine(wifiInfo.getDualbandCombine());
        //5G支持
        if (ssidIndex == get5gSsidIndex()) {
            info.setAcsMode(wifiInfo.getAcsMode());
        }
        return info;
    }

    public static int get5gSsidIndex() {
        // An empty currentMac means no index has been loaded yet, so a load starts. The return
        // below does not wait for it and may still give the default.
        if (TextUtils.isEmpty(currentMac)) {
            String topMac = PreferenceStore.getString("mac");
            load5gSsidIndex(topMac);
        }
        return BaseSharedPreferences.getInt("5gSsidIndex", DEFAULT_5G_SSID_INDEX);
    }

    public static int resolve5gSsidIndex(List<WifiInfo> wifiInfoList) {
        String topMac;
        if (wifiInfoList == null) {
            if (TextUtils.isEmpty(currentMac)) {
                topMac = PreferenceStore.getString("mac");
                load5gSsidIndex(topMac);
            }
        } else {
            // A supplied list is scanned synchronously, so the value returned below already
            // reflects it.
            saveMin5gSsidIndex(wifiInfoList);
        }
        return BaseSharedPreferences.getInt("5gSsidIndex", DEFAULT_5G_SSID_INDEX);
    }

    public static int getSsidIndexForMac(String mac) {
        // The stored index applies only to the gateway whose MAC is stored under "mac"; any other
        // MAC, or null, gets the default 5.
        return isMacKey(mac) ? BaseSharedPreferences.getInt("5gSsidIndex", DEFAULT_5G_SSID_INDEX)
            : DEFAULT_5G_SSID_INDEX;
    }

    private static void loadWifiInfoAll(String mac) {
        HwNetopenMobileSDK.getService(IControllerService.class).getWiFiInfoAll(mac, new Callback<WiFiInfoAll>() {
            @Override
            public void handle(WiFiInfoAll data) {
                // currentMac is set even when the reply has no list, so later getters do not retry
                // for this MAC.
                currentMac = mac;
                if (data != null && data.getWifiInfoList() != null) {
                    saveMin5gSsidIndex(data.getWifiInfoList());
                }
            }

            @Override
            public void exception(ActionException exp) {
                Logger.error(TAG, "setOnt5gIndex getWiFiInfoAll", exp);
                // Clearing currentMac lets the next getter call retry the load.
                currentMac = "";
            }
        });
    }

    public static String normalizeStandard(String standard) {
        String std = standard;
        // Drops everything up to the first dot, then all slashes: "802.11a/n/ac" becomes "11anac"
        // and maps to "11ac", and "802.11b/g/n/ax" becomes "11bgnax" and maps to "11ax".
        if (std.contains(".") && std.length() > std.indexOf('.') + 1) {
            std = std.substring(std.indexOf('.') + 1).replaceAll("/", "");
        }
        if ("11an".equals(std)) {
            return STANDARD_11NA;
        }
        if ("11anac".equalsIgnoreCase(std)) {
            return "11ac";
        }
        if ("11anacax".equalsIgnoreCase(std) || "11bgnax".equalsIgnoreCase(std)) {
            return STANDARD_11AX;
        }
        return std;
    }

    public static boolean is5gConnected(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Frequency is in MHz, and 4900 to 5900 inclusive counts as 5G: 5180 gives true and 2437
        // gives false.
        int connectedWifiFreq = wifiManager.getConnectionInfo().getFrequency();
        return connectedWifiFreq >= FREQ_5G_MIN && connectedWifiFreq <= FREQ_5G_MAX;
    }

    private static boolean isMacKey(String mac) {
        return mac != null && mac.equals(PreferenceStore.getString("mac"));
    }

    private static void saveMin5gSsidIndex(List<WifiInfo> wifiInfoList) {
        int index = Integer.MAX_VALUE;
        for (WifiInfo wifiInfo : wifiInfoList) {
            if (wifiInfo.getRadioType() == RadioType.G5) {
                // The lowest SSID index among the 5G radios wins, so entries at 5, 6 and 7 store
                // 5. A list with no 5G entry, or an empty list, stores the default 5.
                index = Math.min(wifiInfo.getSsidIndex(), index);
            }
        }
        PreferenceStore.put("5gSsidIndex", index == Integer.MAX_VALUE ? DEFAULT_5G_SSID_INDEX : index);
    }

    public static void load5gSsidIndex(final String mac) {
        if (TextUtils.isEmpty(mac)) {
            currentMac = "";
            return;
        }

        // The request is skipped only when currentMac already equals this MAC. Because currentMac
        // is set in the callbacks, calls made before a reply arrives each send their own request.
        if (!(TextUtils.isEmpty(currentMac) || !currentMac.equals(mac))) {
            return;
        }

        HwNetopenMobileSDK.getService(IControllerService.class).wlanGet5GSsidIndex(mac, new Callback<Integer>() {
            @Override
            public void handle(Integer data) {
                // A null or 0 index is treated as unknown, as is a failed request. In both cases
                // the full Wi-Fi info is fetched and the index is derived from its 5G radios.
                if (data == null || data == 0) {
                    loadWifiInfoAll(mac);
                } else {
                    currentMac = mac;
                    PreferenceStore.put("5gSsidIndex", data);
                }
            }

            @Override
            public void exception(ActionException exp) {
                Logger.error(TAG, "wlanGet5GSsidIndex error: ", exp);
                loadWifiInfoAll(mac);
            }
        });
    }
}
