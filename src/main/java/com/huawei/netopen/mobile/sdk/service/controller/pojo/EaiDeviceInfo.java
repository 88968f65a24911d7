/*
 * Holds only a station's MAC string, kept as set and null until then.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * A station listed in the gateway's EAI information.
 */
public class EaiDeviceInfo {
    private String mac;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
