/*
 * Holds one day's traffic: a date plus a list of per-device traffic entries, and carries both
 * across an Android Parcel. The date is cloned on the way in and on the way out, so callers never
 * share the stored Date. The list is stored and returned as the same reference. writeToParcel and
 * the CREATOR must keep the same order: date first, then the list.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

/**
 * 每天的流量情况
 *
 */
public class HomeNetworkDayTrafficInfo implements Parcelable {

    public static final Creator<HomeNetworkDayTrafficInfo> CREATOR = new Creator<HomeNetworkDayTrafficInfo>() {
        @Override
        public HomeNetworkDayTrafficInfo createFromParcel(Parcel in) {
            HomeNetworkDayTrafficInfo dayTrafficInfo = new HomeNetworkDayTrafficInfo();
            dayTrafficInfo.setDate((Date) in.readValue(Date.class.getClassLoader()));
            dayTrafficInfo.setTrafficInfoList(in.readArrayList(ControlSegment.class.getClassLoader()));
            return dayTrafficInfo;
        }

        @Override
        public HomeNetworkDayTrafficInfo[] newArray(int size) {
            return new HomeNetworkDayTrafficInfo[size];
        }
    };

    private Date date;

    List<HomeNetworkTrafficInfo> trafficInfoList;

    @Override
    public int describeContents() {
        return 0;
    }

    public Date getDate() {
        return (null == date) ? null : (Date) date.clone();
    }

    public List<HomeNetworkTrafficInfo> getTrafficInfoList() {
        return trafficInfoList;
    }

    public void setDate(Date date) {
        // A null argument is ignored, so it leaves any earlier date in place rather than clearing
        // it.
        if (null != date) {
            this.date = (Date) date.clone();
        }
    }

    public void setTrafficInfoList(List<HomeNetworkTrafficInfo> trafficInfoList) {
        this.trafficInfoList = trafficInfoList;
    }

    @Override
    public String toString() {
        return "HomeNetworkDayTrafficInfo{" + "date=" + date + ", trafficInfoList=" + trafficInfoList + '}';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeValue tags the value with its type, so a null date is written and read back as
        // null.
        out.writeValue(getDate());
        out.writeList(trafficInfoList);
    }

}
