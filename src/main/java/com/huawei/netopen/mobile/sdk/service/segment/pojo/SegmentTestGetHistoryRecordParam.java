/*
 * Query parameters for fetching test history records, passed between components as a Parcelable.
 * The two Date fields are copied on every set and every get. Callers therefore cannot change the
 * stored times through a Date they passed in or one they received. writeToParcel and the Parcel
 * constructor share one field order: mac, start time, end time, limit, offset, dimension,
 * dimensionDeviceId, testType.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class SegmentTestGetHistoryRecordParam implements Parcelable {
    public static final Creator<SegmentTestGetHistoryRecordParam> CREATOR
            = new Creator<SegmentTestGetHistoryRecordParam>() {
        @Override
        public SegmentTestGetHistoryRecordParam createFromParcel(Parcel in) {
            return new SegmentTestGetHistoryRecordParam(in);
        }

        @Override
        public SegmentTestGetHistoryRecordParam[] newArray(int size) {
            return new SegmentTestGetHistoryRecordParam[size];
        }
    };

    private String dimension;

    private String dimensionDeviceId;

    private Date endTime;

    /**
     * Defaults to 0 when never set. It is written as a plain int, so it is never null, and offset
     * behaves the same way.
     */
    private int limit;

    private String mac;

    private int offset;

    private Date startTime;

    /**
     * Starts as "0" for objects built with the no-arg constructor. The Parcel constructor
     * overwrites it with whatever was written, including null.
     */
    private String testType = "0";

    public SegmentTestGetHistoryRecordParam() {
    }

    protected SegmentTestGetHistoryRecordParam(Parcel in) {
        mac = in.readString();
        // readValue deserializes a new Date, so the rebuilt object never shares a Date with the
        // writer; a null time stays null.
        startTime = (Date) in.readValue(Date.class.getClassLoader());
        endTime = (Date) in.readValue(Date.class.getClassLoader());
        limit = in.readInt();
        offset = in.readInt();
        dimension = in.readString();
        dimensionDeviceId = in.readString();
        testType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDimension() {
        return dimension;
    }

    public String getDimensionDeviceId() {
        return dimensionDeviceId;
    }

    public Date getEndTime() {
        // Returns a clone so the caller cannot alter endTime in place; returns null when unset.
        return copyDate(endTime);
    }

    public int getLimit() {
        return limit;
    }

    public String getMac() {
        return mac;
    }

    public int getOffset() {
        return offset;
    }

    public Date getStartTime() {
        return copyDate(startTime);
    }

    public String getTestType() {
        return testType;
    }

    /**
     * Null-safe clone shared by both getters; the setters repeat the same check inline.
     */
    private static Date copyDate(Date date) {
        return date != null ? (Date) date.clone() : null;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public void setDimensionDeviceId(String dimensionDeviceId) {
        this.dimensionDeviceId = dimensionDeviceId;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime != null ? (Date) endTime.clone() : null;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime != null ? (Date) startTime.clone() : null;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        // writeValue accepts a null Date, and readValue returns it as null on the other side.
        dest.writeValue(startTime);
        dest.writeValue(endTime);
        dest.writeInt(limit);
        dest.writeInt(offset);
        dest.writeString(dimension);
        dest.writeString(dimensionDeviceId);
        dest.writeString(testType);
    }
}
