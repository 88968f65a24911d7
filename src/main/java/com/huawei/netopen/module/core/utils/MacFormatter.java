package com.huawei.netopen.module.core.utils;

/**
 * MAC地址显示格式（同MacAddressUtils.formatMacAddress）
 */
public final class MacFormatter {
    private MacFormatter() {
    }

    public static String format(String mac) {
        return MacAddressUtils.formatMacAddress(mac);
    }
}
