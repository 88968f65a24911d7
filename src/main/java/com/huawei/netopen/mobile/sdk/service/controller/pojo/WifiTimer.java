/*
 * Holds a Wi-Fi on/off schedule, made up of an enable flag and start and end times kept as
 * strings, and passes it through an Android Parcel. writeToParcel writes the flag as a byte, then
 * the start time, then the end time, and CREATOR reads them back in that order through the
 * setters.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiTimer implements Parcelable {

    /**
     * Rebuilds the object through its setters. The reads must stay in the flag, start, end order
     * that writeToParcel uses.
     */
    public static final Creator<WifiTimer> CREATOR = new Creator<WifiTimer>() {
        @Override
        public WifiTimer createFromParcel(Parcel source) {
            WifiTimer wifiTimer = new WifiTimer();
            wifiTimer.setEnabled(source.readByte() != 0);
            wifiTimer.setStartTime(source.readString());
            wifiTimer.setEndTime(source.readString());
            return wifiTimer;
        }

        @Override
        public WifiTimer[] newArray(int size) {
            return new WifiTimer[size];
        }
    };

    /**
     * WIFI定时使能TRUE/FALSE
     */
    private boolean enabled;

    /**
     * AP wifi开启时间
     */
    private String startTime;

    /**
     * AP wifi关闭时间
     */
    private String endTime;

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // true is written as 1 and false as 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
    }

}
