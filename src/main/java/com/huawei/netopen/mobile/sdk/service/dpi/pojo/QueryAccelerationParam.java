/*
 * Holds the start and end of a query window as two long values with plain getters and setters;
 * QueryUserHistoryAccelerationParam extends it with an app type and a user id.
 */
package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

/**
 * Dpi服务-查询加速_请求参数
 */
public class QueryAccelerationParam {

    /**
     * 开始时间
     */
    private long startTime;

    /**
     * 结束时间
     */
    private long endTime;

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
