/*
 * Bundles the request to share a gateway: an account type, the list of accounts to share with, and
 * a send type. writeToParcel writes them as value, list, value, and CREATOR reads them back in
 * that order, so the three reads and three writes must stay aligned.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 共享网关接口
 * 
 */
public class ShareGatewayParam implements Parcelable {

    public static final Creator<ShareGatewayParam> CREATOR = new Creator<ShareGatewayParam>() {
        public ShareGatewayParam createFromParcel(final Parcel in) {
            ShareGatewayParam item = new ShareGatewayParam();
            // readValue needs a class loader that can resolve the written object's class, and the
            // cast fails if the first value written is not an AccountType.
            item.setAccountType((AccountType) in.readValue(AccountType.class.getClassLoader()));
            // Each list element is rebuilt with the ShareGatewayAccount class loader; a null list
            // written by writeList comes back as null rather than empty.
            item.setAccountInfoList(in
                    .readArrayList(ShareGatewayAccount.class.getClassLoader()));
            item.setSendType((SendType) in.readValue(SendType.class.getClassLoader()));
            return item;
        }

        public ShareGatewayParam[] newArray(final int arg0) {
            return new ShareGatewayParam[arg0];
        }
    };

    private AccountType accountType;

    private List<ShareGatewayAccount> accountInfoList;

    private SendType sendType;

    @Override
    public int describeContents() {
        return 0;
    }

    public List<ShareGatewayAccount> getAccountInfoList() {
        return accountInfoList;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public SendType getSendType() {
        return sendType;
    }

    public void setAccountInfoList(List<ShareGatewayAccount> accountInfoList) {
        this.accountInfoList = accountInfoList;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    public void setSendType(SendType sendType) {
        this.sendType = sendType;
    }

    @Override
    public void writeToParcel(Parcel parcel, int arg1) {
        parcel.writeValue(accountType);
        parcel.writeList(accountInfoList);
        parcel.writeValue(sendType);
    }

}
