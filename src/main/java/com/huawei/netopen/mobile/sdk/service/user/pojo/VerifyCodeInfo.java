/*
 * Extends the anonymous bind info with the session ID of a verification code and sends it across
 * parcels. Three strings are written: sessionId, then the phone and email taken from the inherited
 * getters. createFromParcel reads them in the same order and stores them through the inherited
 * setters.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 验证码信息
 */
public class VerifyCodeInfo extends UserAnonymousBindInfo implements Parcelable {

    /**
     * 验证码会话id
     */
    private String sessionId;

    public static final Parcelable.Creator<VerifyCodeInfo> CREATOR = new Parcelable.Creator<VerifyCodeInfo>() {
        public VerifyCodeInfo createFromParcel(Parcel source) {
            VerifyCodeInfo item = new VerifyCodeInfo();
            item.setSessionId(source.readString());
            item.setPhone(source.readString());
            item.setEmail(source.readString());
            return item;
        }

        public VerifyCodeInfo[] newArray(int size) {
            return new VerifyCodeInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Phone and email come from the parent class's getters, not from fields declared here.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sessionId);
        dest.writeString(this.getPhone());
        dest.writeString(this.getEmail());
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

}
