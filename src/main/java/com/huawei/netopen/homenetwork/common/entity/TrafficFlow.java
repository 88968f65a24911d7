/*
 * Turns per-period traffic samples into a list of FlowData entries and answers chart questions
 * about them: totals, peaks, a day label and whether all samples are near zero. The stats
 * constructor converts byte counts to KB/s, and for a week cycle reshapes the samples into seven
 * daily slots matched by their day label. The peak value and online-time total are computed lazily
 * and cached in instance fields. Date formatting goes through static SimpleDateFormat instances
 * shared by TrafficFlow and its nested FlowData.
 */
package com.huawei.netopen.homenetwork.common.entity;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.netopen.common.utils.DateUtil;
import com.huawei.netopen.common.utils.StringUtils;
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

import unnamed.AppResources3;

public class TrafficFlow {
    /**
     * Passed as cycleType to the stats constructor; only CYCLE_TYPE_WEEK changes behaviour, and
     * any other value keeps the samples as given.
     */
    public static final int CYCLE_TYPE_DAY = 0;

    public static final int CYCLE_TYPE_WEEK = 1;

    private static final int DAYS_IN_WEEK = 7;

    /**
     * Threshold used by FlowData.isEmpty: a rate under 0.01 KB/s in both directions counts as no
     * traffic.
     */
    private static final float MIN_VALUE = 0.01f;

    /**
     * Shared by every instance and by FlowData; the Pt variants are chosen when ScreenUtil reports
     * Brazilian Portuguese, and the short day formatters produce the keys that formatWeekData
     * matches days on.
     */
    private static SimpleDateFormat sDayLongFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    private static SimpleDateFormat sDayFormatter = new SimpleDateFormat("MM/dd", Locale.ENGLISH);

    private static SimpleDateFormat sDayLongFormatterForPt = new SimpleDateFormat("dd-MM-yyy", Locale.ENGLISH);

    private static SimpleDateFormat sDayFormatterForPt = new SimpleDateFormat("dd/MM", Locale.ENGLISH);

    private static SimpleDateFormat sHourFormatter = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

    private List<FlowData> mFlowData;

    /**
     * -1 marks the peak as not yet computed; getTotalPeakValue caches any positive result here.
     */
    private float mTotalMaxValue = -1.0f;

    /**
     * Cached sum of onlineTime where zero means not computed, so a list whose online times add up
     * to zero is summed again on every call.
     */
    private long mTotalOnlineTime;

    public TrafficFlow(List<FlowData> flowData) {
        this.mFlowData = flowData;
    }

    /**
     * Builds one FlowData per stat in input order: received bytes become down and sent bytes up,
     * both in KB/s, while an unparsable timePoint or onlineTime falls back to 0.
     */
    public TrafficFlow(List<TerminalNetEQ> stats, int cycleType) {
        mFlowData = new ArrayList<>();
        for (TerminalNetEQ stat : stats) {
            FlowData data = new FlowData();
            data.setDown(silentParseSpeed(stat.getrBytes()));
            data.setUp(silentParseSpeed(stat.getsBytes()));
            data.setTime(StringUtils.silentParseLong(stat.getTimePoint(), 0L));
            data.setOnlineTime(StringUtils.silentParseLong(stat.getOnlineTime(), 0L));
            mFlowData.add(data);
        }

        // For a week cycle the samples are replaced by seven daily slots; otherwise mFlowData
        // keeps one entry per stat.
        if (cycleType == CYCLE_TYPE_WEEK) {
            formatWeekData();
        }
    }

    /**
     * Returns seven zeroed entries for the days from seven days before today up to yesterday, each
     * keeping the current time of day; on day-of-year 10 the slots are days 3 through 9, and a
     * base at or below zero is rolled back into the previous year by the lenient Calendar.
     */
    private List<FlowData> create7DayFlowData() {
        List<FlowData> data = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        int base = dayOfYear - DAYS_IN_WEEK;
        for (int i = 0; i < DAYS_IN_WEEK; ++i) {
            calendar.set(Calendar.DAY_OF_YEAR, base + i);
            FlowData flow = new FlowData();
            flow.setTime(calendar.getTime().getTime());
            flow.setUp(0);
            flow.setDown(0);
            data.add(flow);
        }
        return data;
    }

    private void formatWeekData() {
        List<FlowData> oldData = mFlowData;
        // Indexes the samples by their short day label; when two samples share a day, the later
        // one in the list replaces the earlier.
        Map<String, FlowData> map = new HashMap<>();
        for (FlowData flow : oldData) {
            map.put(flow.getDayTime(), flow);
        }
        // Samples whose day falls outside the seven-day window are dropped, and slots with no
        // matching sample keep zero traffic and zero online time.
        mFlowData = create7DayFlowData();
        for (FlowData flow : mFlowData) {
            FlowData get = map.get(flow.getDayTime());
            if (get == null) {
                continue;
            }
            flow.setUp(get.getUp());
            flow.setDown(get.getDown());
            flow.setOnlineTime(get.getOnlineTime());
        }
    }

    /**
     * 静默转换速度值（单位转换KB/s）
     *
     * @param value str
     * @return float
     */
    private float silentParseSpeed(String value) {
        // Example: "2048" gives 2.0 and an unparsable string gives 0.
        return StringUtils.silentParseFloat(value, 0) / 1024f;
    }

    public synchronized String getDayTime(Context context) {
        // The label rests on the first sample only; an empty list shows "--".
        if (mFlowData.isEmpty()) {
            return "--";
        }
        Calendar calendar = Calendar.getInstance();
        // 当前时刻
        int cDate = calendar.get(Calendar.DAY_OF_YEAR);
        // 获取进来的时间刻度
        calendar.setTimeInMillis(mFlowData.get(0).getTime());
        // Only day-of-year numbers are compared, not the year.
        int gDate = calendar.get(Calendar.DAY_OF_YEAR);
        if (gDate == cDate) {
            return context.getString(AppResources3.string.today);
        }
        if (gDate == cDate - 1) {
            return context.getString(AppResources3.string.yesterday);
        }
        // Any other day prints as a full date, day first for Brazilian Portuguese.
        if (ScreenUtil.isPortugueseBrazil()) {
            return sDayLongFormatterForPt.format(new Date(calendar.getTimeInMillis()));
        }
        return sDayLongFormatter.format(new Date(calendar.getTimeInMillis()));
    }

    /**
     * 返回下载流量数据的峰值
     *
     * @return FlowData
     */
    public FlowData getDownloadPeak() {
        // Ties go to the later entry because of <=, so downs 5, 8, 8 return the third sample; an
        // empty list returns null.
        FlowData flow = null;
        float down = 0;
        for (FlowData data : mFlowData) {
            if (down <= data.getDown()) {
                down = data.getDown();
                flow = data;
            }
        }
        return flow;
    }

    public List<FlowData> getFlowData() {
        return mFlowData;
    }

    /**
     * 总流量数据(下载)
     *
     * @return float
     */
    public float getTotalDown() {
        float total = 0;
        for (FlowData data : mFlowData) {
            total += data.getDown();
        }
        return total;
    }

    public long getTotalOnlineTime() {
        if (mTotalOnlineTime > 0) {
            return mTotalOnlineTime;
        }
        mTotalOnlineTime = 0;
        for (FlowData flow : mFlowData) {
            mTotalOnlineTime += flow.getOnlineTime();
        }
        return mTotalOnlineTime;
    }

    public String getTotalOnlineTime(Context context) {
        String first = "0" + context.getString(AppResources3.string.minute);
        // The long total is cast to int before formatting, and the "0" plus localized minute text
        // is passed as the label argument.
        return DateUtil.dealTimeFormat(context, (int)getTotalOnlineTime(), first, false);
    }

    public float getTotalPeakValue() {
        // Uses FlowData.getTotal, which adds absolute up and down, so up 1.5 and down 2.0 count as
        // 3.5.
        if (mTotalMaxValue > 0.0f) {
            return mTotalMaxValue;
        }
        mTotalMaxValue = 0;
        for (FlowData flow : mFlowData) {
            mTotalMaxValue = Math.max(flow.getTotal(), mTotalMaxValue);
        }
        return mTotalMaxValue;
    }

    /**
     * 总流量数据(上传)
     *
     * @return float
     */
    public float getTotalUp() {
        float total = 0;
        for (FlowData data : mFlowData) {
            total += data.getUp();
        }
        return total;
    }

    /**
     * 返回上传流量数据的峰值
     *
     * @return FlowData
     */
    public FlowData getUploadPeak() {
        // Same tie and null rules as getDownloadPeak, applied to the up rate.
        FlowData flow = null;
        float up = 0;
        for (FlowData data : mFlowData) {
            if (up <= data.getUp()) {
                up = data.getUp();
                flow = data;
            }
        }
        return flow;
    }

    public boolean isEmpty() {
        // True for an empty list as well; a single entry at or above MIN_VALUE in either direction
        // makes it false.
        for (FlowData flow : mFlowData) {
            if (!flow.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * One sample: up and down in KB/s, time in epoch milliseconds, online time, and an optional
     * hour label; the shallow clone copies everything since all fields are primitives or Strings.
     */
    public static class FlowData implements Cloneable {
        private float down;

        private String customizeHourTime;

        private long onlineTime;

        private long time;

        private float up;

        @Override
        public FlowData clone() throws CloneNotSupportedException {
            return (FlowData)super.clone();
        }

        /**
         * Formats the sample's date with a shared static formatter, and this label is the key
         * formatWeekData matches on.
         */
        public synchronized String getDayTime() {
            if (ScreenUtil.isPortugueseBrazil()) {
                return sDayFormatterForPt.format(new Date(time));
            }
            return sDayFormatter.format(new Date(time));
        }

        public float getDown() {
            return down;
        }

        public synchronized String getHourTime() {
            // A non-empty custom label overrides the HH:mm time.
            if (!TextUtils.isEmpty(customizeHourTime)) {
                return customizeHourTime;
            }
            return sHourFormatter.format(new Date(time));
        }

        public float getMax() {
            return Math.max(down, up);
        }

        public long getOnlineTime() {
            return onlineTime;
        }

        public long getTime() {
            return time;
        }

        public float getTotal() {
            return Math.abs(up) + Math.abs(down);
        }

        public float getUp() {
            return up;
        }

        /**
         * 上传和下载流量都接近0时判定为空
         *
         * @return boolean
         */
        public boolean isEmpty() {
            // Example: up 0.005 and down -0.009 count as empty because absolute values are
            // compared.
            return Math.abs(getUp()) < MIN_VALUE && Math.abs(getDown()) < MIN_VALUE;
        }

        public void setCustomizeHourTime(String customizeHourTime) {
            this.customizeHourTime = customizeHourTime;
        }

        public void setDown(float down) {
            this.down = down;
        }

        public void setOnlineTime(long onlineTime) {
            this.onlineTime = onlineTime;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setUp(float up) {
            this.up = up;
        }
    }
}
