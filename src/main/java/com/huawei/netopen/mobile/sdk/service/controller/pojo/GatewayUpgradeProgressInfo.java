/*
 * Reports firmware upgrade progress as a double and a status enum, and makes them Parcelable.
 * writeToParcel writes the double first and then the status through writeValue. CREATOR reads them
 * back in that order into a new instance through the setters.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网关升级进度信息
 *
 */
public class GatewayUpgradeProgressInfo implements Parcelable {

    private UpgradeStatus upgradeStatus;
    private double process;

    /**
     * The status values; the spelling SUCCESSED is part of the constant name, so serialized values
     * depend on it.
     */
    public enum UpgradeStatus {
        SUCCESSED, FAILED, PROCESSING
    }

    public double getProcess() {
        return process;
    }

    public UpgradeStatus getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setProcess(double process) {
        this.process = process;
    }

    public void setUpgradeStatus(UpgradeStatus upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The double goes first; readDouble in createFromParcel must be the first read.
        dest.writeDouble(process);
        dest.writeValue(upgradeStatus);
    }

    public static final Parcelable.Creator<GatewayUpgradeProgressInfo> CREATOR = new Creator<GatewayUpgradeProgressInfo>() {
        @Override
        public GatewayUpgradeProgressInfo createFromParcel(Parcel source) {
            GatewayUpgradeProgressInfo info = new GatewayUpgradeProgressInfo();
            info.setProcess(source.readDouble());
            // readValue returns the serialized enum, or null if none was set, and it is cast back
            // to UpgradeStatus.
            info.setUpgradeStatus((UpgradeStatus) source.readValue(UpgradeStatus.class.getClassLoader()));
            return info;
        }

        @Override
        public GatewayUpgradeProgressInfo[] newArray(int size) {
            return new GatewayUpgradeProgressInfo[size];
        }
    };

}
