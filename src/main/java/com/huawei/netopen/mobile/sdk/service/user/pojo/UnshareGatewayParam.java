/*
 * Holds the list of account strings to stop sharing a gateway with and carries it across an
 * Android Parcel as a single list, written by writeToParcel and read back by CREATOR.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UnshareGatewayParam implements Parcelable {

    public static final Creator<UnshareGatewayParam> CREATOR = new Creator<UnshareGatewayParam>() {
        public UnshareGatewayParam createFromParcel(final Parcel in) {
            UnshareGatewayParam item = new UnshareGatewayParam();
            // readArrayList rebuilds the strings written by writeList; a null list written by
            // writeToParcel is read back as null, not as an empty list.
            item.setAccountList(in
                    .readArrayList(String.class.getClassLoader()));
            return item;
        }

        public UnshareGatewayParam[] newArray(final int arg0) {
            return new UnshareGatewayParam[arg0];
        }
    };

    private List<String> accountList;

    @Override
    public int describeContents() {
        return 0;
    }

    public List<String> getAccountList() {
        return accountList;
    }

    public void setAccountList(List<String> accountList) {
        this.accountList = accountList;
    }

    @Override
    public void writeToParcel(Parcel parcel, int arg1) {
        parcel.writeList(accountList);
    }

}
