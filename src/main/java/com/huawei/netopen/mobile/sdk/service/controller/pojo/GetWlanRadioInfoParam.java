/*
 * JSON request for WLAN radio information: the MAC goes out as "Mac" and the radio type as its
 * string value under "RadioType".
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 获取WLAN网络配置信息 - in 参数
 *
 */
public class GetWlanRadioInfoParam {
    @JSONField(name = "Mac")
    private String mac;

    /**
     * Defaults to ALL, so a request with no band set asks for every radio.
     */
    private WlanRadioType radioType = WlanRadioType.ALL;

    public String getMac() {
        return mac;
    }



    @JSONField(name = "RadioType")
    public String getRadioType() {
        // A radio type set to null serializes as "" instead of being omitted.
        return (radioType != null) ?
                radioType.getValue() :
                "";
    }

    @JSONField(serialize = false)
    public WlanRadioType getWlanRadioType() {
        return radioType;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }


    public void setRadioType(WlanRadioType radioType) {
        this.radioType = radioType;
    }

}
