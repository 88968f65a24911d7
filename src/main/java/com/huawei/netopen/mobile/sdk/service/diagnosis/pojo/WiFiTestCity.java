/*
 * Holds a city's id and name, the element type of WiFiTestProvince's city list, and converts it to
 * a JSON object or an Android parcel. The protected Parcel constructor, called by CREATOR, reads
 * the two strings in the order writeToParcel writes them: id, then name.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class WiFiTestCity implements Parcelable, IJSONObject {
    public static final Parcelable.Creator<WiFiTestCity> CREATOR = new Parcelable.Creator<WiFiTestCity>() {
        @Override
        public WiFiTestCity createFromParcel(Parcel source) {
            return new WiFiTestCity(source);
        }

        @Override
        public WiFiTestCity[] newArray(int size) {
            return new WiFiTestCity[size];
        }
    };

    private String id;

    private String name;

    public WiFiTestCity() {
    }

    /**
     * Must stay in step with writeToParcel, because reordering either side swaps id and name on
     * the receiving end without any error.
     */
    protected WiFiTestCity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A null id or name leaves its key out, because an org.json put with a null value removes the
     * mapping instead of storing null.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("name", name);
        } catch (JSONException exception) {
            // Logs with an empty tag and message, and the partly built object is still returned.
            Logger.error("", "", exception);
        }
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }
}
