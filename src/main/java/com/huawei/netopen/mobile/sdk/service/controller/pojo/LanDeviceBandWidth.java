/*
 * Holds upstream and downstream bandwidth for one device MAC. The values are set through the
 * three-argument constructor or through setters, and they move through a Parcel in the order mac,
 * upstream, downstream.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class LanDeviceBandWidth implements Parcelable {
    public static final Parcelable.Creator<LanDeviceBandWidth> CREATOR = new Parcelable.Creator<LanDeviceBandWidth>() {
        @Override
        public LanDeviceBandWidth createFromParcel(Parcel in) {
            // Uses the no-argument constructor and setters, not the three-argument one, so reading
            // follows the field-by-field write order.
            LanDeviceBandWidth lanDeviceBandWidth = new LanDeviceBandWidth();
            lanDeviceBandWidth.setMac(in.readString());
            lanDeviceBandWidth.setUsBandwidth(in.readInt());
            lanDeviceBandWidth.setDsBandwidth(in.readInt());
            return lanDeviceBandWidth;
        }

        @Override
        public LanDeviceBandWidth[] newArray(int size) {
            return new LanDeviceBandWidth[size];
        }
    };

    private String mac;

    private int usBandwidth;

    private int dsBandwidth;

    public LanDeviceBandWidth() {
        super();
    }

    /**
     * Stores the values as given, with no check on a null mac or a negative bandwidth.
     */
    public LanDeviceBandWidth(String mac, int usBandwidth, int dsBandwidth) {
        super();
        this.mac = mac;
        this.usBandwidth = usBandwidth;
        this.dsBandwidth = dsBandwidth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getDsBandwidth() {
        return dsBandwidth;
    }

    public String getMac() {
        return mac;
    }

    public int getUsBandwidth() {
        return usBandwidth;
    }

    public void setDsBandwidth(int dsBandwidth) {
        this.dsBandwidth = dsBandwidth;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUsBandwidth(int usBandwidth) {
        this.usBandwidth = usBandwidth;
    }

    @Override
    public void writeToParcel(Parcel out, int abit) {
        out.writeString(mac);
        out.writeInt(usBandwidth);
        out.writeInt(dsBandwidth);
    }
}
