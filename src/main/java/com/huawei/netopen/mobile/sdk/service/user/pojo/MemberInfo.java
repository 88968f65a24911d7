package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.json.JSONObject;

/**
 * This class represent the basic information for a member of a gateway.
 */
public class MemberInfo implements Parcelable{

    /**
     * Account type
     */
    private AccountType accountType ;

    /**
     * User account
     */
    private String userAccount;

    /**
     * Do we have a Admin user privileges?
     * 0 - not admin
     * 1 - admin
     */
    private boolean admin;

    /**
     * Nickname of the account
     */
    private String nickname;

    /**
     * Comment for the account
     */
    private String comment;

    /**
     * Phone number
     */
    private String phone;

    /**
     * Email address
     */
    private String email;

    /**
     * Last login date
     */
    private Date lastLoginDate;

    /**
     * Account ID
     */
    private String accountId;

    /**
     * Is default account?
     */
    private boolean defaultAccount;

    public MemberInfo(){
        // do nothing
    }
    /**
     * Each field is read with optString, so a missing key gives an empty string rather than null
     * or an exception. The JSON key for nickname is "name" and the one for comment is "nikeName";
     * keep these mappings as they are.
     */
    public MemberInfo(final JSONObject jsonObject){
        this.userAccount = jsonObject.optString("userAccount");
        this.accountId = jsonObject.optString("accountID");
        // Only the exact string "1" counts as admin. Any other value, including an absent key,
        // leaves admin false.
        this.admin = "1".equals(jsonObject.optString("isAdmin"));
        this.nickname = jsonObject.optString("name");
        this.comment = jsonObject.optString("nikeName");
        this.email = jsonObject.optString("email");
        this.phone = jsonObject.optString("phoneNum");
        // The account type string is handed to AccountType.createAccountType, so the empty-string
        // case is decided there.
        this.accountType = AccountType.createAccountType(jsonObject.optString("accountType"));
    }

    /**
     * Getter for member account ID
     *
     * @return Member account ID
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * Getter for member account type
     *
     * @return Member account type
     */
    public AccountType getAccountType() {
        return accountType;
    }

    /**
     * Getter for member comment
     *
     * @return Member comment
     */
    public String getComment() {
        return comment;
    }

    /**
     * Getter for member email address
     *
     * @return Member email address
     */
    public String getEmail() {
        return email;
    }

    /**
     * Getter for member last login date
     *
     * @return Member last login date
     */
    public Date getLastLoginDate() {
        // Returns null when no date was ever set. Otherwise it returns a copy, so callers cannot
        // change the stored date.
        if (lastLoginDate == null) {
            return null;
        }

        return (Date) lastLoginDate.clone();
    }

    /**
     * Getter for member nickname
     *
     * @return Member nickname
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * Getter for member phone number
     *
     * @return Member phone number
     */
    public String getPhone() {
        return phone;
    }

    /**
     * Getter for user user account
     *
     * @return User account
     */
    public String getUserAccount() {
        return userAccount;
    }

    /**
     * Does this member have an admin privileges?
     *
     * @return True if has admin privileges
     */
    public boolean isAdminAccount() {
        return admin;
    }

    /**
     * Is this member account the default account?
     *
     * @return True if this is the gateway default account
     */
    public boolean isDefaultAccount() {
        return defaultAccount;
    }

    /**
     * Setter for member account ID
     *
     * @param value Member account ID
     */
    public void setAccountId(final String value) {
        this.accountId = value;
    }

    /**
     * Setter for member account type
     *
     * @param value Member account type
     */
    public void setAccountType(final AccountType value) {
        this.accountType = value;
    }

    /**
     * Setter for member comment
     *
     * @param value Member comment
     */
    public void setComment(final String value) {
        this.comment = value;
    }

    /**
     * Setter for member is default account or not
     *
     * @param value True if this is the gateway default account
     */
    public void setDefaultAccount(final boolean value) {
        this.defaultAccount = value;
    }

    /**
     * Setter for member email address
     *
     * @param value Member email address
     */
    public void setEmail(final String value) {
        this.email = value;
    }

    /**
     * Setter for member is admin
     *
     * @param value True if has admin privileges
     */
    public void setIfAdmin(final boolean value) {
        this.admin = value;
    }

    /**
     * Setter for member last login date
     *
     * @param value Member last login date
     */
    public void setLastLoginDate(final Date value) {
        // A null argument is ignored and keeps any earlier date, so a date cannot be cleared
        // through this setter.
        if (null != value) {
            this.lastLoginDate = (Date) value.clone();
        }
    }

    /**
     * Setter for member nickname
     *
     * @param value Member nickname
     */
    public void setNickname(final String value) {
        this.nickname = value;
    }

    /**
     * Setter for member phone number
     *
     * @param value Member phone number
     */
    public void setPhone(final String value) {
        this.phone = value;
    }

    /**
     * Setter for member user account
     *
     * @param value Member user account
     */
    public void setUserAccount(final String value) {
        this.userAccount = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Parcel order is a contract with createFromParcel: user account, admin, nickname,
        // comment, phone, email, default flag, date, account ID, type. Any change must be made on
        // both sides.
        dest.writeString(getUserAccount());
        // Booleans travel as "1" or "0" strings, which the reader compares with "1".
        dest.writeString(admin ? "1" : "0");
        dest.writeString(nickname);
        dest.writeString(comment);
        dest.writeString(getPhone());
        dest.writeString(getEmail());
        dest.writeString(isDefaultAccount() ? "1" : "0");
        // writeValue tags the value with its type, so a null date round-trips as null.
        dest.writeValue(lastLoginDate);
        dest.writeString(accountId);
        // A null type is written as an empty string, and createAccountType then decides what that
        // becomes on read.
        dest.writeString(null == accountType ? "" : accountType.getValue());
    }

    public static final Creator<MemberInfo> CREATOR = new Creator<MemberInfo>() {
        @Override
        public MemberInfo createFromParcel(final Parcel in) {
            MemberInfo o = new MemberInfo();
            o.setUserAccount(in.readString());
            o.setIfAdmin("1".equals(in.readString()));
            o.setNickname(in.readString());
            o.setComment(in.readString());
            o.setPhone(in.readString());
            o.setEmail(in.readString());
            o.setDefaultAccount("1".equals(in.readString()));
            // The date is read with readValue to match writeValue on the writing side.
            o.setLastLoginDate((Date) in.readValue(Date.class.getClassLoader()));
            o.setAccountId(in.readString());
            o.setAccountType(AccountType.createAccountType(in.readString()));
            return o;
        }

        @Override
        public MemberInfo[] newArray(final int size) {
            return new MemberInfo[size];
        }
    };

}
