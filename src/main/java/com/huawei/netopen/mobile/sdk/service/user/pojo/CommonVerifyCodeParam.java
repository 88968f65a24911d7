/*
 * Carries the input for a verification-code request: an account string, its AccountType and a MAC
 * string. As a Parcelable, writeToParcel emits the account, then the type, then the MAC, and
 * CREATOR reads them back through the setters in the same order, so any new field must be added at
 * the same position on both sides.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonVerifyCodeParam implements Parcelable
{

    public static final Parcelable.Creator<CommonVerifyCodeParam> CREATOR = new Parcelable.Creator<CommonVerifyCodeParam>()
                                                                          {
                                                                              @Override
                                                                              public CommonVerifyCodeParam createFromParcel(Parcel source)
                                                                              {
                                                                                  // Builds an empty instance and fills it in write
                                                                                  // order; reading out of order would put the MAC into
                                                                                  // the account field.
                                                                                  CommonVerifyCodeParam getPinCodeParam = new CommonVerifyCodeParam();
                                                                                  getPinCodeParam.setAccount(source.readString());
                                                                                  // readValue returns the enum written by writeValue,
                                                                                  // which serializes it by its constant name, so a
                                                                                  // null type comes back as null; the class loader
                                                                                  // lets Android resolve AccountType.
                                                                                  getPinCodeParam.setAccountType((AccountType) source.readValue(AccountType.class.getClassLoader()));
                                                                                  getPinCodeParam.setMac(source.readString());
                                                                                  return getPinCodeParam;
                                                                              }

                                                                              @Override
                                                                              public CommonVerifyCodeParam[] newArray(int size)
                                                                              {
                                                                                  return new CommonVerifyCodeParam[size];
                                                                              }
                                                                          };

    private String account;

    /**
     * Across a parcel this field travels as a serialized enum, so its getValue code plays no part
     * in the parcel format.
     */
    private AccountType accountType;

    private String mac;

    /**
     * Constructor
     */
    public CommonVerifyCodeParam()
    {
    }

    @Override
    public int describeContents()
    {
        // Zero marks that no file descriptors are written.
        return 0;
    }

    /**
     * Returns value of field account
     * 
     * @return account
     */
    public String getAccount()
    {
        return account;
    }

    /**
     * Returns value of field accountType
     * 
     * @return accountType
     */
    public AccountType getAccountType()
    {
        return accountType;
    }

    /**
     * Returns value of field mac
     * 
     * @return mac
     */
    public String getMac()
    {
        return mac;
    }

    /**
     * Sets the value of account
     * 
     * @param account
     *            Value to assign to this.account
     */
    public void setAccount(String account)
    {
        this.account = account;
    }

    /**
     * Sets the value of accountType
     * 
     * @param accountType
     *            Value to assign to this.accountType
     */
    public void setAccountType(AccountType accountType)
    {
        this.accountType = accountType;
    }

    /**
     * Sets the value of mac
     * 
     * @param mac
     *            Value to assign to this.mac
     */
    public void setMac(String mac)
    {
        this.mac = mac;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.account);
        // The enum sits in the middle slot through writeValue, which tags its type; the CREATOR
        // must read it with readValue at that same position.
        dest.writeValue(this.accountType);
        dest.writeString(this.mac);
    }
}
