/*
 * Holds the on/off state of one radio's WLAN hardware switch. It is built either from a JSON
 * object or from a Parcel, and written back to a Parcel. The Parcel constructor reads the radio
 * type and then the flag, the same order writeToParcel writes them, so the two must change
 * together.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class WlanHardwareSwitchInfo implements Parcelable {

    public static final Creator<WlanHardwareSwitchInfo> CREATOR = new Parcelable.Creator<WlanHardwareSwitchInfo>() {
        @Override
        public WlanHardwareSwitchInfo createFromParcel(final Parcel source) {
            return new WlanHardwareSwitchInfo(source);
        }

        @Override
        public WlanHardwareSwitchInfo[] newArray(final int size) {
            return new WlanHardwareSwitchInfo[size];
        }
    };

    private RadioType radioType;

    private boolean enable;

    public WlanHardwareSwitchInfo() {}

    protected WlanHardwareSwitchInfo(Parcel in) {
        // read in the same order as writeToParcel writes
        this.radioType = (RadioType) in.readValue(RadioType.class.getClassLoader());
        this.enable = in.readByte() == 1;
    }

    /**
     * Scans RadioType.values() for the first constant whose getValue() equals the "RadioType"
     * string exactly, with case counting; with no match radioType stays null. A missing "Enable"
     * key gives false through optBoolean.
     */
    public WlanHardwareSwitchInfo(JSONObject wlanHardwareSwitch) {

        for (RadioType radioTypeValue : RadioType.values()) {
            if (radioTypeValue.getValue()
                .equals(wlanHardwareSwitch.optString("RadioType"))) {
                this.radioType = radioTypeValue;
                break;
            }
        }
        this.enable = wlanHardwareSwitch.optBoolean("Enable");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RadioType getRadioType() {
        return radioType;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }

    /**
     * The Boolean is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setWlanHardwareSwitchEnable(Boolean enable) {
        this.enable = enable;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.radioType);
        dest.writeByte((byte) (this.enable ? 1 : 0));
    }
}
