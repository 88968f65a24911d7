/*
 * Holds the task ID and index string used to stop a segment speed test and carries them across a
 * Parcel. Both are plain strings, written and read in the order taskId then indexList. Swapping
 * the order on only one side would swap the two values on arrival.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class StopSegmentSpeedTestParam implements Parcelable {
    private String  taskId; //任务ID
    /**
     * Stored as a single String, not a collection; this class neither splits nor checks it.
     */
    private String indexList; //任务索引
    public static final Parcelable.Creator<StopSegmentSpeedTestParam> CREATOR = new Parcelable.Creator<StopSegmentSpeedTestParam>() {

        @Override
        public StopSegmentSpeedTestParam createFromParcel(Parcel source) {
            return new StopSegmentSpeedTestParam(source);
        }

        @Override
        public StopSegmentSpeedTestParam[] newArray(int size) {
            return new StopSegmentSpeedTestParam[size];
        }
    };

    /**
     * Leaves both fields null until the setters fill them.
     */
    public StopSegmentSpeedTestParam() {
        super();
    }

    protected StopSegmentSpeedTestParam(Parcel in) {
        this.taskId=in.readString();
        this.indexList=in.readString();
    }
    @Override
    public int describeContents() {
        return 0;
    }

    public String getIndexList() {
        return indexList;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setIndexList(String indexList) {
        this.indexList = indexList;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.taskId);
        dest.writeString(this.indexList);
    }
}
