/*
 * Holds the inputs for requesting a password-recovery verification code: how the code is sent,
 * which recovery method is used, and the account. The parcel order is sendType, findType, then
 * account. createFromParcel must read in exactly that order, or each value would land in the wrong
 * field and the casts would fail.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 找回密码获取验证码的参数
 */
public class VerifyCodeForFindpwdParam implements Parcelable {

    /**
     * 验证码发送方式
     */
    private SendType sendType;

    /**
     * 找回密码方式
     */
    private FindType findType;

    /**
     * 找回账号
     */
    private String account;

    public static final Parcelable.Creator<VerifyCodeForFindpwdParam> CREATOR = new Parcelable.Creator<VerifyCodeForFindpwdParam>() {
        public VerifyCodeForFindpwdParam createFromParcel(Parcel source) {
            VerifyCodeForFindpwdParam item = new VerifyCodeForFindpwdParam();
            // Both enum fields go through writeValue and readValue, so each is stored with a type
            // tag and may be null; the cast restores the concrete enum type.
            item.setSendType((SendType) source.readValue(SendType.class.getClassLoader()));
            item.setFindType((FindType) source.readValue(FindType.class.getClassLoader()));
            item.setAccount(source.readString());
            return item;
        }

        public VerifyCodeForFindpwdParam[] newArray(int size) {
            return new VerifyCodeForFindpwdParam[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public String getAccount() {
        return account;
    }

    public FindType getFindType() {
        return findType;
    }

    public SendType getSendType() {
        return sendType;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setFindType(FindType findType) {
        this.findType = findType;
    }

    public void setSendType(SendType sendType) {
        this.sendType = sendType;
    }

    /**
     * This write order mirrors the reads in createFromParcel.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.sendType);
        dest.writeValue(this.findType);
        dest.writeString(this.account);
    }
}
