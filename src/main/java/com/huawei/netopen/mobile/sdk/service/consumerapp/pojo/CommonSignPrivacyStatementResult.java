/*
 * Holds the latest privacy-statement version and its download URL as strings. It is built from a
 * JSON object or a Parcel, and written back to a Parcel so it can pass between Android components.
 */
package com.huawei.netopen.mobile.sdk.service.consumerapp.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class CommonSignPrivacyStatementResult implements Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor, and newArray lets arrays of this type be
     * unparceled.
     */
    public static final Creator<CommonSignPrivacyStatementResult> CREATOR = new Creator<CommonSignPrivacyStatementResult>() {
        @Override
        public CommonSignPrivacyStatementResult createFromParcel(Parcel in) {
            return new CommonSignPrivacyStatementResult(in);
        }

        @Override
        public CommonSignPrivacyStatementResult[] newArray(int size) {
            return new CommonSignPrivacyStatementResult[size];
        }
    };
    private String latestVersion;
    private String downloadUrl;

    public CommonSignPrivacyStatementResult() {
    }

    /**
     * Because optString falls back to an empty string, missing keys leave empty fields rather than
     * null. A null argument throws NullPointerException.
     */
    public CommonSignPrivacyStatementResult(JSONObject signPrivacyStatementObject) {
        latestVersion = signPrivacyStatementObject.optString("latestVersion");
        downloadUrl = signPrivacyStatementObject.optString("downloadUrl");
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. If only one side were
     * reordered, the version and the URL would come back swapped.
     */
    protected CommonSignPrivacyStatementResult(Parcel in) {
        latestVersion = in.readString();
        downloadUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(latestVersion);
        parcel.writeString(downloadUrl);
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }
}
