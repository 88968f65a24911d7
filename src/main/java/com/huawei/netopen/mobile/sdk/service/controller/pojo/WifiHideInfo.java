/*
 * Pairs an SSID index with an ON or OFF hide state and carries both across a Parcel, the index as
 * an int and the state as a generic value.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * WIFI隐藏信息
 * 
 *
 */
public class WifiHideInfo implements Parcelable
{
    /** WifiHideInfo */
    public static final Parcelable.Creator<WifiHideInfo> CREATOR = new Parcelable.Creator<WifiHideInfo>()
    {
        @Override
        public WifiHideInfo createFromParcel(Parcel source)
        {
            WifiHideInfo wifiHideInfo = new WifiHideInfo();
            // The int comes first because writeToParcel writes ssidIndex before the state.
            wifiHideInfo.setSsidIndex(source.readInt());
            // writeValue stores the enum by serialization, so readValue rebuilds the same
            // constant. A state that was never set is written as null and reads back as null.
            wifiHideInfo.setWifiHideStatus((WifiHideStatus)source.readValue(WifiHideStatus.class.getClassLoader()));

            return wifiHideInfo;
        }

        @Override
        public WifiHideInfo[] newArray(int size)
        {
            return new WifiHideInfo[size];
        }
    };

    /**
     * WIFI是否应该隐藏
     */
    public enum WifiHideStatus
    {

        /** 隐藏 */
                                         ON,

        /** 不隐藏 */
                                         OFF
    }

    private int ssidIndex;

    /**
     * Null until set. ON means the SSID is hidden and OFF means it is shown.
     */
    private WifiHideStatus wifiHideStatus;

    @Override
    public int describeContents()
    {

        return 0;
    }

    /**
     * 获取wifi索引。
     * 
     * @return int
     */
    public int getSsidIndex()
    {
        return ssidIndex;
    }

    /**
     * 获取wifi隐藏状态。
     * 
     * @return WifiHideStatus
     */
    public WifiHideStatus getWifiHideStatus()
    {
        return wifiHideStatus;
    }

    /**
     * 根据上述参数设置wifi索引。
     * 
     * @param ssidIndex
     */
    public void setSsidIndex(int ssidIndex)
    {
        this.ssidIndex = ssidIndex;
    }

    /**
     * 根据上述参数设置wifi状态。
     * 
     * @param wifiHideStatus
     */
    public void setWifiHideStatus(WifiHideStatus wifiHideStatus)
    {
        this.wifiHideStatus = wifiHideStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {

        dest.writeInt(ssidIndex);
        // Must stay after the int write so that CREATOR reads the values back in the same order.
        dest.writeValue(wifiHideStatus);

    }
}
