/*
 * Holds one user's profile and binding list, and moves the profile across Android parcels.
 * writeToParcel and CREATOR.createFromParcel handle the same seven values in the same order:
 * account, nickname, phone, email, the default flag as "1" or "0", the account ID, and the account
 * type code. The binding list is filled by either setAccountBindInfo overload, from a ready list
 * or from a JSON array. It is not among the seven parcel values.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 用户详细信息
 */
public class UserInfo implements Parcelable {

    /**
     * 用户账号
     */
    private String userAccount;

    /**
     * 昵称
     */
    private String nickname;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 是否默认账号
     */
    private boolean defaultAccount;

    /**
     * 账号ID
     */
    private String accountId;

    /**
     * 账号类型
     */
    private AccountType accountType;

    /**
     * 所有绑定状态
     */
    private List<AccountBindInfo> accountBindInfo;

    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        public UserInfo createFromParcel(Parcel source) {
            UserInfo item = new UserInfo();
            item.setUserAccount(source.readString());
            item.setNickname(source.readString());
            item.setPhone(source.readString());
            item.setEmail(source.readString());
            // The flag travels as a string, and only the exact text "1" yields true, so "0", null
            // or any other text reads back as false.
            item.setDefaultAccount("1".equals(source.readString()) ? true : false);
            item.setAccountId(source.readString());
            // The type code is turned back into an enum by AccountType.createAccountType; a null
            // type was written as an empty string.
            item.setAccountType(AccountType.createAccountType(source.readString()));
            return item;
        }

        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userAccount);
        dest.writeString(this.nickname);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        // Writes the boolean as "1" or "0" to match the string comparison in createFromParcel.
        dest.writeString(this.defaultAccount ? "1" : "0");
        dest.writeString(this.accountId);
        // Guards against a null accountType, which would otherwise make getValue be called on
        // null.
        dest.writeString(accountType == null ? "" : accountType.getValue());
    }

    public List<AccountBindInfo> getAccountBindInfo() {
        return accountBindInfo;
    }

    public String getAccountId() {
        return accountId;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public String getEmail() {
        return email;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public boolean isDefaultAccount() {
        return defaultAccount;
    }

    public void setAccountBindInfo(List<AccountBindInfo> accountBindInfo) {
        this.accountBindInfo = accountBindInfo;
    }

    /**
     * 绑定状态
     *
     * @param jsonArray
     */
    public void setAccountBindInfo(JSONArray jsonArray) {
        // A null array returns early and leaves any existing binding list unchanged rather than
        // clearing it.
        if (jsonArray == null) {
            return;
        }
        // Builds a fresh list and assigns it only after the loop, so the field is replaced, not
        // appended to; an array of three objects gives a list of three entries. optJSONObject
        // yields null for an element that is not an object, and that null is passed to the
        // AccountBindInfo constructor.
        List<AccountBindInfo> accountBindInfoList = new ArrayList<AccountBindInfo>();
        for (int i = 0; i < jsonArray.length(); i++) {
            accountBindInfoList.add(new AccountBindInfo(jsonArray.optJSONObject(i)));
        }
        this.accountBindInfo = accountBindInfoList;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    public void setDefaultAccount(boolean defaultAccount) {
        this.defaultAccount = defaultAccount;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

}
