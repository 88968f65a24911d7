/*
 * Carries one WAN entry's index and its IPv4 and IPv6 address strings, built either from a JSON
 * object or from a Parcel. The Parcel constructor and writeToParcel must agree on the field order:
 * the int first, then IPv4, then IPv6.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * WANInfo
 * 
 *
 */
public class WANInfo implements Parcelable
{
    private int index;

    private String ipv4;

    private String ipv6;

    /**
     * WANInfo构造器
     * 
     * @param in
     */
    protected WANInfo(Parcel in)
    {
        // The read order mirrors writeToParcel: index first, then IPv4, then IPv6.
        this.index = in.readInt();
        this.ipv4 = in.readString();
        this.ipv6 = in.readString();
    }

    /**
     * WANInfo构造器
     * 
     * @param json
     */
    public WANInfo(JSONObject json)
    {
        // optInt and optString do not throw on missing keys. An absent Index yields 0, and an
        // absent IPv4 or IPv6 yields an empty string rather than null.
        this.index = json.optInt("Index");
        this.ipv4 = json.optString("IPv4");
        this.ipv6 = json.optString("IPv6");
    }

    public static final Creator<WANInfo> CREATOR = new Creator<WANInfo>()
    {
        @Override
        public WANInfo createFromParcel(Parcel in)
        {
            // Delegates to the Parcel constructor, so the read order lives in one place.
            return new WANInfo(in);
        }
        
        @Override
        public WANInfo[] newArray(int size)
        {
            return new WANInfo[size];
        }
    };

    /**
     * 获取ipv4
     * 
     * @return ipv4
     */
    public String getIPv4()
    {
        return ipv4;
    }

    /**
     * 获取ipv6
     * 
     * @return ipv6
     */
    public String getIPv6()
    {
        return ipv6;
    }

    /**
     * 获取index
     * 
     * @return index
     */
    public int getIndex()
    {
        return index;
    }

    /**
     * 设置ipv4
     * 
     * @param ipv4
     */
    public void setIPv4(String ipv4)
    {
        this.ipv4 = ipv4;
    }

    /**
     * 设置ipv6
     * 
     * @param ipv6
     */
    public void setIPv6(String ipv6)
    {
        this.ipv6 = ipv6;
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

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Changing this order needs the same change in the Parcel constructor, or the fields read
        // back shifted.
        dest.writeInt(index);
        dest.writeString(ipv4);
        dest.writeString(ipv6);
    }
}
