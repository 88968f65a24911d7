/*
 * Pairs a MAC string with its ClassOnlineTime list, each entry covering one period such as TODAY
 * or WEEK; nothing prevents two entries for the same period.
 */
package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import java.util.List;

/**
 * MAC在线时长信息
 *
 */
public class DeviceOnlineTimeInfo
{
    /**
     * MAC地址
     */
    private String mac;

    /**
     * 各类应用在线时长列表
     */
    private List<ClassOnlineTime> classOnlineTime;

    public List<ClassOnlineTime> getClassOnlineTime( )
    {
        return classOnlineTime;
    }

    public String getMac( )
    {
        return mac;
    }

    public void setClassOnlineTime( List<ClassOnlineTime> classOnlineTime )
    {
        this.classOnlineTime = classOnlineTime;
    }

    public void setMac( String mac )
    {
        this.mac = mac;
    }
}
