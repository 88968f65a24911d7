/*
 * Holds one app type's acceleration result: the type, a total duration and the list of per-record
 * delay entries, all filled through setters.
 */
package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

import java.util.List;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 获取当前时刻、本地和远端机房的时延数据
 */
public class AccelerateInfo {

    /**
     * 应用类型
     */
    private String appType;

    /**
     * 总时间
     */
    private int totalDuration;

    /**
     * 加速记录
     */
    private List<HistoryAccelerateRecord> historyAccelerateRecords;

    public String getAppType() {
        return appType;
    }

    public List<HistoryAccelerateRecord> getHistoryAccelerateRecords() {
        return historyAccelerateRecords;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * The fastjson annotation binds the JSON key "List" to this setter, so input like
     * {"List":[...]} fills historyAccelerateRecords; the other properties bind under their bean
     * names.
     */
    @JSONField(name = "List")
    public void setHistoryAccelerateRecords(List<HistoryAccelerateRecord> historyAccelerateRecords) {
        this.historyAccelerateRecords = historyAccelerateRecords;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }
}
