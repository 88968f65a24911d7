/*
 * Static helpers and limits for WiFi settings: bitrate text, the SSID of the phone's current
 * connection, and the band that connection uses. The numeric constants hold bounds and defaults
 * for fields such as SSID, password, access count, VLAN and rate limit.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.huawei.netopen.module.core.utils.WifiBandUtils;

public final class WifiUtil2 {

    /**
     * Inclusive frequency bounds in MHz; getCurrentBand counts any frequency between them as 5G.
     */
    public static final int MIN_5G_FREQ_MHZ = 4900;

    public static final int MAX_5G_FREQ_MHZ = 5900;

    public static final int BAND_2G = 1;

    public static final int SSID_MAX_LENGTH = 32;

    public static final int PASSWORD_MIN_LENGTH = 8;

    public static final int PASSWORD_MAX_LENGTH = 64;

    public static final int MIN_ACCESS_NUM = 1;

    public static final int MAX_ACCESS_NUM = 64;

    public static final int DEFAULT_ACCESS_NUM = 64;

    public static final int MIN_VLAN_ID = 1;

    public static final int MAX_VLAN_ID = 4094;

    public static final int MIN_RATE_LIMIT = 1;

    public static final int MAX_RATE_LIMIT = 2048;

    public static final int KBPS_PER_MBPS = 1024;

    public static final int MIN_COUNT = 1;

    public static final String UNKNOWN_SSID = "unknown ssid";

    private WifiUtil2() {
    }

    public static String formatBitrate(long bitrate) {
        // Integer division by 1024, so 2048 gives "2Mbps" and 1500 gives "1Mbps".
        return bitrate / 1024 + "Mbps";
    }

    public static String getSsid(Context context) {
        // Removes the quotes Android puts around a UTF-8 SSID, so "\"Home\"" becomes "Home".
        return getRawSsid(context).replace("\"", "");
    }

    public static int getCurrentBand(Context context) {
        int frequency = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getFrequency();

        // Example: 5180 MHz falls within 4900–5900 and returns the 5G index from WifiBandUtils,
        // while 2412 MHz returns BAND_2G.
        if (frequency >= MIN_5G_FREQ_MHZ && frequency <= MAX_5G_FREQ_MHZ) {
            return WifiBandUtils.get5gSsidIndex();
        }

        return BAND_2G;
    }

    private static String getRawSsid(Context context) {
        WifiInfo wifiInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();

        String ssid = "";
        if (wifiInfo != null) {
            ssid = wifiInfo.getSSID();
        }

        // A value containing "unknown ssid" is replaced with a single space, and a null WifiInfo
        // yields an empty string.
        if (!TextUtils.isEmpty(ssid) && ssid.contains("unknown ssid")) {
            ssid = " ";
        }

        return ssid;
    }
}
