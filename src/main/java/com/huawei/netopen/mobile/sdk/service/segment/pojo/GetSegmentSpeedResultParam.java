/*
 * Wraps the task id used to request a segment speed result so it can pass through a Parcel. The
 * Parcel constructor and writeToParcel handle this single string, which may be null.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class GetSegmentSpeedResultParam implements Parcelable {

    public static final Parcelable.Creator<GetSegmentSpeedResultParam> CREATOR =
            new Parcelable.Creator<GetSegmentSpeedResultParam>() {

                @Override
                public GetSegmentSpeedResultParam createFromParcel(
                        final Parcel source) {
                    return new GetSegmentSpeedResultParam(source);
                }

                @Override
                public GetSegmentSpeedResultParam[] newArray(final int size) {
                    return new GetSegmentSpeedResultParam[size];
                }

            };

    private String taskId;

    /**
     * Reads the only value writeToParcel writes, so the two stay aligned trivially; a null task id
     * comes back as null.
     */
    protected GetSegmentSpeedResultParam(final Parcel parcel) {
        taskId = parcel.readString();
    }

    public GetSegmentSpeedResultParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(taskId);
    }

}
