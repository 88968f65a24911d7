/*
 * Holds the upload and download bandwidth values of a WiFi test and carries them in two forms. One
 * form is a JSON object with the keys "bandwidthUp" and "bandwidthDown"; the other is an Android
 * parcel holding the same two ints. writeToParcel writes the parcel, and CREATOR rebuilds the
 * object by reading the ints back in the order they were written: up first, then down.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WiFiTest:WiFiTestBandwidthSetting 带宽测试项设置
 *
 */
public class WiFiTestBandwidthSetting implements Parcelable, IJSONObject {
    /**
     * 上传速度
     */
    private int bandwidthUp;

    /**
     * 下载速度
     */
    private int bandwidthDown;

    /**
     * Returns 0 because the parcel holds only two ints and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getBandwidthDown() {
        return bandwidthDown;
    }

    public int getBandwidthUp() {
        return bandwidthUp;
    }

    public void setBandwidthDown(int bandwidthDown) {
        this.bandwidthDown = bandwidthDown;
    }

    public void setBandwidthUp(int bandwidthUp) {
        this.bandwidthUp = bandwidthUp;
    }

    /**
     * Puts both ints under their field names. If a put throws, the error is logged and the object
     * built so far is returned rather than the exception propagating.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("bandwidthUp", bandwidthUp);
            json.put("bandwidthDown", bandwidthDown);
        } catch (JSONException e) {
            Logger.error("WiFiTestBandwidthSetting", "toJSONObject JSONException");
        }
        return json;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bandwidthUp);
        dest.writeInt(bandwidthDown);
    }

    /**
     * Sets the fields directly rather than through setters. Swapping the two readInt calls would
     * silently exchange up and down, since both are plain ints.
     */
    public static final Parcelable.Creator<WiFiTestBandwidthSetting> CREATOR =
            new Parcelable.Creator<WiFiTestBandwidthSetting>() {
                @Override
                public WiFiTestBandwidthSetting createFromParcel(Parcel source) {
                    WiFiTestBandwidthSetting setting = new WiFiTestBandwidthSetting();
                    setting.bandwidthUp = source.readInt();
                    setting.bandwidthDown = source.readInt();
                    return setting;
                }

                @Override
                public WiFiTestBandwidthSetting[] newArray(int size) {
                    return new WiFiTestBandwidthSetting[size];
                }
            };
}
