/*
 * Holds an AP's LAN-side MAC address and port count; portNumber is an int, so it reads 0 until
 * set.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * AP连接LAN侧信息
 *
 */
public class ApLanInfo {

    /**
     * MAC地址
     */
    private String mac;

    /**
     * 端口数
     */
    private int portNumber;

    public String getMac() {
        return mac;
    }

    public int getPortNumber() {
        return portNumber;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPortNumber(int portNumber) {
        this.portNumber = portNumber;
    }
}
