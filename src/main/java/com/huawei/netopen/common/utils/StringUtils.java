/*
 * Null-tolerant string helpers: hex encoding of bytes, equality checks, a blank test, and number
 * parsers that return a caller default instead of throwing. FormatTimeUtil relies on
 * silentParseLong for timestamp strings.
 */
package com.huawei.netopen.common.utils;

import android.text.TextUtils;

import com.huawei.netopen.common.log.Logger;

import java.util.Objects;

/**
 * 字符串工具类
 *
 */
public final class StringUtils {
    private static final String TAG = StringUtils.class.getSimpleName();

    private static final int DEFAULT_INT_VALUE = -1;

    private static final int NUM_X_FF = 0xff;

    private StringUtils() {
    }

    /**
     * 字节数组转十六进制字符串，两个字符一个字节
     *
     * @param byteArray 需要格式化的字节数组
     * @return 格式化好的字符串
     */
    public static String byte2HexFormat(byte[] byteArray) {
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < byteArray.length; i++) {
            // Masking with 0xff maps signed bytes to 0..255, so byte -1 becomes "ff" rather than
            // "ffffffff". Single digits are padded, so 10 becomes "0a", keeping two characters per
            // byte.
            int temp = byteArray[i] & NUM_X_FF;
            String tempString = Integer.toHexString(temp);
            if (tempString.length() == 1) {
                sb.append("0").append(tempString);
            } else {
                sb.append(tempString);
            }
        }
        return sb.toString().trim();
    }

    /**
     * 比较两个字符是否相等
     *
     * @param string1 字符串1
     * @param string2 字符串2
     * @return 相等返回true，反之为false
     */
    public static boolean equals(String string1, String string2) {
        return Objects.equals(string1, string2);
    }

    /**
     * 比较两个字符相等，但不区分大小写
     *
     * @param string1 字符串1
     * @param string2 字符串2
     * @return 相等返回true，反之为false
     */
    public static boolean equalsIgnoreCase(String string1, String string2) {
        // Two nulls are equal, while a null and a non-null are unequal in either order.
        return string1 == null ? string2 == null : string1.equalsIgnoreCase(string2);
    }

    /**
     * 获取string值，如果为null，会转换为空值返回
     *
     * @param value 待处理的值
     * @return 返回string的值
     */
    public static String getValue(String value) {
        return value == null ? "" : value;
    }

    /**
     * 判断是否为空字符串
     *
     * @param str 待判断的字符串
     * @return 为空字符串或null返回true，反之为false
     */
    public static boolean isBlank(String str) {
        int strLen = 0;
        if (str != null) {
            strLen = str.length();
        } else {
            return true;
        }
        if ((strLen == 0) || "".equals(str)) {
            return true;
        }

        for (int i = 0; i < strLen; i++) {
            char tempChar = str.charAt(i);
            // Only space, tab, CR and LF count as blank. Any other character, including a form
            // feed or non-breaking space, makes the string non-blank.
            if (tempChar != ' ' && tempChar != '\t' && tempChar != '\r' && tempChar != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * 安全字符串转换成double
     *
     * @param dataStr 待转换的字符串
     * @param defaultValue 返回默认值
     * @return double值
     */
    public static double silentParseDouble(String dataStr, double defaultValue) {
        // Null or empty input returns the default without logging; only malformed text is logged.
        if (TextUtils.isEmpty(dataStr)) {
            return defaultValue;
        }

        try {
            return Double.parseDouble(dataStr);
        } catch (NumberFormatException e) {
            Logger.error(TAG, "Invalid double value %s", dataStr);
            return defaultValue;
        }
    }

    /**
     * 安全字符串转换成float
     *
     * @param dataStr 待转换的字符串
     * @param defaultValue 返回默认值
     * @return float值
     */
    public static float silentParseFloat(String dataStr, float defaultValue) {
        if (TextUtils.isEmpty(dataStr)) {
            return defaultValue;
        }

        try {
            return Float.parseFloat(dataStr);
        } catch (NumberFormatException e) {
            Logger.error(TAG, "Invalid float value %s", dataStr);
            return defaultValue;
        }
    }

    /**
     * 安全字符串转换成long
     *
     * @param dataStr 待转换的字符串
     * @param defaultValue 返回默认值
     * @return long值
     */
    public static long silentParseLong(String dataStr, long defaultValue) {

        if (TextUtils.isEmpty(dataStr)) {
            return defaultValue;
        }
        try {
            // Text like "12.5", or a number beyond the long range, also throws
            // NumberFormatException and returns the default.
            return Long.parseLong(dataStr);
        } catch (NumberFormatException e) {
            Logger.error(TAG, "Invalid long value %s", dataStr);
            return defaultValue;
        }
    }

    /**
     * 字符串转整数，默认值为-1
     *
     * @param dataStr 待转换的字符串
     * @return int值
     */
    public static int stringToInt(String dataStr) {

        // With -1 as the default, a valid "-1" input cannot be told apart from a failed parse.
        return stringToInt(dataStr, DEFAULT_INT_VALUE);
    }

    /**
     * 将字符串转换为整数
     *
     * @param dataStr 待转换的整数字符串
     * @param defaultValue 字符串为空或者为非数时，返回的值
     * @return 转换为int之后的值
     */
    public static int stringToInt(String dataStr, int defaultValue) {

        if (TextUtils.isEmpty(dataStr)) {
            return defaultValue;
        }
        try {
            // Unlike the silent parsers, failures here are not logged. "3.0", or a value above
            // Integer.MAX_VALUE, yields defaultValue.
            return Integer.parseInt(dataStr);
        } catch (NumberFormatException num) {
            return defaultValue;
        }
    }
}
