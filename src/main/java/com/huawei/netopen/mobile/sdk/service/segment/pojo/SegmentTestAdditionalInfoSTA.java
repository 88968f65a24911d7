/*
 * Holds station link values on top of the inherited mac and device type: download speed, upload
 * speed and rssi as strings, plus a radio type and an uplink type enum. Every value is set and
 * read through plain accessors. The strings are stored exactly as given, with no parsing or range
 * checks.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;

public class SegmentTestAdditionalInfoSTA extends SegmentTestAdditionalInfo {
    private String downloadLinkSpeed;

    private String rssi;

    /**
     * Typed as SegmentTestDeviceRadioType, whose lookup accepts values such as "2.4G" or "5G",
     * ignoring case.
     */
    private SegmentTestDeviceRadioType segmentTestDeviceRadioType;

    /**
     * Uplink kind, one of ETH, WIFI or PLC; null until set.
     */
    private SegmentTestDeviceUpLinkType segmentTestDeviceUpLinkType;

    private String uploadLinkSpeed;

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public String getDownloadLinkSpeed() {
        return downloadLinkSpeed;
    }

    public String getRssi() {
        return rssi;
    }

    public SegmentTestDeviceRadioType getSegmentTestDeviceRadioType() {
        return segmentTestDeviceRadioType;
    }

    public SegmentTestDeviceUpLinkType getSegmentTestDeviceUpLinkType() {
        return segmentTestDeviceUpLinkType;
    }

    public String getUploadLinkSpeed() {
        return uploadLinkSpeed;
    }

    public void setDownloadLinkSpeed(String downloadLinkSpeed) {
        this.downloadLinkSpeed = downloadLinkSpeed;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public void setSegmentTestDeviceRadioType(SegmentTestDeviceRadioType segmentTestDeviceRadioType) {
        this.segmentTestDeviceRadioType = segmentTestDeviceRadioType;
    }

    public void setSegmentTestDeviceUpLinkType(SegmentTestDeviceUpLinkType segmentTestDeviceUpLinkType) {
        this.segmentTestDeviceUpLinkType = segmentTestDeviceUpLinkType;
    }

    public void setUploadLinkSpeed(String uploadLinkSpeed) {
        this.uploadLinkSpeed = uploadLinkSpeed;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
