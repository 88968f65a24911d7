/*
 * Query parameters for listing Wi-Fi test reports for one MAC address: a limit and an offset for
 * paging, and a time order string, all stored without validation.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public class WifiTestReportListInfo {

    /**
     * Stays 0 when never set, as does offset.
     */
    private int limit;

    private String mac;

    private int offset;

    private String timeOrder;

    public int getLimit() {
        return limit;
    }

    public String getMac() {
        return mac;
    }

    public int getOffset() {
        return offset;
    }

    public String getTimeOrder() {
        return timeOrder;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setTimeOrder(String timeOrder) {
        this.timeOrder = timeOrder;
    }
}
