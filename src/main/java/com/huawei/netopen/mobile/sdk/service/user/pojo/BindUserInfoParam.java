package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class BindUserInfoParam implements Parcelable
{

    /**
     * Three strings, then the enum, in the same order as writeToParcel.
     */
    public static final Parcelable.Creator<BindUserInfoParam> CREATOR = new Parcelable.Creator<BindUserInfoParam>()
                                                                      {
                                                                          @Override
                                                                          public BindUserInfoParam createFromParcel(Parcel source)
                                                                          {
                                                                              BindUserInfoParam bindUserInfoParam = new BindUserInfoParam();
                                                                              bindUserInfoParam.setAccount(source.readString());
                                                                              bindUserInfoParam.setSecurityCode(source.readString());
                                                                              bindUserInfoParam.setSessionId(source.readString());
                                                                              // The enum goes through readValue/writeValue, which
                                                                              // store it as a Serializable. A null bindType
                                                                              // round-trips as null.
                                                                              bindUserInfoParam.setBindType((BindType) source.readValue(BindType.class.getClassLoader()));
                                                                              return bindUserInfoParam;
                                                                          }

                                                                          @Override
                                                                          public BindUserInfoParam[] newArray(int size)
                                                                          {
                                                                              return new BindUserInfoParam[size];
                                                                          }
                                                                      };

    private String account;

    private BindType bindType;

    private String securityCode;

    private String sessionId;

    public BindUserInfoParam()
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
     * Returns value of field bindType
     * 
     * @return bindType
     */
    public BindType getBindType()
    {
        return bindType;
    }

    /**
     * Returns value of field securityCode
     * 
     * @return securityCode
     */
    public String getSecurityCode()
    {
        return securityCode;
    }

    /**
     * Returns value of field sessionId
     * 
     * @return sessionId
     */
    public String getSessionId()
    {
        return sessionId;
    }

    /**
     * Sets the value of account
     * 
     * @param account
     *            Value to assign to this.account
     */
    public void setAccount(final String account)
    {
        this.account = account;
    }

    /**
     * Sets the value of bindType
     * 
     * @param bindType
     *            Value to assign to this.bindType
     */
    public void setBindType(final BindType bindType)
    {
        this.bindType = bindType;
    }

    /**
     * Sets the value of securityCode
     * 
     * @param securityCode
     *            Value to assign to this.securityCode
     */
    public void setSecurityCode(final String securityCode)
    {
        this.securityCode = securityCode;
    }

    /**
     * Sets the value of sessionId
     * 
     * @param sessionId
     *            Value to assign to this.sessionId
     */
    public void setSessionId(final String sessionId)
    {
        this.sessionId = sessionId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.account);
        dest.writeString(this.securityCode);
        dest.writeString(this.sessionId);
        // Must stay last to match the read order. Moving it before the strings would misread every
        // field.
        dest.writeValue(this.bindType);
    }
}
