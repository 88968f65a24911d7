/*
 * Holds one speed-limit policy as four strings: an ID, start and end times, and a week list. No
 * parsing or validation happens here, so the times and the week list keep whatever format the
 * caller stores. Unset values stay null.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * 单台上下行限速策略
 *
 */
public class HwSpeedLimitPolicy {

    private String endTime;

    private String policyId;

    private String startTime;

    private String weekList;

    public String getEndTime() {
        return endTime;
    }

    public String getPolicyId() {
        return policyId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getWeekList() {
        return weekList;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setWeekList(String weekList) {
        this.weekList = weekList;
    }
}
