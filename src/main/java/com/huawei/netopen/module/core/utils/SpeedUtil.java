/*
 * Picks unit labels for speeds and sizes and rounds values to two decimals. The label methods
 * return only the unit text from the application's resources, not the number with it.
 */
package com.huawei.netopen.module.core.utils;

import android.app.Application;

import com.huawei.netopen.module.core.CoreApplication;
import com.huawei.netopen.module.core.ModuleResources;

import java.math.BigDecimal;

/**
 * 网速相关
 */
public final class SpeedUtil {
    /**
     * 1024b单位
     */
    private static final int KILO = 1024;

    /**
     * format后需保留的小数位数
     */
    private static final int SCALE_DIGITS = 2;

    private SpeedUtil() {
    }

    /**
     * 根据网速给出单位
     *
     * @param bits 传输byte数
     * @return 包含单位的字符
     */
    public static String formatSpeed(float bits) {
        Application application = CoreApplication.getInstance();
        // The thresholds are 1024 and 1048576: 500 gives the Kbps label, 2048 the Mbps label and
        // 2000000 the Gbps label.
        return application
                .getString(bits < KILO ? ModuleResources.string.uint_Kbps : (bits < KILO * KILO ? ModuleResources.string.uint_Mbps : ModuleResources.string.uint_Gbps));
    }

    /**
     * 根据数据大小给出单位
     *
     * @param rateSize 传输数据大小
     * @return 包含单位的字符
     */
    public static String formatSize(float rateSize) {
        Application application = CoreApplication.getInstance();
        // Uses the same thresholds as formatSpeed, written as a division: 1048575 gives MB and
        // 1048576 gives GB.
        return application
                .getString(rateSize < KILO ? ModuleResources.string.unit_KB : (rateSize / KILO < KILO ? ModuleResources.string.unit_MB : ModuleResources.string.unit_GB));
    }

    /**
     * 根据网速给出保留两位小数
     *
     * @param bits 传输bits数
     * @return 保留两位
     */
    public static float roundToTwoDecimals(float bits) {
        // 传值时需转换成 String 类型 否则精度会丢失
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(bits));
        // float精确到小数点后两位，采用四舍五入的方式
        BigDecimal rateBigDecimal = bigDecimal.setScale(SCALE_DIGITS, BigDecimal.ROUND_HALF_UP);
        // For example, 1.005f prints as 1.005 and rounds half up to 1.01. NaN or infinite input
        // makes the BigDecimal constructor throw NumberFormatException, and the result is the
        // nearest float to the rounded decimal.
        return rateBigDecimal.floatValue();
    }

    // The screens call these under the following names.

    public static String getSpeedUnit(long bits) {
        // The long is widened to float, so values above 2^24 lose exactness, but the thresholds
        // 1024 and 1048576 are exact in float.
        return formatSpeed(bits);
    }

    public static String getUnit(long bits) {
        return formatSpeed(bits);
    }

    public static float convertSpeed(float bits) {
        return roundToTwoDecimals(bits);
    }

    public static float roundStep(float value) {
        return roundToTwoDecimals(value);
    }
}
