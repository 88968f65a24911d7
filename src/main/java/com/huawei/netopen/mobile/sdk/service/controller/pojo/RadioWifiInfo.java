package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.StringUtils;

import java.util.List;

/**
 * RadioWifiInfo信息
 *
 *
 */
public class RadioWifiInfo implements Parcelable {
    /**
     * Rebuilds instances from a parcel; the field order read back must match writeToParcel
     * exactly.
     */
    public static final Creator<RadioWifiInfo> CREATOR = new Creator<RadioWifiInfo>() {
        @Override
        public RadioWifiInfo createFromParcel(Parcel source) {
            return new RadioWifiInfo(source);
        }

        @Override
        public RadioWifiInfo[] newArray(int size) {
            return new RadioWifiInfo[size];
        }
    };
    private RadioType radioType;

    private boolean enable;

    private List<WifiInfo> wifiInfoList;

    protected RadioWifiInfo(Parcel in) {
        // Read order is list, enable byte, then radio type string, mirroring writeToParcel;
        // reordering either side corrupts every later field.
        wifiInfoList = in.createTypedArrayList(WifiInfo.CREATOR);
        enable = in.readByte() != 0;
        // A null, empty or unmatched string leaves radioType null rather than failing, so readers
        // must allow a null radio type.
        String temp = in.readString();
        RadioType[] types = RadioType.values();
        for (RadioType type : types) {
            // Matching is on getValue(), not the enum name, so renaming a constant is harmless but
            // changing its value breaks old parcels.
            if (!StringUtils.isEmpty(temp) && temp.equals(type.getValue())) {
                radioType = type;
                break;
            }
        }
    }

    public RadioWifiInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Getter method for property <tt>radioType</tt>.
     *
     * @return property value of radioType
     */
    public RadioType getRadioType() {
        return radioType;
    }

    /**
     * Getter method for property <tt>wifiInfoList</tt>.
     *
     * @return property value of wifiInfoList
     */
    public List<WifiInfo> getWifiInfoList() {
        return wifiInfoList;
    }

    /**
     * Getter method for property <tt>enable</tt>.
     *
     * @return property value of enable
     */
    public boolean isEnable() {
        return enable;
    }

    /**
     * Setter method for property <tt>enable</tt>.
     *
     * @param enable value to be assigned to property enable
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Setter method for property <tt>radioType</tt>.
     *
     * @param radioType value to be assigned to property radioType
     */
    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }

    /**
     * Setter method for property <tt>wifiInfoList</tt>.
     *
     * @param wifiInfoList value to be assigned to property wifiInfoList
     */
    public void setWifiInfoList(List<WifiInfo> wifiInfoList) {
        this.wifiInfoList = wifiInfoList;
    }

    @Override
    public void writeToParcel(Parcel dest,int flags) {
        dest.writeTypedList(wifiInfoList);
        dest.writeByte((byte) (enable ? 1 : 0));
        // A null radioType is written as a null string, which the parcel constructor turns back
        // into null.
        dest.writeString(radioType == null ? null : radioType.getValue());
    }
}
