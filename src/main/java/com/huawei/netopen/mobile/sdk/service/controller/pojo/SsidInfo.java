/*
 * Pairs an SSID index with its name. Both are kept as strings and are set and read through plain
 * accessors without any checks.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * SSID信息
 *
 */
public class SsidInfo {

    private String ssidIndex;

    private String ssidName;

    public String getSsidIndex() {
        return ssidIndex;
    }

    public String getSsidName() {
        return ssidName;
    }

    public void setSsidIndex(String ssidIndex) {
        this.ssidIndex = ssidIndex;
    }

    public void setSsidName(String ssidName) {
        this.ssidName = ssidName;
    }
}
