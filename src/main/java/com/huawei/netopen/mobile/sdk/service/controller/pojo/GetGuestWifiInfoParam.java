/*
 * Parcelable input carrying a single int SSID index.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class GetGuestWifiInfoParam implements Parcelable {

    /**
     * Package-private with no modifier, so classes in the same package can read it directly as
     * well as through the getter.
     */
    int ssidIndex;

    /**
     * Reads the one int that writeToParcel writes; an index never set goes through the parcel as
     * 0.
     */
    protected GetGuestWifiInfoParam(Parcel in) {
        ssidIndex = in.readInt();
    }

    public GetGuestWifiInfoParam() {
        super();
    }

    public static final Creator<GetGuestWifiInfoParam> CREATOR = new Creator<GetGuestWifiInfoParam>() {
        @Override
        public GetGuestWifiInfoParam createFromParcel(Parcel in) {
            return new GetGuestWifiInfoParam(in);
        }

        @Override
        public GetGuestWifiInfoParam[] newArray(int size) {
            return new GetGuestWifiInfoParam[size];
        }
    };

    public int getSsidIndex() {
        return ssidIndex;
    }

    public void setSsidIndex(int ssidIndex) {
        this.ssidIndex = ssidIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ssidIndex);
    }
}
