/*
 * Carries the outcome of a segment speed test between Android components as a Parcelable: a list
 * of per-segment results plus three strings. Fields are filled through the setters or rebuilt by
 * CREATOR from a Parcel. writeToParcel and the Parcel constructor must handle the four fields in
 * one shared order, which is not the order they are declared in.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 段速测试结果
 *
 */
public class SegmentSpeedResult implements Parcelable {
    /**
     * Parcel readers use this to rebuild instances; newArray only allocates an array of the given
     * size with every slot null.
     */
    public static final Creator<SegmentSpeedResult> CREATOR = new Creator<SegmentSpeedResult>() {
        @Override
        public SegmentSpeedResult createFromParcel(Parcel in) {
            return new SegmentSpeedResult(in);
        }

        @Override
        public SegmentSpeedResult[] newArray(int size) {
            return new SegmentSpeedResult[size];
        }
    };

    private String ontStartUpStatus;

    private String ontTaskId;

    private List<GetSegmentSpeedResult> segmentSpeedResultList;

    private String staInternetStartUpStatus;

    public SegmentSpeedResult() {
    }

    /**
     * Reads the list first, then staInternetStartUpStatus, ontStartUpStatus and ontTaskId,
     * mirroring writeToParcel. Reordering either side without the other shifts each string into
     * the wrong field with no error, since all three are strings. A list that writeTypedList wrote
     * as null comes back as null, not as an empty list.
     */
    protected SegmentSpeedResult(Parcel in) {
        segmentSpeedResultList = in.createTypedArrayList(GetSegmentSpeedResult.CREATOR);
        staInternetStartUpStatus = in.readString();
        ontStartUpStatus = in.readString();
        ontTaskId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getOntStartUpStatus() {
        return ontStartUpStatus;
    }

    public String getOntTaskId() {
        return ontTaskId;
    }

    public List<GetSegmentSpeedResult> getSegmentSpeedResultList() {
        return segmentSpeedResultList;
    }

    public String getStaInternetStartUpStatus() {
        return staInternetStartUpStatus;
    }

    /**
     * 设置ontStartUpStatus
     *
     * @param ontStartUpStatus ontStartUpStatus
     */
    public void setOntStartUpStatus(String ontStartUpStatus) {
        this.ontStartUpStatus = ontStartUpStatus;
    }

    /**
     * 设置ontTaskId
     *
     * @param ontTaskId ontTaskId
     */
    public void setOntTaskId(String ontTaskId) {
        this.ontTaskId = ontTaskId;
    }

    public void setSegmentSpeedResultList(List<GetSegmentSpeedResult> segmentSpeedResultList) {
        this.segmentSpeedResultList = segmentSpeedResultList;
    }

    /**
     * 设置staInternetStartUpStatus
     *
     * @param staInternetStartUpStatus staInternetStartUpStatus
     */
    public void setStaInternetStartUpStatus(String staInternetStartUpStatus) {
        this.staInternetStartUpStatus = staInternetStartUpStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores each element without its class name, so the reader must know the
        // element type; the constructor supplies GetSegmentSpeedResult.CREATOR for that.
        dest.writeTypedList(segmentSpeedResultList);
        dest.writeString(staInternetStartUpStatus);
        dest.writeString(ontStartUpStatus);
        dest.writeString(ontTaskId);
    }
}
