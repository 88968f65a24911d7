/*
 * Describes a statistics query: a cycle of 5 minutes, 1 hour or 1 day, plus a start and an end
 * date. Dates are copied on the way in and on the way out, so no caller shares a Date with the
 * filter. It parcels as three tagged values (cycle, start, end), which are read back in that
 * order.
 */
package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 条件配置:查询条件
 */
public class StatFilter implements Parcelable
{
    /**
     * 统计周期
     */
    public enum CYCLE
    {
        /**
         * 5分钟
         */
        MIN("5min"),
        /**
         * 1小时
         */
        HOUR("1hour"),
        /**
         * 1天
         */
        DAY("1day");

        private String value;

        CYCLE(String value)
        {
            this.value = value;
        }

        /**
         * Returns the text form of the cycle; for example, HOUR gives "1hour".
         */
        public final String getValue()
        {
            return this.value;
        }
    }

    public static final Creator<StatFilter> CREATOR = new Creator<StatFilter>()
    {
        public StatFilter createFromParcel(Parcel source)
        {
            StatFilter t = new StatFilter();
            // Each readValue matches a writeValue in writeToParcel; the casts assume the order
            // cycle, start, end.
            t.setCycle((CYCLE) source.readValue(CYCLE.class.getClassLoader()));
            t.setStartTime((Date) source.readValue(Date.class.getClassLoader()));
            t.setEndTime((Date) source.readValue(Date.class.getClassLoader()));
            return t;
        }

        public StatFilter[] newArray(int size)
        {
            return new StatFilter[size];
        }
    };

    /**
     * 结束时间
     *
     */
    private Date endTime;

    /**
     * 统计周期
     */
    private CYCLE cycle;

    /**
     * 开始时间
     */
    private Date startTime;

    @Override
    public int describeContents()
    {
        return 0;
    }

    public CYCLE getCycle()
    {
        return cycle;
    }

    /**
     * 返回结束时间
     */
    public Date getEndTime()
    {
        // Returns a clone, so changing the returned Date leaves the filter unchanged.
        return this.endTime == null ? null : (Date) this.endTime.clone();
    }

    /**
     * 获取开始时间
     */
    public Date getStartTime()
    {
        return this.startTime == null ? null : (Date) this.startTime.clone();
    }

    public void setCycle(CYCLE cycle)
    {
        this.cycle = cycle;
    }

    public void setEndTime(Date endTime)
    {
        // A null argument is ignored and the current value is kept, so a date that has been set
        // cannot be cleared to null.
        if (endTime != null)
        {
            this.endTime = (Date) endTime.clone();
        }
    }

    public void setStartTime(Date startTime)
    {
        if (startTime != null)
        {
            this.startTime = (Date) startTime.clone();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(this.cycle);
        // Writes through the getters, so the parcel receives copies; a null date is written as a
        // null value.
        dest.writeValue(this.getStartTime());
        dest.writeValue(this.getEndTime());
    }
}
