/*
 * Holds one value, the remaining time for a block-all policy, kept as a string with no parsing or
 * range check.
 */
package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import java.io.Serializable;

/**
 * 禁止上网
 * 
 */
public class BlockAllParam implements Serializable
{
    /**
     * 剩余时长
     */
    private String remainTime;

    public String getRemainTime( )
    {
        return remainTime;
    }

    public void setRemainTime( String remainTime )
    {
        this.remainTime = remainTime;
    }
}
