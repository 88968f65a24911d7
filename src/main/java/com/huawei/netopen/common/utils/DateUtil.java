/*
 * Formats durations as localized day, hour and minute text, formats seconds as clock text, and
 * converts "HH:mm" times between a device's time zone offset and the phone's. All time-of-day work
 * runs on minutes since midnight: toMinutes parses, toTime wraps and prints, nowMinutes and
 * localOffsetMinutes read the phone's clock and zone, and zoneOffsetMinutes parses the device's
 * offset text. Results depend on the current time and default time zone at the moment of the call.
 */
package com.huawei.netopen.common.utils;

import android.content.Context;

import com.huawei.netopen.app.R;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时长与时刻的格式化工具
 */
public final class DateUtil {
    private static final int MINUTES_OF_HOUR = 60;

    private static final int MINUTES_OF_DAY = 24 * 60;

    private static final int SECONDS_OF_MINUTE = 60;

    private static final long MILLIS_OF_MINUTE = 60 * 1000L;

    private static final String[] WEEK_DAYS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    private DateUtil() {
    }

    /**
     * 分钟数转为"x小时y分钟"
     *
     * @param context 上下文
     * @param minutes 分钟数（字符串）
     * @return 时长文字；非数字时原样返回
     */
    public static String calculateTime(Context context, String minutes) {
        long total;
        try {
            // Surrounding spaces are trimmed before parsing; null parses as "" and falls into the
            // catch, which returns "".
            total = Long.parseLong(minutes == null ? "" : minutes.trim());
        } catch (NumberFormatException e) {
            return minutes == null ? "" : minutes;
        }
        // For "125", 125 / 60 = 2 hours and 125 % 60 = 5 minutes, giving 2 with the plural hour
        // text and 5 with the plural minute text.
        long hours = total / MINUTES_OF_HOUR;
        long mins = total % MINUTES_OF_HOUR;
        StringBuilder builder = new StringBuilder();
        if (hours > 0) {
            builder.append(hours).append(context.getString(hours > 1 ? R.string.hours : R.string.hour));
        }
        // Minutes are shown when nonzero or when there are no hours, so "60" yields only one hour
        // and "0" yields 0 with the singular minute text.
        if (mins > 0 || hours == 0) {
            builder.append(mins).append(context.getString(mins > 1 ? R.string.minutes : R.string.minute));
        }
        return builder.toString();
    }

    /**
     * 时长转为"x天y小时z分钟"；为0时返回zeroText
     *
     * @param context   上下文
     * @param time      时长
     * @param zeroText  时长为0时的文字
     * @param isMinutes time的单位是否为分钟（否则为秒）
     * @return 时长文字
     */
    public static String dealTimeFormat(Context context, int time, String zeroText, boolean isMinutes) {
        // Seconds are divided down to whole minutes, so 59 seconds becomes 0 and returns zeroText.
        long minutes = isMinutes ? time : time / SECONDS_OF_MINUTE;
        if (minutes <= 0) {
            return zeroText;
        }
        return formatMinutes(context, minutes);
    }

    /**
     * 秒数转为"x天y小时z分钟"
     *
     * @param context 上下文
     * @param seconds 秒数
     * @return 时长文字
     */
    public static String toTimeStr(Context context, long seconds) {
        // Negative seconds count as 0; under one minute the value is shown in seconds, such as 45
        // with the second text.
        long minutes = Math.max(seconds, 0) / SECONDS_OF_MINUTE;
        if (minutes == 0) {
            return Math.max(seconds, 0) + context.getString(R.string.second);
        }
        return formatMinutes(context, minutes);
    }

    private static String formatMinutes(Context context, long minutes) {
        // For 1500 minutes: 1500 / 1440 = 1 day, 60 / 60 = 1 hour and 0 minutes, so the text is
        // one day and one hour with no minute part.
        long days = minutes / MINUTES_OF_DAY;
        long hours = minutes % MINUTES_OF_DAY / MINUTES_OF_HOUR;
        long mins = minutes % MINUTES_OF_HOUR;
        StringBuilder builder = new StringBuilder();
        if (days > 0) {
            builder.append(days).append(context.getString(days > 1 ? R.string.days : R.string.day));
        }
        if (hours > 0) {
            builder.append(hours).append(context.getString(hours > 1 ? R.string.hours : R.string.hour));
        }
        if (mins > 0 || builder.length() == 0) {
            builder.append(mins).append(context.getString(mins > 1 ? R.string.minutes : R.string.minute));
        }
        return builder.toString();
    }

    /**
     * 秒数转为"HH:mm:ss"
     *
     * @param seconds 秒数
     * @return 时长文字
     */
    public static String timeFormat(long seconds) {
        long value = Math.max(seconds, 0);
        // 3725 gives 01:02:05; hours are not capped at 24, so 90000 gives 25:00:00.
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", value / 3600, value % 3600 / SECONDS_OF_MINUTE, value % SECONDS_OF_MINUTE);
    }

    /**
     * 当天是星期几（英文缩写，如"Mon"）
     *
     * @return 星期缩写
     */
    public static String getWeekData() {
        // Calendar numbers Sunday as 1 through Saturday as 7, so subtracting 1 indexes the array;
        // the day is taken in the default time zone.
        return WEEK_DAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static int toMinutes(String time) {
        // One or two digits are accepted on each side, so "7:5" gives 425; a total of a full day
        // or more, such as "24:00", returns -1.
        if (time == null || !time.trim().matches("\\d{1,2}:\\d{1,2}")) {
            return -1;
        }
        String[] parts = time.trim().split(":");
        int minutes = Integer.parseInt(parts[0]) * MINUTES_OF_HOUR + Integer.parseInt(parts[1]);
        return minutes < MINUTES_OF_DAY ? minutes : -1;
    }

    private static String toTime(int minutes) {
        // The double modulo wraps any value into one day, so -30 becomes 1410 (23:30) and 1500
        // becomes 60 (01:00).
        int value = ((minutes % MINUTES_OF_DAY) + MINUTES_OF_DAY) % MINUTES_OF_DAY;
        return String.format(Locale.ENGLISH, "%02d:%02d", value / MINUTES_OF_HOUR, value % MINUTES_OF_HOUR);
    }

    private static int nowMinutes() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.HOUR_OF_DAY) * MINUTES_OF_HOUR + now.get(Calendar.MINUTE);
    }

    /**
     * 时区偏移（如"+08:00"、"GMT+8"、"UTC-05:30"）换算为分钟
     */
    private static int zoneOffsetMinutes(String timeZone) {
        if (timeZone == null) {
            return localOffsetMinutes();
        }
        // Removing "GMT" and "UTC" lets "GMT+8" and "+8" parse alike; a bare "GMT" or "UTC" leaves
        // nothing and means offset 0.
        String zone = timeZone.trim().toUpperCase(Locale.ENGLISH).replace("GMT", "").replace("UTC", "");
        if (zone.isEmpty() && !timeZone.trim().isEmpty()) {
            return 0;
        }
        // Sign, one or two hour digits, then optional two minute digits with or without a colon:
        // "+08:00" and "+8" give 480, "-0530" gives -330. Unsigned or named zones fall back to the
        // phone's offset.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("([+-])(\\d{1,2})(?::?(\\d{2}))?").matcher(zone);
        if (!matcher.matches()) {
            return localOffsetMinutes();
        }
        int minutes = Integer.parseInt(matcher.group(2)) * MINUTES_OF_HOUR
                + (matcher.group(3) == null ? 0 : Integer.parseInt(matcher.group(3)));
        return "-".equals(matcher.group(1)) ? -minutes : minutes;
    }

    private static int localOffsetMinutes() {
        // Uses the offset at this instant, daylight saving included: a UTC+8 zone gives 28800000 /
        // 60000 = 480.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (int) MILLIS_OF_MINUTE;
    }

    /**
     * 设备时区的"HH:mm"转为手机本地时区的"HH:mm"；无效时返回defaultTime
     *
     * @param time        设备时间
     * @param defaultTime 缺省时间
     * @param timeZone    设备时区偏移
     * @return 本地时间
     */
    public static String formatTime(String time, String defaultTime, String timeZone) {
        int minutes = toMinutes(time);
        if (minutes < 0) {
            return defaultTime;
        }
        // Device "08:00" at "+08:00" on a phone at UTC+1: 480 - 480 + 60 = 60, so "01:00".
        return toTime(minutes - zoneOffsetMinutes(timeZone) + localOffsetMinutes());
    }

    /**
     * 手机本地时区的"HH:mm"转为设备时区的"HH:mm"（formatTime的逆运算）
     *
     * @param time     本地时间
     * @param timeZone 设备时区偏移
     * @return 设备时间；无效时原样返回
     */
    public static String formatZoneTime(String time, String timeZone) {
        int minutes = toMinutes(time);
        if (minutes < 0) {
            return time;
        }
        // Reverses formatTime: "01:00" on that phone gives 60 - 60 + 480 = 480, so "08:00" on the
        // device.
        return toTime(minutes - localOffsetMinutes() + zoneOffsetMinutes(timeZone));
    }

    /**
     * 从现在到下一次到达time("HH:mm")的毫秒数
     *
     * @param time 时刻
     * @return 毫秒数；time无效时为0
     */
    public static long getDiffTime(String time) {
        int target = toMinutes(time);
        if (target < 0) {
            return 0L;
        }
        int diff = target - nowMinutes();
        // A target equal to the current minute counts as a full day ahead, never 0. At 10:00,
        // "09:30" gives -30 + 1440 = 1410 minutes, or 84,600,000 ms; seconds within the current
        // minute are ignored.
        if (diff <= 0) {
            diff += MINUTES_OF_DAY;
        }
        return diff * MILLIS_OF_MINUTE;
    }

    /**
     * 当前时刻是否处在[startTime, endTime)时段内（可跨零点）
     *
     * @param startTime 起始"HH:mm"
     * @param endTime   结束"HH:mm"
     * @return 在时段内为true
     */
    public static boolean isDurationTime(String startTime, String endTime) {
        int start = toMinutes(startTime);
        int end = toMinutes(endTime);
        // Equal bounds mean an empty period, not a whole day.
        if (start < 0 || end < 0 || start == end) {
            return false;
        }
        int now = nowMinutes();
        if (start < end) {
            return now >= start && now < end;
        }
        // Start after end means the period crosses midnight: for 22:00 to 06:00, 23:00 and 05:00
        // are inside and 12:00 is not.
        return now >= start || now < end;
    }
}
