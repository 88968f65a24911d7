/*
 * Compares dot-separated version strings in two ways, compares HH:mm clock times, checks the
 * running app's version name against a range, and tests a parsed number against bounds.
 * compareDotVersions orders segments as text. compareVersion parses segments as integers and
 * passes any leftover segments of the longer version to compareTrailingSegments. isVersionInRange
 * builds on compareVersion's fixed results, and nothing is shared between calls.
 */
package com.huawei.netopen.module.core.utils;

import android.text.TextUtils;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.module.core.CoreApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 数字比较
 *
 */
public final class CompareUtils {
    private static final String TAG = "com.huawei.netopen.module.core.utils.CompareUtils";

    private static final String TIME_FORMAT = "HH:mm";

    /**
     * These are the only nonzero results compareVersion returns, and isVersionInRange tests them
     * by equality.
     */
    private static final int RESULT_GREATER = 1;

    private static final int RESULT_LESS = -1;

    private CompareUtils() {
    }

    /**
     * 带有“.”分割的版本号比较
     *
     * @param oldVersion 旧版本号
     * @param newVersion 新版本号
     * @return 0 - 版本相等，正数，新版本，负数，老版本
     */
    public static int compareDotVersions(String oldVersion, String newVersion) {
        // A null or empty string on either side counts as equal rather than failing.
        if (TextUtils.isEmpty(oldVersion) || TextUtils.isEmpty(newVersion)) {
            return 0;
        }

        String[] versions1 = oldVersion.split("\\.");
        String[] versions2 = newVersion.split("\\.");

        int versionCount = Math.min(versions1.length, versions2.length);
        int diff = 0;
        for (int i = 0; i < versionCount; i++) {
            // Segments are ordered first by length, then by string order, so digit-only segments
            // compare like numbers without parsing: for "1.10" vs "1.9" the second segments differ
            // in length by 2 - 1 = 1.
            diff = versions1[i].length() - versions2[i].length();
            if (diff != 0) {
                break;
            }

            diff = versions1[i].compareTo(versions2[i]);
            if (diff != 0) {
                break;
            }
        }
        // When all shared segments match, the version with more segments wins: "1.2" vs "1.2.0"
        // gives 2 - 3 = -1, and the result is positive when oldVersion is the larger.
        diff = (diff != 0) ? diff : versions1.length - versions2.length;
        return diff;
    }

    /**
     * 对固定格式的时间（HH:mm）进行比较
     * 0 <= time1 < 24:00
     *
     * @param time1 前面的时间
     * @param time2 后面的时间
     * @return time1早于time2时返回true，否则返回false
     */
    public static boolean isTimeBefore(String time1, String time2) {
        // A new formatter is made on each call, because SimpleDateFormat keeps parse state and is
        // not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT, Locale.ENGLISH);
        try {
            Date dt1 = sdf.parse(time1);
            Date dt2 = sdf.parse(time2);
            // Both times parse onto the same day, so "08:30" vs "09:00" gives a negative
            // difference and true, while equal times give false.
            return dt1 != null && dt2 != null && dt1.getTime() - dt2.getTime() < 0 ? true : false;
        } catch (ParseException e) {
            Logger.error(TAG, "ParseException");
            return false;
        }
    }

    /**
     * 比较两个以“.”分隔的数字版本号大小，某一段无法解析为数字时返回1
     *
     * @param version1 版本号1
     * @param version2 版本号2
     * @return 0：相等；1：版本号1大；-1:版本号2大
     */
    public static int compareVersion(String version1, String version2) {
        if (version2 == null || version1 == null || version1.equals(version2)) {
            return 0;
        }
        final String versionSeparator = "\\.";
        String[] version1Array = version1.split(versionSeparator);
        String[] version2Array = version2.split(versionSeparator);
        int index = 0;
        int minLen = Math.min(version1Array.length, version2Array.length);
        // 取较短的版本号的长度进行比较
        int diff;
        while (index < minLen) {
            try {
                // Segments compare as integers, so "1.2" vs "1.10" returns -1 at the second
                // segment. A segment that fails to parse on either side, including the empty one
                // in "1..2", ends the comparison with 1.
                diff = Integer.parseInt(version1Array[index]) - Integer.parseInt(version2Array[index]);
                if (diff != 0) {
                    // 版本号1大返回1，否则返回-1
                    return (diff > 0) ? RESULT_GREATER : RESULT_LESS;
                }
                index++;
            } catch (NumberFormatException e) {
                Logger.error(TAG, "compareVersion,version2Array[%s] = %s", index, version2Array[index]);
                return RESULT_GREATER;
            }
        }
        // Reached only when all shared segments are equal, so index equals the shorter array's
        // length here.
        return compareTrailingSegments(version1Array, version2Array, index);
    }

    /**
     * Decides by the longer version's leftover segments. Any positive segment makes that side
     * larger, while zero, negative and empty segments are skipped, and an unparsable one yields 1
     * on either side. So "1.2.0" vs "1.2" returns 0 and "1.2" vs "1.2.3" returns -1; equal lengths
     * scan nothing and return 0.
     */
    private static int compareTrailingSegments(String[] version1Array, String[] version2Array, int startIndex) {
        // 短版本号的版本号部分相同，再比较长版本号的“.”后的版本号是否大于0
        // 如果大于0，则长版本号大；如果为0，则版本号相等
        int minLen = Math.min(version1Array.length, version2Array.length);
        if (version1Array.length > minLen) {
            for (int i = startIndex; i < version1Array.length; i++) {
                try {
                    if (version1Array[i].isEmpty() || Integer.parseInt(version1Array[i]) <= 0) {
                        continue;
                    }
                    return RESULT_GREATER;
                } catch (NumberFormatException e) {
                    Logger.error(TAG, "compareVersion,version1Array[%s] = %s", i, version1Array[i]);
                    return RESULT_GREATER;
                }
            }
        } else {
            for (int i = startIndex; i < version2Array.length; i++) {
                try {
                    if (TextUtils.isEmpty(version2Array[i]) || Integer.parseInt(version2Array[i]) <= 0) {
                        continue;
                    }
                    return RESULT_LESS;
                } catch (NumberFormatException e) {
                    Logger.error(TAG, "compareVersion,version2Array[%s] = %s", i, version2Array[i]);
                    return RESULT_GREATER;
                }
            }
        }
        return 0;
    }

    /**
     * @param from APK升级的版本下限
     * @param to APK升级的版本上限
     * @return true 版本在范围内, false 版本不在范围内
     */
    public static boolean isVersionInRange(String from, String to) {
        // Both bounds are inclusive, and a null bound compares as 0, so it never excludes. With
        // from "1.0" and to "2.0", a current "1.5" gives 1 and -1, hence true.
        String curVersion = Util.getVersionName(CoreApplication.getInstance().getBaseContext());
        int fromResult = compareVersion(curVersion, from);
        int toResult = compareVersion(curVersion, to);
        return fromResult != RESULT_LESS && toResult != RESULT_GREATER;
    }

    /**
     * 判定数值是否在一定范围内
     * @param value 需要判定的值
     * @param originMin 最小值字符串
     * @param defaultMin 默认最小值
     * @param originMax 最大值字符串
     * @param defaultMax 默认最大值
     * @return true 超出范围, false 没超出范围
     */
    public static boolean isOutOfRange(String value, String originMin, double defaultMin,
        String originMax, double defaultMax) {
        // The value is parsed with 0 as its default and the bounds with the caller's defaults. The
        // comparisons are strict, so a value equal to a bound counts as in range.
        double v = StringUtils.silentParseDouble(value, 0);
        double min = StringUtils.silentParseDouble(originMin, defaultMin);
        double max = StringUtils.silentParseDouble(originMax, defaultMax);

        return v < min || v > max;
    }
}
