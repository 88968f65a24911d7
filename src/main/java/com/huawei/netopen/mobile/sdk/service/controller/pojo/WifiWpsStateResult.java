/*
 * Holds a device info string and the WPS state as a WifiWpsState value, ON or OFF, or null until
 * set.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public class WifiWpsStateResult {

    private String devInfo;

    private WifiWpsState wpsStatus;

    public String getDevInfo() {
        return devInfo;
    }

    public WifiWpsState getWpsStatus() {
        return wpsStatus;
    }

    public void setDevInfo(String devInfo) {
        this.devInfo = devInfo;
    }

    public void setWpsStatus(WifiWpsState wpsStatus) {
        this.wpsStatus = wpsStatus;
    }
}
