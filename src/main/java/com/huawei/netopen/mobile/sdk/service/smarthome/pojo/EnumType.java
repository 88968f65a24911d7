/*
 * Holds two strings, a name and a title, with getters and setters, and carries both through an
 * Android Parcel, name first then title.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 枚举类型
 *
 */
public class EnumType implements Parcelable {

    /**
     * 用于渲染
     */
    private String name;

    /**
     * 显示的名称
     */
    private String title;

    @Override
    public int describeContents() {
        // Zero means no file descriptors in the parcel.
        return 0;
    }

    /**
     * getName
     *
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * getTitle
     *
     * @return String
     */
    public String getTitle() {
        return title;
    }

    /**
     * setName
     *
     * @param name String
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * setTitle
     *
     * @param title String
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // Title is written second, so createFromParcel must read name before title; null values
        // come back as null.
        dest.writeString(this.title);
    }

    public static final Parcelable.Creator<EnumType> CREATOR = new Parcelable.Creator<EnumType>() {
        @Override
        public EnumType createFromParcel(Parcel source) {
            EnumType enumType = new EnumType();
            // Reads in write order; for example name "on" and title "On" come back as the same
            // pair.
            enumType.setName(source.readString());
            enumType.setTitle(source.readString());
            return enumType;
        }

        @Override
        public EnumType[] newArray(int size) {
            return new EnumType[size];
        }
    };
}
