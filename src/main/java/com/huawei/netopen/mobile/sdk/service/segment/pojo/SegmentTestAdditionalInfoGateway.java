package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;

import java.util.List;

public class SegmentTestAdditionalInfoGateway extends SegmentTestAdditionalInfo {
    private List<SegmentTestAdditionalWifiInfo> wifiInfoList;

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
        dest.writeString(getMac());
        dest.writeValue(getDeviceType());
        dest.writeList(wifiInfoList);
    }
}
