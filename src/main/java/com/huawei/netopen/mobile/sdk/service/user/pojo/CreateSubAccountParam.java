package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 家长子账号 入参
 */
public class CreateSubAccountParam implements Parcelable
{
    /**
     * Reads account, password, phone and email in that order. This differs from the field
     * declaration order, so follow writeToParcel, not the fields.
     */
    public static final Parcelable.Creator<CreateSubAccountParam> CREATOR = new Parcelable.Creator<CreateSubAccountParam>()
                                                                          {
                                                                              @Override
                                                                              public CreateSubAccountParam createFromParcel(Parcel source)
                                                                              {
                                                                                  CreateSubAccountParam createSubAccountResult = new CreateSubAccountParam();
                                                                                  createSubAccountResult.setAccount(source.readString());
                                                                                  // The password crosses the Parcel as a plain string.
                                                                                  createSubAccountResult.setPassword(source.readString());
                                                                                  createSubAccountResult.setPhone(source.readString());
                                                                                  createSubAccountResult.setEmail(source.readString());
                                                                                  return createSubAccountResult;
                                                                              }

                                                                              @Override
                                                                              public CreateSubAccountParam[] newArray(int size)
                                                                              {
                                                                                  return new CreateSubAccountParam[size];
                                                                              }
                                                                          };

    private String account;

    private String email;

    private String password;

    private String phone;

    public CreateSubAccountParam()
    {
    }

    @Override
    public int describeContents()
    {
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
     * Returns value of field email
     * 
     * @return email
     */
    public String getEmail()
    {
        return email;
    }

    /**
     * Returns value of field password
     * 
     * @return password
     */
    public String getPassword()
    {
        return password;
    }

    /**
     * Returns value of field phone
     * 
     * @return phone
     */
    public String getPhone()
    {
        return phone;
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
     * Sets the value of email
     * 
     * @param email
     *            Value to assign to this.email
     */
    public void setEmail(String email)
    {
        this.email = email;
    }

    /**
     * Sets the value of password
     * 
     * @param password
     *            Value to assign to this.password
     */
    public void setPassword(String password)
    {
        this.password = password;
    }

    /**
     * Sets the value of phone
     * 
     * @param phone
     *            Value to assign to this.phone
     */
    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Email is written last, after phone. Reordering here without changing CREATOR would swap
        // the phone and email values.
        dest.writeString(this.account);
        dest.writeString(this.password);
        dest.writeString(this.phone);
        dest.writeString(this.email);
    }
}
