/*
 * Wraps the MAC of an AP to upgrade so it can be passed between Android components as a
 * Parcelable. apMac is the only field; writeToParcel writes it and the Parcel constructor reads it
 * back.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ap 升级
 *
 */
public class ApUpgradeParam implements Parcelable {
    public static final Creator<ApUpgradeParam> CREATOR = new Creator<ApUpgradeParam>() {
        @Override
        public ApUpgradeParam createFromParcel(final Parcel in) {
            return new ApUpgradeParam(in);
        }

        @Override
        public ApUpgradeParam[] newArray(final int size) {
            return new ApUpgradeParam[size];
        }
    };

    /**
     * mac地址
     */
    private String apMac;

    public ApUpgradeParam() {
        super();
    }

    /**
     * Reads the one string writeToParcel writes; any field added later must be read and written in
     * the same position on both sides.
     */
    protected ApUpgradeParam(final Parcel in) {
        this.apMac = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getApMac() {
        return apMac;
    }

    public void setApMac(final String apMac) {
        this.apMac = apMac;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(apMac);
    }
}
