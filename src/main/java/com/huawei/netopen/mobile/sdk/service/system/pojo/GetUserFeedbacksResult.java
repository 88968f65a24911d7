/*
 * Holds one page of user feedback, made of initialCount, processedCount and a list of UserFeedback
 * items, and moves it between Android components as a Parcelable. The Parcel constructor reads the
 * two ints and then the typed list, in the same order that writeToParcel writes them. Any change
 * to the fields must be made in both places at the same position.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedback;

import java.util.List;

/**
 * user feedback list
 */
public class GetUserFeedbacksResult implements Parcelable {

    private int initialCount;

    private int processedCount;

    private List<UserFeedback> userFeedbackList;

    /**
     * Leaves both counts at 0 and the list null until the setters are called.
     */
    public GetUserFeedbacksResult() {
    }

    protected GetUserFeedbacksResult(Parcel in) {
        initialCount = in.readInt();
        processedCount = in.readInt();
        // createTypedArrayList rebuilds each element through UserFeedback.CREATOR; a list written
        // as null comes back as null.
        userFeedbackList = in.createTypedArrayList(UserFeedback.CREATOR);
    }

    public static final Creator<GetUserFeedbacksResult> CREATOR = new Creator<GetUserFeedbacksResult>() {
        @Override
        public GetUserFeedbacksResult createFromParcel(Parcel in) {
            return new GetUserFeedbacksResult(in);
        }

        @Override
        public GetUserFeedbacksResult[] newArray(int size) {
            return new GetUserFeedbacksResult[size];
        }
    };

    public int getInitialCount() {
        return initialCount;
    }

    public void setInitialCount(int initialCount) {
        this.initialCount = initialCount;
    }

    public int getProcessedCount() {
        return processedCount;
    }

    public void setProcessedCount(int processedCount) {
        this.processedCount = processedCount;
    }

    public List<UserFeedback> getUserFeedbackList() {
        return userFeedbackList;
    }

    public void setUserFeedbackList(List<UserFeedback> userFeedbackList) {
        this.userFeedbackList = userFeedbackList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The counts are written as given; nothing here ties them to the size of the list.
        dest.writeInt(initialCount);
        dest.writeInt(processedCount);
        // writeTypedList writes each element's own Parcelable form after the two counts, which
        // matches the constructor's read order.
        dest.writeTypedList(userFeedbackList);
    }

}
