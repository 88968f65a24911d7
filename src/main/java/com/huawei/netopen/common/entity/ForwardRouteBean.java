/*
 * Pairs a forwarding address with a type label; LoginBean scans a list of these for the entry
 * whose type is HOMENETWORK or IBRIDGE.
 */
package com.huawei.netopen.common.entity;

/** 转发地址 */
public class ForwardRouteBean {
    private String address;

    private String type;

    public String getAddress() {
        return address;
    }

    public String getType() {
        return type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setType(String type) {
        this.type = type;
    }
}
