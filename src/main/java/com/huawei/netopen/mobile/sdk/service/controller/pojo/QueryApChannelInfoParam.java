/*
 * Pairs the apMac string with a RadioType. Neither setter validates its input, so both fields stay
 * null until set.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public class QueryApChannelInfoParam {

    private String apMac;
    private RadioType radioType;

    public String getApMac() {
        return this.apMac;
    }

    public RadioType getRadioType() {
        return this.radioType;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }
}
