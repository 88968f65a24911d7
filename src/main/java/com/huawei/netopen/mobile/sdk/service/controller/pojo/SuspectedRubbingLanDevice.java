/*
 * Records a LAN device by MAC with its retry count and last retry time, built from a JSON object,
 * from a Parcel or through setters. The time is stored as a Date and copied in the getter and the
 * setter, so the caller's Date and the stored one stay separate objects. In both JSON and parcels
 * the time travels as milliseconds since the epoch.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.json.JSONObject;

/**
 * 可疑Lan侧设备 重试次数、最后重试时间
 *
 */
public class SuspectedRubbingLanDevice implements Parcelable {
    public static final Creator<SuspectedRubbingLanDevice> CREATOR = new Creator<SuspectedRubbingLanDevice>() {
        @Override
        public SuspectedRubbingLanDevice createFromParcel(Parcel in) {
            return new SuspectedRubbingLanDevice(in);
        }

        @Override
        public SuspectedRubbingLanDevice[] newArray(int size) {
            return new SuspectedRubbingLanDevice[size];
        }
    };

    private String mac;

    private int retryCount;

    private Date lastRetryTime;

    /**
     * Leaves lastRetryTime null until setLastRetryTime is called with a non-null Date.
     */
    public SuspectedRubbingLanDevice() {
    }

    protected SuspectedRubbingLanDevice(Parcel in) {
        mac = in.readString();
        retryCount = in.readInt();
        // A null time is written as 0, so it arrives here as the epoch Date and not as null.
        lastRetryTime = new Date(in.readLong());
    }

    public SuspectedRubbingLanDevice(JSONObject object) {
        // optString, optInt and optLong return "", 0 and 0 for missing keys. An absent
        // LastRetryTime therefore gives the epoch Date instead of throwing.
        mac = object.optString("MAC");
        retryCount = object.optInt("RetryCount");
        lastRetryTime = new Date(object.optLong("LastRetryTime"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Date getLastRetryTime() {
        if (lastRetryTime == null) {
            return null;
        }
        return new Date(lastRetryTime.getTime());
    }

    public String getMac() {
        return mac;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setLastRetryTime(Date lastRetryTime) {
        // A null argument is ignored, so the previous time is kept.
        if (lastRetryTime != null) {
            this.lastRetryTime = new Date(lastRetryTime.getTime());
        }
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeInt(retryCount);
        // Null is written as 0 so that the long slot stays aligned with the read in the Parcel
        // constructor.
        dest.writeLong(lastRetryTime == null ? 0L : lastRetryTime.getTime());
    }
}
