/*
 * Carries the registered account, its password and the account type as a BindType for a password
 * check, and can be passed through parcels. The protected Parcel constructor reads the account
 * string, the password string and the bind type value in that order, matching writeToParcel. The
 * public no-argument constructor is for callers that use the setters.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 校验密码请求参数
 */
public class VerifyPasswordParam implements Parcelable {

    /**
     * 注册账号
     */
    private String registerAccount;

    /**
     * 密码
     */
    private String password;

    /**
     * 账号类型
     */
    private BindType bindType;

    public VerifyPasswordParam() {
    }

    protected VerifyPasswordParam(Parcel in) {
        registerAccount = in.readString();
        password = in.readString();
        // The bind type was written with writeValue, so it is read with readValue and cast back; a
        // null bind type comes back as null.
        bindType = (BindType) in.readValue(BindType.class.getClassLoader());
    }

    public static final Creator<VerifyPasswordParam> CREATOR = new Creator<VerifyPasswordParam>() {
        @Override
        public VerifyPasswordParam createFromParcel(Parcel in) {
            return new VerifyPasswordParam(in);
        }

        @Override
        public VerifyPasswordParam[] newArray(int size) {
            return new VerifyPasswordParam[size];
        }
    };

    /**
     * @return the bindType
     */
    public BindType getBindType() {
        return bindType;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @return the registerAccount
     */
    public String getRegisterAccount() {
        return registerAccount;
    }

    /**
     * @param pBindType the bindType to set
     */
    public void setBindType(BindType pBindType) {
        bindType = pBindType;
    }

    /**
     * @param pPassword the password to set
     */
    public void setPassword(String pPassword) {
        password = pPassword;
    }

    /**
     * @param pRegisterAccount the registerAccount to set
     */
    public void setRegisterAccount(String pRegisterAccount) {
        registerAccount = pRegisterAccount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(registerAccount);
        // The password sits between the account and the bind type, so this slot must stay in line
        // with the second read in the Parcel constructor.
        dest.writeString(password);
        dest.writeValue(bindType);
    }
}
