/*
 * Carries the outcome of starting a segment speed test: a result string and a task ID. It can be
 * built from the JSON reply or restored from a Parcel. writeToParcel writes result and then
 * taskId, the same order the Parcel constructor reads them.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class StartSegmentSpeedTestResult implements Parcelable {
    private String  result; //结果
    private String taskId; //任务ID
    public static final Parcelable.Creator<StartSegmentSpeedTestResult> CREATOR = new Parcelable.Creator<StartSegmentSpeedTestResult>() {

        @Override
        public StartSegmentSpeedTestResult createFromParcel(Parcel source) {
            return new StartSegmentSpeedTestResult(source);
        }

        @Override
        public StartSegmentSpeedTestResult[] newArray(int size) {
            return new StartSegmentSpeedTestResult[size];
        }
    };

    public StartSegmentSpeedTestResult() {
        super();
    }

    /**
     * optString turns a missing Result or TaskID key into an empty string rather than null. Keys
     * are matched case-sensitively, so a key spelled taskID would not be found.
     */
    public StartSegmentSpeedTestResult(JSONObject startSegmentSpeedTestJSON) {
        this.result = startSegmentSpeedTestJSON.optString("Result");
        this.taskId = startSegmentSpeedTestJSON.optString("TaskID");
    }

    protected StartSegmentSpeedTestResult(Parcel in) {
        this.result=in.readString();
        this.taskId=in.readString();
    }
    @Override
    public int describeContents() {
        return 0;
    }

    public String getResult() {
        return result;
    }

    public String getTaskID() {
        return taskId;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTaskID(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.result);
        dest.writeString(this.taskId);
    }
}
