/*
 * Turns float sizes and rates into short display strings. Each value is scaled down by 1024 or
 * 1000 into one of three magnitude steps, rounded half-up with BigDecimal, and formatted through
 * an English-locale DecimalFormat. formatSize, formatSizeDecimal and formatTraffic all feed into
 * one of two scaling routines. convertToUnit divides a number by 1024 once or twice according to a
 * unit string from app resources, and formatConverted formats that result. Every formatting path
 * ends by swapping the point for a comma when ScreenUtil reports a comma-decimal locale, and
 * negative input is shown as zero.
 */
package unnamed;

import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.module.core.utils.ScreenUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public final class DataSizeFormat {

    /**
     * kb
     */
    public final static int UNIT_KBPS = 0;

    /**
     * mb
     */
    public final static int UNIT_MBPS = 1;

    /**
     * gb
     */
    public final static int UNIT_GBPS = 2;

    /**
     * 自然计数法的单位
     */
    public final static int BINARY_BASE = 1024;

    private DataSizeFormat() {
    }

    private static final int BYTE_BASE = 1024;

    private static final int RATE_BASE = 1024;

    private static final String DECIMAL_SEPARATOR = ".";

    private static final String COMMA_SEPARATOR = ",";

    /**
     * 保留两位小数的四舍五入
     */
    private static final String TWO_DECIMAL_PATTERN = "0.00";

    /**
     * 以千为换算单位
     */
    private static final int DECIMAL_BASE = 1000;

    private final static int UNIT_BASE = 1024;

    /**
     * @param size     数值
     * @param decimals 小数点位数
     * @return 格式化后的数值，不带单位
     */
    public static String formatSize(float size, int decimals) {
        // Scales by 1024, so 1536 gives "1.50" and 3145728 gives "3.00".
        return formatWithBase(size, decimals, BYTE_BASE);
    }

    /**
     * @param size   数值
     * @param format 保留的小数位
     * @param base   单位大小
     * @return 格式化后的数值，不带单位
     */
    private static String formatWithBase(float size, int format, int base) {
        // 流量小于0时,显示流量为0
        if (size < 0f) {
            size = 0f;
        }

        // The English locale fixes the decimal point as '.', which the comma swap at the end
        // depends on.
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        // Building from the float's string form keeps the digits as printed (1536.0) rather than
        // the float's exact binary value.
        BigDecimal b = new BigDecimal(String.valueOf(size));
        BigDecimal bb = new BigDecimal(String.valueOf(base));

        // The pattern always prints two decimals, so format only sets where half-up rounding
        // happens first: with format 0, 1536/1024 = 1.5 rounds to 2 and prints "2.00".
        df.applyPattern(TWO_DECIMAL_PATTERN);
        BigDecimal value;

        // Below base the value is only rounded, below base squared it is divided once, otherwise
        // twice; with base 1000, 2500000 takes the last branch and gives "2.50".
        if (size < base) {
            value = b.divide(BigDecimal.ONE, format, BigDecimal.ROUND_HALF_UP);
        }
        else if (size < (base * base)) {
            value = b.divide(bb, format, BigDecimal.ROUND_HALF_UP);
        }
        else {
            // Dividing by 1024 or 1000 always yields a finite decimal, so the first divide needs
            // no scale and only the second one rounds.
            value = b.divide(bb).divide(bb, format, BigDecimal.ROUND_HALF_UP);
        }

        String ans = df.format(value.doubleValue());
        if (!ScreenUtil.isCommaDecimalLocale()) {
            return ans;
        }
        // The pattern output has no grouping separators, so only the decimal point changes, e.g.
        // "1.50" becomes "1,50".
        return ans.replace(DECIMAL_SEPARATOR, COMMA_SEPARATOR);
    }

    /**
     * @param size     数值
     * @param decimals 小数点位数
     * @return 格式化后的数值，不带单位
     */
    public static String formatSizeDecimal(float size, int decimals) {
        return formatWithBase(size, decimals, DECIMAL_BASE);
    }

    /**
     * @param sizeBytes 速率数值
     * @param format    保留的小数位
     * @param withUnit  是否带单位
     * @return 格式化后的数值
     */
    public static String formatTrafficWithUnit(float sizeBytes, int format, boolean withUnit) {
        // 流量小于0时,显示流量为0
        float size = sizeBytes;
        if (size < 0f) {
            size = 0f;
        }

        String unit = "";

        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        int numericFormat = format;

        // Only a format of exactly 1 prints one decimal, and any other value, 0 included, prints
        // two; rounding still uses format as the BigDecimal scale.
        if (numericFormat == 1) {
            df.applyPattern("0.0");
        } else {
            df.applyPattern(TWO_DECIMAL_PATTERN);
        }

        BigDecimal bd = new BigDecimal(String.valueOf(size));
        BigDecimal bb = new BigDecimal(RATE_BASE);

        BigDecimal value;
        // Below 1024 the value keeps the Kbps label, below 1048576 it is divided once and labelled
        // Mbps, and above that it is divided twice with Gbps; 2048 with format 1 gives "2.0" plus
        // the Mbps label.
        if (size < RATE_BASE) {
            value = bd.divide(BigDecimal.ONE, numericFormat, BigDecimal.ROUND_HALF_UP);
            unit = "" + BaseApplication.getInstance().getString(AppResources.StringRes.uint_Kbps);
        } else if (size < (RATE_BASE * RATE_BASE)) {
            value = bd.divide(bb, numericFormat, BigDecimal.ROUND_HALF_UP);
            unit = "" + BaseApplication.getInstance().getString(AppResources.StringRes.uint_Mbps);
        } else {
            value = bd.divide(bb).divide(bb, numericFormat, BigDecimal.ROUND_HALF_UP);
            unit = "" + BaseApplication.getInstance().getString(AppResources.StringRes.uint_Gbps);
        }
        String ans = df.format(value.doubleValue());
        // The unit text is looked up on every call but appended only when withUnit is set.
        if (withUnit) {
            ans += unit;
        }
        if (!ScreenUtil.isCommaDecimalLocale()) {
            return ans;
        }
        return ans.replace(DECIMAL_SEPARATOR, COMMA_SEPARATOR);
    }

    /**
     * @param bytes  速率数值
     * @param format 小数保留位
     * @return 不带单位
     */
    public static String formatTraffic(float bytes, int format) {
        return formatTrafficWithUnit(bytes, format, false);
    }

    /**
     * 将kb/mb/gb单位之间的数值进行转换
     *
     * @param num  数值
     * @param unit 单位
     * @return 转换后的数值
     */
    public static float convertToUnit(float num, String unit) {
        float number = num;

        // Units are compared case-insensitively against both the rate (Kbps/Mbps/Gbps) and size
        // (KB/MB/GB) resource strings; a null unit matches none of them and falls to the automatic
        // scaling below.
        if (BaseApplication.getInstance().getString(AppResources.StringRes.uint_Kbps).equalsIgnoreCase(unit)
            || BaseApplication.getInstance().getString(AppResources.StringRes.unit_KB).equalsIgnoreCase(unit)) {
            return number;
        }

        if (BaseApplication.getInstance().getString(AppResources.StringRes.uint_Mbps).equalsIgnoreCase(unit)
            || BaseApplication.getInstance().getString(AppResources.StringRes.unit_MB).equalsIgnoreCase(unit)) {
            return number / UNIT_BASE;
        }

        if (BaseApplication.getInstance().getString(AppResources.StringRes.uint_Gbps).equalsIgnoreCase(unit)
            || BaseApplication.getInstance().getString(AppResources.StringRes.unit_GB).equalsIgnoreCase(unit)) {
            return number / UNIT_BASE / UNIT_BASE;
        }

        // With an unrecognised unit the number is divided by 1024 until it is below 1024, at most
        // twice: 3000000 gives 2929.6875, then about 2.86.
        if (number < UNIT_BASE) {
            return number;
        }
        number /= UNIT_BASE;
        if (number < UNIT_BASE) {
            return number;
        }
        number /= UNIT_BASE;

        return number;
    }

    /**
     * 将kb/mb/gb单位之间的数值进行转换，转换后保留两位小数
     *
     * @param num  数值
     * @param unit 单位
     * @return 格式化后的数值
     */
    public static String formatConverted(float num, String unit) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        df.applyPattern(TWO_DECIMAL_PATTERN);
        float value;
        value = convertToUnit(num, unit);
        // DecimalFormat rounds here with its default half-even mode, unlike the half-up BigDecimal
        // paths above.
        String ans = df.format(value);
        if (!ScreenUtil.isCommaDecimalLocale()) {
            return ans;
        }
        return ans.replace(DECIMAL_SEPARATOR, COMMA_SEPARATOR);
    }

    /**
     * 判断字符串是否为错误代码
     *
     * @param value 待判断的字符串
     * @return 是否为 "-2" 或 "-3"
     */
    public static boolean isErrorCode(String value) {
        // This is a literal comparison, so null or a padded " -2" gives false.
        return ("-2".equals(value) || "-3".equals(value));
    }
}
