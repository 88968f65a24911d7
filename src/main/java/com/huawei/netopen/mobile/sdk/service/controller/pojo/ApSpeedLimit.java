/*
 * Holds a per-MAC speed limit as integer upstream and downstream rates; an unset rate reads 0,
 * which the class does not tell apart from a limit set to 0.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * ap限速
 *
 */
public class ApSpeedLimit {

    /**
     * 下行速率
     */
    private int downRate;

    /**
     * mac地址
     */
    private String mac;

    /**
     * 上行速率
     */
    private int upRate;

    public int getDownRate() {
        return downRate;
    }

    public String getMac() {
        return mac;
    }

    public int getUpRate() {
        return upRate;
    }

    public void setDownRate(int downRate) {
        this.downRate = downRate;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUpRate(int upRate) {
        this.upRate = upRate;
    }
}
