package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

/**
 * 列表查询条件
 *
 */
public class HwObjectListing {
    private String deviceSn;
    /**
     * fromIndex and limit both default to 0 and are not checked here.
     */
    private int fromIndex = 0;
    private int limit = 0;

    /**
     * getDeviceSn
     *
     * @return String
     */
    public String getDeviceSn() {
        return deviceSn;
    }

    /**
     * getFromIndex
     *
     * @return int
     */
    public int getFromIndex() {
        return fromIndex;
    }

    /**
     * getLimit
     *
     * @return int
     */
    public int getLimit() {
        return limit;
    }

    /**
     * setDeviceSn
     *
     * @param deviceSn String
     */
    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    /**
     * setFromIndex
     *
     * @param formIndex int
     */
    public void setFromIndex(int formIndex) {
        this.fromIndex = formIndex;
    }

    /**
     * setLimit
     *
     * @param limit int
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }
}
