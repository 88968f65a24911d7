/*
 * Carries the app version and account role for a logged-in check and moves them through a Parcel,
 * with the role travelling as its string value.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 判断是否登录请求接口内部类
 */
public class IsLoginedParam implements Parcelable {
    /**
     * 应用版本号
     */
    private String appVersion;
    
    /**
     * 账户角色
     */
    private AcctRole acctRole;
    
    protected IsLoginedParam(Parcel in) {
        appVersion = in.readString();
        // Passes the role string written by writeToParcel to AcctRole.createAcctRole to get an
        // AcctRole back; it must stay the second read.
        acctRole = AcctRole.createAcctRole(in.readString());
    }
    
    public IsLoginedParam() {

    }

    public AcctRole getAcctRole() {
        return acctRole;
    }
    
    public String getAppVersion() {
        return appVersion;
    }
    
    public void setAcctRole(AcctRole acctRole) {
        this.acctRole = acctRole;
    }
    
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(appVersion);
        // acctRole must be set before parcelling, since getValue is called on it directly;
        // appVersion may be null.
        parcel.writeString(acctRole.getValue());
    }
    
    public static final Creator<IsLoginedParam> CREATOR = new Creator<IsLoginedParam>() {
        @Override
        public IsLoginedParam createFromParcel(Parcel in) {
            return new IsLoginedParam(in);
        }
        
        @Override
        public IsLoginedParam[] newArray(int size) {
            return new IsLoginedParam[size];
        }
    };
}
