/*
 * Wraps a single count of LAN devices and carries it through a Parcel as one int. A count that was
 * never set reads as 0.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class LanDeviceCount implements Parcelable {
    public static final Creator<LanDeviceCount> CREATOR = new Creator<LanDeviceCount>() {
        @Override
        public LanDeviceCount createFromParcel(Parcel in) {
            LanDeviceCount lanDeviceCount = new LanDeviceCount();
            lanDeviceCount.setCount(in.readInt());
            return lanDeviceCount;
        }

        @Override
        public LanDeviceCount[] newArray(int size) {
            return new LanDeviceCount[size];
        }
    };

    /**
     * No range check is made, so a negative or any other int value is stored and parceled as is.
     */
    private int count;

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(count);
    }
}
