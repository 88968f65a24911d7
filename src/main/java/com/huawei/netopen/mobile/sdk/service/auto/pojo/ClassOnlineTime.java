/*
 * Groups per-class online-time entries for one reporting period; DeviceOnlineTimeInfo keeps a list
 * of these per MAC. Unlike the config types here, it is not Serializable.
 */
package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import java.util.List;

/**
 * 各类应用在线时长
 *
 */
public class ClassOnlineTime
{
    /**
     * 统计时间段
     */
    private Period period;

    /**
     * 各应用类型的在线时长列表
     */
    private List<DeviceOnlineTimeStatistics> list;

    public List<DeviceOnlineTimeStatistics> getList( )
    {
        return list;
    }

    public Period getPeriod( )
    {
        return period;
    }

    public void setList( List<DeviceOnlineTimeStatistics> list )
    {
        this.list = list;
    }

    public void setPeriod( Period period )
    {
        this.period = period;
    }

    /**
     * Separate from ClassTraffic.Period despite having the same constants, so the two types are
     * not interchangeable.
     */
    public enum Period
    {
        /**
         * 今天
         */
        TODAY,
        /**
         * 过去七天
         */
        WEEK,
        /**
         * 昨天
         */
        YESTERDAY
    }
}
