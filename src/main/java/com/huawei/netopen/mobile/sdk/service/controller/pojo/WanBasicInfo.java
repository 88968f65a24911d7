/*
 * Pairs a WAN index with its description and carries them across Android Parcels. The CREATOR
 * reads an int and then a string, exactly the order in which writeToParcel writes them.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本文件存放WanBasicInfo类，用于存放WAN基本信息
 * 
 *
 */
public class WanBasicInfo implements Parcelable
{

    /** WanBasicInfo */
    public static final Parcelable.Creator<WanBasicInfo> CREATOR = new Parcelable.Creator<WanBasicInfo>()
    {
        @Override
        public WanBasicInfo createFromParcel(Parcel source)
        {
            WanBasicInfo wanBasicInfo = new WanBasicInfo();
            // Reading the string before the int would misread the Parcel, so this order must stay
            // in step with writeToParcel.
            wanBasicInfo.setIndex(source.readInt());
            wanBasicInfo.setWanDescription(source.readString());

            return wanBasicInfo;
        }

        @Override
        public WanBasicInfo[] newArray(int size)
        {
            return new WanBasicInfo[size];
        }
    };

    private int index;

    private String wanDescription;

    @Override
    public int describeContents()
    {

        return 0;
    }

    /**
     * 获取index
     * 
     * @return int
     */

    public int getIndex()
    {
        return index;
    }

    /**
     * 获取wanDescription
     * 
     * @return String
     */
    public String getWanDescription()
    {
        return wanDescription;
    }

    /**
     * 设置index
     * 
     * @param index
     */
    public void setIndex(int index)
    {
        this.index = index;
    }

    /**
     * 设置wanDescription
     * 
     * @param wanDescription
     */
    public void setWanDescription(String wanDescription)
    {
        this.wanDescription = wanDescription;
    }

    @Override
    public String toString()
    {
        // Renders both fields for logging. For example, index 2 with description WAN_A prints
        // WanBasicInfo [index=2, wanDescription=WAN_A].
        return "WanBasicInfo [index=" + index + ", wanDescription=" + wanDescription + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Any field added here must be read at the same position in CREATOR.
        dest.writeInt(index);
        dest.writeString(wanDescription);
    }

}
