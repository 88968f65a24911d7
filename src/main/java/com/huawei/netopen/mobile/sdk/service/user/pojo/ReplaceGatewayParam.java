package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ReplaceGatewayParam information body
 */
public class ReplaceGatewayParam implements Parcelable {

    /**
     * administrator password of the New Gateway
     */
    private String gatewayAdminPassword;

    /**
     * mac address of the New Gateway
     */
    private String deviceMac;

    /**
     * administrator account of the New Gateway
     */
    private String gatewayAdminAccount;


    /**
     * Constructor
     */
    public ReplaceGatewayParam() {
        // do nothing
    }

    /**
     * Getter for administrator password of the New Gateway
     *
     * @return administrator password of the New Gateway
     */
    public String getGatewayAdminPassword() {
        return gatewayAdminPassword;
    }

    /**
     * Getter for deviceMac of the New Gateway
     *
     * @return deviceMac of the New Gateway
     */
    public String getDeviceMac() {
        return deviceMac;
    }

    /**
     * Getter for administrator account of the New Gateway
     *
     * @return administrator account of the New Gateway
     */
    public String getGatewayAdminAccount() {
        return gatewayAdminAccount;
    }

    /**
     * Setter for administrator password of the New Gateway
     *
     * @param gatewayAdminPassword the new info to set
     */
    public void setGatewayAdminPassword(final String gatewayAdminPassword) {
        this.gatewayAdminPassword = gatewayAdminPassword;
    }

    /**
     * Setter for deviceMac of the New Gateway
     *
     * @param deviceMac the new info to set
     */
    public void setDeviceMac(final String deviceMac) {
        this.deviceMac = deviceMac;
    }

    /**
     * Setter for administrator account of the New Gateway
     *
     * @param gatewayAdminAccount the new info to set
     */
    public void setGatewayAdminAccount(final String gatewayAdminAccount) {
        this.gatewayAdminAccount = gatewayAdminAccount;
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
        // The write order is password, MAC, account; createFromParcel reads in the same order.
        dest.writeString(gatewayAdminPassword);
        dest.writeString(deviceMac);
        dest.writeString(gatewayAdminAccount);
    }

    /**
     * The reader must follow the write order above. A mismatch would silently swap the password
     * and account.
     */
    public static final Creator<ReplaceGatewayParam> CREATOR = new Creator<ReplaceGatewayParam>() {
        @Override
        public ReplaceGatewayParam createFromParcel(final Parcel in) {
            // The fields are filled through setters on an empty instance, so the no-argument
            // constructor must stay available.
            ReplaceGatewayParam o = new ReplaceGatewayParam();
            o.setGatewayAdminPassword(in.readString());
            o.setDeviceMac(in.readString());
            o.setGatewayAdminAccount(in.readString());
            return o;
        }

        @Override
        public ReplaceGatewayParam[] newArray(final int size) {
            return new ReplaceGatewayParam[size];
        }
    };

}
