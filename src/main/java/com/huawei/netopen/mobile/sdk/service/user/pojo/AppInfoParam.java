/*
 * Describes the calling app by type and version for passing between components; appType defaults
 * to "android" and has no setter, so it changes only through parceling.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * App共享信息
 */
public class AppInfoParam implements Parcelable
{
    public static final Parcelable.Creator<AppInfoParam> CREATOR = new Parcelable.Creator<AppInfoParam>()
    {
        @Override
        public AppInfoParam createFromParcel(Parcel source)
        {
            return new AppInfoParam(source);
        }

        @Override
        public AppInfoParam[] newArray(int size)
        {
            return new AppInfoParam[size];
        }
    };

    /**
     * This default applies only to new instances; the Parcel constructor overwrites it with
     * whatever was written.
     */
    private String appType = "android";

    private String appVersion;

    /**
     * Constructor
     */
    public AppInfoParam()
    {
    }

    /**
     * Constructor
     */
    protected AppInfoParam(Parcel in)
    {
        // Reads version then type, matching the order in writeToParcel; swapping either side would
        // exchange the two strings.
        this.appVersion = in.readString();
        this.appType = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Returns value of field appType
     * 
     * @return appType
     */
    public String getAppType()
    {
        return appType;
    }

    /**
     * Returns value of field appVersion
     * 
     * @return appVersion
     */
    public String getAppVersion()
    {
        return appVersion;
    }

    /**
     * 设置版本
     * 
     * @param appVersion
     */
    public void setAppVersion(final String appVersion)
    {
        this.appVersion = appVersion;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Version goes first and type second; CREATOR delegates to the Parcel constructor, which
        // reads in that order.
        dest.writeString(this.appVersion);
        dest.writeString(this.appType);
    }
}
