/*
 * Holds a per-device speed limit keyed by a MAC string, with separate down and up limit values as
 * plain ints and no range checks. Unset limits are 0 and an unset MAC is null.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * 单台上下行分别限制
 *
 */
public class HwSpeedLimit {

    private int downLimitSpeed;

    private String mac;

    private int upLimitSpeed;

    public int getDownLimitSpeed() {
        return downLimitSpeed;
    }

    public String getMac() {
        return mac;
    }

    public int getUpLimitSpeed() {
        return upLimitSpeed;
    }

    public void setDownLimitSpeed(int downLimitSpeed) {
        this.downLimitSpeed = downLimitSpeed;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUpLimitSpeed(int upLimitSpeed) {
        this.upLimitSpeed = upLimitSpeed;
    }
}
