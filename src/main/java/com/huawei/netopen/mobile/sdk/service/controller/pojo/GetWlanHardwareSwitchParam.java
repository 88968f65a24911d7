/*
 * Input for a query of the WLAN hardware switch: a MAC string and a RadioType. Both are
 * Parcelable; writeToParcel writes the MAC string first and then the radio type through
 * writeValue, and CREATOR reads them back in that order into a new instance.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取WLAN无线硬开关接口信息 - in 参数
 *
 */
public class GetWlanHardwareSwitchParam implements Parcelable {

    private String mac;
    private RadioType radioType;

    public String getMac() {
        return mac;
    }

    public RadioType getRadioType() {
        return radioType;
    }


    public void setMac(String mac) {
        this.mac = mac;
    }


    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts a null MAC, and readString gives back null for it.
        dest.writeString(mac);
        dest.writeValue(radioType);
    }

    public static final Parcelable.Creator<GetWlanHardwareSwitchParam> CREATOR = new Parcelable.Creator<GetWlanHardwareSwitchParam>() {
        @Override
        public GetWlanHardwareSwitchParam createFromParcel(Parcel source) {
            GetWlanHardwareSwitchParam param = new GetWlanHardwareSwitchParam();
            param.setMac(source.readString());
            // The radio type is read second, to match the write order; the cast to RadioType holds
            // because writeValue stored that object or null.
            param.setRadioType((RadioType) source.readValue(RadioType.class.getClassLoader()));
            return param;
        }

        @Override
        public GetWlanHardwareSwitchParam[] newArray(int size) {
            return new GetWlanHardwareSwitchParam[size];
        }
    };
}
