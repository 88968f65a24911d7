/*
 * Request wrapper for saving a test record: a device mac plus a SegmentTestSpeedSaveRecordInfo,
 * written to the parcel in that order. The info object goes through writeValue and readValue,
 * which record its type so it can be rebuilt with the given class loader. A null info comes back
 * as null.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class SegmentTestSaveRecordParam implements Parcelable {
    public static final Creator<SegmentTestSaveRecordParam> CREATOR = new Creator<SegmentTestSaveRecordParam>() {
        @Override
        public SegmentTestSaveRecordParam createFromParcel(Parcel in) {
            return new SegmentTestSaveRecordParam(in);
        }

        @Override
        public SegmentTestSaveRecordParam[] newArray(int size) {
            return new SegmentTestSaveRecordParam[size];
        }
    };

    private String mac;

    private SegmentTestSpeedSaveRecordInfo segmentTestSpeedSaveRecordInfo;

    public SegmentTestSaveRecordParam() {
    }

    /**
     * Reads mac before the info object, matching writeToParcel. The class loader lets readValue
     * find the info type when the parcel is read elsewhere.
     */
    protected SegmentTestSaveRecordParam(Parcel in) {
        mac = in.readString();
        segmentTestSpeedSaveRecordInfo
                = (SegmentTestSpeedSaveRecordInfo) in.readValue(SegmentTestSpeedSaveRecordInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMac() {
        return mac;
    }

    public SegmentTestSpeedSaveRecordInfo getSegmentTestSpeedSaveRecordInfo() {
        return segmentTestSpeedSaveRecordInfo;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSegmentTestSpeedSaveRecordInfo(
            SegmentTestSpeedSaveRecordInfo segmentTestSpeedSaveRecordInfo) {
        this.segmentTestSpeedSaveRecordInfo = segmentTestSpeedSaveRecordInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeValue(segmentTestSpeedSaveRecordInfo);
    }
}
