/*
 * Formats MAC address strings for display by inserting colons into bare hex and masking the middle
 * two groups.
 */
package com.huawei.netopen.module.core.utils;

import android.text.TextUtils;

/**
 * 通用设备
 */
public final class MacAddressUtils {

    private static final String MAC_SEPARATOR = ":";

    private static final int GROUP_LENGTH = 2;

    private static final String MASK = "**";

    private MacAddressUtils() {
    }

    /**
     * 在不含分隔符的MAC地址中每两个字符插入冒号
     *
     * @param macAddress MAC地址
     * @return 格式化后的MAC地址
     */
    public static String formatMacAddress(String macAddress) {
        if (TextUtils.isEmpty(macAddress) || macAddress.contains(MAC_SEPARATOR)) {
            return macAddress;
        } else {
            StringBuilder builder = new StringBuilder(macAddress);
            int count = builder.length();
            // Walks back from the end two characters at a time. AABBCCDDEEFF gets colons at 10, 8,
            // 6, 4 and 2, giving AA:BB:CC:DD:EE:FF; odd lengths leave one character at the front,
            // so ABC becomes A:BC.
            while (count - GROUP_LENGTH > 0) {
                count = count - GROUP_LENGTH;
                builder.insert(count, MAC_SEPARATOR);
            }
            return builder.toString();
        }
    }

    /**
     * 隐去MAC中间两段，如AA:BB:**:**:EE:FF
     *
     * @param macAddress MAC地址（带或不带冒号）
     * @return 隐去后的地址；不是6段时原样按显示格式返回
     */
    public static String maskMacAddress(String macAddress) {
        String formatted = formatMacAddress(macAddress);
        String[] groups = formatted == null ? new String[0] : formatted.split(MAC_SEPARATOR);
        // Anything that does not split into exactly six groups, including null and empty input,
        // comes back in its formatted form without masking.
        if (groups.length != 6) {
            return formatted;
        }
        groups[2] = MASK;
        groups[3] = MASK;
        return TextUtils.join(MAC_SEPARATOR, groups);
    }
}
