/*
 * Wraps the station list; the setter keeps the caller's list by reference, and the getter returns
 * it, or null if never set.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import java.util.List;

/**
 * The gateway's EAI information: the stations it lists.
 */
public class EaiInfo {
    private List<EaiDeviceInfo> staList;

    public List<EaiDeviceInfo> getStaList() {
        return staList;
    }

    public void setStaList(List<EaiDeviceInfo> staList) {
        this.staList = staList;
    }
}
