/*
 * Validates color strings and formats color ints as six-digit hex text.
 */
package com.huawei.netopen.common.utils;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 颜色值工具
 */
public final class ColorUtils {
    private static final Pattern COLOR_PATTERN = Pattern.compile("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");

    private ColorUtils() {
    }

    /**
     * 颜色字符串能否被Color.parseColor解析（#RRGGBB或#AARRGGBB）
     *
     * @param color 颜色字符串
     * @return 合法为true
     */
    public static boolean checkColor(String color) {
        // Only # followed by exactly six or eight hex digits passes; "#FFF" and null give false.
        return color != null && COLOR_PATTERN.matcher(color).matches();
    }

    /**
     * 颜色值转为"#RRGGBB"
     *
     * @param color 颜色值
     * @return 颜色字符串
     */
    public static String intToHex(int color) {
        // The mask drops the alpha byte, so 0x80FF0000 gives "#FF0000"; %06X pads, so 0xABC gives
        // "#000ABC".
        return String.format(Locale.ENGLISH, "#%06X", color & 0xFFFFFF);
    }
}
