/*
 * A serializable record of one network device's attributes (addresses, identity, speed, online
 * state, OS details, battery level and parent device), filled through setters and read back
 * through getters. Equality and hashing are both keyed on the MAC string. Only apMac, mac and name
 * start as empty strings; every other reference field starts null, numbers start at zero and flags
 * at false.
 */
package com.huawei.netopen.common.webviewbridge;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
    private String dongleType;

    private String workChannel;

    /**
     * apMac, mac and name default to "" rather than null, so their getters return empty strings
     * until a setter assigns another value; setMac(null) makes mac null, which switches hashCode
     * to the identity hash and makes equals false against any other instance.
     */
    private String apMac = "";

    private String mac = "";

    private String name = "";

    private String sn;

    private String icon;

    private String type;

    private double downSpeed;

    private double lastDownSpeed;

    /**
     * true : online
     */
    private boolean online;

    private String ip;

    private boolean guest;

    private String roomName;

    private String vendor;

    private String oui;

    private String model;

    private boolean smart;

    /**
     * 连接接口
     */
    private String connectInterface;

    private int wifiSignalType;

    private String networkSpeed;

    private String speedupState;

    private int devImgType;

    private String onlineTime;

    private String pluginVersion;

    private String primaryHardwareType;

    private String osName;

    private String osProprietary;

    //电池电量
    private String powerLevel;

    private String parentDeviceSn;

    public String getApMac() {
        return apMac;
    }

    public String getConnectInterface() {
        return connectInterface;
    }

    public int getDevImgType() {
        return devImgType;
    }

    public String getDongleType() {
        return dongleType;
    }

    public double getDownSpeed() {
        return downSpeed;
    }

    public String getIcon() {
        return icon;
    }

    public String getIp() {
        return ip;
    }

    public double getLastDownSpeed() {
        return lastDownSpeed;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getNetworkSpeed() {
        return networkSpeed;
    }

    public String getOSName() {
        return osName;
    }

    public String getOSProprietary() {
        return osProprietary;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public String getOui() {
        return oui;
    }

    public String getParentDeviceSn() { return parentDeviceSn; }

    public String getPluginVersion() {
        return pluginVersion;
    }

    public String getPowerLevel() {
        return powerLevel;
    }

    public String getPrimaryHardwareType() {
        return primaryHardwareType;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getSn() {
        return sn;
    }

    public String getSpeedupState() {
        return speedupState;
    }

    public String getType() {
        return type;
    }

    public String getVendor() {
        return vendor;
    }

    public int getWifiSignalType() {
        return wifiSignalType;
    }

    public String getWorkChannel() {
        return workChannel;
    }

    public boolean isGuest() {
        return guest;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isSmart() {
        return smart;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public void setConnectInterface(String connectInterface) {
        this.connectInterface = connectInterface;
    }

    public void setDevImgType(int devImgType) {
        this.devImgType = devImgType;
    }

    public void setDongleType(String dongleType) {
        this.dongleType = dongleType;
    }

    public void setDownSpeed(double downSpeed) {
        this.downSpeed = downSpeed;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLastDownSpeed(double lastDownSpeed) {
        this.lastDownSpeed = lastDownSpeed;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetworkSpeed(String networkSpeed) {
        this.networkSpeed = networkSpeed;
    }

    public void setOSName(String osName) {
        this.osName = osName;
    }

    public void setOSProprietary(String osProprietary) {
        this.osProprietary = osProprietary;
    }

    /**
     * Accepts only "1" (online) and "0" (offline); any other value, including null, leaves the
     * flag unchanged, so setOnline("yes") on a new instance keeps it false.
     */
    public void setOnline(String online) {
        if ("1".equals(online)) {
            this.online = true;
        } else if ("0".equals(online)) {
            this.online = false;
        }
    }

    /**
     * Boolean overload that assigns the flag directly, with no string parsing.
     */
    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setOui(String oui) {
        this.oui = oui;
    }

    public void setParentDeviceSn(String parentDeviceSn) { this.parentDeviceSn = parentDeviceSn; }

    public void setPluginVersion(String pluginVersion) {
        this.pluginVersion = pluginVersion;
    }

    public void setPowerLevel(String powerLevel) {
        // trim() removes leading and trailing whitespace, so " 80 " is stored as "80"; a null
        // argument throws NullPointerException here.
        this.powerLevel = powerLevel.trim();
    }

    public void setPrimaryHardwareType(String primaryHardwareType) {
        this.primaryHardwareType = primaryHardwareType;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setSmart(boolean smart) {
        this.smart = smart;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSpeedupState(String speedupState) {
        this.speedupState = speedupState;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setWifiSignalType(int wifiSignalType) {
        this.wifiSignalType = wifiSignalType;
    }

    public void setWorkChannel(String workChannel) {
        this.workChannel = workChannel;
    }

    /**
     * Derived from the MAC, so two distinct instances with the same MAC hash alike; falls back to
     * Object's identity hash when the MAC is null.
     */
    @Override
    public int hashCode() {
        return mac == null ? super.hashCode() : mac.hashCode();
    }

    @Override
    public boolean equals(Object anObject) {
        if (anObject == null) {
            return false;
        }
        if (this == anObject) {
            return true;
        }

        if (!(anObject instanceof DeviceInfo)) {
            return false;
        }

        DeviceInfo anotherDevInfo = (DeviceInfo) anObject;

        // A null MAC on either side makes distinct instances unequal. This matches hashCode, which
        // falls back to the identity hash when the MAC is null.
        if (anotherDevInfo.getMac() == null || this.getMac() == null) {
            return false;
        }

        if (anotherDevInfo.getMac().equals(this.getMac())) {
            return true;
        } else if (System.identityHashCode(anObject) == System.identityHashCode(this)) {
            return true;
        }

        return false;
    }
}
