/*
 * One row of traffic data: an app-class name and its traffic amount as a string, with no unit or
 * parsing applied here; ClassTraffic lists these.
 */
package com.huawei.netopen.mobile.sdk.service.auto.pojo;

/**
 * MAC各类应用流量数据
 * 
 */
public class DeviceTrafficStatistics
{
    /**
     * 应用分类名称
     */
    private String className;

    /**
     * 流量数
     */
    private String traffic;

    public String getClassName( )
    {
        return className;
    }

    public String getTraffic( )
    {
        return traffic;
    }

    public void setClassName( String className )
    {
        this.className = className;
    }

    public void setTraffic( String traffic )
    {
        this.traffic = traffic;
    }
}
