/*
 * Describes a gateway found by a search (identity strings, connection and initial-configuration
 * status strings, and three capability flags) and passes it between Android components through
 * Parcel. writeToParcel and CREATOR must walk all eleven fields in the same order, sending each
 * boolean as int 1 or 0. CREATOR rebuilds the object through its setters. Apart from this, the
 * class only stores what it is given.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * It is wrapper class for searched Gateway
 */
public class SearchedUserGateway implements Parcelable {
    /**
     * Device MAC address
     */
    private String deviceMac;

    /**
     * Vendor
     */
    private String vendor;

    /**
     * Gateway model
     */
    private String model;

    /**
     * If only support pwd auth
     */
    private boolean onlyPwdAuth = false;


    /**
     * if support to no verify bind ont
     */
    private boolean supportNoVerifyBindOnt;

    /**
     * platform connect status
     */
    private String platConnStatus;

    /**
     * Gateway connect fail reason
     */
    private String connFailReason;

    /**
     * initial config status
     */
    private String initConfigStatus;

    /**
     * if multi gateway
     */
    private boolean multiPack;

    /**
     * device sn
     */
    private String deviceSn;

    /**
     * challenge code
     */
    private String challengeCode;


    /**
     * A new instance has null strings and all three flags false. The explicit false on onlyPwdAuth
     * matches the Java default.
     */
    public SearchedUserGateway() {
    }

    public static final Creator<SearchedUserGateway> CREATOR = new Creator<SearchedUserGateway>() {
        @Override
        public SearchedUserGateway createFromParcel(Parcel in) {
            // Fields are read in the exact order writeToParcel writes them. Reading a string where
            // an int was written, or the reverse, would corrupt every later field.
            SearchedUserGateway o = new SearchedUserGateway();
            o.setDeviceMac(in.readString());
            o.setVendor(in.readString());
            o.setModel(in.readString());
            // Any int other than 1 reads as false, so only the 1 written for true restores the
            // flag; a written 0 gives false.
            o.setOnlyPwdAuth(in.readInt() == 1);
            o.setSupportNoVerifyBindOnt(in.readInt() == 1);
            o.setPlatConnStatus(in.readString());
            o.setConnFailReason(in.readString());
            o.setInitConfigStatus(in.readString());
            o.setMultiPack(in.readInt() == 1);
            o.setDeviceSn(in.readString());
            o.setChallengeCode(in.readString());
            return o;
        }

        @Override
        public SearchedUserGateway[] newArray(int size) {
            // Parcel uses this to allocate arrays when a list or array of gateways is unparcelled.
            return new SearchedUserGateway[size];
        }
    };

    public String getChallengeCode() {
        return challengeCode;
    }

    public String getConnFailReason() {
        return connFailReason;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getInitConfigStatus() {
        return initConfigStatus;
    }

    public String getModel() {
        return model;
    }

    public String getPlatConnStatus() {
        return platConnStatus;
    }

    public String getVendor() {
        return vendor;
    }

    public boolean isMultiPack() {
        return multiPack;
    }

    public boolean isOnlyPwdAuth() {
        return onlyPwdAuth;
    }

    public boolean isSupportNoVerifyBindOnt() {
        return supportNoVerifyBindOnt;
    }

    public void setChallengeCode(String challengeCode) {
        this.challengeCode = challengeCode;
    }

    public void setConnFailReason(String connFailReason) {
        this.connFailReason = connFailReason;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setInitConfigStatus(String initConfigStatus) {
        this.initConfigStatus = initConfigStatus;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setMultiPack(boolean multiPack) {
        this.multiPack = multiPack;
    }

    public void setOnlyPwdAuth(boolean onlyPwdAuth) {
        this.onlyPwdAuth = onlyPwdAuth;
    }

    public void setPlatConnStatus(String platConnStatus) {
        this.platConnStatus = platConnStatus;
    }

    public void setSupportNoVerifyBindOnt(boolean supportNoVerifyBindOnt) {
        this.supportNoVerifyBindOnt = supportNoVerifyBindOnt;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    /**
     * No file descriptors are parcelled, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings may be written, and readString returns null for them, so null fields
        // survive the round trip.
        dest.writeString(deviceMac);
        dest.writeString(vendor);
        dest.writeString(model);
        // Booleans go out as ints, 1 for true and 0 for false, because CREATOR tests each one with
        // == 1 when reading it back.
        dest.writeInt(onlyPwdAuth ? 1 : 0);
        dest.writeInt(supportNoVerifyBindOnt ? 1 : 0);
        dest.writeString(platConnStatus);
        dest.writeString(connFailReason);
        dest.writeString(initConfigStatus);
        dest.writeInt(multiPack ? 1 : 0);
        dest.writeString(deviceSn);
        // challengeCode is written last, so a new field must be appended here and read at the same
        // point in CREATOR.
        dest.writeString(challengeCode);
    }
}
