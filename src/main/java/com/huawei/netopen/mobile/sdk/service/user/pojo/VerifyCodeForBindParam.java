/*
 * Carries the email address or phone number that should receive a binding verification code, plus
 * the delivery method as a BindType. The parcel holds the account string first and the bind type
 * second. The bind type is written with writeValue and read back with readValue using BindType's
 * class loader.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取绑定验证码的参数
 */
public class VerifyCodeForBindParam implements Parcelable {

    /**
     * 邮箱地址或者手机号码
     */
    private String account;

    /**
     * 接收验证码方式
     */
    private BindType bindType;

    public static final Parcelable.Creator<VerifyCodeForBindParam> CREATOR = new Parcelable.Creator<VerifyCodeForBindParam>() {
        public VerifyCodeForBindParam createFromParcel(Parcel source) {
            VerifyCodeForBindParam item = new VerifyCodeForBindParam();
            item.setAccount(source.readString());
            // readValue returns Object, so the result is cast back to BindType; the class loader
            // lets the parcel resolve that class, and a null type written by writeValue reads back
            // as null.
            item.setBindType((BindType) source.readValue(BindType.class.getClassLoader()));
            return item;
        }

        public VerifyCodeForBindParam[] newArray(int size) {
            return new VerifyCodeForBindParam[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * @return the account
     */
    public String getAccount() {
        return account;
    }

    /**
     * @return the bindType
     */
    public BindType getBindType() {
        return bindType;
    }

    /**
     * @param account the account to set
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public void setBindType(BindType bindType) {
        this.bindType = bindType;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.account);
        dest.writeValue(this.bindType);
    }
}
