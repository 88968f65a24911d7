/*
 * Holds a session id with the other side's account and account id as strings, prints them in
 * toString and moves them through an Android Parcel.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会话信息
 */
public class SessionInfo implements Parcelable {

    /**
     * 会话ID
     */
    private String sessionId;

    /**
     * 对端账号
     */
    private String destAccount;

    /**
     * 对端账号ID
     */
    private String destAccountId;

    public String getDestAccount() {
        return this.destAccount;
    }

    public String getDestAccountId() {
        return this.destAccountId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setDestAccount(String destAccount) {
        this.destAccount = destAccount;
    }

    public void setDestAccountId(String destAccountId) {
        this.destAccountId = destAccountId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        // Fields print in declaration order inside quotes, so a null one appears as 'null'.
        return "SessionInfo{" + "sessionId='" + sessionId + '\'' + ", destAccount='" + destAccount + '\'' + ", destAccountId='" + destAccountId + '\'' + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is sessionId, destAccount, destAccountId; createFromParcel reads the same
        // sequence, and swapping two strings here would silently swap their values on read.
        dest.writeString(this.sessionId);
        dest.writeString(this.destAccount);
        dest.writeString(this.destAccountId);
    }

    public static final Creator<SessionInfo> CREATOR = new Creator<SessionInfo>() {
        @Override
        public SessionInfo createFromParcel(Parcel in) {
            // Fills a fresh instance through the setters in write order; null strings come back as
            // null.
            SessionInfo sessionInfo = new SessionInfo();
            sessionInfo.setSessionId(in.readString());
            sessionInfo.setDestAccount(in.readString());
            sessionInfo.setDestAccountId(in.readString());
            return sessionInfo;
        }

        @Override
        public SessionInfo[] newArray(int size) {
            return new SessionInfo[size];
        }
    };
}
