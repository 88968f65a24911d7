/*
 * Carries the settings for one WLAN radio of the device with the given MAC, to be serialized by
 * fastjson under the capitalized keys named in the field annotations. The band is held as a
 * SetWlanRadioType, but JSON sees it only as its string value through getRadioType under the key
 * "RadioType". The enum getter is excluded from serialization and the enum setter from
 * deserialization, so the band crosses JSON only as that string.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.annotation.JSONField;

/**
 *
 * 支持修改WLAN配置相关参数入参
 *
 */
public class SetWlanRadioInfoParam {

    @JSONField(name = "Mac")
    private String mac;

    @JSONField(name = "Standard")
    private String standard;

    @JSONField(name = "Channel")
    private int channel;

    @JSONField(name = "FrequencyWidth")
    private String frequencyWidth;

    @JSONField(name = "TransmitPower")
    private String transmitPower;

    @JSONField(name = "Enable")
    private boolean enable;

    /**
     * Has no JSONField annotation and reaches JSON only through getRadioType.
     */
    private SetWlanRadioType wlanRadioType;

    public int getChannel() {
        return channel;
    }

    public String getFrequencyWidth() {
        return frequencyWidth;
    }

    public String getMac() {
        return mac;
    }

    @JSONField(name = "RadioType")
    public String getRadioType() {
        // An unset band is written as an empty string rather than null; G5 is written as "5G".
        return wlanRadioType != null ? wlanRadioType.getValue() : "";
    }

    public String getStandard() {
        return standard;
    }

    public String getTransmitPower() {
        return transmitPower;
    }

    @JSONField(serialize = false)
    public SetWlanRadioType getWlanRadioType() {
        return wlanRadioType;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setFrequencyWidth(String frequencyWidth) {
        this.frequencyWidth = frequencyWidth;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public void setTransmitPower(String transmitPower) {
        this.transmitPower = transmitPower;
    }

    @JSONField(deserialize = false)
    public void setWlanRadioType(SetWlanRadioType wlanRadioType) {
        this.wlanRadioType = wlanRadioType;
    }
}
