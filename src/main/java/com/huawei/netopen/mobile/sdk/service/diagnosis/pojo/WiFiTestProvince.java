/*
 * Holds a province name and its list of WiFiTestCity entries, and converts the whole tree to JSON
 * or to an Android parcel. toJSONObject and writeToParcel each hand the cities to WiFiTestCity's
 * own JSON and parcel methods, so the per-city format is defined there.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WiFiTestProvince implements Parcelable, IJSONObject {
    public static final Parcelable.Creator<WiFiTestProvince> CREATOR = new Parcelable.Creator<WiFiTestProvince>() {
        @Override
        public WiFiTestProvince createFromParcel(Parcel source) {
            return new WiFiTestProvince(source);
        }

        @Override
        public WiFiTestProvince[] newArray(int size) {
            return new WiFiTestProvince[size];
        }
    };

    private static final String TAG = WiFiTestProvince.class.getSimpleName();

    private String name;

    private List<WiFiTestCity> cities;

    public WiFiTestProvince() {
    }

    /**
     * Reads the name first, then the typed list built with WiFiTestCity.CREATOR, matching
     * writeToParcel. A null list written by writeTypedList comes back as null, not as an empty
     * list.
     */
    protected WiFiTestProvince(Parcel in) {
        this.name = in.readString();
        this.cities = in.createTypedArrayList(WiFiTestCity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<WiFiTestCity> getCities() {
        return cities;
    }

    public String getName() {
        return name;
    }

    public void setCities(List<WiFiTestCity> cities) {
        this.cities = cities;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
            JSONArray jsonArray = new JSONArray();
            // The "cities" key is added only when there is at least one city, so a null list and
            // an empty list both produce JSON with just "name".
            if (null != cities && !cities.isEmpty()) {
                for (WiFiTestCity node : cities) {
                    jsonArray.put(node.toJSONObject());
                }
                jsonObject.put("cities", jsonArray);
            }
        } catch (JSONException exception) {
            Logger.error(TAG, "", exception);
        }
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeTypedList(this.cities);
    }
}
