/*
 * One allowed online window: start and end time, a repeat-day value and an on/off switch, all kept
 * as strings. Nothing compares start with end, so a window that crosses midnight or is reversed is
 * stored unchanged.
 */
package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import java.io.Serializable;

/**
 * 上网时间配置
 * 
 */
public class TimePeriodCfg implements Serializable
{
    /**
     * 时间段开关
     */
    private String enabled;

    /**
     * 上网时间段结束时间
     */
    private String endTime;

    /**
     * 重复周期
     */
    private String repeatDay;

    /**
     * 上网时间段开始时间
     */
    private String startTime;

    public String getEnabled( )
    {
        return enabled;
    }

    public String getEndTime( )
    {
        return endTime;
    }

    public String getRepeatDay( )
    {
        return repeatDay;
    }

    public String getStartTime( )
    {
        return startTime;
    }

    public void setEnabled( String enabled )
    {
        this.enabled = enabled;
    }

    public void setEndTime( String endTime )
    {
        this.endTime = endTime;
    }

    /**
     * The repeat value is not parsed here, so its format depends on whoever writes and reads it.
     */
    public void setRepeatDay( String repeatDay )
    {
        this.repeatDay = repeatDay;
    }

    public void setStartTime( String startTime )
    {
        this.startTime = startTime;
    }
}
