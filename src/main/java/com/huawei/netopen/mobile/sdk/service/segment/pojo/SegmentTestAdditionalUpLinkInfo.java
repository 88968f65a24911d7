/*
 * Parcelable description of a device's uplink: rssi, upload speed and download speed as strings,
 * and an uplink type enum. The three strings travel through the parcel in the fixed order rssi,
 * upload speed, download speed, which writeToParcel and the Parcel constructor share. The AP
 * additional info nests it in its own parcel through writeValue.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class SegmentTestAdditionalUpLinkInfo implements Parcelable {
    public static final Creator<SegmentTestAdditionalUpLinkInfo> CREATOR = new Creator<SegmentTestAdditionalUpLinkInfo>() {
        @Override
        public SegmentTestAdditionalUpLinkInfo createFromParcel(Parcel in) {
            return new SegmentTestAdditionalUpLinkInfo(in);
        }

        @Override
        public SegmentTestAdditionalUpLinkInfo[] newArray(int size) {
            return new SegmentTestAdditionalUpLinkInfo[size];
        }
    };

    private String downloadLinkSpeed;

    private String rssi;

    private SegmentTestDeviceUpLinkType upLinkType;

    private String uploadLinkSpeed;

    public SegmentTestAdditionalUpLinkInfo() {
    }

    /**
     * Reads in the same order writeToParcel writes. Because all three values are strings, swapping
     * two reads would silently exchange the values, for example putting the upload speed into
     * downloadLinkSpeed.
     */
    protected SegmentTestAdditionalUpLinkInfo(Parcel in) {
        rssi = in.readString();
        uploadLinkSpeed = in.readString();
        downloadLinkSpeed = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDownloadLinkSpeed() {
        return downloadLinkSpeed;
    }

    public String getRssi() {
        return rssi;
    }

    public SegmentTestDeviceUpLinkType getUpLinkType() {
        return upLinkType;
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

    public void setUpLinkType(SegmentTestDeviceUpLinkType upLinkType) {
        this.upLinkType = upLinkType;
    }

    public void setUploadLinkSpeed(String uploadLinkSpeed) {
        this.uploadLinkSpeed = uploadLinkSpeed;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is rssi, then upload, then download, which differs from the field
        // declaration order; keep it matched with the Parcel constructor.
        dest.writeString(rssi);
        dest.writeString(uploadLinkSpeed);
        dest.writeString(downloadLinkSpeed);
    }
}
