/*
 * Plain holder for one MAC and IP pair; both are strings kept exactly as set, with no format
 * check, and null until set.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * A static DHCP binding: device MAC and the IP address reserved for it.
 */
public class DHCPIpInfo {
    private String mac;

    private String ipAddr;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }
}
