/*
 * Groups two lists for an AP neighbour report: ApTrafficInfo entries with per-radio traffic, and
 * WLANNeighborInfo entries. Both lists are null until set, and the setters keep the caller's list
 * objects rather than copies.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import java.util.List;

/**
 * ap邻居流量信息
 *
 */
public class ApWlanNeighborInfo {

    /**
     * ap流量信息
     */
    private List<ApTrafficInfo> apTrafficInfoList;

    /**
     * ap邻居信息
     */
    private List<WLANNeighborInfo> apWlanNeighborList;


    public List<ApTrafficInfo> getApTrafficInfoList() {
        return apTrafficInfoList;
    }

    public List<WLANNeighborInfo> getApWlanNeighborList() {
        return apWlanNeighborList;
    }

    public void setApTrafficInfoList(List<ApTrafficInfo> apTrafficInfoList) {
        this.apTrafficInfoList = apTrafficInfoList;
    }

    public void setApWlanNeighborList(List<WLANNeighborInfo> apWlanNeighborList) {
        this.apWlanNeighborList = apWlanNeighborList;
    }
}
