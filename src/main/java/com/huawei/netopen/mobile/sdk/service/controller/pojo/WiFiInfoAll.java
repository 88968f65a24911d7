/*
 * Collects a gateway's whole Wi-Fi state: the 2.4 GHz and 5 GHz hardware switch strings, lists of
 * WifiInfo and WifiTimer entries, and two dual-band flags. It moves between components as a
 * Parcel, with writeToParcel and the CREATOR sharing one fixed order: two strings, then two lists,
 * then two flag bytes.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 所有关于WIFI的信息
 * 
 *
 */
public class WiFiInfoAll implements Parcelable
{
    /** 信息 */
    public static final Parcelable.Creator<WiFiInfoAll> CREATOR = new Parcelable.Creator<WiFiInfoAll>()
    {
        // readArrayList returns a raw ArrayList, so assigning it to the typed lists is unchecked.
        // The element types depend on what writeToParcel put in.
        @SuppressWarnings("unchecked")
        @Override
        public WiFiInfoAll createFromParcel(Parcel source)
        {
            WiFiInfoAll wiFiInfoAll = new WiFiInfoAll();
            // The two switch strings come first, 2.4 GHz before 5 GHz, matching the first two
            // writes.
            wiFiInfoAll.setGet2P4GHardwareSwitch(source.readString());
            wiFiInfoAll.setGet5GHardwareSwitch(source.readString());
            // Each list is read with its element class's loader so its entries can be rebuilt. A
            // list written as null comes back as null.
            wiFiInfoAll.setWifiInfoList(source.readArrayList(WifiInfo.class.getClassLoader()));
            wiFiInfoAll.setWifiTimerList(source.readArrayList(WifiTimer.class.getClassLoader()));
            // Booleans travel as bytes: 1 reads as true and any other byte reads as false.
            wiFiInfoAll.setSetDualbandCombine(source.readByte() == 1);
            wiFiInfoAll.setSupportDualbandCombine(source.readByte() == 1);
            return wiFiInfoAll;
        }

        @Override
        public WiFiInfoAll[] newArray(int size)
        {
            return new WiFiInfoAll[size];
        }
    };

    private String get2P4GHardwareSwitch;

    private String get5GHardwareSwitch;

    /**
     * Defaults to false, which is what a fresh object reports before CREATOR or a setter changes
     * it.
     */
    private boolean setDualbandCombine = false;

    private boolean supportDualbandCombine = false;

    /**
     * The setters store the given list reference directly, so later changes to that list show
     * through this object.
     */
    private List<WifiInfo> wifiInfoList;

    private List<WifiTimer> wifiTimerList;

    @Override
    public int describeContents()
    {

        return 0;
    }

    /**
     * get2P4GHardwareSwitch方法
     * 
     * @return String
     */
    public String getGet2P4GHardwareSwitch()
    {
        return get2P4GHardwareSwitch;
    }

    /**
     * get5GHardwareSwitch方法
     * 
     * @return String
     */
    public String getGet5GHardwareSwitch()
    {
        return get5GHardwareSwitch;
    }

    /**
     * wifiInfoList方法
     * 
     * @return List
     */
    public List<WifiInfo> getWifiInfoList()
    {
        return wifiInfoList;
    }

    /**
     * wifiTimerList方法
     * 
     * @return List
     */
    public List<WifiTimer> getWifiTimerList()
    {
        return wifiTimerList;
    }

    /**
     * setDualbandCombine方法
     * 
     * @return boolean
     */
    public boolean isSetDualbandCombine()
    {
        return setDualbandCombine;
    }

    /**
     * supportDualbandCombine方法
     * 
     * @return boolean
     */
    public boolean isSupportDualbandCombine()
    {
        return supportDualbandCombine;
    }

    /**
     * setGet2P4GHardwareSwitch方法
     * 
     * @param get2P4gHardwareSwitch
     */
    public void setGet2P4GHardwareSwitch(String get2P4gHardwareSwitch)
    {
        get2P4GHardwareSwitch = get2P4gHardwareSwitch;
    }

    /**
     * setGet5GHardwareSwitch方法
     * 
     * @param get5gHardwareSwitch
     */
    public void setGet5GHardwareSwitch(String get5gHardwareSwitch)
    {
        get5GHardwareSwitch = get5gHardwareSwitch;
    }

    /**
     * setSetDualbandCombine方法
     * 
     * @param setDualbandCombine
     */
    public void setSetDualbandCombine(boolean setDualbandCombine)
    {
        this.setDualbandCombine = setDualbandCombine;
    }

    /**
     * setSupportDualbandCombine方法
     * 
     * @param supportDualbandCombine
     */
    public void setSupportDualbandCombine(boolean supportDualbandCombine)
    {
        this.supportDualbandCombine = supportDualbandCombine;
    }

    /**
     * wifiInfoList方法
     * 
     * @param wifiInfoList
     */
    public void setWifiInfoList(List<WifiInfo> wifiInfoList)
    {
        this.wifiInfoList = wifiInfoList;
    }

    /**
     * wifiTimerList方法
     * 
     * @param wifiTimerList
     */
    public void setWifiTimerList(List<WifiTimer> wifiTimerList)
    {
        this.wifiTimerList = wifiTimerList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order here is the wire format that CREATOR reads, and moving any write breaks
        // reading.
        dest.writeString(get2P4GHardwareSwitch);
        dest.writeString(get5GHardwareSwitch);
        // writeList writes each element with writeValue, so every element must be a type that
        // Parcel can write.
        dest.writeList(wifiInfoList);
        dest.writeList(wifiTimerList);
        // true is written as 1 and false as 0. For example, a device that supports combining but
        // has not enabled it writes 0 and then 1.
        dest.writeByte((byte) (setDualbandCombine ? 1 : 0));
        dest.writeByte((byte) (supportDualbandCombine ? 1 : 0));

    }

}
