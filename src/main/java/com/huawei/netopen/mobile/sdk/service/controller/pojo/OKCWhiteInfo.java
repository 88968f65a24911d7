/*
 * Holds five string fields, bind, kind, macAddr, type and status, which are filled from a JSON
 * object or through the setters. It travels between Android components as a Parcelable, and
 * writeToParcel and CREATOR must agree on one field order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class OKCWhiteInfo implements Parcelable {

    private String bind;
    private String kind;
    private String macAddr;
    private String type;
    private String status;

    public String getBind() {
        return this.bind;
    }

    public String getKind() {
        return this.kind;
    }

    public String getMacAddr() {
        return this.macAddr;
    }

    public String getStatus() {
        return this.status;
    }

    public String getType() {
        return this.type;
    }

    public void setBind(String bind) {
        this.bind = bind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence is bind, kind, macAddr, type, then status. createFromParcel reads that same
        // sequence, so reordering either side alone shifts every later value into the wrong field.
        dest.writeString(bind);
        dest.writeString(kind);
        dest.writeString(macAddr);
        dest.writeString(type);
        dest.writeString(status);
    }

    public static final Creator<OKCWhiteInfo> CREATOR = new Creator<OKCWhiteInfo>() {
        public OKCWhiteInfo createFromParcel(Parcel in) {
            OKCWhiteInfo whiteInfo = new OKCWhiteInfo();
            whiteInfo.setBind(in.readString());
            whiteInfo.setKind(in.readString());
            whiteInfo.setMacAddr(in.readString());
            whiteInfo.setType(in.readString());
            whiteInfo.setStatus(in.readString());
            return whiteInfo;
        }

        public OKCWhiteInfo[] newArray(int size) {
            return new OKCWhiteInfo[size];
        }
    };

    public OKCWhiteInfo(final JSONObject jsonObject) {
        // The key "Band" feeds the bind field. Any absent key, such as "Status", becomes an empty
        // string through optString rather than null, so callers can test with isEmpty.
        this.bind = jsonObject.optString("Band");
        this.type = jsonObject.optString("Type");
        this.macAddr = jsonObject.optString("MacAddr");
        this.kind = jsonObject.optString("Kind");
        this.status = jsonObject.optString("Status");
    }
    
    public OKCWhiteInfo() {
    }
}
