package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;

import java.util.List;

public class SegmentTestAdditionalInfoAP extends SegmentTestAdditionalInfo {
    private SegmentTestAdditionalUpLinkInfo upLinkInfo;

    private List<SegmentTestAdditionalWifiInfo> wifiInfoList;

    public SegmentTestAdditionalInfoAP() {
    }

    /**
     * Delegates to the base constructor, so only mac is read here.
     */
    protected SegmentTestAdditionalInfoAP(Parcel in) {
        super(in);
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
        dest.writeString(getMac());
        dest.writeValue(getDeviceType());
        dest.writeValue(upLinkInfo);
        dest.writeList(wifiInfoList);
    }
}
