/*
 * Models one radio's settings and traffic counters and moves them between fastjson, under the key
 * names given by @JSONField, and Android Parcels. The enum-backed radio type, ACS mode and channel
 * width reach JSON only as their string or int value, through converting getters and setters,
 * while their typed accessors are kept out of JSON. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them. ssidList, acsMode and channelWidth are not
 * parceled, so a parceled copy has an empty ssidList and null acsMode and channelWidth.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * the model of 2.4G or 5G radio settings
 */
public class WlanRadioInfo implements Parcelable {

    /**
     * Every Parcel read goes through the protected constructor, which fixes the field order on the
     * reading side.
     */
    public static final Creator<WlanRadioInfo> CREATOR = new Parcelable.Creator<WlanRadioInfo>() {
        @Override
        public WlanRadioInfo createFromParcel(final Parcel source) {
            return new WlanRadioInfo(source);
        }

        @Override
        public WlanRadioInfo[] newArray(final int size) {
            return new WlanRadioInfo[size];
        }
    };

    /**
     * the unique MAC
     */
    private String mac;

    /**
     * Terminal name
     */
    private String devName;

    /**
     * boolean isEnable
     */
    private boolean enable;

    /**
     * wireless standard, 802.11b, 802.11g, 802.11b/g, 802.11n b/g/n
     */
    private String standard;

    /**
     * 2.4G channel
     */
    private int channel;

    /**
     * auto select channel or not
     */
    private boolean autoChannelEnable;

    /**
     * Used current frequency
     */
    private String channelsInUse;

    /**
     * Starts empty so the getter returns a list before any setter runs; the Parcel constructor
     * replaces it with createStringArrayList, which yields null when a null list was written.
     */
    private List<String> channelsInUseList = new ArrayList<String>();

    /**
     * transmission power, high, middle, low
     */
    private String transmitPower;

    /**
     * the width of current channel, 40M or 20M for 2.4G
     */
    private String frequencyWidth;

    /**
     * Noise
     */
    private String noise;

    /**
     * Percentage of interference
     */
    private String interferencePercent;

    /**
     * percentage of idle spectrum
     */
    private String idlePercent;

    /**
     * the number of received packages
     */
    private String recvPackets;

    /**
     * Number of packages sent
     */
    private String sendPackets;

    /**
     * the times that support virtual ap modeBeaconFails
     */
    private String beaconFails;

    private WlanRadioType wlanRadioType;

    /**
     * Terminal type for different radio groups
     */
    private String deviceType;

    private List<SsidInfo> ssidList = new ArrayList<SsidInfo>();

    /**
     * Exposed to JSON as the string from getAcsMode and filled from a string through setAcsMode;
     * null when unset.
     */
    private AcsMode acsMode;

    /**
     * Exposed to JSON as the int from getCurrentChannelWidth; null when unset, which that getter
     * reports as 0.
     */
    private CurrentChannelWidth channelWidth;

    public WlanRadioInfo() {}

    /**
     * Field initializers run before this body, so ssidList starts empty here and acsMode and
     * channelWidth stay null.
     */
    protected WlanRadioInfo(Parcel in) {
        this.mac = in.readString();
        this.devName = in.readString();
        // Booleans come back from the single byte written as 1 or 0; any non-zero byte reads as
        // true.
        this.enable = in.readByte() != 0;
        this.standard = in.readString();
        this.channel = in.readInt();
        this.autoChannelEnable = in.readByte() != 0;
        this.channelsInUse = in.readString();
        this.channelsInUseList = in.createStringArrayList();
        this.transmitPower = in.readString();
        this.frequencyWidth = in.readString();
        this.noise = in.readString();
        this.interferencePercent = in.readString();
        this.idlePercent = in.readString();
        this.recvPackets = in.readString();
        this.sendPackets = in.readString();
        this.beaconFails = in.readString();
        // The radio type goes through the Parcel as its enum ordinal, or -1 for a null type.
        // Reordering or inserting WlanRadioType constants changes what a stored ordinal means, and
        // any other out-of-range ordinal throws ArrayIndexOutOfBoundsException.
        int radioTypeOrdinal = in.readInt();
        this.wlanRadioType = radioTypeOrdinal == -1 ? null : WlanRadioType.values()[radioTypeOrdinal];
        this.deviceType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @JSONField(name = "AcsMode")
    public String getAcsMode() {
        // Gives an empty string rather than null when no mode is set.
        return acsMode != null ? acsMode.getValue() : "";
    }

    /**
     * serialize = false keeps this typed getter from adding a second property next to the string
     * form above.
     */
    @JSONField(serialize = false)
    public AcsMode getAcsModeType() {
        return acsMode;
    }

    @JSONField(name = "BeaconFails")
    public String getBeaconFails() {
        return beaconFails;
    }

    @JSONField(name = "Channel")
    public int getChannel() {
        return channel;
    }

    @JSONField(serialize = false)
    public CurrentChannelWidth getChannelWidth() {
        return channelWidth;
    }

    public String getChannelsInUse() {
        return channelsInUse;
    }

    @JSONField(name = "ChannelsInUse")
    public List<String> getChannelsInUseList() {
        return channelsInUseList;
    }

    @JSONField(name = "CurrentChannelWidth")
    public int getCurrentChannelWidth() {
        // Reads the int value of the width enum, or 0 when none is set, so an object never given a
        // width serializes CurrentChannelWidth as 0.
        return null != this.channelWidth ? this.channelWidth.getValue() : 0;
    }

    @JSONField(name = "DevName")
    public String getDevName() {
        return devName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    @JSONField(name = "FrequencyWidth")
    public String getFrequencyWidth() {
        return frequencyWidth;
    }

    @JSONField(name = "IdlePercent")
    public String getIdlePercent() {
        return idlePercent;
    }

    @JSONField(name = "InterferencePercent")
    public String getInterferencePercent() {
        return interferencePercent;
    }

    @JSONField(name = "MAC")
    public String getMac() {
        return mac;
    }

    @JSONField(name = "Noise")
    public String getNoise() {
        return noise;
    }

    @JSONField(name = "RadioType")
    public String getRadioType() {
        // Maps the enum back to its text, for example G5 gives "5G" and G2P4 gives "2.4G"; a null
        // type gives an empty string.
        return wlanRadioType != null ? wlanRadioType.getValue() : "";
    }

    @JSONField(name = "RecvPackets")
    public String getRecvPackets() {
        return recvPackets;
    }

    @JSONField(name = "SendPackets")
    public String getSendPackets() {
        return sendPackets;
    }

    public List<SsidInfo> getSsidList() {
        return ssidList;
    }

    @JSONField(name = "Standard")
    public String getStandard() {
        return standard;
    }

    @JSONField(name = "TransmitPower")
    public String getTransmitPower() {
        return transmitPower;
    }

    @JSONField(serialize = false)
    public WlanRadioType getWlanRadioType() {
        return wlanRadioType;
    }

    @JSONField(name = "AutoChannelEnable")
    public boolean isAutoChannelEnable() {
        return autoChannelEnable;
    }

    @JSONField(name = "Enable")
    public boolean isEnable() {
        return enable;
    }

    @JSONField(name = "AcsMode")
    public void setAcsMode(String acsMode) {
        // Converts the JSON string through AcsMode.createAcsMode; getAcsMode gives the string form
        // back.
        this.acsMode = AcsMode.createAcsMode(acsMode);
    }

    /**
     * deserialize = false so fastjson fills acsMode only through the string setter above, not this
     * typed one.
     */
    @JSONField(deserialize = false)
    public void setAcsModeType(AcsMode mode) {
        this.acsMode = mode;
    }

    @JSONField(name = "AutoChannelEnable")
    public void setAutoChannelEnable(boolean autoChannelEnable) {
        this.autoChannelEnable = autoChannelEnable;
    }

    @JSONField(name = "BeaconFails")
    public void setBeaconFails(String beaconFails) {
        this.beaconFails = beaconFails;
    }

    @JSONField(name = "Channel")
    public void setChannel(int channel) {
        this.channel = channel;
    }

    @JSONField(deserialize = false)
    public void setChannelWidth(CurrentChannelWidth channelWidth) {
        this.channelWidth = channelWidth;
    }

    public void setChannelsInUse(String channelsInUse) {
        this.channelsInUse = channelsInUse;
    }

    @JSONField(name = "ChannelsInUse")
    public void setChannelsInUseList(List<String> channelsInUseList) {
        this.channelsInUseList = channelsInUseList;
    }

    @JSONField(name = "CurrentChannelWidth")
    public void setCurrentChannelWidth(int currentChannelWidth) {
        // The JSON int is turned into the enum by CurrentChannelWidth.createCurrentChannelWidth
        // and read back through getCurrentChannelWidth.
        this.channelWidth = CurrentChannelWidth.createCurrentChannelWidth(currentChannelWidth);
    }

    @JSONField(name = "DevName")
    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @JSONField(name = "Enable")
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @JSONField(name = "FrequencyWidth")
    public void setFrequencyWidth(String frequencyWidth) {
        this.frequencyWidth = frequencyWidth;
    }

    @JSONField(name = "IdlePercent")
    public void setIdlePercent(String idlePercent) {
        this.idlePercent = idlePercent;
    }

    @JSONField(name = "InterferencePercent")
    public void setInterferencePercent(String interferencePercent) {
        this.interferencePercent = interferencePercent;
    }

    @JSONField(name = "MAC")
    public void setMac(String mac) {
        this.mac = mac;
    }

    @JSONField(name = "Noise")
    public void setNoise(String noise) {
        this.noise = noise;
    }

    @JSONField(name = "RadioType")
    public void setRadioType(String radioType) {
        // createRadioType compares case-insensitively with each constant's value, so "5g" gives G5
        // and "2.4G" gives G2P4; any unmatched text leaves wlanRadioType null, which getRadioType
        // reports as an empty string and writeToParcel writes as -1.
        this.wlanRadioType = WlanRadioType.createRadioType(radioType);
    }

    @JSONField(name = "RecvPackets")
    public void setRecvPackets(String recvPackets) {
        this.recvPackets = recvPackets;
    }

    @JSONField(name = "SendPackets")
    public void setSendPackets(String sendPackets) {
        this.sendPackets = sendPackets;
    }

    public void setSsidList(List<SsidInfo> ssidList) {
        this.ssidList = ssidList;
    }

    @JSONField(name = "Standard")
    public void setStandard(String standard) {
        this.standard = standard;
    }

    @JSONField(name = "TransmitPower")
    public void setTransmitPower(String transmitPower) {
        this.transmitPower = transmitPower;
    }

    /**
     * Like setAcsModeType, kept out of deserialization so the "RadioType" key maps only to the
     * string setter.
     */
    @JSONField(deserialize = false)
    public void setWlanRadioType(WlanRadioType type) {
        this.wlanRadioType = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here is the read order of the Parcel constructor; adding, removing or moving
        // a field in one without the other shifts every later read.
        dest.writeString(this.mac);
        dest.writeString(this.devName);
        dest.writeByte((byte) (this.enable ? 1 : 0));
        dest.writeString(this.standard);
        dest.writeInt(this.channel);
        dest.writeByte((byte) (this.autoChannelEnable ? 1 : 0));
        dest.writeString(this.channelsInUse);
        // A null list is written as a marker that createStringArrayList turns back into null.
        dest.writeStringList(this.channelsInUseList);
        dest.writeString(this.transmitPower);
        dest.writeString(this.frequencyWidth);
        dest.writeString(this.noise);
        dest.writeString(this.interferencePercent);
        dest.writeString(this.idlePercent);
        dest.writeString(this.recvPackets);
        dest.writeString(this.sendPackets);
        dest.writeString(this.beaconFails);
        // A null type, for example after an unmatched setRadioType, is written as -1.
        dest.writeInt(this.wlanRadioType == null ? -1 : this.wlanRadioType.ordinal());
        dest.writeString(this.deviceType);
    }
}
