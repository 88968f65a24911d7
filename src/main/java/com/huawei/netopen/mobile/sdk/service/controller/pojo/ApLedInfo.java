/*
 * Pairs an AP MAC with its indicator LED status and passes the pair between Android components as
 * a Parcelable. The status travels as a string: writeToParcel stores LedStatus.getValue, and the
 * Parcel constructor turns that string back into a status with LedStatus.getLedStatus.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * AP指示灯信息
 *
 */
public class ApLedInfo implements Parcelable {
    public static final Creator<ApLedInfo> CREATOR = new Creator<ApLedInfo>() {
        @Override
        public ApLedInfo createFromParcel(final Parcel in) {
            return new ApLedInfo(in);
        }

        @Override
        public ApLedInfo[] newArray(final int size) {
            return new ApLedInfo[size];
        }
    };

    private String apMac;

    private LedStatus ledStatus;

    /**
     * 构造方法
     */
    public ApLedInfo() {
        super();
    }

    /**
     * Reads apMac first and the status string second, the same order writeToParcel uses;
     * reordering either side would mix up the two strings.
     */
    protected ApLedInfo(final Parcel in) {
        this.apMac = in.readString();
        this.ledStatus = LedStatus.getLedStatus(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getApMac() {
        return apMac;
    }

    public LedStatus getLedStatus() {
        return ledStatus;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public void setLedStatus(LedStatus ledStatus) {
        this.ledStatus = ledStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(apMac);
        dest.writeString(ledStatus.getValue());
    }
}
