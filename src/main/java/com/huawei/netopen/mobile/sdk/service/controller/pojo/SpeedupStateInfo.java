/*
 * Wraps a single SpeedupState, ON or OFF, so it can be passed through an Android Parcel.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * 网络加速状态信息
 * 
 *
 */
public class SpeedupStateInfo implements Parcelable {
    public static final Creator<SpeedupStateInfo> CREATOR = new Creator<SpeedupStateInfo>() {
        @Override
        public SpeedupStateInfo createFromParcel(Parcel src) {
            SpeedupStateInfo nop = new SpeedupStateInfo();
            // Reads back what writeToParcel wrote with writeValue, so a null state comes back as
            // null. The cast holds only while writeToParcel writes a SpeedupState in this slot.
            nop.setSpeedupState((SpeedupState) src.readValue(SpeedupState.class.getClassLoader()));
            return nop;
        }

        @Override
        public SpeedupStateInfo[] newArray(int size) {
            return new SpeedupStateInfo[size];
        }
    };

    private SpeedupState speedupState;

    @Override
    public int describeContents() {
        return 0;
    }

    public SpeedupState getSpeedupState() {
        return speedupState;
    }

    public void setSpeedupState(SpeedupState speedupState) {
        this.speedupState = speedupState;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with the value, which lets readValue rebuild it.
        dest.writeValue(speedupState);
    }
}
