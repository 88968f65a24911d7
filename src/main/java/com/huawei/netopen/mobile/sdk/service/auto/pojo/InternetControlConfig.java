/*
 * Full internet-time control setting for one MAC: the inherited MAC, policy and used time, plus
 * one parameter object each for block-all, custom and default. All three can be set at once, and
 * nothing ties which one is filled to the chosen policy. AllowAll has no parameter type.
 */
package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import java.io.Serializable;

/**
 * 上网时间控制配置
 * 
 */
public class InternetControlConfig extends BaseInternetControlConfig implements Serializable
{
    /**
     * 禁止上网参数
     */
    private BlockAllParam blockAllParam;

    /**
     * customParam结构体参数
     */
    private CustomParam customParam;

    /**
     * defaultParam结构体参数
     */
    private DefaultParam defaultParam;

    public BlockAllParam getBlockAllParam( )
    {
        return blockAllParam;
    }

    public CustomParam getCustomParam( )
    {
        return customParam;
    }

    public DefaultParam getDefaultParam( )
    {
        return defaultParam;
    }

    public void setBlockAllParam( BlockAllParam blockAllParam )
    {
        this.blockAllParam = blockAllParam;
    }

    public void setCustomParam( CustomParam customParam )
    {
        this.customParam = customParam;
    }

    public void setDefaultParam( DefaultParam defaultParam )
    {
        this.defaultParam = defaultParam;
    }
}
