/*
 * Turns per-time-point traffic records into a list of SpeedData entries, each with a downstream
 * value, an upstream value and a time label. Both constructors fill mSpeedDataList in input order.
 * When type is 1 they call formatWeekData, which replaces the list with seven placeholder days and
 * copies in any record whose formatted date matches one of them. Dates read day/month or month/day
 * according to ScreenUtil.isPtTimeFormat, and matching works only because the record keys and the
 * placeholder labels use that same pattern.
 */
package com.huawei.netopen.homenetwork.common.entity;

import android.text.TextUtils;

import com.huawei.netopen.common.utils.FormatTimeUtil;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkEQ;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;
import com.huawei.netopen.module.core.utils.ScreenUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 上下行速率数据的Bean
 */
public class ApSpeed {

    public static final String TIME_FORMAT_PT = "dd/MM";

    public static final String TIME_FORMAT_DEFALT = "MM/dd";

    /**
     * Scale applied to raw rx/tx traffic strings, so "250" parses to 250.0 and is stored as
     * roughly 2.5.
     */
    private static final float TRAFFIC_UNIT = 0.01f;

    /**
     * Returned by the SpeedData getters when a value is null or empty, so days without data read
     * as zero.
     */
    private static final String INIT_DATA = "0";

    private List<SpeedData> mSpeedDataList = new ArrayList<>();

    /**
     * 由HomeNetworkEQ列表构造
     *
     * @param type 1 表示周数据
     * @param arr 流量数据
     */
    public ApSpeed(int type, List<HomeNetworkEQ> arr) {
        // Unlike the other constructor, arr is not checked here and must not be null.
        for (HomeNetworkEQ item : arr) {
            SpeedData speedData = new SpeedData();
            // The ternary mixes int and float, so a null traffic value becomes 0.0f and is stored
            // as "0.0"; a non-numeric string throws NumberFormatException.
            speedData.setAverageDs(String.valueOf(null == item.getRxTraffic() ? 0 : Float.parseFloat(item.getRxTraffic()) * TRAFFIC_UNIT));
            speedData.setAverageUs(String.valueOf(null == item.getTxTraffic() ? 0 : Float.parseFloat(item.getTxTraffic()) * TRAFFIC_UNIT));
            // The raw time point is kept; week formatting only reformats it to build a lookup key.
            speedData.setTime(item.getTimePoint());
            mSpeedDataList.add(speedData);
        }
        // Other type values keep the raw points unchanged and in input order.
        if (type == 1) {
            formatWeekData();
        }
    }

    /**
     * 由TerminalNetEQ列表构造
     *
     * @param arr 速率数据
     * @param type 1 表示周数据
     */
    public ApSpeed(List<TerminalNetEQ> arr, int type) {
        // A null or empty list leaves mSpeedDataList empty, even for type 1, because no
        // placeholder days are built.
        if (null == arr || arr.isEmpty()) {
            return;
        }
        for (TerminalNetEQ item : arr) {
            SpeedData speedData = new SpeedData();
            // Rates are copied as strings with no scaling, unlike the traffic values in the other
            // constructor.
            speedData.setAverageDs(item.getrRate());
            speedData.setAverageUs(item.getsRate());
            speedData.setTime(item.getTimePoint());
            mSpeedDataList.add(speedData);
        }
        if (type == 1) {
            formatWeekData();
        }
    }


    /**
     * 格式化周数据
     */
    private void formatWeekData() {
        if (mSpeedDataList == null || mSpeedDataList.isEmpty()) {
            return;
        }
        // Keyed by formatted day, so if two records fall on the same day the later one in the list
        // overwrites the earlier.
        final Map<String, SpeedData> weekmap = new HashMap<>();
        final boolean isPt = ScreenUtil.isPtTimeFormat();
        for (SpeedData res : mSpeedDataList) {
            weekmap.put(FormatTimeUtil.formatDataTime((isPt) ? TIME_FORMAT_PT
                            : TIME_FORMAT_DEFALT,
                    res.getTime()), res);
        }
        // The original list is discarded here, so records outside the seven placeholder days are
        // dropped.
        mSpeedDataList = pastDay();
        SpeedData speedData;
        for (SpeedData res : mSpeedDataList) {

            // Days with no matching record keep null values, which the getters report as "0".
            if (null != (speedData = weekmap.get(res.getTime()))) {
                res.setAverageDs(speedData.getAverageDs());
                res.setAverageUs(speedData.getAverageUs());
            }

        }
    }

    /**
     * 获取若干天前的日期字符串
     *
     * @param days 天数
     */
    private String getPastDate(int days) {
        final Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so going back past the start of the year rolls over:
        // January 3 minus 7 days gives December 27 of the previous year.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR)
                - days);
        final Date date = calendar.getTime();
        // Locale.ENGLISH keeps the digits ASCII, so these labels can match the keys built in
        // formatWeekData.
        final SimpleDateFormat sdf = new SimpleDateFormat((ScreenUtil
                .isPtTimeFormat()) ? TIME_FORMAT_PT : TIME_FORMAT_DEFALT, Locale.ENGLISH);
        return sdf.format(date);
    }

    /**
     * 过去七天的空数据
     */
    private List<SpeedData> pastDay() {

        final List<SpeedData> currWeek = new ArrayList<>();

        // Counts from 7 down to 1, so the list runs oldest first and ends yesterday; today is not
        // included.
        for (int i = 7; i > 0; i--) {
            SpeedData newRes = new SpeedData();
            newRes.setTime(getPastDate(i));
            currWeek.add(newRes);
        }
        return currWeek;
    }


    /**
     * Returns the internal list itself, so changes made by the caller change this object.
     */
    public List<SpeedData> getSpeedDataList() {
        return mSpeedDataList;
    }

    /**
     * 单个时间点的上下行速率
     */
    public static class SpeedData {
        /**
         * 时间
         */
        private String mTime;

        /**
         * 上行速率
         */
        private String mAverageUs;

        /**
         * 下行速率
         */
        private String mAverageDs;

        /**
         * Falls back to INIT_DATA when the value is null or empty.
         */
        public String getAverageDs() {
            return TextUtils.isEmpty(mAverageDs) ? INIT_DATA : mAverageDs;
        }

        public String getAverageUs() {
            return TextUtils.isEmpty(mAverageUs) ? INIT_DATA : mAverageUs;
        }

        public String getTime() {
            return mTime;
        }

        public void setAverageDs(String averageDs) {
            mAverageDs = averageDs;
        }

        public void setAverageUs(String averageUs) {
            mAverageUs = averageUs;
        }

        public void setTime(String time) {
            mTime = time;
        }
    }


}
