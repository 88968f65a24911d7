/*
 * Filters a path down to a fixed set of allowed characters and drops everything else, including
 * non-ASCII letters.
 */
package com.huawei.netopen.common.utils;

/**
 * 路径字符白名单过滤
 */
public final class CleanPathUtil {
    private static final String ALLOWED = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789/\\.-_: ";

    private CleanPathUtil() {
    }

    /**
     * 只保留路径允许的字符（字母、数字、分隔符、点、横线、下划线、冒号、空格）
     *
     * @param path 路径
     * @return 过滤后的路径
     */
    public static String cleanString(String path) {
        if (path == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(path.length());
        for (char c : path.toCharArray()) {
            // Each character is looked up in ALLOWED as a literal, so "a/b?c" becomes "a/bc"; null
            // returns null.
            if (ALLOWED.indexOf(c) >= 0) {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
