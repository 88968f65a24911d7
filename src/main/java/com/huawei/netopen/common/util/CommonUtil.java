/*
 * Checks call arguments for null or empty values, and rewrites IPv6 text by stripping leading
 * zeros from each group; both are stateless static helpers.
 */
package com.huawei.netopen.common.util;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;

/**
 * 通用参数工具
 */
public final class CommonUtil {
    private static final int IPV6_GROUPS = 8;

    private CommonUtil() {
    }

    /**
     * 判断参数中是否有空值（null、空字符串、空集合）
     *
     * @param params 参数
     * @return 有空值为true
     */
    public static boolean isParamsEmpty(Object... params) {
        if (params == null) {
            return true;
        }
        // Stops at the first empty argument, and a call with no arguments gives false. A string of
        // only spaces counts as empty, while an empty array passed as an argument does not.
        for (Object param : params) {
            if (param == null) {
                return true;
            }
            if (param instanceof CharSequence && ((CharSequence) param).toString().trim().isEmpty()) {
                return true;
            }
            if (param instanceof Collection && ((Collection<?>) param).isEmpty()) {
                return true;
            }
            if (param instanceof Map && ((Map<?, ?>) param).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 完整格式的IPv6地址去掉各段的前导0（如2001:0db8:0000::变为2001:db8:0::），其他值原样返回
     *
     * @param ip 地址
     * @return 处理后的地址
     */
    public static String checkAndParseFullIpv6WithoutZero(String ip) {
        if (ip == null || !ip.contains(":")) {
            return ip;
        }
        // Limit -1 keeps trailing empty strings, so "2001:0db8:0000::" splits into 2001, 0db8,
        // 0000, "", "" and the "::" is rebuilt exactly.
        String[] groups = ip.split(":", -1);
        if (groups.length > IPV6_GROUPS) {
            return ip;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < groups.length; i++) {
            String group = groups[i];
            // Any group that is not up to four hex digits, such as the dotted part of an
            // IPv4-mapped address, returns the input unchanged.
            if (!group.matches("[0-9a-fA-F]{0,4}")) {
                return ip;
            }
            if (i > 0) {
                builder.append(':');
            }
            if (!group.isEmpty()) {
                // A group of all zeros trims to "" and is written as a single 0, so 0000 becomes 0
                // and 0db8 becomes db8.
                String trimmed = group.replaceFirst("^0+", "");
                builder.append(trimmed.isEmpty() ? "0" : trimmed.toLowerCase(Locale.ENGLISH));
            }
        }
        return builder.toString();
    }
}
