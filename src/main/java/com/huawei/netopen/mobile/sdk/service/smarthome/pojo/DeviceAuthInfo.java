/*
 * Carries a device's password as a single string field that can be written to and rebuilt from an
 * Android Parcel.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备认证信息
 */
public class DeviceAuthInfo implements Parcelable {
    /**
     * 密码
     */
    private String password;

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * getPassword
     *
     * @return String
     */
    public String getPassword() {
        return password;
    }

    /**
     * setPassword
     *
     * @param password String
     */
    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The password goes into the parcel as a plain string with no transformation, and a null
        // password is read back as null.
        dest.writeString(this.password);
    }

    public static final Parcelable.Creator<DeviceAuthInfo> CREATOR = new Parcelable.Creator<DeviceAuthInfo>() {
        @Override
        public DeviceAuthInfo createFromParcel(Parcel source) {
            DeviceAuthInfo deviceAuthInfo = new DeviceAuthInfo();
            deviceAuthInfo.setPassword(source.readString());
            return deviceAuthInfo;
        }

        @Override
        public DeviceAuthInfo[] newArray(int size) {
            return new DeviceAuthInfo[size];
        }
    };
}
