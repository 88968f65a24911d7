package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * One entry per SSID whose update succeeded.
 */
public class SetWifiInfoSuccessInfo {
    private String ssidindex;

    /**
     * Getter method for property <tt>ssidindex</tt>.
     *
     * @return property value of ssidindex
     */
    public String getSsidindex() {
        return ssidindex;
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
