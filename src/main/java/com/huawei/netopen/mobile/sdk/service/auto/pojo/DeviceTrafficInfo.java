/*
 * Pairs a MAC string with its ClassTraffic list, one entry per reporting period; the list is
 * stored by reference and may be null.
 */
package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import java.util.List;

/**
 * MAC的流量信息
 *
 */
public class DeviceTrafficInfo
{
    /**
     * MAC地址
     */
    private String mac;

    /**
     * 各类应用流量数据列表
     */
    private List<ClassTraffic> classTraffic;

    public List<ClassTraffic> getClassTraffic( )
    {
        return classTraffic;
    }

    public String getMac( )
    {
        return mac;
    }

    public void setClassTraffic( List<ClassTraffic> classTraffic )
    {
        this.classTraffic = classTraffic;
    }

    public void setMac( String mac )
    {
        this.mac = mac;
    }
}
