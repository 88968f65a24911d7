/*
 * Holds the province, city id and city name chosen for a speed test and converts them to a JSON
 * object or an Android parcel. Both forms use the order province, cityId, cityName, which differs
 * from the order the fields are declared in. The protected Parcel constructor, reached through
 * CREATOR, must read in exactly the order writeToParcel writes. Since all three values are
 * strings, a mismatch would not fail but would put values in the wrong fields.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WiFiTest:WiFiTestCitySetting 网络测速城市选择设置
 *
 */
public class WiFiTestCitySetting implements Parcelable, IJSONObject {
    public static final Parcelable.Creator<WiFiTestCitySetting> CREATOR = new Parcelable.Creator<WiFiTestCitySetting>() {
        @Override
        public WiFiTestCitySetting createFromParcel(Parcel source) {
            return new WiFiTestCitySetting(source);
        }

        @Override
        public WiFiTestCitySetting[] newArray(int size) {
            return new WiFiTestCitySetting[size];
        }
    };

    /**
     * Tag for the log entry written when a JSON put fails.
     */
    private static final String TAG = WiFiTestCitySetting.class.getSimpleName();

    /**
     * 城市名称
     */
    private String cityName;

    /**
     * 省名称
     */
    private String province;

    /**
     * 城市ID
     */
    private String cityId;

    public WiFiTestCitySetting() {
    }

    protected WiFiTestCitySetting(Parcel in) {
        this.province = in.readString();
        this.cityId = in.readString();
        this.cityName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProvince() {
        return province;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Null fields are left out of the result, since an org.json put with a null value removes the
     * key instead of storing null.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("province", province);
            json.put("cityId", cityId);
            json.put("cityName", cityName);
        } catch (JSONException e) {
            Logger.error(TAG, String.valueOf(e));
        }
        return json;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.province);
        dest.writeString(this.cityId);
        dest.writeString(this.cityName);
    }
}
