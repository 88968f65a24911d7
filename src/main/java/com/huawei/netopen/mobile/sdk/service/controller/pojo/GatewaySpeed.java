/*
 * Holds the gateway's upstream and downstream speeds as ints and makes them Parcelable.
 * writeToParcel writes usSpeed and then dsSpeed, and CREATOR passes the parcel to the protected
 * constructor, which reads them back in that same order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * 网关上下行速率
 */
public class GatewaySpeed implements Parcelable {
    private int usSpeed;
    private int dsSpeed;

    /**
     * The read order must match writeToParcel; if the two reads were swapped, the upstream and
     * downstream values would trade places.
     */
    protected GatewaySpeed(Parcel in) {
        usSpeed = in.readInt();
        dsSpeed = in.readInt();
    }

    public GatewaySpeed() {
        super();
    }

    public static final Creator<GatewaySpeed> CREATOR = new Creator<GatewaySpeed>() {
        @Override
        public GatewaySpeed createFromParcel(Parcel in) {
            return new GatewaySpeed(in);
        }

        @Override
        public GatewaySpeed[] newArray(int size) {
            return new GatewaySpeed[size];
        }
    };

    public int getDsSpeed() {
        return dsSpeed;
    }

    public int getUsSpeed() {
        return usSpeed;
    }

    public void setDsSpeed(int dsSpeed) {
        this.dsSpeed = dsSpeed;
    }

    public void setUsSpeed(int usSpeed) {
        this.usSpeed = usSpeed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes exactly two ints, upstream first, which the Parcel constructor depends on.
        dest.writeInt(usSpeed);
        dest.writeInt(dsSpeed);
    }
}
