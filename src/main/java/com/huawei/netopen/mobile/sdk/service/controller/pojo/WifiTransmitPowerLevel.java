/*
 * Wraps a single PowerLevel value so it can be passed through an Android Parcel. writeToParcel
 * stores it with writeValue, and CREATOR reads it back with readValue into a new instance.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiTransmitPowerLevel implements Parcelable {

    public static final Creator<WifiTransmitPowerLevel> CREATOR = new Creator<WifiTransmitPowerLevel>() {
        @Override
        public WifiTransmitPowerLevel createFromParcel(Parcel source) {
            WifiTransmitPowerLevel wifiTransmitPowerLevel = new WifiTransmitPowerLevel();
            // The PowerLevel class loader lets readValue resolve the stored value; a null
            // powerLevel is written and read back as null.
            wifiTransmitPowerLevel.setPowerLevel((PowerLevel) source.readValue(PowerLevel.class.getClassLoader()));
            return wifiTransmitPowerLevel;
        }

        @Override
        public WifiTransmitPowerLevel[] newArray(int size) {
            return new WifiTransmitPowerLevel[size];
        }
    };

    /**
     * 发射功率档位
     */
    private PowerLevel powerLevel;

    public PowerLevel getPowerLevel() {
        return powerLevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setPowerLevel(PowerLevel powerLevel) {
        this.powerLevel = powerLevel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.powerLevel);
    }

}
