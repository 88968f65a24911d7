package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class sets the comment for the user account.
 */
public class SetUserCommentParam implements Parcelable{

    /**
     * Account
     */
    private String account;

    /**
     * Comment for the account
     */
    private String comment;

    /**
     * Getter for account
     *
     * @return Account
     */
    public String getAccount() {
        return account;
    }

    /**
     * Getter for comment
     *
     * @return Comment text
     */
    public String getComment() {
        return comment;
    }

    /**
     * Setter for account
     *
     * @param value Account
     */
    public void setAccount(final String value) {
        this.account = value;
    }

    /**
     * Setter for comment text
     *
     * @param value Comment text
     */
    public void setComment(final String value) {
        this.comment = value;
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
        // The write order is account then comment; createFromParcel reads in the same order.
        dest.writeString(account);
        dest.writeString(comment);
    }

    public static final Creator<SetUserCommentParam> CREATOR = new Creator<SetUserCommentParam>() {
        @Override
        public SetUserCommentParam createFromParcel(final Parcel in) {
            SetUserCommentParam o = new SetUserCommentParam();
            o.setAccount(in.readString());
            o.setComment(in.readString());
            return o;
        }

        @Override
        public SetUserCommentParam[] newArray(final int size) {
            return new SetUserCommentParam[size];
        }
    };

}
