package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * One entry per SSID whose update failed, pairing its index with the reason text.
 */
public class SetWifiInfoFailInfo {
    /**
     * The index is kept as a string, as received, not parsed to a number.
     */
    private String ssidindex;
    private String failedReason;

    /**
     * Getter method for property <tt>failedReason</tt>.
     *
     * @return property value of failedReason
     */
    public String getFailedReason() {
        return failedReason;
    }

    /**
     * Getter method for property <tt>ssidindex</tt>.
     *
     * @return property value of ssidindex
     */
    public String getSsidindex() {
        return ssidindex;
    }

    /**
     * Setter method for property <tt>failedReason</tt>.
     *
     * @param failedReason value to be assigned to property failedReason
     */
    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }

    /**
     * Setter method for property <tt>ssidindex</tt>.
     *
     * @param ssidindex value to be assigned to property ssidindex
     */
    public void setSsidindex(String ssidindex) {
        this.ssidindex = ssidindex;
    }
}
