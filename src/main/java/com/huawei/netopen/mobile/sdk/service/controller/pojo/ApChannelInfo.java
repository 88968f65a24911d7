/*
 * Describes one AP radio channel setting as five fields: AP MAC, channel number, band, switching
 * mode and an enable flag. It can be passed between Android components as a Parcelable.
 * writeToParcel and the CREATOR handle the same five fields in the same order, so the two must
 * change together. Objects start empty and are filled through setters.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * AP信道信息
 *
 */
public class ApChannelInfo implements Parcelable {

    /**
     * Rebuilds an instance by reading apMac, channel, radioType, mode and enable in exactly the
     * order writeToParcel writes them. The two enums come back through readValue and a cast, and
     * enable is true only when the stored int is 1.
     */
    public static final Creator<ApChannelInfo> CREATOR = new Creator<ApChannelInfo>() {
        @Override
        public ApChannelInfo createFromParcel(final Parcel in) {
            ApChannelInfo apChannelInfo = new ApChannelInfo();
            apChannelInfo.setApMac(in.readString());
            apChannelInfo.setChannel(in.readString());
            apChannelInfo.setRadioType((RadioType) in.readValue(RadioType.class.getClassLoader()));
            apChannelInfo.setMode((Mode) in.readValue(Mode.class.getClassLoader()));
            apChannelInfo.setEnable(in.readInt() == 1);
            return apChannelInfo;
        }

        @Override
        public ApChannelInfo[] newArray(final int size) {
            return new ApChannelInfo[size];
        }
    };

    // 信道号
    private String channel;

    // 无线频段
    private RadioType radioType;

    private boolean enable;
    // AP设备的标识
    private String apMac;
    // 信道切换模式
    private Mode mode;

    /**
     * 构造方法
     */
    public ApChannelInfo() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getApMac() {
        return apMac;
    }

    public String getChannel() {
        return channel;
    }

    public Mode getMode() {
        return mode;
    }

    public RadioType getRadioType() {
        return radioType;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public void setChannel(final String channel) {
        this.channel = channel;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }

    /**
     * Writes enable as 1 or 0 because the matching reader compares the int to 1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(apMac);
        dest.writeString(channel);
        dest.writeValue(radioType);
        dest.writeValue(mode);
        dest.writeInt(enable ? 1 : 0);
    }
}
