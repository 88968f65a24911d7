/*
 * Base Parcelable holding a device's mac and device type, extended by the AP and gateway variants,
 * which append their own fields after these two. Subclasses depend on the base write order of mac
 * then deviceType, and read both back through the protected Parcel constructor before reading
 * their own fields.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class SegmentTestAdditionalInfo implements Parcelable {
    public static final Creator<SegmentTestAdditionalInfo> CREATOR = new Creator<SegmentTestAdditionalInfo>() {
        @Override
        public SegmentTestAdditionalInfo createFromParcel(Parcel in) {
            return new SegmentTestAdditionalInfo(in);
        }

        @Override
        public SegmentTestAdditionalInfo[] newArray(int size) {
            return new SegmentTestAdditionalInfo[size];
        }
    };

    private SegmentTestSpeedRecordDeviceType deviceType;

    private String mac;

    public SegmentTestAdditionalInfo() {
    }

    /**
     * Reads mac and deviceType in the order writeToParcel emits them.
     */
    protected SegmentTestAdditionalInfo(Parcel in) {
        mac = in.readString();
        // readValue returns null when writeValue was given null, so an unset device type comes
        // back as null after the round trip.
        deviceType = (SegmentTestSpeedRecordDeviceType) in.readValue(
            SegmentTestSpeedRecordDeviceType.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SegmentTestSpeedRecordDeviceType getDeviceType() {
        return deviceType;
    }

    public String getMac() {
        return mac;
    }

    public void setDeviceType(SegmentTestSpeedRecordDeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        // writeValue tags the enum with its type so readValue can restore it; the class loader
        // passed on the read side resolves the enum class.
        dest.writeValue(deviceType);
    }
}
