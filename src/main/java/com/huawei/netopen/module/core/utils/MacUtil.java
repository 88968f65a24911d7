package com.huawei.netopen.module.core.utils;

/**
 * MAC地址显示格式（同MacAddressUtils.formatMacAddress）
 */
public final class MacUtil {
    private MacUtil() {
    }

    public static String formatMac(String mac) {
        return MacAddressUtils.formatMacAddress(mac);
    }
}
