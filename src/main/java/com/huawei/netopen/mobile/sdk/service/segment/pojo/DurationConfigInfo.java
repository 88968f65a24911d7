/*
 * Holds the configured test durations toward the internet, the home gateway and an access point,
 * kept as text. It is built from JSON, a Parcel or setters, and travels inside
 * ConfigManagementInfo through Parcel.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * <p>测速执行时长配置对象信息</p>
 */
public class DurationConfigInfo implements Parcelable {
    /**
     * 外网测速时长配置
     */
    private String durationToInternet;
    /**
     * homegateway测速时长配置
     */
    private String durationToHomegateway;
    /**
     * ap测速时长配置
     */
    private String durationToAp;

    /**
     * Rebuilds instances through the Parcel constructor, while newArray only allocates an empty
     * array of the requested size.
     */
    public static final Parcelable.Creator<DurationConfigInfo> CREATOR = new Parcelable.Creator<DurationConfigInfo>() {
        @Override
        public DurationConfigInfo createFromParcel(Parcel parcel) {
            return new DurationConfigInfo(parcel);
        }

        @Override
        public DurationConfigInfo[] newArray(int size) {
            return new DurationConfigInfo[size];
        }
    };

    public DurationConfigInfo() {
    }

    /**
     * Reads the internet, home gateway and access point durations in that order, which must stay
     * in step with writeToParcel or the durations land in the wrong fields.
     */
    public DurationConfigInfo(Parcel parcel) {
        this.durationToInternet = parcel.readString();
        this.durationToHomegateway = parcel.readString();
        this.durationToAp = parcel.readString();
    }

    /**
     * 从JSON构造
     * @param jsonObject
     */
    public DurationConfigInfo(final JSONObject jsonObject){
        // The JSON keys are the same as the field names. optString does not throw when a key is
        // missing, so an incomplete object still builds an instance.
        this.durationToInternet = jsonObject.optString("durationToInternet");
        this.durationToHomegateway = jsonObject.optString("durationToHomegateway");
        this.durationToAp = jsonObject.optString("durationToAp");
    }
    @Override
    public int describeContents() {
        return 0;
    }

    public String getDurationToAp() {
        return this.durationToAp;
    }

    public String getDurationToHomegateway() {
        return this.durationToHomegateway;
    }

    /**
     * The duration is returned as the raw stored text, with no parsing into a number and no unit
     * attached here.
     */
    public String getDurationToInternet() {
        return this.durationToInternet;
    }

    public void setDurationToAp(String durationToAp) {
        this.durationToAp = durationToAp;
    }

    public void setDurationToHomegateway(String durationToHomegateway) {
        this.durationToHomegateway = durationToHomegateway;
    }

    /**
     * Any text is accepted, including null, because no format or range check runs on durations.
     */
    public void setDurationToInternet(String durationToInternet) {
        this.durationToInternet = durationToInternet;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes internet, home gateway and access point durations in that order, matching the
        // Parcel constructor. A null duration comes back as null.
        parcel.writeString(this.durationToInternet);
        parcel.writeString(this.durationToHomegateway);
        parcel.writeString(this.durationToAp);
    }
}
