/*
 * One day's allowed online duration: a day string and a duration string, both kept as given
 * without parsing. TimeDurationCfg keeps a list of these.
 */
package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import java.io.Serializable;

/**
 * 单日上网时长配置
 * 
 */
public class SingleDayTimeDurationConfig implements Serializable
{
    /**
     * 日期
     */
    private String day;

    /**
     * 当天上网时长
     */
    private String duration;

    public String getDay( )
    {
        return day;
    }

    public String getDuration( )
    {
        return duration;
    }

    public void setDay( String day )
    {
        this.day = day;
    }

    public void setDuration( String duration )
    {
        this.duration = duration;
    }
}
