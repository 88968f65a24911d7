package com.huawei.netopen.module.core.utils;

/**
 * MAC地址显示格式（同MacAddressUtils.formatMacAddress），以及隐去中间部分的显示
 */
public final class MacAddressUtil {
    private static final String MASK = "**";

    private static final int KEEP_HEAD_GROUPS = 2;

    private static final int KEEP_TAIL_GROUPS = 2;

    private MacAddressUtil() {
    }

    public static String formatMac(String mac) {
        return MacAddressUtils.formatMacAddress(mac);
    }

    /**
     * 隐去MAC中间两段，如AA:BB:**:**:EE:FF
     *
     * @param mac MAC地址（带或不带冒号）
     * @return 隐去后的地址；不是6段时原样按显示格式返回
     */
    public static String maskMacAddress(String mac) {
        String formatted = MacAddressUtils.formatMacAddress(mac);
        if (formatted == null) {
            return null;
        }
        String[] groups = formatted.split(":");
        if (groups.length != KEEP_HEAD_GROUPS + KEEP_TAIL_GROUPS + 2) {
            return formatted;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < groups.length; i++) {
            if (i > 0) {
                builder.append(':');
            }
            boolean masked = i >= KEEP_HEAD_GROUPS && i < groups.length - KEEP_TAIL_GROUPS;
            builder.append(masked ? MASK : groups[i]);
        }
        return builder.toString();
    }
}
