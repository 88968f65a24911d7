/*
 * Reads the phone's Wi-Fi IPv4 address and turns the integer form that Android reports into dotted
 * text. It also checks strings for IPv4 and IPv6 syntax. getIpAddress uses intToIp, and isMaskOrIp
 * uses checkIpV4.
 */
package com.huawei.netopen.common.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * IP地址工具
 */
public final class IpUtils {
    private static final Pattern IPV4_PATTERN = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private static final int BYTE_MASK = 0xFF;

    private IpUtils() {
    }

    /**
     * 手机当前Wi-Fi的IPv4地址
     *
     * @param context 上下文
     * @return 地址；未连接Wi-Fi时为""
     */
    public static String getIpAddress(Context context) {
        if (context == null) {
            return "";
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        // An address of 0 means none is assigned, and it is reported as "" just like a missing
        // connection.
        if (info == null || info.getIpAddress() == 0) {
            return "";
        }
        return intToIp(info.getIpAddress());
    }

    /**
     * 小端整数形式的地址（DhcpInfo、WifiInfo）转为点分十进制
     *
     * @param ip 整数地址
     * @return 点分十进制
     */
    public static String intToIp(int ip) {
        // The lowest byte comes first, so 0x0101A8C0 gives 192.168.1.1. Masking after each shift
        // drops the sign bits that >> copies in for negative values.
        return String.format(Locale.ENGLISH, "%d.%d.%d.%d", ip & BYTE_MASK, (ip >> 8) & BYTE_MASK,
                (ip >> 16) & BYTE_MASK, (ip >> 24) & BYTE_MASK);
    }

    public static boolean checkIpV4(String ip) {
        return ip != null && IPV4_PATTERN.matcher(ip).matches();
    }

    public static boolean checkIpV6(String ip) {
        if (ip == null || !ip.contains(":")) {
            return false;
        }
        // The limit -1 keeps empty ends, so "::1" splits into "" and "1". More than one "::"
        // yields three or more parts.
        String[] halves = ip.split("::", -1);
        if (halves.length > 2) {
            return false;
        }
        int count = 0;
        for (String half : halves) {
            if (half.isEmpty()) {
                continue;
            }
            for (String group : half.split(":", -1)) {
                if (!group.matches("[0-9a-fA-F]{1,4}")) {
                    return false;
                }
                count++;
            }
        }
        // With "::" fewer than 8 groups must be written, so "::" alone counts 0 and passes.
        // Without it exactly 8 groups are needed.
        return halves.length == 2 ? count < 8 : count == 8;
    }

    /**
     * 是否为合法的IPv4地址或子网掩码（点分十进制，每段0-255）
     *
     * @param value 地址或掩码
     * @return 合法为true
     */
    public static boolean isMaskOrIp(String value) {
        return checkIpV4(value);
    }
}
