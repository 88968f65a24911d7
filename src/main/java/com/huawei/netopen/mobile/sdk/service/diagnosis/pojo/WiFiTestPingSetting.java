/*
 * Holds the address to ping in a WiFi test and converts it to a JSON object under "address" or to
 * an Android parcel holding that single string.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WiFiTest:WiFiTestPingSetting PING项设置
 *
 */
public class WiFiTestPingSetting implements Parcelable, IJSONObject {
    /**
     * IP地址
     */
    private String address;

    /**
     * Rebuilds the object through setAddress from the one string that writeToParcel writes.
     */
    public static final Parcelable.Creator<WiFiTestPingSetting> CREATOR =
        new Parcelable.Creator<WiFiTestPingSetting>() {
            public WiFiTestPingSetting createFromParcel(Parcel in) {
                WiFiTestPingSetting wiFiTestPingSetting = new WiFiTestPingSetting();
                wiFiTestPingSetting.setAddress(in.readString());
                return wiFiTestPingSetting;
            }

            public WiFiTestPingSetting[] newArray(int size) {
                return new WiFiTestPingSetting[size];
            }
        };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * A null address gives an empty JSON object, since put with a null value removes the key. A
     * failed put is logged and the object is still returned.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("address", address);
        } catch (JSONException e) {
            Logger.error("WiFiTestPingSetting", "toJSONObject JSONException");
        }
        return json;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only value in the parcel. Any further field must be written here and read in CREATOR
        // at the same position.
        dest.writeString(address);
    }
}
