/*
 * Parcelable carrier for a gateway admin account and password, both strings. writeToParcel writes
 * the account then the password, and the protected Parcel constructor, reached through CREATOR,
 * reads them in that same order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckGatewayPasswordParam implements Parcelable {
    private String gatewayAdminAccount;
    private String gatewayAdminPassword;

    /**
     * Leaves both fields null until the setters run; writeString accepts null and readString hands
     * it back as null.
     */
    public CheckGatewayPasswordParam() {
    }

    /**
     * Reads must stay in the order writeToParcel writes; since both fields are strings, a swap
     * would pass without error but exchange account and password.
     */
    protected CheckGatewayPasswordParam(Parcel in) {
        gatewayAdminAccount = in.readString();
        gatewayAdminPassword = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gatewayAdminAccount);
        dest.writeString(gatewayAdminPassword);
    }

    public static final Creator<CheckGatewayPasswordParam> CREATOR = new Creator<CheckGatewayPasswordParam>() {
        @Override
        public CheckGatewayPasswordParam createFromParcel(Parcel in) {
            return new CheckGatewayPasswordParam(in);
        }

        @Override
        public CheckGatewayPasswordParam[] newArray(int size) {
            return new CheckGatewayPasswordParam[size];
        }
    };

    /**
     * getter method
     *
     * @return the gatewayAdminAccount
     */
    public String getGatewayAdminAccount() {
        return gatewayAdminAccount;
    }

    /**
     * getter method
     *
     * @return the gatewayAdminPassword
     */
    public String getGatewayAdminPassword() {
        return gatewayAdminPassword;
    }

    /**
     * setter method
     *
     * @param gatewayAdminAccount the gatewayAdminAccount to set
     */
    public void setGatewayAdminAccount(String gatewayAdminAccount) {
        this.gatewayAdminAccount = gatewayAdminAccount;
    }

    /**
     * setter method
     *
     * @param gatewayAdminPassword the gatewayAdminPassword to set
     */
    public void setGatewayAdminPassword(String gatewayAdminPassword) {
        this.gatewayAdminPassword = gatewayAdminPassword;
    }
}
