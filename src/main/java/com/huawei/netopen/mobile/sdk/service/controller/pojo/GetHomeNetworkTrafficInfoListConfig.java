/*
 * Holds a time range as a Parcelable. Getters and setters copy Date objects so callers cannot
 * change the internal state. A missing bound defaults lazily to the current time: the first getter
 * call, or writeToParcel, fills in a null field.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 获取家庭网络流量信息列表参数
 *
 */
public class GetHomeNetworkTrafficInfoListConfig implements Parcelable {
    private Date startTime;
    private Date endTime;

    public Date getEndTime() {
        // Reading a null bound also stores the current time in the field, so later calls return
        // that same instant rather than a new one.
        if (endTime == null) {
            endTime = new Date();
        }
        return new Date(endTime.getTime());
    }

    public Date getStartTime() {
        if (startTime == null) {
            startTime = new Date();
        }
        return new Date(startTime.getTime());
    }

    public void setEndTime(Date endTime) {
        // A null argument is ignored, so once a bound is set it cannot be cleared.
        if (endTime != null) {
            this.endTime = (Date) endTime.clone();
        }
    }

    public void setStartTime(Date startTime) {
        if (startTime != null) {
            this.startTime = (Date) startTime.clone();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes through the getters, so a bound that was never set is filled with the time of
        // writing and sent as a concrete Date.
        dest.writeValue(getStartTime());
        dest.writeValue(getEndTime());
    }

    public static final Creator<GetHomeNetworkTrafficInfoListConfig> CREATOR = new Creator<GetHomeNetworkTrafficInfoListConfig>() {
        @Override
        public GetHomeNetworkTrafficInfoListConfig createFromParcel(Parcel source) {
            GetHomeNetworkTrafficInfoListConfig config = new GetHomeNetworkTrafficInfoListConfig();
            // The Date is read back as a serialized value; the setter clones it again.
            config.setStartTime((Date) source.readValue(Date.class.getClassLoader()));
            config.setEndTime((Date) source.readValue(Date.class.getClassLoader()));
            return config;
        }

        @Override
        public GetHomeNetworkTrafficInfoListConfig[] newArray(int size) {
            return new GetHomeNetworkTrafficInfoListConfig[size];
        }
    };
}
