/*
 * Stores the usage string unchanged and hands it back; nothing parses it or checks its range, and
 * it is null until set.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * CPU usage as a percent string, kept as received.
 */
public class CpuInfo {
    private String percent;

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }
}
