/*
 * Wraps a single WifiSwitch value so it can be passed through an Android Parcel.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * WIFI开关状态信息
 *
 */
public class SyncWifiSwitchInfo implements Parcelable {
    public static final Creator<SyncWifiSwitchInfo> CREATOR = new Creator<SyncWifiSwitchInfo>() {
        @Override
        public SyncWifiSwitchInfo createFromParcel(Parcel src) {
            SyncWifiSwitchInfo syncWifiSwitchInfo = new SyncWifiSwitchInfo();
            // Reads back what writeToParcel wrote with writeValue, so a null switch comes back as
            // null. WifiSwitch's class loader is passed so that the value's class can be resolved.
            syncWifiSwitchInfo.setWifiSwitch((WifiSwitch) src.readValue(WifiSwitch.class.getClassLoader()));
            return syncWifiSwitchInfo;
        }

        @Override
        public SyncWifiSwitchInfo[] newArray(int size) {
            return new SyncWifiSwitchInfo[size];
        }
    };

    private WifiSwitch wifiSwitch;

    @Override
    public int describeContents() {
        return 0;
    }

    public WifiSwitch getWifiSwitch() {
        return wifiSwitch;
    }

    public void setWifiSwitch(WifiSwitch wifiSwitch) {
        this.wifiSwitch = wifiSwitch;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records the value's type along with it, which lets readValue in CREATOR
        // rebuild it.
        dest.writeValue(wifiSwitch);
    }
}
