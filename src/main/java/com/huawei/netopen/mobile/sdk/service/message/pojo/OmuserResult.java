/*
 * Holds one account record of account name, phone number and nickname, prints them in toString and
 * moves them through an Android Parcel.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 运维人员账号信息对象
 */
public class OmuserResult implements Parcelable {

    /**
     * 账号
     */
    private String account;

    /**
     * 手机号
     */
    private String phoneNumber;

    /**
     * 昵称
     */
    private String nickName;

    public String getAccount() {
        return this.account;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order inside quotes, so a null field shows as 'null'.
        return "OmuserResult{" + "account='" + account + '\'' + ", phoneNumber='" + phoneNumber + '\'' + ", nickName='" + nickName + '\'' + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order is nickName, account, phoneNumber, not the declaration order;
        // createFromParcel reads the same sequence, so both must change together or values land in
        // the wrong fields.
        dest.writeString(this.nickName);
        dest.writeString(this.account);
        dest.writeString(this.phoneNumber);
    }

    public static final Creator<OmuserResult> CREATOR = new Creator<OmuserResult>() {
        @Override
        public OmuserResult createFromParcel(Parcel in) {
            // Reads the three strings back in write order into a fresh instance; nulls that were
            // written come back as null.
            OmuserResult omuserResult = new OmuserResult();
            omuserResult.setNickName(in.readString());
            omuserResult.setAccount(in.readString());
            omuserResult.setPhoneNumber(in.readString());
            return omuserResult;
        }

        @Override
        public OmuserResult[] newArray(int size) {
            return new OmuserResult[size];
        }
    };
}
