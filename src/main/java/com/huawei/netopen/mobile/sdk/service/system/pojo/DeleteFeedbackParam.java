/*
 * Carries a list of feedback ID strings and moves it between Android components as a Parcelable.
 * The Parcel constructor and writeToParcel handle the single list field in matching form.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * DeleteFeedbackParam
 */
public class DeleteFeedbackParam implements Parcelable {
    private List<String> feedbackIds;

    /**
     * DeleteFeedbackParam
     */
    public DeleteFeedbackParam() {
    }

    protected DeleteFeedbackParam(Parcel in) {
        // createStringArrayList reads back the list that writeStringList wrote in writeToParcel; a
        // list written as null comes back as null.
        feedbackIds = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(feedbackIds);
    }

    @Override
    public int describeContents() {
        // Zero says the contents hold no file descriptors.
        return 0;
    }

    public static final Creator<DeleteFeedbackParam> CREATOR = new Creator<DeleteFeedbackParam>() {
        @Override
        public DeleteFeedbackParam createFromParcel(Parcel in) {
            return new DeleteFeedbackParam(in);
        }

        @Override
        public DeleteFeedbackParam[] newArray(int size) {
            return new DeleteFeedbackParam[size];
        }
    };

    public List<String> getFeedbackIds() {
        return feedbackIds;
    }

    public void setFeedbackIds(List<String> feedbackIds) {
        this.feedbackIds = feedbackIds;
    }
}
