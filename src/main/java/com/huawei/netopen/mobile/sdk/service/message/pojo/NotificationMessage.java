/*
 * Holds a response code and its description as two strings and moves them through an Android
 * Parcel; writeToParcel and CREATOR use the same order, code first.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推送响应消息体
 */
public class NotificationMessage implements Parcelable {
    /**
     * 响应码
     */
    private String errorCode;

    /**
     * 响应码对应的描述
     */
    private String errorMessage;

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: the reader takes the first string as the code and the second as the
        // message; either may be null.
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    public static final Creator<NotificationMessage> CREATOR = new Creator<NotificationMessage>() {
        @Override
        public NotificationMessage createFromParcel(Parcel in) {
            // Fills a fresh instance through the setters in write order.
            NotificationMessage notificationMessage = new NotificationMessage();
            notificationMessage.setErrorCode(in.readString());
            notificationMessage.setErrorMessage(in.readString());
            return notificationMessage;
        }

        @Override
        public NotificationMessage[] newArray(int size) {
            return new NotificationMessage[size];
        }
    };
}
