/*
 * Carries login credentials (account, password, app version and account role) and parcels them,
 * converting the role to its string value on the way out and back to an AcctRole on the way in.
 * The four values are written and read in the same order.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登陆请求体
 */
public class LoginParam implements Parcelable {
    /**
     * 账户名
     */
    private String account;
    
    /**
     * 密码
     */
    private String password;
    
    /**
     * 应用版本
     */
    private String appVersion;
    
    /**
     * 账户角色
     */
    private AcctRole acctRole;
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public String getAccount() {
        return account;
    }
    
    public AcctRole getAcctRole() {
        return acctRole;
    }
    
    public String getAppVersion() {
        return appVersion;
    }
    
    public String getPassword() {
        return password;
    }
    
    public void setAccount(String account) {
        this.account = account;
    }
    
    public void setAcctRole(AcctRole acctRole) {
        this.acctRole = acctRole;
    }
    
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
    
    public void setPassword(String password) {
        this.password = password;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(account);
        parcel.writeString(password);
        parcel.writeString(appVersion);
        // acctRole must be set before parcelling, since getValue is called on it directly; the
        // other three strings may be null.
        parcel.writeString(acctRole.getValue());
    }
    
    public static final Creator<LoginParam> CREATOR = new Creator<LoginParam>() {
        @Override
        public LoginParam createFromParcel(Parcel in) {
            LoginParam loginParam = new LoginParam();
            loginParam.setAccount(in.readString());
            loginParam.setPassword(in.readString());
            loginParam.setAppVersion(in.readString());
            // Passes the role string written by writeToParcel to AcctRole.createAcctRole to get an
            // AcctRole back.
            loginParam.setAcctRole(AcctRole.createAcctRole(in.readString()));
            return loginParam;
        }
        
        @Override
        public LoginParam[] newArray(int size) {
            return new LoginParam[size];
        }
    };
}
