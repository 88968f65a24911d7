/*
 * Carries an admin account, its password and a service account as three strings, and passes them
 * between Android components as a Parcelable. CREATOR rebuilds the object by reading the strings
 * back in the order writeToParcel wrote them and handing each to its setter. No field is checked,
 * so any value, empty included, passes through.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginGatewayParam implements Parcelable {
    
    /**
     * CREATOR needs this empty constructor, because it starts from a blank object and fills it
     * through the setters.
     */
    public LoginGatewayParam() {
        
    }
    
    private String gatewayAdminAccount;
    
    private String gatewayAdminPassword;

    private String serviceAccount;
    
    /**
     * Reads account, password, then service account. This order must match writeToParcel, or the
     * values swap.
     */
    public static final Parcelable.Creator<LoginGatewayParam> CREATOR = new Parcelable.Creator<LoginGatewayParam>() {
        public LoginGatewayParam createFromParcel(Parcel in) {
            LoginGatewayParam loginGatewayParam = new LoginGatewayParam();
            loginGatewayParam.setGatewayAdminAccount(in.readString());
            loginGatewayParam.setGatewayAdminPassword(in.readString());
            loginGatewayParam.setServiceAccount(in.readString());
            return loginGatewayParam;
        }
        
        public LoginGatewayParam[] newArray(int size) {
            return new LoginGatewayParam[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public String getGatewayAdminAccount() {
        return gatewayAdminAccount;
    }
    
    /**
     * Returns the password string exactly as set, with no masking.
     */
    public String getGatewayAdminPassword() {
        return gatewayAdminPassword;
    }
    
    public String getServiceAccount() {
        return serviceAccount;
    }

    /**
     * The setters can be called in any order; only the two parcel methods depend on field order.
     */
    public void setServiceAccount(String serviceAccount) {
        this.serviceAccount = serviceAccount;
    }
    
    public void setGatewayAdminAccount(String gatewayAdminAccount) {
        this.gatewayAdminAccount = gatewayAdminAccount;
    }
    
    public void setGatewayAdminPassword(String gatewayAdminPassword) {
        this.gatewayAdminPassword = gatewayAdminPassword;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the three strings as they are. The password goes into the parcel unchanged, and
        // null values are kept.
        dest.writeString(gatewayAdminAccount);
        dest.writeString(gatewayAdminPassword);
        dest.writeString(serviceAccount);
        
    }
    
}
