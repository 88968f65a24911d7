/*
 * Holds five string fields, bind, kind, macAddr, rssi and type, which are filled either from a
 * JSON object or through the setters. It passes between Android components as a Parcelable.
 * writeToParcel and CREATOR form a pair and must handle the fields in the same fixed order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class OKCDevInfo implements Parcelable {

    private String type;
    private String rssi;
    private String macAddr;
    private String kind;
    private String bind;

    public String getBind() {
        return this.bind;
    }

    public String getKind() {
        return this.kind;
    }

    public String getMacAddr() {
        return this.macAddr;
    }

    public String getRssi() {
        return this.rssi;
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

    public void setRssi(String rssi) {
        this.rssi = rssi;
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
        // The order here is not the declaration order. createFromParcel must read in exactly this
        // order, or values land in the wrong fields, so any new field goes into both at the same
        // position.
        dest.writeString(bind);
        dest.writeString(kind);
        dest.writeString(macAddr);
        dest.writeString(rssi);
        dest.writeString(type);
    }

    public static final Creator<OKCDevInfo> CREATOR = new Creator<OKCDevInfo>() {
        public OKCDevInfo createFromParcel(Parcel in) {
            OKCDevInfo devInfo = new OKCDevInfo();
            devInfo.setBind(in.readString());
            devInfo.setKind(in.readString());
            devInfo.setMacAddr(in.readString());
            devInfo.setRssi(in.readString());
            devInfo.setType(in.readString());
            return devInfo;
        }

        public OKCDevInfo[] newArray(int size) {
            return new OKCDevInfo[size];
        }
    };

    public OKCDevInfo(final JSONObject jsonObject) {
        // The JSON key "Band" fills the bind field. optString gives an empty string for an absent
        // key, so this constructor leaves no field null. The no-argument constructor leaves all
        // five fields null.
        this.bind = jsonObject.optString("Band");
        this.type = jsonObject.optString("Type");
        this.rssi = jsonObject.optString("RSSI");
        this.macAddr = jsonObject.optString("MacAddr");
        this.kind = jsonObject.optString("Kind");
    }

    public OKCDevInfo() {
    }
}
