/*
 * Holds three strings, manufacturer, brand and product name, with getters and setters, and moves
 * them through an Android Parcel in a fixed order that writeToParcel and CREATOR must share.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * EnableDeviceIncludeParam
 */
public class EnableDeviceIncludeParam implements Parcelable {
    /**
     * 设备供应商
     */
    private String manufacturer;
    /**
     * 设备品牌
     */
    private String brand;
    /**
     * 设备类型
     */
    private String productName;

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * getBrand
     * 
     * @return String
     */
    public String getBrand() {
        // Null until setBrand is called, since the field has no initial value; the same holds for
        // the other two fields.
        return brand;
    }

    /**
     * getManufacturer
     * 
     * @return String
     */
    public String getManufacturer() {
        return manufacturer;
    }

    /**
     * getProductName
     * 
     * @return String
     */
    public String getProductName() {
        return productName;
    }

    /**
     * setBrand
     * 
     * @param brand String
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * setManufacturer
     * 
     * @param manufacturer String
     */
    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    /**
     * setProductName
     * 
     * @param productName String
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is manufacturer, brand, product name; createFromParcel reads by position, so
        // swapping two writes would swap those values on the receiving side.
        dest.writeString(this.manufacturer);
        dest.writeString(this.brand);
        dest.writeString(this.productName);
    }

    public static final Parcelable.Creator<EnableDeviceIncludeParam> CREATOR
            = new Parcelable.Creator<EnableDeviceIncludeParam>() {
        @Override
        public EnableDeviceIncludeParam createFromParcel(Parcel source) {
            // Starts from the no-argument default and fills each field from the parcel in the
            // written order.
            EnableDeviceIncludeParam enableDeviceIncludeParam = new EnableDeviceIncludeParam();
            enableDeviceIncludeParam.setManufacturer(source.readString());
            enableDeviceIncludeParam.setBrand(source.readString());
            enableDeviceIncludeParam.setProductName(source.readString());
            return enableDeviceIncludeParam;
        }

        @Override
        public EnableDeviceIncludeParam[] newArray(int size) {
            // Slots start null.
            return new EnableDeviceIncludeParam[size];
        }
    };
}
