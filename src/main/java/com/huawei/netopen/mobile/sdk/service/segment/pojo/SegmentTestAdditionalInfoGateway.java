/*
 * Variant of the additional-info base that adds a list of Wi-Fi entries. It writes the base mac
 * and deviceType itself through the getters, in the same order the base writeToParcel uses. That
 * keeps the super(in) call in its Parcel constructor aligned, so both base fields are read back
 * correctly before the list.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SegmentTestAdditionalInfoGateway extends SegmentTestAdditionalInfo {
    private List<SegmentTestAdditionalWifiInfo> wifiInfoList;

    public static final Parcelable.Creator<SegmentTestAdditionalInfoGateway> CREATOR =
        new Parcelable.Creator<SegmentTestAdditionalInfoGateway>() {
            @Override
            public SegmentTestAdditionalInfoGateway createFromParcel(Parcel in) {
                return new SegmentTestAdditionalInfoGateway(in);
            }

            @Override
            public SegmentTestAdditionalInfoGateway[] newArray(int size) {
                return new SegmentTestAdditionalInfoGateway[size];
            }
        };

    public SegmentTestAdditionalInfoGateway() {
    }

    /**
     * The base constructor reads the base fields first, matching the first two writes in
     * writeToParcel.
     */
    protected SegmentTestAdditionalInfoGateway(Parcel in) {
        super(in);
        wifiInfoList = in.readArrayList(SegmentTestAdditionalWifiInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<SegmentTestAdditionalWifiInfo> getWifiInfoList() {
        return wifiInfoList;
    }

    public void setWifiInfoList(List<SegmentTestAdditionalWifiInfo> wifiInfoList) {
        this.wifiInfoList = wifiInfoList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This method does not call super.writeToParcel, so any change to the base field order in
        // the base class needs the same change here.
        dest.writeString(getMac());
        dest.writeValue(getDeviceType());
        dest.writeList(wifiInfoList);
    }
}
