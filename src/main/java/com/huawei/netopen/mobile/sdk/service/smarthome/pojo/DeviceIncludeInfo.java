/*
 * Holds a single int timeout and writes it to and reads it from an Android Parcel as one int.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * DeviceIncludeInfo
 */
public class DeviceIncludeInfo implements Parcelable {
    @Override
    public int describeContents() {
        // Zero means no file descriptors in the parcel.
        return 0;
    }

    /**
     * 允许网关应答设备的时延
     */
    private int timeout;

    /**
     * getTimeout
     * 
     * @return int
     */
    public int getTimeout() {
        // Returns 0 when setTimeout was never called, the int default; the code sets no unit or
        // range.
        return timeout;
    }

    /**
     * setTimeout
     * 
     * @param timeout int
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.timeout);
    }

    public static final Parcelable.Creator<DeviceIncludeInfo> CREATOR = new Parcelable.Creator<DeviceIncludeInfo>() {
        @Override
        public DeviceIncludeInfo createFromParcel(Parcel source) {
            DeviceIncludeInfo deviceIncludeInfo = new DeviceIncludeInfo();
            // Reads the one int that writeToParcel wrote, so the value round-trips unchanged, e.g.
            // 30 gives 30.
            deviceIncludeInfo.setTimeout(source.readInt());
            return deviceIncludeInfo;
        }

        @Override
        public DeviceIncludeInfo[] newArray(int size) {
            return new DeviceIncludeInfo[size];
        }
    };
}
