/*
 * Bundles the in-network test duration settings with the third-party speed test server settings,
 * and carries both across Android Parcel boundaries. writeToParcel and the Parcel constructor must
 * handle the two fields in the same order, or each would be read back into the wrong field.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>测速诊断任务执行过程管理</p>
 */
public class ConfigManagementInfo implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor, while newArray only allocates an empty
     * array of the requested size.
     */
    public static final Parcelable.Creator<ConfigManagementInfo> CREATOR = new Parcelable.Creator<ConfigManagementInfo>() {
        @Override
        public ConfigManagementInfo createFromParcel(Parcel parcel) {
            return new ConfigManagementInfo(parcel);
        }

        @Override
        public ConfigManagementInfo[] newArray(int size) {
            return new ConfigManagementInfo[size];
        }
    };
    /**
     * 内网测速执行配置 config param
     */
    private DurationConfigInfo durationConfigInfo;
    /**
     * 第三方测速服务器的配置
     */
    private InternetSpeedTestConfigInfo internetSpeedTestConfigInfo;

    public ConfigManagementInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. Each readValue gets the class loader
     * of that field's own class, so the nested Parcelable type can be found and rebuilt.
     */
    public ConfigManagementInfo(Parcel parcel) {
        this.durationConfigInfo = (DurationConfigInfo) parcel.readValue(DurationConfigInfo.class.getClassLoader());
        this.internetSpeedTestConfigInfo =(InternetSpeedTestConfigInfo) parcel.readValue(InternetSpeedTestConfigInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DurationConfigInfo getDurationConfiginfo() {
        return this.durationConfigInfo;
    }

    public InternetSpeedTestConfigInfo getInternetSpeedTestConfigInfo() {
        return this.internetSpeedTestConfigInfo;
    }

    public void setDurationConfiginfo(DurationConfigInfo durationConfigInfo) {
        this.durationConfigInfo = durationConfigInfo;
    }

    public void setInternetSpeedTestConfigInfo(final InternetSpeedTestConfigInfo internetSpeedTestConfigInfo) {
        this.internetSpeedTestConfigInfo = internetSpeedTestConfigInfo;
    }

    /**
     * Writes the duration config first and then the internet config. writeValue records each
     * value's type along with it, and a null field is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(this.durationConfigInfo);
        parcel.writeValue(this.internetSpeedTestConfigInfo);
    }
}
