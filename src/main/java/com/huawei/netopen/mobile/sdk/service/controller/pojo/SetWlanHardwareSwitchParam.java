package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class SetWlanHardwareSwitchParam implements Parcelable {
    /**
     * Reads mac, enable byte, then radio type, in the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<SetWlanHardwareSwitchParam> CREATOR =
        new Parcelable.Creator<SetWlanHardwareSwitchParam>() {
            @Override
            public SetWlanHardwareSwitchParam createFromParcel(final Parcel in) {
                SetWlanHardwareSwitchParam param = new SetWlanHardwareSwitchParam();
                param.setMac(in.readString());
                param.setEnableState(in.readByte() != 0);
                // readValue needs the enum's class loader to resolve RadioType; a null written
                // value comes back as null.
                param.setRadioType((RadioType) in.readValue(RadioType.class.getClassLoader()));
                return param;
            }

            @Override
            public SetWlanHardwareSwitchParam[] newArray(final int size) {
                return new SetWlanHardwareSwitchParam[size];
            }
        };

    private boolean enableState;

    private RadioType radioType;

    private String mac;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Getter method for property <tt>mac</tt>.
     *
     * @return property value of mac
     */
    public String getMac() {
        return mac;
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
     * Getter method for property <tt>enableState</tt>.
     *
     * @return property value of enableState
     */
    public boolean isEnableState() {
        return enableState;
    }

    /**
     * Setter method for property <tt>enableState</tt>.
     *
     * @param enableState value to be assigned to property enableState
     */
    public void setEnableState(boolean enableState) {
        this.enableState = enableState;
    }

    /**
     * Setter method for property <tt>mac</tt>.
     *
     * @param mac value to be assigned to property mac
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Setter method for property <tt>radioType</tt>.
     *
     * @param radioType value to be assigned to property radioType
     */
    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }

    @Override
    public void writeToParcel(Parcel dest,int flags) {
        dest.writeString(this.mac);
        dest.writeByte((byte) (this.enableState ? 1 : 0));
        // writeValue records the type with the value, so null and enum values both round trip
        // through readValue.
        dest.writeValue(this.radioType);
    }

}
