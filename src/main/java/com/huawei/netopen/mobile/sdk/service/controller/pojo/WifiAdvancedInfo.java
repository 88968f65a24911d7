/*
 * Holds a radio type and a frequency width for advanced Wi-Fi settings. It moves them across a
 * Parcel as two generic values, radio type first.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * WIFI高级设置信息。
 * 
 *
 */
public class WifiAdvancedInfo implements Parcelable
{

    /** 信息 */
    public static final Parcelable.Creator<WifiAdvancedInfo> CREATOR = new Parcelable.Creator<WifiAdvancedInfo>()
    {
        @Override
        public WifiAdvancedInfo createFromParcel(Parcel source)
        {
            WifiAdvancedInfo wifiAdvancedInfo = new WifiAdvancedInfo();

            // readValue returns Object, so these casts rely on writeToParcel having written a
            // RadioType and then a FrequencyWidth. A null written with writeValue reads back as
            // null.
            wifiAdvancedInfo.setRadioType((RadioType)source.readValue(RadioType.class.getClassLoader()));
            wifiAdvancedInfo.setFrequencyWidth((FrequencyWidth)source.readValue(FrequencyWidth.class.getClassLoader()));

            return wifiAdvancedInfo;
        }

        @Override
        public WifiAdvancedInfo[] newArray(int size)
        {
            return new WifiAdvancedInfo[size];
        }
    };

    private RadioType radioType;

    private FrequencyWidth frequencyWidth;

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * get frequencyWidth method
     * 
     * @return FrequencyWidth
     */
    public FrequencyWidth getFrequencyWidth()
    {
        return frequencyWidth;
    }

    /**
     * get radioType method
     * 
     * @return RadioType
     */
    public RadioType getRadioType()
    {
        return radioType;
    }

    /**
     * set frequencyWidth method
     * 
     * @param frequencyWidth
     */
    public void setFrequencyWidth(FrequencyWidth frequencyWidth)
    {
        this.frequencyWidth = frequencyWidth;
    }

    /**
     * set radioType method
     * 
     * @param radioType
     */
    public void setRadioType(RadioType radioType)
    {
        this.radioType = radioType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {

        // writeValue tags each value with its kind before the data, which lets readValue rebuild
        // it. The two calls must stay in the order in which CREATOR reads them.
        dest.writeValue(radioType);
        dest.writeValue(frequencyWidth);

    }

}
