/*
 * Carries the per-MAC part of an internet-time control setting: the device MAC, the chosen policy
 * and today's used time as text. InternetControlConfig extends it with a parameter object for each
 * policy kind. Fields stay null until their setters run.
 */
package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import java.io.Serializable;

/**
 * 上网时间控制配置
 *
 */
public class BaseInternetControlConfig implements Serializable
{
    /**
     * mac地址
     */
    private String mac;

    /**
     * 配置策略
     */
    private InternetControlPolicy policy;

    /**
     * 今日已使用时长
     */
    private String todayUsed;

    public String getMac( )
    {
        return mac;
    }

    public InternetControlPolicy getPolicy( )
    {
        return policy;
    }

    public String getTodayUsed( )
    {
        return todayUsed;
    }

    public void setMac( String mac )
    {
        this.mac = mac;
    }

    /**
     * Setting the policy does not fill or clear any parameter object in InternetControlConfig, so
     * keeping them in step is left to the caller.
     */
    public void setPolicy( InternetControlPolicy policy )
    {
        this.policy = policy;
    }

    public void setTodayUsed( String todayUsed )
    {
        this.todayUsed = todayUsed;
    }

    /**
     * 管控策略
     */
    public enum InternetControlPolicy
    {
        /**
         * 使用系统默认的配置
         */
        Default,
        /**
         * 长期白名单，不限制上网时间
         */
        AllowAll,
        /**
         * 禁止上网
         */
        BlockAll,
        /**
         * customParam结构体参数
         */
        Custom;
    }
}
