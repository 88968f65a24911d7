/*
 * Holds one access point's Wi-Fi details: a WiFiQuality level object, MAC address, channel, name,
 * type string and a float traffic volume. Each field has a plain getter and setter with no
 * validation or defaults. Unset strings and the quality object therefore stay null, and
 * trafficVolume starts at 0.
 */
package com.huawei.netopen.homenetwork.common.entity;

public class ApWiFiQuality {
    /**
     * 保存级别的信息
     */
    private WiFiQuality wiFiQuality;

    /**
     * mac地址
     */
    private String mac;

    /**
     * 信道
     */
    private String channel;

    /**
     * Access Point 的名字
     */
    private String name;

    /**
     * Access Point的type
     */
    private String apType;

    /**
     * 流量
     */
    private float trafficVolume;

    public String getApType() {
        return apType;
    }

    public String getChannel() {
        return channel;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public float getTrafficVolume() {
        return trafficVolume;
    }

    public WiFiQuality getWiFiQuality() {
        return wiFiQuality;
    }

    public void setApType(String apType) {
        this.apType = apType;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTrafficVolume(float trafficVolume) {
        this.trafficVolume = trafficVolume;
    }

    public void setWiFiQuality(WiFiQuality wiFiQuality) {
        this.wiFiQuality = wiFiQuality;
    }
}
