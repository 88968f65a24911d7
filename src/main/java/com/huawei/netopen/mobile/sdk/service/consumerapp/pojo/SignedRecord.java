/*
 * Records the signing time and signed version of a privacy statement, both kept as strings. They
 * are parsed from the JSON keys signedTime and signedVersion and carried across processes in a
 * Parcel.
 */
package com.huawei.netopen.mobile.sdk.service.consumerapp.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class SignedRecord implements Parcelable {
    public static final Creator<SignedRecord> CREATOR = new Creator<SignedRecord>() {
        @Override
        public SignedRecord createFromParcel(Parcel in) {
            return new SignedRecord(in);
        }

        @Override
        public SignedRecord[] newArray(int size) {
            return new SignedRecord[size];
        }
    };
    private String signedTime;
    private String signedVersion;

    public SignedRecord() {
    }

    /**
     * optString returns an empty string for an absent key, so JSON lacking these keys gives a
     * record with empty fields, not null ones.
     */
    public SignedRecord(JSONObject jSonObject) {
        signedTime = jSonObject.optString("signedTime");
        signedVersion = jSonObject.optString("signedVersion");
    }

    /**
     * Reads in the same order writeToParcel writes: time first, then version.
     */
    protected SignedRecord(Parcel in) {
        signedTime = in.readString();
        signedVersion = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(signedTime);
        parcel.writeString(signedVersion);
    }

    public String getSignedTime() {
        return signedTime;
    }

    public String getSignedVersion() {
        return signedVersion;
    }

    public void setSignedTime(String signedTime) {
        this.signedTime = signedTime;
    }

    public void setSignedVersion(String signedVersion) {
        this.signedVersion = signedVersion;
    }
}
