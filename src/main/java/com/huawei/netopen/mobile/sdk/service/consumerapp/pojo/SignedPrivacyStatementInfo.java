/*
 * Pairs the latest privacy-statement details with the signed record, both parsed from one JSON
 * object, and parcels them as two nested Parcelables. Parsing is delegated to
 * CommonSignPrivacyStatementResult and SignedRecord, and each reads its own keys. writeToParcel
 * writes the statement details before the signed record, and the Parcel constructor must read them
 * back in that order.
 */
package com.huawei.netopen.mobile.sdk.service.consumerapp.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class SignedPrivacyStatementInfo implements Parcelable {
    public static final Creator<SignedPrivacyStatementInfo> CREATOR = new Creator<SignedPrivacyStatementInfo>() {
        @Override
        public SignedPrivacyStatementInfo createFromParcel(Parcel in) {
            return new SignedPrivacyStatementInfo(in);
        }

        @Override
        public SignedPrivacyStatementInfo[] newArray(int size) {
            return new SignedPrivacyStatementInfo[size];
        }
    };
    private CommonSignPrivacyStatementResult commonSignPrivacyStatementResult;
    private SignedRecord signedRecord;

    public SignedPrivacyStatementInfo() {
    }

    /**
     * The same object goes to both parsers, so latestVersion, downloadUrl, signedTime and
     * signedVersion are all read from its top level, not from nested objects.
     */
    public SignedPrivacyStatementInfo(JSONObject jSonObject) {
        commonSignPrivacyStatementResult = new CommonSignPrivacyStatementResult(jSonObject);
        signedRecord = new SignedRecord(jSonObject);
    }

    protected SignedPrivacyStatementInfo(Parcel in) {
        // Each class loader lets readParcelable find the matching CREATOR. A field written as null
        // reads back as null, as happens for an instance made by the no-argument constructor.
        commonSignPrivacyStatementResult = in.readParcelable(CommonSignPrivacyStatementResult.class.getClassLoader());
        signedRecord = in.readParcelable(SignedRecord.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(commonSignPrivacyStatementResult, i);
        parcel.writeParcelable(signedRecord, i);
    }

    public CommonSignPrivacyStatementResult getCommonSignPrivacyStatementResult() {
        return commonSignPrivacyStatementResult;
    }

    public SignedRecord getSignedRecord() {
        return signedRecord;
    }

    public void setCommonSignPrivacyStatementResult(
        CommonSignPrivacyStatementResult commonSignPrivacyStatementResult) {
        this.commonSignPrivacyStatementResult = commonSignPrivacyStatementResult;
    }

    public void setSignedRecord(SignedRecord signedRecord) {
        this.signedRecord = signedRecord;
    }
}
