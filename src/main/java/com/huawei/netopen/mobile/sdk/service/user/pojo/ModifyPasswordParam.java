package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries the account plus new and old password across a Parcel.
 */
public class ModifyPasswordParam implements Parcelable {

    /**
     * Account name
     */
    private String account;

    /**
     * New password
     */
    private String password;

    /**
     * Old password
     */
    private String oldPassword;

    /**
     * Getter for user account name
     *
     * @return User account name
     */
    public String getAccount() {
        return account;
    }

    /**
     * Getter for old password
     *
     * @return Old password
     */
    public String getOldPassword() {
        return oldPassword;
    }

    /**
     * Getter for new password
     *
     * @return New password
     */
    public String getPassword() {
        return password;
    }

    /**
     * Setter for user account name
     *
     * @param value Account name
     */
    public void setAccount(final String value) {
        this.account = value;
    }

    /**
     * Setter for old password
     *
     * @param value Old password
     */
    public void setOldPassword(final String value) {
        this.oldPassword = value;
    }

    /**
     * Setter for new password
     *
     * @param value New password
     */
    public void setPassword(final String value) {
        this.password = value;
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
        // The write order is account, new password, old password; createFromParcel reads in
        // exactly this order.
        dest.writeString(account);
        dest.writeString(password);
        dest.writeString(oldPassword);
    }

    public static final Creator<ModifyPasswordParam> CREATOR = new Creator<ModifyPasswordParam>() {
        @Override
        public ModifyPasswordParam createFromParcel(final Parcel in) {
            ModifyPasswordParam o = new ModifyPasswordParam();
            // Each read must follow the write order, or the passwords end up in each other's
            // fields.
            o.setAccount(in.readString());
            o.setPassword(in.readString());
            o.setOldPassword(in.readString());
            return o;
        }

        @Override
        public ModifyPasswordParam[] newArray(final int size) {
            return new ModifyPasswordParam[size];
        }
    };
}
