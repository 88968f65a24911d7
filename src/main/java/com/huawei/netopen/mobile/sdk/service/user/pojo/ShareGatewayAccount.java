/*
 * Holds one account to share a gateway with, plus a comment, and carries both across an Android
 * Parcel. writeToParcel writes account then comment, and CREATOR reads them back in that same
 * order into a fresh instance, so the two sides must change together.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 账号
 * 
 */
public class ShareGatewayAccount implements Parcelable {

    public static final Creator<ShareGatewayAccount> CREATOR = new Creator<ShareGatewayAccount>() {
        @Override
        public ShareGatewayAccount createFromParcel(final Parcel parcel) {
            // Fields are read in the order writeToParcel wrote them; swapping the two reads would
            // silently exchange account and comment.
            ShareGatewayAccount item = new ShareGatewayAccount();
            item.setAccount(parcel.readString());
            item.setComment(parcel.readString());
            return item;
        }

        @Override
        public ShareGatewayAccount[] newArray(final int arg0) {
            return new ShareGatewayAccount[arg0];
        }
    };

    private String account;

    private String comment;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccount() {
        return account;
    }

    public String getComment() {
        return comment;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    @Override
    public void writeToParcel(Parcel parcel, int arg1) {
        parcel.writeString(account);
        parcel.writeString(comment);

    }

}
