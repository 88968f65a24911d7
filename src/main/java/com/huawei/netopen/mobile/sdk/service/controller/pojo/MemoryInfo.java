/*
 * Parcelable holder for one percent value kept as a string; writeToParcel writes that single
 * string and CREATOR reads it back into a new instance through setPercent.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class MemoryInfo implements Parcelable {

    /**
     * Stored as the exact text supplied, with no parsing, so "45" and "45%" are both kept
     * unchanged.
     */
    private String percent;

    public static final Parcelable.Creator<MemoryInfo> CREATOR = new Parcelable.Creator<MemoryInfo>() {
        public MemoryInfo createFromParcel(Parcel in) {
            MemoryInfo memoryCfg = new MemoryInfo();
            memoryCfg.setPercent(in.readString());
            return memoryCfg;
        }

        public MemoryInfo[] newArray(int size) {
            return new MemoryInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(percent);
    }
}
