/*
 * Extends the user profile with what a login returns (password state, account expiry, backup
 * server, gateways and multi-factor data) and parcels it, as IsLoginedResult does when it writes
 * one. writeToParcel and CREATOR walk the same sequence: two booleans as ints, the remaining-days
 * int, the domain, the gateway list, four strings and finally the multi-factor object. Any change
 * to one side must be mirrored on the other. The gateway list is rebuilt element by element
 * through GatewayInfo's own CREATOR.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.entity.MultiFactorAuthentication;

import java.util.List;

/**
 * 登录返回信息
 */
public class LoginInfo extends UserInfo implements Parcelable {
    /**
     * 是否是初始密码
     */
    private boolean defaultPassword;
    
    /**
     * 头像地址
     */
    private String headImgUrl;
    
    /**
     * 密码是否过期
     */
    private boolean pwdOverdue;
    
    /**
     * 域信息
     */
    private String domain;
    
    /**
     * 密码剩余有效天数
     */
    private int pwdRemainValidDays;
    
    /**
     * 网关信息列表
     */
    private List<GatewayInfo> gatewayInfoList;

    /**
     * 在密码失效之前多少天需要修改密码
     */
    private String warnBeforePwdInvalidDays;
    
    /**
     * 账户过期时间
     */
    private String accountExpiredTime;
    
    /**
     * 账户剩余有效时间
     */
    private String accountRemainTime;
    
    /**
     * 备用节点IP
     */
    private String backupServerIp;
    
    /**
     * 多因子认证信息
     */
    private MultiFactorAuthentication multiFactorAuthentication;
    
    /**
     * 表明登录类型
     */
    private String loginType;
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public String getAccountExpiredTime() {
        return accountExpiredTime;
    }
    
    public String getAccountRemainTime() {
        return accountRemainTime;
    }
    
    public String getBackupServerIp() {
        return backupServerIp;
    }
    
    public String getDomain() {
        return domain;
    }
    
    public List<GatewayInfo> getGatewayInfoList() {
        return gatewayInfoList;
    }
    
    public String getHeadImgUrl() {
        return headImgUrl;
    }
    
    public String getLoginType() {
        return loginType;
    }
    
    public MultiFactorAuthentication getMultiFactorAuthentication() {
        return multiFactorAuthentication;
    }
    
    public int getPwdRemainValidDays() {
        return pwdRemainValidDays;
    }
    
    public String getWarnBeforePwdInvalidDays() {
        return warnBeforePwdInvalidDays;
    }
    
    public boolean isDefaultPassword() {
        return defaultPassword;
    }
    
    /**
     * Reads the same pwdOverdue field as isPwdOverdue, so the two names are interchangeable;
     * likewise, setPwdOverDueFlag and setPwdOverdue write the same field.
     */
    public boolean isPwdOverDueFlag() {
        return pwdOverdue;
    }
    
    public boolean isPwdOverdue() {
        return pwdOverdue;
    }
    
    public void setAccountExpiredTime(String accountExpiredTime) {
        this.accountExpiredTime = accountExpiredTime;
    }
    
    public void setAccountRemainTime(String accountRemainTime) {
        this.accountRemainTime = accountRemainTime;
    }
    
    public void setBackupServerIp(String backupServerIp) {
        this.backupServerIp = backupServerIp;
    }
    
    public void setDefaultPassword(boolean defaultPassword) {
        this.defaultPassword = defaultPassword;
    }
    
    public void setDomain(String domain) {
        this.domain = domain;
    }
    
    public void setGatewayInfoList(List<GatewayInfo> gatewayInfoList) {
        this.gatewayInfoList = gatewayInfoList;
    }
    
    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }
    
    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }
    
    public void setMultiFactorAuthentication(MultiFactorAuthentication multiFactorAuthentication) {
        this.multiFactorAuthentication = multiFactorAuthentication;
    }
    
    public void setPwdOverDueFlag(boolean pwdOverDueFlag) {
        this.pwdOverdue = pwdOverDueFlag;
    }
    
    public void setPwdOverdue(boolean pwdOverdue) {
        this.pwdOverdue = pwdOverdue;
    }
    
    public void setPwdRemainValidDays(int pwdRemainValidDays) {
        this.pwdRemainValidDays = pwdRemainValidDays;
    }
    
    public void setWarnBeforePwdInvalidDays(String warnBeforePwdInvalidDays) {
        this.warnBeforePwdInvalidDays = warnBeforePwdInvalidDays;
    }
    
    /**
     * Writes in a fixed order that CREATOR mirrors: the booleans as int 1 or 0, then
     * pwdRemainValidDays, domain, and the gateway list via writeList, which writes each
     * GatewayInfo through writeValue with its class tag; a null list is encoded distinctly from an
     * empty one.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // 是否是初始密码
        parcel.writeInt(defaultPassword ? 1 : 0);
        // 密码是否过期
        parcel.writeInt(pwdOverdue ? 1 : 0);
        // 密码有效天数
        parcel.writeInt(pwdRemainValidDays);
        // 域信息
        parcel.writeString(domain);
        // 网关信息列表
        parcel.writeList(gatewayInfoList);
        
        // 在密码失效之前多少天需要修改密码
        parcel.writeString(warnBeforePwdInvalidDays);
        
        parcel.writeString(accountExpiredTime);
        
        parcel.writeString(accountRemainTime);
        
        parcel.writeString(backupServerIp);

        // Written last with writeValue, so a null multi-factor object is encoded as null;
        // MultiFactorAuthentication must be a type that writeValue accepts, and CREATOR reads it
        // last too.
        parcel.writeValue(multiFactorAuthentication);
    }
    
    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        
        @Override
        public LoginInfo createFromParcel(Parcel source) {
            // Starts from a fresh LoginInfo, so any field not read below keeps its default value.
            LoginInfo loginInfo = new LoginInfo();
            // Only an int equal to 1 counts as true, matching the 1 or 0 written for
            // defaultPassword and pwdOverdue.
            loginInfo.setDefaultPassword(source.readInt() == 1);
            loginInfo.setPwdOverdue(source.readInt() == 1);
            loginInfo.setPwdRemainValidDays(source.readInt());
            loginInfo.setDomain(source.readString());
            
            // readArrayList returns a raw ArrayList built with GatewayInfo's class loader, so each
            // element is rebuilt through GatewayInfo.CREATOR; a list written as null comes back
            // null rather than empty.
            loginInfo.setGatewayInfoList(source.readArrayList(GatewayInfo.class.getClassLoader()));
            
            loginInfo.setWarnBeforePwdInvalidDays(source.readString());
            
            loginInfo.setAccountExpiredTime(source.readString());
            
            loginInfo.setAccountRemainTime(source.readString());
            
            loginInfo.setBackupServerIp(source.readString());

            // Read last, so it must stay the last value written.
            loginInfo.setMultiFactorAuthentication((MultiFactorAuthentication) source.readValue(MultiFactorAuthentication.class.getClassLoader()));
            
            return loginInfo;
        }
        
        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };
}
