/*
 * Describes a device found during discovery: its roomId, sn, name, manufacturer, brand, product
 * name, parent device sn and whether a password is needed. It is filled from a JSON string,
 * through setters, or from a Parcel. The JSON constructor reads each key leniently and logs
 * instead of throwing when the text is not valid JSON. writeToParcel and CREATOR must keep the
 * same field order, since a Parcel is read by position.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现的设备
 *
 */
public class DiscoveredDevice implements Parcelable {
    /**
     * Tag passed to Logger when JSON parsing fails.
     */
    private static final String logTag = DiscoveredDevice.class.getSimpleName();

    /**
     * Zero means no file descriptors in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * roomId
     */
    private String roomId;

    /**
     * sn
     */
    private String sn;

    /**
     * 名字
     */
    private String name;

    /**
     * 供应商
     */
    private String manufacturer;

    /**
     * 品牌
     */
    private String brand;

    /**
     * 产品名称
     */
    private String productName;

    /**
     * 是否需要密码
     */
    private boolean neededPassword;

    /**
     * 父设备sn
     */
    private String parentDeviceSn;

    /**
     * 空构造
     */
    public DiscoveredDevice() {
    }

    /**
     * 构造
     *
     * @param info info
     */
    public DiscoveredDevice(final String info) {
        JSONObject jsonObject;
        try {
            // Only this parse can throw JSONException; on failure every field stays at its
            // default, null strings and neededPassword false.
            jsonObject = new JSONObject(info);

            // optString returns an empty string for a missing key, so a parsed device has empty
            // strings, not nulls, for absent fields.
            this.roomId = jsonObject.optString("roomId");
            this.sn = jsonObject.optString("sn");
            this.name = jsonObject.optString("name");
            this.manufacturer = jsonObject.optString("manufacturer");
            this.brand = jsonObject.optString("brand");
            this.productName = jsonObject.optString("productName");
            // optBoolean gives false when the key is missing; for example
            // {"sn":"A1","neededPassword":true} yields sn "A1", neededPassword true and empty
            // strings elsewhere.
            this.neededPassword = jsonObject.optBoolean("neededPassword");
            this.parentDeviceSn = jsonObject.optString("parentDeviceSn");

        } catch (JSONException e) {
            // Logs only the exception's string form and leaves every field at its default; a null
            // sn afterwards therefore means parsing failed, since a successful parse sets it to at
            // least an empty string.
            Logger.error(logTag, String.valueOf(e));
        }
    }

    /**
     * getBrand
     * 
     * @return String
     */
    public String getBrand() {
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
     * getName
     * 
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * getParentDeviceSn
     * 
     * @return String
     */
    public String getParentDeviceSn() {
        return parentDeviceSn;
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
     * getRoomId
     * 
     * @return String
     */
    public String getRoomId() {
        return roomId;
    }

    /**
     * getSn
     * 
     * @return String
     */
    public String getSn() {
        return sn;
    }

    /**
     * isNeededPassword
     * 
     * @return boolean
     */
    public boolean isNeededPassword() {
        return neededPassword;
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
     * setName
     * 
     * @param name String
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * setNeededPassword
     * 
     * @param neededPassword boolean
     */
    public void setNeededPassword(boolean neededPassword) {
        this.neededPassword = neededPassword;
    }

    /**
     * setParentDeviceSn
     * 
     * @param parentDeviceSn String
     */
    public void setParentDeviceSn(String parentDeviceSn) {
        this.parentDeviceSn = parentDeviceSn;
    }

    /**
     * setProductName
     * 
     * @param productName String
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * setRoomId
     * 
     * @param roomId String
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * setSn
     * 
     * @param sn String
     */
    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roomId);
        dest.writeString(this.sn);
        dest.writeString(this.name);
        dest.writeString(this.manufacturer);
        dest.writeString(this.brand);
        dest.writeString(this.productName);
        // The flag goes in as byte 1 for true and 0 for false.
        dest.writeByte((byte) (this.neededPassword ? 1 : 0));
        dest.writeString(this.parentDeviceSn);
    }

    public static final Parcelable.Creator<DiscoveredDevice> CREATOR = new Parcelable.Creator<DiscoveredDevice>() {
        @Override
        public DiscoveredDevice createFromParcel(Parcel source) {
            // Uses the no-argument constructor, so no JSON parsing happens; fields come straight
            // from the parcel.
            DiscoveredDevice discoveredDevice = new DiscoveredDevice();
            discoveredDevice.setRoomId(source.readString());
            discoveredDevice.setSn(source.readString());
            discoveredDevice.setName(source.readString());
            discoveredDevice.setManufacturer(source.readString());
            discoveredDevice.setBrand(source.readString());
            discoveredDevice.setProductName(source.readString());
            // Any nonzero byte reads as true, matching the 1 or 0 written by writeToParcel.
            discoveredDevice.setNeededPassword(source.readByte() != 0);
            // Read last because it was written last, after the password flag byte.
            discoveredDevice.setParentDeviceSn(source.readString());
            return discoveredDevice;
        }

        @Override
        public DiscoveredDevice[] newArray(int size) {
            // Array slots start null.
            return new DiscoveredDevice[size];
        }
    };
}
