/*
 * Plain holder for one radio's optimization outcome, as eight strings set and read one by one. The
 * values come in pairs: an origin value and its current counterpart for transmit power, channel
 * and frequency width. A caller compares each pair to see what changed. Nothing converts or checks
 * the values, and any field not set stays null.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * Optimization result of one radio of one device: values before (origin) and after.
 */
public class DeviceOptimizeResult {
    /**
     * mac and radioType together say which radio the values describe; one device can have a
     * separate result for each radio type.
     */
    private String mac;

    private String radioType;

    /**
     * Power, channel and width are strings rather than numbers, so comparing a pair compares text
     * unless the caller parses both sides.
     */
    private String originTransmitPower;

    private String transmitPower;

    private String originChannel;

    private String channel;

    private String originFrequencyWidth;

    private String frequencyWidth;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getRadioType() {
        return radioType;
    }

    public void setRadioType(String radioType) {
        this.radioType = radioType;
    }

    public String getOriginTransmitPower() {
        return originTransmitPower;
    }

    public void setOriginTransmitPower(String originTransmitPower) {
        this.originTransmitPower = originTransmitPower;
    }

    public String getTransmitPower() {
        return transmitPower;
    }

    public void setTransmitPower(String transmitPower) {
        this.transmitPower = transmitPower;
    }

    public String getOriginChannel() {
        return originChannel;
    }

    public void setOriginChannel(String originChannel) {
        this.originChannel = originChannel;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getOriginFrequencyWidth() {
        return originFrequencyWidth;
    }

    public void setOriginFrequencyWidth(String originFrequencyWidth) {
        this.originFrequencyWidth = originFrequencyWidth;
    }

    public String getFrequencyWidth() {
        return frequencyWidth;
    }

    public void setFrequencyWidth(String frequencyWidth) {
        this.frequencyWidth = frequencyWidth;
    }
}
