/*
 * Parcelable record of one Wi-Fi radio's figures: the radio type enum plus five strings
 * (sub-device count, interference percent, idle percent, interference, loss). The AP and gateway
 * additional-info types collect instances in lists. Those lists travel through writeList and
 * readArrayList, which rebuild each element through this class's CREATOR. Only the radio type is
 * typed; every other value is kept as a string exactly as set.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class SegmentTestAdditionalWifiInfo implements Parcelable {
    public static final Creator<SegmentTestAdditionalWifiInfo> CREATOR = new Creator<SegmentTestAdditionalWifiInfo>() {
        @Override
        public SegmentTestAdditionalWifiInfo createFromParcel(Parcel in) {
            return new SegmentTestAdditionalWifiInfo(in);
        }

        @Override
        public SegmentTestAdditionalWifiInfo[] newArray(int size) {
            return new SegmentTestAdditionalWifiInfo[size];
        }
    };

    private String idlePercent;

    private String interference;

    private String interferencePercent;

    private String loss;

    private SegmentTestDeviceRadioType radioType;

    /**
     * Stored as a string, so any numeric reading of it is left to the caller.
     */
    private String subDeviceNum;

    public SegmentTestAdditionalWifiInfo() {
    }

    /**
     * Reads radioType first, then the five strings in the same order writeToParcel emits them.
     * Because the strings are indistinguishable by type, a mismatch would shift values between
     * fields without any error.
     */
    protected SegmentTestAdditionalWifiInfo(Parcel in) {
        radioType = (SegmentTestDeviceRadioType) in.readValue(SegmentTestDeviceRadioType.class.getClassLoader());
        subDeviceNum = in.readString();
        interferencePercent = in.readString();
        idlePercent = in.readString();
        interference = in.readString();
        loss = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIdlePercent() {
        return idlePercent;
    }

    public String getInterference() {
        return interference;
    }

    public String getInterferencePercent() {
        return interferencePercent;
    }

    public String getLoss() {
        return loss;
    }

    public SegmentTestDeviceRadioType getRadioType() {
        return radioType;
    }

    public String getSubDeviceNum() {
        return subDeviceNum;
    }

    public void setIdlePercent(String idlePercent) {
        this.idlePercent = idlePercent;
    }

    public void setInterference(String interference) {
        this.interference = interference;
    }

    public void setInterferencePercent(String interferencePercent) {
        this.interferencePercent = interferencePercent;
    }

    public void setLoss(String loss) {
        this.loss = loss;
    }

    public void setRadioType(SegmentTestDeviceRadioType radioType) {
        this.radioType = radioType;
    }

    public void setSubDeviceNum(String subDeviceNum) {
        this.subDeviceNum = subDeviceNum;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue handles the enum so that a null radio type is written and restored as null,
        // just as a set value is.
        dest.writeValue(radioType);
        dest.writeString(subDeviceNum);
        dest.writeString(interferencePercent);
        dest.writeString(idlePercent);
        dest.writeString(interference);
        dest.writeString(loss);
    }
}
