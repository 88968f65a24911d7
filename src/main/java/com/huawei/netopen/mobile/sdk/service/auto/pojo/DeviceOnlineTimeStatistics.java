/*
 * One row of online-time data: an app-class name and its online time, both plain strings with no
 * unit or format enforced here. ClassOnlineTime lists these.
 */
package com.huawei.netopen.mobile.sdk.service.auto.pojo;

/**
 * MAC各类应用在线时长
 *
 */
public class DeviceOnlineTimeStatistics
{
    /**
     * 应用分类名称
     */
    private String className;

    /**
     * 在线时长
     */
    private String onlineTime;

    public String getClassName( )
    {
        return className;
    }

    public String getOnlineTime( )
    {
        return onlineTime;
    }

    public void setClassName( String className )
    {
        this.className = className;
    }

    public void setOnlineTime( String onlineTime )
    {
        this.onlineTime = onlineTime;
    }
}
