/*
 * Holds the four strings needed to request a verification code when handing admin rights to a new
 * account: the current admin account, the new account, and the phone and email where the new admin
 * receives the code. Parceling writes account, newAccount, receivePhone and receiveEmail in that
 * order. The protected Parcel constructor reads them back in the same order, so the two must
 * change together.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class VerifyCodeForTransferAdminParam implements Parcelable {
    // 原管理员账号(原管理员只有手机号或者邮箱登录)
    private String account;
    // 新默认账号
    private String newAccount;
    // 新管理员接受验证码手机号码
    private String receivePhone;
    // 新管理员接受验证码邮箱
    private String receiveEmail;

    /**
     * Empty constructor for callers that fill the fields through the setters; CREATOR uses the
     * Parcel constructor instead.
     */
    public VerifyCodeForTransferAdminParam() {

    }

    /**
     * Each readString consumes the next string, so this sequence must match writeToParcel field
     * for field.
     */
    protected VerifyCodeForTransferAdminParam(Parcel in) {
        account = in.readString();
        newAccount = in.readString();
        receivePhone = in.readString();
        receiveEmail = in.readString();
    }

    public static final Creator<VerifyCodeForTransferAdminParam> CREATOR = new Creator<VerifyCodeForTransferAdminParam>() {
        @Override
        public VerifyCodeForTransferAdminParam createFromParcel(Parcel in) {
            return new VerifyCodeForTransferAdminParam(in);
        }

        @Override
        public VerifyCodeForTransferAdminParam[] newArray(int size) {
            return new VerifyCodeForTransferAdminParam[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public String getAccount() {
        return account;
    }

    public String getNewAccount() {
        return newAccount;
    }

    public String getReceiveEmail() {
        return receiveEmail;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setAccount(String pAccount) {
        account = pAccount;
    }

    public void setNewAccount(String pNewAccount) {
        newAccount = pNewAccount;
    }

    public void setReceiveEmail(String pReceiveEmail) {
        receiveEmail = pReceiveEmail;
    }

    public void setReceivePhone(String pReceivePhone) {
        receivePhone = pReceivePhone;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(newAccount);
        dest.writeString(receivePhone);
        dest.writeString(receiveEmail);
    }
}
