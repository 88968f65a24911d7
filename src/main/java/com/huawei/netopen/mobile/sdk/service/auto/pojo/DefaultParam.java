/*
 * Parameters for the Default policy: app-class configs, a daily duration config, a list of time
 * periods and a URL list config. Each is an independent reference with no cross-checks, and any
 * may be null when unset. InternetControlConfig holds one of these.
 */
package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 默认
 * 
 */
public class DefaultParam implements Serializable
{
    /**
     * 应用分类配置属性
     */
    private List<ClassCfg> classCfg;

    /**
     * 上网时间段日常时长配置属性
     */
    private TimeDurationCfg timeDurationCfg;

    /**
     * 上网时间段配置属性
     */
    private List<TimePeriodCfg> timePeriodCfg;

    /**
     * URL列表配置属性
     */
    private UrlCfg urlCfg;

    public List<ClassCfg> getClassCfg( )
    {
        return classCfg;
    }

    public TimeDurationCfg getTimeDurationCfg( )
    {
        return timeDurationCfg;
    }

    public List<TimePeriodCfg> getTimePeriodCfg( )
    {
        return timePeriodCfg;
    }

    public UrlCfg getUrlCfg( )
    {
        return urlCfg;
    }

    public void setClassCfg( List<ClassCfg> classCfg )
    {
        this.classCfg = classCfg;
    }

    public void setTimeDurationCfg( TimeDurationCfg timeDurationCfg )
    {
        this.timeDurationCfg = timeDurationCfg;
    }

    /**
     * The list is stored as passed; it may hold several TimePeriodCfg entries, and nothing here
     * checks them for overlap.
     */
    public void setTimePeriodCfg( List<TimePeriodCfg> timePeriodCfg )
    {
        this.timePeriodCfg = timePeriodCfg;
    }

    public void setUrlCfg( UrlCfg urlCfg )
    {
        this.urlCfg = urlCfg;
    }
}
