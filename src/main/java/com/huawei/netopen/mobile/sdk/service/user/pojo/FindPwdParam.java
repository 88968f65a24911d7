/*
 * Carries the inputs of a password-recovery request: the recovery method, a session id, the
 * account, the new password and a security code. It exposes them as plain getters and setters and
 * lets the whole object cross Android process or component boundaries as a Parcelable.
 * writeToParcel and CREATOR handle the five fields in the same order, so adding, removing or
 * reordering a field on one side without the other shifts every later read onto the wrong value.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 找回密码请求体
 */
public class FindPwdParam implements Parcelable {
    private FindType findType;
    
    private String sessionId;
    
    private String account;
    
    private String newPassword;
    
    /**
     * 安全验证码
     */
    private String securityCode;
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public String getAccount() {
        return account;
    }
    
    public FindType getFindType() {
        return findType;
    }
    
    public String getNewPassword() {
        return newPassword;
    }
    
    public String getSecurityCode() {
        return securityCode;
    }
    
    public String getSessionId() {
        return sessionId;
    }
    
    public void setAccount(String account) {
        this.account = account;
    }
    
    public void setFindType(FindType findType) {
        this.findType = findType;
    }
    
    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
    
    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }
    
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The enum goes through writeValue, which tags it and serializes it because enums are
        // Serializable, so a null findType also round-trips as null.
        parcel.writeValue(findType);
        parcel.writeString(sessionId);
        parcel.writeString(account);
        parcel.writeString(newPassword);
        parcel.writeString(securityCode);
    }
    
    public static final Creator<FindPwdParam> CREATOR = new Creator<FindPwdParam>() {
        
        @Override
        public FindPwdParam createFromParcel(Parcel source) {
            FindPwdParam findPwdParam = new FindPwdParam();
            findPwdParam.setFindType((FindType) source.readValue(FindType.class.getClassLoader()));
            findPwdParam.setSessionId(source.readString());
            findPwdParam.setAccount(source.readString());
            findPwdParam.setNewPassword(source.readString());
            findPwdParam.setSecurityCode(source.readString());
            return findPwdParam;
        }
        
        @Override
        public FindPwdParam[] newArray(int size) {
            return new FindPwdParam[size];
        }
    };
}
