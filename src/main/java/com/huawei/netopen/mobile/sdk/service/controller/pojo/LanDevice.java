/*
 * Describes one device on the home LAN. This covers identity (name, IP, MAC, model), link data
 * such as interface, AP and radio details, speeds, limits and negotiation rates, blacklist state
 * and cause, and online times. It is a plain holder whose only logic is Parcel support.
 * writeToParcel writes all 26 fields in one fixed order, and createFromParcel reads them back in
 * the same order through the setters. Any field added or moved must change at the same position in
 * both, or later values are read from the wrong bytes.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class LanDevice implements Parcelable {
    public static final Creator<LanDevice> CREATOR = new Creator<LanDevice>() {
        @Override
        public LanDevice createFromParcel(Parcel in) {
            // Starts from a fresh device, so online begins true. Every field, online included, is
            // then overwritten from the Parcel.
            LanDevice lanDevice = new LanDevice();
            lanDevice.setName(in.readString());
            // Speedup state is written with writeValue, so it is read with readValue and the
            // SpeedupState class loader. A null state comes back as null.
            lanDevice.setSpeedupState((SpeedupState) in.readValue(SpeedupState.class.getClassLoader()));
            lanDevice.setIp(in.readString());
            lanDevice.setMac(in.readString());
            lanDevice.setConnectInterface(in.readString());
            // powerLevel and onlineTime are longs. Reading them with readInt would take four bytes
            // and shift every later field.
            lanDevice.setPowerLevel(in.readLong());
            lanDevice.setOnlineTime(in.readLong());
            lanDevice.setApMac(in.readString());
            // Speeds come back as ints in the order upSpeed, downSpeed. After the blacklist byte
            // come upLimitSpeed and downLimitSpeed.
            lanDevice.setUpSpeed(in.readInt());
            lanDevice.setDownSpeed(in.readInt());
            // Booleans travel as one byte. Any non-zero byte reads as true, which matches the 1 or
            // 0 written by writeToParcel.
            lanDevice.setBlackList(in.readByte() != 0);
            lanDevice.setUpLimitSpeed(in.readInt());
            lanDevice.setDownLimitSpeed(in.readInt());
            // online is read from the Parcel, so a device written as offline stays offline even
            // though the field defaults to true.
            lanDevice.setOnline(in.readByte() != 0);
            lanDevice.setDownLinkNegotiationRate(in.readInt());
            lanDevice.setUpLinkNegotiationRate(in.readInt());
            lanDevice.setAp(in.readByte() != 0);
            lanDevice.setLastOnlineTime(in.readLong());
            lanDevice.setLastOfflineTime(in.readLong());
            lanDevice.setLanMac(in.readString());
            lanDevice.setApDeviceType(in.readString());
            // The blacklist cause is the second value read with readValue, mirroring
            // writeValue(blackCause) at the same position.
            lanDevice.setBlackCause((BlackCauseType) in.readValue(BlackCauseType.class.getClassLoader()));
            lanDevice.setAntennaNumber(in.readString());
            lanDevice.setRadioType(in.readString());
            lanDevice.setSsid(in.readString());
            lanDevice.setModel(in.readString());
            return lanDevice;
        }

        @Override
        public LanDevice[] newArray(int size) {
            return new LanDevice[size];
        }
    };

    private String name;

    private SpeedupState speedupState;

    private String ip;

    private String mac;

    private String connectInterface;

    private long powerLevel;

    private long onlineTime;

    private String apMac;

    private int upSpeed;

    private int downSpeed;

    private boolean blackList;

    /**
     * Limits are stored as given. Nothing here compares them with upSpeed or downSpeed or checks
     * their sign.
     */
    private int upLimitSpeed;

    private int downLimitSpeed;

    /**
     * Defaults to true, so a device created without setOnline counts as online.
     */
    private boolean online = true;

    private int downLinkNegotiationRate;

    private int upLinkNegotiationRate;

    private boolean ap;

    /**
     * Times are raw longs with no unit or conversion in this class, and they stay 0 until set.
     */
    private long lastOnlineTime;

    private long lastOfflineTime;

    // 设备所属ap的mac地址
    private String lanMac;

    // AP的接入设备型号
    private String apDeviceType;

    // 设备拉黑原因
    private BlackCauseType blackCause;

    // 设备所连接的AP的天线编号
    private String antennaNumber;

    // 设备连接的AP的射频类型（2.4G或者5G）
    private String radioType;

    // 与手机连接的AP的Wi-Fi信号的名称
    private String ssid;

    // 设备的型号
    private String model;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAntennaNumber() {
        return antennaNumber;
    }

    public String getApDeviceType() {
        return apDeviceType;
    }

    public String getApMac() {
        return apMac;
    }

    public BlackCauseType getBlackCause() {
        return blackCause;
    }

    public String getConnectInterface() {
        return connectInterface;
    }

    public int getDownLimitSpeed() {
        return downLimitSpeed;
    }

    public int getDownLinkNegotiationRate() {
        return downLinkNegotiationRate;
    }

    public int getDownSpeed() {
        return downSpeed;
    }

    public String getIp() {
        return ip;
    }

    public String getLanMac() {
        return lanMac;
    }

    public long getLastOfflineTime() {
        return lastOfflineTime;
    }

    public long getLastOnlineTime() {
        return lastOnlineTime;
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

    public long getOnlineTime() {
        return onlineTime;
    }

    public long getPowerLevel() {
        return powerLevel;
    }

    public String getRadioType() {
        return radioType;
    }

    public SpeedupState getSpeedupState() {
        return speedupState;
    }

    public String getSsid() {
        return ssid;
    }

    public int getUpLimitSpeed() {
        return upLimitSpeed;
    }

    public int getUpLinkNegotiationRate() {
        return upLinkNegotiationRate;
    }

    public int getUpSpeed() {
        return upSpeed;
    }

    public boolean isAp() {
        return ap;
    }

    public boolean isBlackList() {
        return blackList;
    }

    public boolean isOnline() {
        return online;
    }

    public void setAntennaNumber(String antennaNumber) {
        this.antennaNumber = antennaNumber;
    }

    /**
     * The ap flag is independent of apMac, lanMac and apDeviceType, so setting it does not touch
     * them.
     */
    public void setAp(boolean ap) {
        this.ap = ap;
    }

    public void setApDeviceType(String apDeviceType) {
        this.apDeviceType = apDeviceType;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public void setBlackCause(BlackCauseType blackCause) {
        this.blackCause = blackCause;
    }

    public void setBlackList(boolean blackList) {
        this.blackList = blackList;
    }

    public void setConnectInterface(String connectInterface) {
        this.connectInterface = connectInterface;
    }

    public void setDownLimitSpeed(int downLimitSpeed) {
        this.downLimitSpeed = downLimitSpeed;
    }

    public void setDownLinkNegotiationRate(int downLinkNegotiationRate) {
        this.downLinkNegotiationRate = downLinkNegotiationRate;
    }

    public void setDownSpeed(int downSpeed) {
        this.downSpeed = downSpeed;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLanMac(String lanMac) {
        this.lanMac = lanMac;
    }

    public void setLastOfflineTime(long lastOfflineTime) {
        this.lastOfflineTime = lastOfflineTime;
    }

    public void setLastOnlineTime(long lastOnlineTime) {
        this.lastOnlineTime = lastOnlineTime;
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

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setPowerLevel(long powerLevel) {
        this.powerLevel = powerLevel;
    }

    public void setRadioType(String radioType) {
        this.radioType = radioType;
    }

    public void setSpeedupState(SpeedupState speedupState) {
        this.speedupState = speedupState;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setUpLimitSpeed(int upLimitSpeed) {
        this.upLimitSpeed = upLimitSpeed;
    }

    public void setUpLinkNegotiationRate(int upLinkNegotiationRate) {
        this.upLinkNegotiationRate = upLinkNegotiationRate;
    }

    public void setUpSpeed(int upSpeed) {
        this.upSpeed = upSpeed;
    }

    /**
     * Writes the 26 fields in the order createFromParcel reads them. Strings may be null, because
     * writeString carries null.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeValue(speedupState);
        out.writeString(ip);
        out.writeString(mac);
        out.writeString(connectInterface);
        out.writeLong(powerLevel);
        out.writeLong(onlineTime);
        out.writeString(apMac);
        out.writeInt(upSpeed);
        out.writeInt(downSpeed);
        // Each boolean is stored as byte 1 or 0. The three such bytes sit after downSpeed,
        // downLimitSpeed and upLinkNegotiationRate.
        out.writeByte((byte) (blackList ? 1 : 0));
        out.writeInt(upLimitSpeed);
        out.writeInt(downLimitSpeed);
        out.writeByte((byte) (online ? 1 : 0));
        out.writeInt(downLinkNegotiationRate);
        out.writeInt(upLinkNegotiationRate);
        out.writeByte((byte) (ap ? 1 : 0));
        // Both last-seen times go as longs, matching readLong on the read side.
        out.writeLong(lastOnlineTime);
        out.writeLong(lastOfflineTime);
        out.writeString(lanMac);
        out.writeString(apDeviceType);
        // Uses writeValue rather than writeString because blackCause is a BlackCauseType. A null
        // cause is written with a tag and restored as null.
        out.writeValue(blackCause);
        out.writeString(antennaNumber);
        out.writeString(radioType);
        out.writeString(ssid);
        out.writeString(model);
    }
}
