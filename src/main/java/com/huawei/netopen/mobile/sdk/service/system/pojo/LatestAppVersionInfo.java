/*
 * Holds the name, code, download URL and description of an app version as strings, and lets it
 * cross Android process or component boundaries as a Parcelable. writeToParcel writes the four
 * fields in a fixed order, and CREATOR reads them back in that same order through the setters. The
 * two sequences must therefore change together. A null field is written and read back as null by
 * Parcel's string methods.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class LatestAppVersionInfo implements Parcelable {
    private String appVersionName;
    private String appVersionCode;
    private String appVersionUrl;
    private String appVersionDescription;

    /**
     * Reads the fields in the order name, code, URL, description. Reordering one side without the
     * other would put, for example, the URL into the code field.
     */
    public static final Creator<LatestAppVersionInfo> CREATOR = new Creator<LatestAppVersionInfo>() {
        @Override
        public LatestAppVersionInfo createFromParcel(Parcel source) {
            LatestAppVersionInfo latestAppVersionInfo = new LatestAppVersionInfo();
            latestAppVersionInfo.setAppVersionName(source.readString());
            latestAppVersionInfo.setAppVersionCode(source.readString());
            latestAppVersionInfo.setAppVersionUrl(source.readString());
            latestAppVersionInfo.setAppVersionDescription(source.readString());
            return latestAppVersionInfo;
        }

        @Override
        public LatestAppVersionInfo[] newArray(int size) {
            return new LatestAppVersionInfo[size];
        }
    };

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setAppVersionDescription(String appVersionDescription) {
        this.appVersionDescription = appVersionDescription;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionUrl(String appVersionUrl) {
        this.appVersionUrl = appVersionUrl;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppVersionDescription() {
        return appVersionDescription;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getAppVersionUrl() {
        return appVersionUrl;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appVersionName);
        dest.writeString(appVersionCode);
        dest.writeString(appVersionUrl);
        dest.writeString(appVersionDescription);
    }

}
