/*
 * Converts between epoch milliseconds, Date objects and text times. Each call builds a new
 * SimpleDateFormat with Locale.ENGLISH, so no formatter is shared between calls or threads. The
 * string-timestamp formatter parses its input with StringUtils.silentParseLong and then hands off
 * to the Date overload, and getFormatTime builds on that path. The "HH:mm" helpers move clock
 * times between local time, UTC and a caller-supplied offset in seconds. local2UTC,
 * timeTimeZonelUtc, utcTimeZonelTime and utcToLocalTime return an empty string when parsing fails,
 * while getFormatTime returns its input unchanged.
 */
package com.huawei.netopen.common.utils;

import android.text.TextUtils;

import com.huawei.netopen.common.log.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 公共格式化时间的工具类
 *
 */
public final class FormatTimeUtil {
    private static final String TAG = FormatTimeUtil.class.getName();

    private static final String HOUR_MINUTE_FORMAT = "HH:mm";

    private static final String DATE_FORMAT_DEFAULT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Offsets passed to the two offset helpers are in seconds, and this converts them to the
     * milliseconds that Date uses.
     */
    private static final int MILLS_IN_SECOND = 1000;

    private static final String UTC = "UTC";

    private FormatTimeUtil() {

    }

    /**
     * date转字符串时间
     *
     * @param date Date类型时间
     * @param format 转换格式，为空默认"yyyy-MM-dd HH:mm:ss"
     * @return 按给定的格式返回字符串
     */
    public static String date2String(Date date, String format) {
        // A null date formats the current moment instead of failing, so passing null gives "now".
        if (date == null) {
            date = new Date();
        }
        if (TextUtils.isEmpty(format)) {
            format = DATE_FORMAT_DEFAULT;
        }
        return new SimpleDateFormat(format, Locale.ENGLISH).format(date);
    }

    /**
     * 格式化时间
     *
     * @param format 时间格式
     * @param dataTime 时间字符串
     * @return 格式化后的时间字符串
     */
    public static String formatDataTime(String format, String dataTime) {
        if (TextUtils.isEmpty(dataTime)) {
            return "";
        }
        // Non-numeric text falls back to 0, so a value like "abc" formats as the epoch instant in
        // the default time zone rather than returning "".
        long time = StringUtils.silentParseLong(dataTime, 0);
        Date date = new Date(time);
        return formatDataTime(format, date);
    }

    /**
     * 格式化时间
     *
     * @param format 时间格式
     * @param date 日期对象
     * @return 格式化后的时间字符串
     */
    public static String formatDataTime(String format, Date date) {
        // Unlike date2String, a null date here yields an empty string, not the current time.
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.ENGLISH).format(date);
    }

    /**
     * 获取当前日期+时间(精确到秒)
     *
     * @return 字符串形式的当前日期+时间(精确到秒)
     */
    public static String getFileTime() {
        // Produces fourteen digits with no separators, year first, so lexical order matches time
        // order.
        return getTime("yyyyMMddHHmmss");
    }

    /**
     * 获取时间格式
     *
     * @param dateTime 时间戳
     * @return 指定时间格式
     */
    public static long getFormatTime(long dateTime) {
        // Formatting to hour precision and parsing back drops minutes, seconds and milliseconds. A
        // timestamp at 10:47:12.500 local time comes back as the value for 10:00:00.000 on the
        // same day. Both steps use the default time zone, so the hour is local.
        String str = formatDataTime("yyyy-MM-dd-HH", String.valueOf(dateTime));
        SimpleDateFormat simpleDataFormat = new SimpleDateFormat("yyyy-MM-dd-HH", Locale.ENGLISH);
        try {
            Date date = simpleDataFormat.parse(str);
            return date.getTime();
        } catch (ParseException e) {
            // Only reached if the hour string built above fails to parse, and then the unrounded
            // input is returned.
            Logger.error(TAG, "ParseException");
        }
        return dateTime;
    }

    /**
     * 获取时间
     *
     * @param format 日期格式
     * @return 当前时间按给定格式输出
     */
    public static String getTime(String format) {
        return new SimpleDateFormat(format, Locale.ENGLISH).format(new Date());
    }

    /**
     * 将当前时区的时间转化为UTC
     *
     * @param localDateTime 本地时间
     * @return UTC时间
     */
    public static String local2UTC(String localDateTime) {
        if (TextUtils.isEmpty(localDateTime)) {
            return "";
        }
        SimpleDateFormat localDataFormat = new SimpleDateFormat(HOUR_MINUTE_FORMAT, Locale.ENGLISH);
        TimeZone localTimeZone = TimeZone.getDefault();
        localDataFormat.setTimeZone(localTimeZone);
        try {
            // Parsing "HH:mm" alone fixes the date at the epoch day, so the time is moved onto
            // today to apply the UTC offset in force today, including daylight saving.
            Date date = localDataFormat.parse(localDateTime);
            Calendar parsed = Calendar.getInstance(localTimeZone);
            parsed.setTime(date);
            Calendar today = Calendar.getInstance(localTimeZone);
            today.set(Calendar.HOUR_OF_DAY, parsed.get(Calendar.HOUR_OF_DAY));
            today.set(Calendar.MINUTE, parsed.get(Calendar.MINUTE));
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            // The same formatter is switched to UTC, so it prints the same instant as UTC clock
            // time. For example, "08:30" entered in a UTC+8 zone becomes "00:30". Only hour and
            // minute are printed, so a shift across midnight just wraps the clock.
            localDataFormat.setTimeZone(TimeZone.getTimeZone(UTC));
            return localDataFormat.format(today.getTime());
        } catch (ParseException e) {
            // 无法解析时返回空字符串
        }
        return "";
    }

    /**
     * 将时间扣除偏移量
     *
     * @param time 时间
     * @param offset 偏移量
     * @return 格式"HH:mm"，时间扣除偏移量后的时间
     */
    public static String timeTimeZonelUtc(String time, String offset) {
        try {
            SimpleDateFormat localDataFormat = new SimpleDateFormat(HOUR_MINUTE_FORMAT, Locale.ENGLISH);
            long longZone = Long.parseLong(offset);
            // Parsing "HH:mm" alone gives a moment on the epoch day in the default zone. Only its
            // clock fields matter, because the result is formatted back as "HH:mm" in that same
            // zone.
            long format = localDataFormat.parse(time).getTime();
            // The offset is subtracted as seconds. Time "08:30" with offset "28800" gives "00:30",
            // and "02:00" with the same offset wraps to "18:00".
            long cut = format - (longZone * MILLS_IN_SECOND);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(cut);
            return localDataFormat.format(calendar.getTime());
        } catch (ParseException | NumberFormatException e) {
            Logger.error(TAG, "timeTimeZonelUtc parseException", e);
        }
        return "";
    }

    /**
     * utc时间退偏移量转化为本地时间
     *
     * @param time UTC时间
     * @param offset 偏移量
     * @return 本地时间
     */
    public static String utcTimeZonelTime(String time, String offset) {
        try {
            SimpleDateFormat localDataFormat = new SimpleDateFormat(HOUR_MINUTE_FORMAT, Locale.ENGLISH);
            long longZone = Long.parseLong(offset);
            long format = localDataFormat.parse(time).getTime();
            // Mirror of timeTimeZonelUtc: here the offset in seconds is added, so "00:30" with
            // offset "28800" gives "08:30".
            long cut = format + (longZone * MILLS_IN_SECOND);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(cut);
            return localDataFormat.format(calendar.getTime());
        } catch (ParseException | NumberFormatException e) {
            Logger.error(TAG, "utcTimeZonelTime parseException", e);
        }
        return "";
    }

    /**
     * 将UTC时间转换为本地时间
     *
     * @param utcTime UTC时间
     * @return 本地时间
     */
    public static String utcToLocalTime(String utcTime) {
        // Input has a 'T' separator and no zone or fraction, and it is read as UTC. Output is in
        // the default zone with the space-separated default pattern. A UTC time of 00:30:00 prints
        // as 08:30:00 in a UTC+8 zone, and the date part moves when the shift crosses midnight.
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat localFormat = new SimpleDateFormat(DATE_FORMAT_DEFAULT, Locale.ENGLISH);
        utcFormat.setTimeZone(TimeZone.getTimeZone(UTC));
        localFormat.setTimeZone(TimeZone.getDefault());
        try {
            return localFormat.format(utcFormat.parse(utcTime));
        } catch (ParseException e) {
            Logger.error(TAG, "time format is error", e);
        }
        return "";
    }
}
