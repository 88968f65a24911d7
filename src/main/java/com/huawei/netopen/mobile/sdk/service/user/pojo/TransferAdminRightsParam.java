/*
 * Carries a session id, a verification code and an account id for transferring admin rights, and
 * moves them through an Android Parcel. The protected Parcel constructor is the read side used by
 * CREATOR and writeToParcel the write side; both handle sessionId, verifyCode, accountId in that
 * order.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 转移管理员权限接口的pojo类
 * 
 */
public class TransferAdminRightsParam implements Parcelable {

    private String sessionId;

    private String verifyCode;

    private String accountId;

    /**
     * Leaves all three fields null until the setters are called.
     */
    public TransferAdminRightsParam() {}

    /**
     * The read order must match writeToParcel; with three string fields a mismatch would not fail,
     * it would swap the session id, code and account id.
     */
    protected TransferAdminRightsParam(Parcel in) {
        sessionId = in.readString();
        verifyCode = in.readString();
        accountId = in.readString();
    }

    public static final Creator<TransferAdminRightsParam> CREATOR =
        new Creator<TransferAdminRightsParam>() {

        @Override
        public TransferAdminRightsParam createFromParcel(Parcel in) {
            return new TransferAdminRightsParam(in);
        }

        @Override
        public TransferAdminRightsParam[] newArray(int size) {
            return new TransferAdminRightsParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sessionId);
        dest.writeString(verifyCode);
        dest.writeString(accountId);
    }

}
