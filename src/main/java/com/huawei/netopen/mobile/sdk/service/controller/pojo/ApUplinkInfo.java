/*
 * Holds an AP's uplink details as plain fields with getters and setters and no parsing or checks:
 * working mode, link type, MACs, rates, packet counts, Wi-Fi info and access point name.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * ap去往上行设备的链接信息
 *
 */
public class ApUplinkInfo {

    /**
     * 工作模式
     */
    private String workingMode;

    /**
     * 连接类型
     */
    private String uplinkType;

    /**
     * Mac
     */
    private String macAddress;

    /**
     * 上行速率
     */
    private int uplinkRate;

    /**
     * 最大比特率
     */
    private int maxBitRate;

    /**
     * 下行速率
     */
    private int downlinkRate;

    /**
     * 发送的报文
     */
    private String sendPackets;

    /**
     * Wi-Fi信息
     */
    private String wiFiInfo;

    /**
     * 接收的报文
     */
    private String recvPackets;

    /**
     * 设备Mac
     */
    private String apMac;

    /**
     * 设备名称
     */
    private String accessPoint;

    /**
     * Every String field is null until its setter is called.
     */
    public String getAccessPoint() {
        return accessPoint;
    }

    /**
     * apMac and macAddress are separate fields with separate setters; setting one leaves the other
     * untouched.
     */
    public String getApMac() {
        return apMac;
    }

    /**
     * The three rates are ints and read 0 until set, so an unset rate looks the same as a rate of
     * 0.
     */
    public int getDownlinkRate() {
        return downlinkRate;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getMaxBitRate() {
        return maxBitRate;
    }

    /**
     * Packet counts are kept as strings, so any arithmetic on them needs parsing by the caller.
     */
    public String getRecvPackets() {
        return recvPackets;
    }

    public String getSendPackets() {
        return sendPackets;
    }

    public int getUplinkRate() {
        return uplinkRate;
    }

    public String getUplinkType() {
        return uplinkType;
    }

    /**
     * wiFiInfo is a single string with no structure imposed by this class.
     */
    public String getWiFiInfo() {
        return wiFiInfo;
    }

    public String getWorkingMode() {
        return workingMode;
    }

    public void setAccessPoint(String accessPoint) {
        this.accessPoint = accessPoint;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public void setDownlinkRate(int downlinkRate) {
        this.downlinkRate = downlinkRate;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setMaxBitRate(int maxBitRate) {
        this.maxBitRate = maxBitRate;
    }

    public void setRecvPackets(final String recvPackets) {
        this.recvPackets = recvPackets;
    }

    public void setSendPackets(final String sendPackets) {
        this.sendPackets = sendPackets;
    }

    public void setUplinkRate(int uplinkRate) {
        this.uplinkRate = uplinkRate;
    }

    public void setUplinkType(String uplinkType) {
        this.uplinkType = uplinkType;
    }

    public void setWiFiInfo(final String wiFiInfo) {
        this.wiFiInfo = wiFiInfo;
    }

    public void setWorkingMode(final String workingMode) {
        this.workingMode = workingMode;
    }
}
