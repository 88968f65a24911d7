/*
 * Describes a floor plan record and moves it between JSON and Android parcels. The record has id,
 * city, names, area values and picture references as strings, plus the picture's maximum X and Y
 * as ints. A record can be built from a JSON object, written back with toJSONObject using the same
 * keys, or passed through a parcel. The parcel covers only the nine string fields, so picMaxX and
 * picMaxY survive a JSON round trip but not a parcel round trip.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WiFiTestFloorPlan 户型图信息
 *
 */
public class WiFiTestFloorPlan implements Parcelable, IJSONObject {
    public static final Parcelable.Creator<WiFiTestFloorPlan> CREATOR = new Parcelable.Creator<WiFiTestFloorPlan>() {
        @Override
        public WiFiTestFloorPlan createFromParcel(Parcel source) {
            return new WiFiTestFloorPlan(source);
        }

        @Override
        public WiFiTestFloorPlan[] newArray(int size) {
            return new WiFiTestFloorPlan[size];
        }
    };
    private static final String TAG = WiFiTestFloorPlan.class.getSimpleName();
    private String id;

    private String city;

    private String commName;

    private String name;

    private String specName;

    private String area;

    private String srcArea;

    private String smallPics;

    private String pics;

    /**
     * The defaults of 100 apply to objects made with the no-argument or Parcel constructor; the
     * JSON constructor overwrites both.
     */
    private int picMaxX = 100;

    private int picMaxY = 100;

    public WiFiTestFloorPlan() {
    }

    /**
     * Reads the nine strings in the order writeToParcel writes them. picMaxX and picMaxY are not
     * in the parcel, so an unparceled copy holds 100 for each whatever the sender had.
     */
    protected WiFiTestFloorPlan(Parcel in) {
        this.id = in.readString();
        this.city = in.readString();
        this.commName = in.readString();
        this.name = in.readString();
        this.specName = in.readString();
        this.area = in.readString();
        this.srcArea = in.readString();
        this.smallPics = in.readString();
        this.pics = in.readString();
    }

    /**
     * Uses opt lookups, so absent keys do not throw. A missing string key yields an empty string,
     * and a missing or unparseable picMaxX or picMaxY yields 0, not the field default of 100. For
     * example, {"id":"7"} gives id "7", every other string "", and both sizes 0.
     */
    public WiFiTestFloorPlan(JSONObject floorPlan) {
        id = floorPlan.optString("id");
        city = floorPlan.optString("city");
        commName = floorPlan.optString("commName");
        name = floorPlan.optString("name");
        specName = floorPlan.optString("specName");
        area = floorPlan.optString("area");
        srcArea = floorPlan.optString("srcArea");
        smallPics = floorPlan.optString("smallPics");
        pics = floorPlan.optString("pics");
        picMaxX = floorPlan.optInt("picMaxX");
        picMaxY = floorPlan.optInt("picMaxY");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getCommName() {
        return commName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPicMaxX() {
        return picMaxX;
    }

    public int getPicMaxY() {
        return picMaxY;
    }

    public String getPics() {
        return pics;
    }

    public String getSmallPics() {
        return smallPics;
    }

    public String getSpecName() {
        return specName;
    }

    public String getSrcArea() {
        return srcArea;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCommName(String commName) {
        this.commName = commName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicMaxX(int picMaxX) {
        this.picMaxX = picMaxX;
    }

    public void setPicMaxY(int picMaxY) {
        this.picMaxY = picMaxY;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setSmallPics(String smallPics) {
        this.smallPics = smallPics;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public void setSrcArea(String srcArea) {
        this.srcArea = srcArea;
    }

    /**
     * Writes all eleven fields under the same keys the JSON constructor reads, so the output can
     * be passed back to that constructor. Null strings are left out because put with a null value
     * removes the key.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("city", city);
            json.put("commName", commName);
            json.put("name", name);
            json.put("specName", specName);
            json.put("area", area);
            json.put("srcArea", srcArea);
            json.put("smallPics", smallPics);
            json.put("pics", pics);
            json.put("picMaxX", picMaxX);
            json.put("picMaxY", picMaxY);
        } catch (JSONException exception) {
            Logger.error(TAG, "", exception);
        }
        return json;
    }

    /**
     * This order is the contract for the Parcel constructor: a field added here needs a matching
     * read there at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.city);
        dest.writeString(this.commName);
        dest.writeString(this.name);
        dest.writeString(this.specName);
        dest.writeString(this.area);
        dest.writeString(this.srcArea);
        dest.writeString(this.smallPics);
        dest.writeString(this.pics);
    }
}
