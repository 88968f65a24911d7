/*
 * Holds one maintenance notice as plain strings (an end time, an Android SDK range, the text and a
 * plan ID) and moves it between Android components through Parcel. The Parcel constructor and
 * writeToParcel must read and write the same five strings in the same order, and CREATOR hands
 * each parcel to that constructor.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * It's a wrapper for OM Maintain Message
 */
public class OMMessage implements Parcelable {
    /**
     * End time of the OM maintain
     */
    private String endTime;

    /**
     * Min supported android SDK
     */
    private String minAndroidSdk;

    /**
     * Max supported android SDK
     */
    private String maxAndroidSdk;

    /**
     * Message content
     */
    private String content;


    /**
     * Plan identifier, kept as an opaque string and parcelled last.
     */
    private String planId;

    public OMMessage() {
    }

    /**
     * Reads fields in the exact order that writeToParcel writes them. A new field must go at the
     * same position in both places, or every later field shifts.
     */
    protected OMMessage(Parcel in) {
        endTime = in.readString();
        minAndroidSdk = in.readString();
        maxAndroidSdk = in.readString();
        content = in.readString();
        planId = in.readString();
    }

    public static final Creator<OMMessage> CREATOR = new Creator<OMMessage>() {
        @Override
        public OMMessage createFromParcel(Parcel in) {
            return new OMMessage(in);
        }

        @Override
        public OMMessage[] newArray(int size) {
            // Parcel uses this to allocate arrays when it unparcels several of these messages.
            return new OMMessage[size];
        }
    };

    public String getContent() {
        return content;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getMaxAndroidSdk() {
        return maxAndroidSdk;
    }

    public String getMinAndroidSdk() {
        return minAndroidSdk;
    }

    public String getPlanId() {
        return planId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMaxAndroidSdk(String maxAndroidSdk) {
        this.maxAndroidSdk = maxAndroidSdk;
    }

    public void setMinAndroidSdk(String minAndroidSdk) {
        this.minAndroidSdk = minAndroidSdk;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(endTime);
        dest.writeString(minAndroidSdk);
        dest.writeString(maxAndroidSdk);
        dest.writeString(content);
        dest.writeString(planId);
    }
}
