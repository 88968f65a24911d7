/*
 * Describes a platform by name, IP and zone. fastjson maps these fields to the keys platformName,
 * platformIp and platformZone instead of the field names, and Android moves the object as a
 * Parcelable. writeToParcel and CREATOR must agree on the ip, name, zone order.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import com.alibaba.fastjson.annotation.JSONField;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * HwMigrateModel
 */
public class HwMigrateModel implements Parcelable {

    private String name;
    private String ip;
    private String zoneName;

    /**
     * The getter and setter share this key, so JSON both in and out uses platformName rather than
     * name.
     */
    @JSONField(name = "platformName")
    public String getName() {
        return name;
    }

    @JSONField(name = "platformName")
    public void setName(String name) {
        this.name = name;
    }

    @JSONField(name = "platformIp")
    public String getIp() {
        return ip;
    }

    @JSONField(name = "platformIp")
    public void setIp(String ip) {
        this.ip = ip;
    }

    @JSONField(name = "platformZone")
    public String getZoneName() {
        return zoneName;
    }

    @JSONField(name = "platformZone")
    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes ip before name, unlike the getter order; CREATOR reads in this same order, so the
        // two must change together.
        dest.writeString(ip);
        dest.writeString(name);
        dest.writeString(zoneName);
    }

    public static final Creator<HwMigrateModel> CREATOR = new Creator<HwMigrateModel>() {
        @Override
        public HwMigrateModel createFromParcel(Parcel in) {
            // Builds the object through the no-arg constructor and setters rather than a Parcel
            // constructor, reading the three strings in the order writeToParcel wrote them.
            HwMigrateModel info = new HwMigrateModel();
            info.setIp(in.readString());
            info.setName(in.readString());
            info.setZoneName(in.readString());
            return info;
        }

        @Override
        public HwMigrateModel[] newArray(int size) {
            return new HwMigrateModel[size];
        }
    };
}
