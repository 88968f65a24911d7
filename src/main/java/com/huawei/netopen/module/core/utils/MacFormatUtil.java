package com.huawei.netopen.module.core.utils;

/**
 * MAC地址显示格式（同MacAddressUtils.formatMacAddress）
 */
public final class MacFormatUtil {
    private MacFormatUtil() {
    }

    public static String formatMac(String mac) {
        return MacAddressUtils.formatMacAddress(mac);
    }
}
