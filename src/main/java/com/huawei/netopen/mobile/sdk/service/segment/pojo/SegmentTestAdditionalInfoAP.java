/*
 * Extends the additional-info base with an uplink description and a list of Wi-Fi entries. Its
 * parcel layout is the base's mac and deviceType, followed by upLinkInfo and then the Wi-Fi list.
 * Its own CREATOR hides the base one, so reading through this class yields the AP type.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SegmentTestAdditionalInfoAP extends SegmentTestAdditionalInfo {
    private SegmentTestAdditionalUpLinkInfo upLinkInfo;

    private List<SegmentTestAdditionalWifiInfo> wifiInfoList;

    public static final Parcelable.Creator<SegmentTestAdditionalInfoAP> CREATOR =
        new Parcelable.Creator<SegmentTestAdditionalInfoAP>() {
            @Override
            public SegmentTestAdditionalInfoAP createFromParcel(Parcel in) {
                return new SegmentTestAdditionalInfoAP(in);
            }

            @Override
            public SegmentTestAdditionalInfoAP[] newArray(int size) {
                return new SegmentTestAdditionalInfoAP[size];
            }
        };

    public SegmentTestAdditionalInfoAP() {
    }

    /**
     * Delegates the base fields to the base constructor, then reads the AP fields.
     */
    protected SegmentTestAdditionalInfoAP(Parcel in) {
        // Must run first because the base fields sit at the front of the parcel; reading the AP
        // fields before it would consume mac as uplink data.
        super(in);
        upLinkInfo = (SegmentTestAdditionalUpLinkInfo) in.readValue(
            SegmentTestAdditionalUpLinkInfo.class.getClassLoader());
        // readArrayList returns a list whose elements are each rebuilt by readValue, so they are
        // only as typed as what writeList stored. A list written as null comes back as null.
        wifiInfoList = in.readArrayList(SegmentTestAdditionalWifiInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SegmentTestAdditionalUpLinkInfo getUpLinkInfo() {
        return upLinkInfo;
    }

    public List<SegmentTestAdditionalWifiInfo> getWifiInfoList() {
        return wifiInfoList;
    }

    public void setUpLinkInfo(SegmentTestAdditionalUpLinkInfo upLinkInfo) {
        this.upLinkInfo = upLinkInfo;
    }

    public void setWifiInfoList(List<SegmentTestAdditionalWifiInfo> wifiInfoList) {
        this.wifiInfoList = wifiInfoList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(upLinkInfo);
        // writeList stores each element through writeValue together with its class, so the reader
        // needs only a class loader, not a CREATOR.
        dest.writeList(wifiInfoList);
    }
}
