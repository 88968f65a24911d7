/*
 * Groups PortMapping entries under a WAN name. Both fields stay null until set, and the setter
 * stores the given list reference itself.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import java.util.List;

public class PortMappingInfo {
    private String wanName;
    private List<PortMapping> portMappingList;

    public List<PortMapping> getPortMappingList() {
        return portMappingList;
    }

    public String getWanName() {
        return wanName;
    }

    public void setPortMappingList(List<PortMapping> portMappingList) {
        this.portMappingList = portMappingList;
    }

    public void setWanName(String wanName) {
        this.wanName = wanName;
    }


}
