/*
 * Carries a WAN name, account, password, DialMode and idle time, and moves them between Android
 * components as a Parcelable. Fields are written and read in one shared order: three strings, the
 * dial mode, then the int idle time.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class PPPoEAccount implements Parcelable {

    private String wanName;

    private String account;

    private String password;

    private DialMode dialMode;

    /**
     * Primitive, so it is 0 when never set, and a parcel round trip keeps that 0.
     */
    private int idleTime;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccount() {
        return account;
    }

    public DialMode getDialMode() {
        return dialMode;
    }

    public int getIdleTime() {
        return idleTime;
    }

    public String getPassword() {
        return password;
    }

    public String getWanName() {
        return wanName;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setDialMode(DialMode dialMode) {
        this.dialMode = dialMode;
    }

    public void setIdleTime(int idleTime) {
        this.idleTime = idleTime;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setWanName(String wanName) {
        this.wanName = wanName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wanName);
        dest.writeString(account);
        dest.writeString(password);
        // writeValue stores the value together with a tag for its kind. readValue in CREATOR can
        // then rebuild it with DialMode's class loader, or return null when no mode was set.
        dest.writeValue(dialMode);
        dest.writeInt(idleTime);
    }


    public static final Creator<PPPoEAccount> CREATOR = new Creator<PPPoEAccount>() {
        @Override
        public PPPoEAccount createFromParcel(Parcel source) {
            PPPoEAccount pppoeAccount = new PPPoEAccount();
            pppoeAccount.setWanName(source.readString());
            pppoeAccount.setAccount(source.readString());
            pppoeAccount.setPassword(source.readString());
            // The cast relies on the written object having been a DialMode; any other kind of
            // value fails here at runtime.
            pppoeAccount.setDialMode((DialMode) source.readValue(DialMode.class.getClassLoader()));
            pppoeAccount.setIdleTime(source.readInt());
            return pppoeAccount;
        }

        @Override
        public PPPoEAccount[] newArray(int zise) {
            return new PPPoEAccount[zise];
        }
    };
}
