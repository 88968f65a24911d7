/*
 * Holds one acceleration record: average delay, record duration, client MAC address and a record
 * time kept as a long, with plain getters and setters and no checks on any value. Lists of these
 * sit inside AccelerateInfo and are also returned by the history query.
 */
package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

/**
 * 获取当前时刻、本地和远端机房的时延数据
 */
public class HistoryAccelerateRecord {
    /**
     * 平均时延
     */
    private int avgDelay;

    /**
     * 记录长度
     */
    private int duration;

    /**
     * 客户端mac地址
     */
    private String mac;

    /**
     * 记录时间
     */
    private long time;

    public int getAvgDelay() {
        return avgDelay;
    }

    public int getDuration() {
        return duration;
    }

    public String getMac() {
        return mac;
    }

    public long getTime() {
        return time;
    }

    public void setAvgDelay(int avgDelay) {
        this.avgDelay = avgDelay;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
