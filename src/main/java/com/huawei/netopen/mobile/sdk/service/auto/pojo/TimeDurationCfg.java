/*
 * Daily duration settings: a list of per-day entries, a reward time and today's remaining time. No
 * code here derives todayRemains from the per-day entries; each value is only stored.
 */
package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 上网时间段日常时长配置
 * 
 */
public class TimeDurationCfg implements Serializable
{
    /**
     * 日常时长配置列表
     */
    private List<SingleDayTimeDurationConfig> cfg;

    /**
     * 奖励发放时间
     */
    private String rewardTime;

    /**
     * 今日剩余时长
     */
    private String todayRemains;

    public List<SingleDayTimeDurationConfig> getCfg( )
    {
        return cfg;
    }

    public String getRewardTime( )
    {
        return rewardTime;
    }

    public String getTodayRemains( )
    {
        return todayRemains;
    }

    /**
     * Duplicate days in the list are not detected.
     */
    public void setCfg( List<SingleDayTimeDurationConfig> cfg )
    {
        this.cfg = cfg;
    }

    public void setRewardTime( String rewardTime )
    {
        this.rewardTime = rewardTime;
    }

    public void setTodayRemains( String todayRemains )
    {
        this.todayRemains = todayRemains;
    }
}
