/*
 * Holds guest Wi-Fi settings as a Parcelable: SSID, password, duration, enabled flag, remaining
 * counters, SSID indexes, encryption, radio type and capability flags. writeToParcel and CREATOR
 * share one fixed order of thirteen slots, which is neither the order of the fields nor the order
 * of the getters. Booleans are written as one byte each, either 1 or 0. The two enums go through
 * writeValue, so either may be null. Any new field must be added at the same position in both
 * methods, or every later read will shift and pick up the wrong value.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 访客网络信息
 *
 */
public class GuestWifiInfo implements Parcelable {

    private boolean enabled;
    private int remaining;
    /**
     * Starts at -1 rather than 0 when not set. In parcel slot nine it is always overwritten by the
     * value that was written.
     */
    private int remainSec = -1;
    private int duration;
    private String ssid;
    private String password;
    private int ssidIndex;
    private int ssidIndex5G;
    private EncryptMode encrypt;
    private boolean serviceEnable;         //是否提供访客WiFi
    private RadioType radioType;            //射频类型
    /**
     * The name is spelled raidoTypeEnable, and the getter and setter use that spelling too.
     */
    private boolean raidoTypeEnable;        //访客WiFi是否支持设置频段
    private boolean supportDelGuestWiFi;    //是否提供删除访客WiFi接口

    public int getDuration() {
        return duration;
    }

    public EncryptMode getEncrypt() {
        return encrypt;
    }

    public String getPassword() {
        return password;
    }

    public RadioType getRadioType() {
        return radioType;
    }

    public int getRemainSec() {
        return remainSec;
    }

    public int getRemaining() {
        return remaining;
    }

    public String getSsid() {
        return ssid;
    }

    public int getSsidIndex() {
        return ssidIndex;
    }

    public int getSsidIndex5G() {
        return ssidIndex5G;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRaidoTypeEnable() {
        return raidoTypeEnable;
    }

    public boolean isServiceEnable() {
        return serviceEnable;
    }

    public boolean isSupportDelGuestWiFi() {
        return supportDelGuestWiFi;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEncrypt(EncryptMode encrypt) {
        this.encrypt = encrypt;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }

    public void setRaidoTypeEnable(boolean raidoTypeEnable) {
        this.raidoTypeEnable = raidoTypeEnable;
    }

    public void setRemainSec(int remainSec) {
        this.remainSec = remainSec;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    public void setServiceEnable(boolean serviceEnable) {
        this.serviceEnable = serviceEnable;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setSsidIndex(int ssidIndex) {
        this.ssidIndex = ssidIndex;
    }

    public void setSsidIndex5G(int ssidIndex5G) {
        this.ssidIndex5G = ssidIndex5G;
    }

    public void setSupportDelGuestWiFi(boolean supportDelGuestWiFi) {
        this.supportDelGuestWiFi = supportDelGuestWiFi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is ssid, password, duration, enabled, remaining, ssidIndex, encrypt,
        // serviceEnable, remainSec, ssidIndex5G, radioType, raidoTypeEnable, supportDelGuestWiFi.
        dest.writeString(ssid);
        dest.writeString(password);
        dest.writeInt(duration);
        // A boolean becomes one byte, 1 for true and 0 for false, because Parcel has no plain
        // boolean write.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeInt(remaining);
        dest.writeInt(ssidIndex);
        // writeValue serializes the enum or records null; readValue must use the same position.
        dest.writeValue(encrypt);
        dest.writeByte((byte) (serviceEnable ? 1 : 0));
        dest.writeInt(remainSec);
        dest.writeInt(ssidIndex5G);
        dest.writeValue(radioType);
        dest.writeByte((byte) (raidoTypeEnable ? 1 : 0));
        dest.writeByte((byte) (supportDelGuestWiFi ? 1 : 0));
    }

    public static final Parcelable.Creator<GuestWifiInfo> CREATOR = new Parcelable.Creator<GuestWifiInfo>() {

        @Override
        public GuestWifiInfo createFromParcel(Parcel source) {
            // The no-argument constructor sets remainSec to -1, but the ninth slot read below
            // replaces it.
            GuestWifiInfo info = new GuestWifiInfo();
            info.setSsid(source.readString());
            info.setPassword(source.readString());
            info.setDuration(source.readInt());
            // Tests for non-zero, while the other three boolean slots test for equality with 1;
            // with the 0 or 1 bytes that writeToParcel writes, both tests give the same result.
            info.setEnabled(source.readByte() != 0);
            info.setRemaining(source.readInt());
            info.setSsidIndex(source.readInt());
            // readValue with the enum's class loader gives the EncryptMode constant back, or null
            // if none was set.
            info.setEncrypt((EncryptMode) source.readValue(EncryptMode.class.getClassLoader()));
            info.setServiceEnable(source.readByte() == 1);
            // Reads remainSec from slot nine, after serviceEnable, matching the write order.
            info.setRemainSec(source.readInt());
            info.setSsidIndex5G(source.readInt());
            info.setRadioType((RadioType) source.readValue(RadioType.class.getClassLoader()));
            info.setRaidoTypeEnable(source.readByte() == 1);
            // The last byte written is read last, so all thirteen slots have been read when the
            // object is returned.
            info.setSupportDelGuestWiFi(source.readByte() == 1);
            return info;
        }

        @Override
        public GuestWifiInfo[] newArray(int size) {
            return new GuestWifiInfo[size];
        }
    };
}
