package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Outcome of a gateway search before binding. Only deviceMac survives parceling. challengeCode,
 * failReason, model, onlyPwdAuth, phoneAppUrl, status and vendor come back at their defaults after
 * a Parcel round trip.
 */
public class BindSearchResult implements Parcelable
{

    public static final Parcelable.Creator<BindSearchResult> CREATOR = new Parcelable.Creator<BindSearchResult>()
                                                                     {
                                                                         @Override
                                                                         public BindSearchResult createFromParcel(Parcel source)
                                                                         {
                                                                             BindSearchResult bindSearchResult = new BindSearchResult();
                                                                             // A single string is read, matching the single write
                                                                             // in writeToParcel.
                                                                             bindSearchResult.setDeviceMac(source.readString());
                                                                             return bindSearchResult;
                                                                         }

                                                                         @Override
                                                                         public BindSearchResult[] newArray(int size)
                                                                         {
                                                                             return new BindSearchResult[size];
                                                                         }
                                                                     };

    private String challengeCode;

    private String deviceMac;

    private String failReason;

    private String model;

    /**
     * Defaults to false, which is also what a parceled copy always holds.
     */
    private boolean onlyPwdAuth = false;

    private String phoneAppUrl;

    private String status;

    private String vendor;

    public BindSearchResult()
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Returns value of field challengeCode
     * 
     * @return challengeCode
     */
    public String getChallengeCode()
    {
        return challengeCode;
    }

    /**
     * Returns value of field deviceMac
     * 
     * @return deviceMac
     */
    public String getDeviceMac()
    {
        return deviceMac;
    }

    /**
     * @return the failReason
     */
    public String getFailReason()
    {
        return failReason;
    }

    /**
     * @return the model
     */
    public String getModel()
    {
        return model;
    }

    /**
     * @return the onlyPwdAuth
     */
    public boolean isOnlyPwdAuth()
    {
        return onlyPwdAuth;
    }

    /**
     * @return the phoneAppUrl
     */
    public String getPhoneAppUrl()
    {
        return phoneAppUrl;
    }

    /**
     * Returns value of field status
     * 
     * @return status
     */
    public String getStatus()
    {
        return status;
    }

    /**
     * Returns value of field vendor
     * 
     * @return vendor
     */
    public String getVendor()
    {
        return vendor;
    }

    /**
     * Sets the value of challengeCode
     * 
     * @param challengeCode
     *            Value to assign to this.challengeCode
     */
    public void setChallengeCode(final String challengeCode)
    {
        this.challengeCode = challengeCode;
    }

    /**
     * Sets the value of deviceMac
     * 
     * @param deviceMac
     *            Value to assign to this.deviceMac
     */
    public void setDeviceMac(final String deviceMac)
    {
        this.deviceMac = deviceMac;
    }

    /**
     * @param failReason
     *            set review fail reason
     */
    public void setFailReason(final String failReason)
    {
        this.failReason = failReason;
    }

    /**
     * @param model
     *            the model to set
     */
    public void setModel(final String model)
    {
        this.model = model;
    }

    /**
     * @param onlyPwdAuth
     *            the onlyPwdAuth to set
     */
    public void setOnlyPwdAuth(final boolean onlyPwdAuth)
    {
        this.onlyPwdAuth = onlyPwdAuth;
    }

    /**
     * @param phoneAppUrl
     *            the phoneAppUrl to set
     */
    public void setPhoneAppUrl(final String phoneAppUrl)
    {
        this.phoneAppUrl = phoneAppUrl;
    }

    /**
     * Sets the value of status
     * 
     * @param status
     *            Value to assign to this.status
     */
    public void setStatus(final String status)
    {
        this.status = status;
    }

    /**
     * Sets the value of vendor
     * 
     * @param vendor
     *            Value to assign to this.vendor
     */
    public void setVendor(final String vendor)
    {
        this.vendor = vendor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Only this field is written. A field added to both sides must keep this position first.
        dest.writeString(this.deviceMac);
    }
}
