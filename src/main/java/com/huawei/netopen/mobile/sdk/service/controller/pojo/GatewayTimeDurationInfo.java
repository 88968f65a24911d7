/*
 * Holds three int durations, labelled system, PPPoE and PON, as a Parcelable. writeToParcel writes
 * them in the order sys, PPPoE, PON. CREATOR builds an empty instance and fills it through the
 * setters, reading in that same order. Adding a field means changing both methods at the same
 * position.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class GatewayTimeDurationInfo implements Parcelable {

    private int sysDuration;
    private int PPPoEDuration;
    private int ponDuration;

    public int getPPPoEDuration() {
        return PPPoEDuration;
    }

    public int getPonDuration() {
        return ponDuration;
    }

    public int getSysDuration() {
        return sysDuration;
    }

    public void setPPPoEDuration(int PPPoEDuration) {
        this.PPPoEDuration = PPPoEDuration;
    }

    public void setPonDuration(int ponDuration) {
        this.ponDuration = ponDuration;
    }

    public void setSysDuration(int sysDuration) {
        this.sysDuration = sysDuration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is system, PPPoE, PON, which is not the order of the getters; createFromParcel
        // repeats this exact order.
        dest.writeInt(sysDuration);
        dest.writeInt(PPPoEDuration);
        dest.writeInt(ponDuration);
    }

    public static final Parcelable.Creator<GatewayTimeDurationInfo> CREATOR = new Creator<GatewayTimeDurationInfo>() {
        @Override
        public GatewayTimeDurationInfo createFromParcel(Parcel source) {
            // Uses the no-argument constructor and the setters, so the default values never
            // survive; every field is overwritten from the parcel.
            GatewayTimeDurationInfo info = new GatewayTimeDurationInfo();
            info.setSysDuration(source.readInt());
            info.setPPPoEDuration(source.readInt());
            info.setPonDuration(source.readInt());
            return info;
        }

        @Override
        public GatewayTimeDurationInfo[] newArray(int size) {
            return new GatewayTimeDurationInfo[size];
        }
    };
}
