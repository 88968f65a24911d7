/*
 * Holds a reply to a feedback: content, replier name, replier phone and reply time. It crosses an
 * Android Parcel through writeToParcel and the protected Parcel constructor used by CREATOR, both
 * handling the three strings and then the date in the same order. Dates are copied in and out, so
 * callers never hold the stored instance.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 回复反馈的POJO类
 * 
 */
public class UserFeedbackReply implements Parcelable {

    public static final Creator<UserFeedbackReply> CREATOR = new Creator<UserFeedbackReply>() {

        @Override
        public UserFeedbackReply createFromParcel(Parcel source) {
            return new UserFeedbackReply(source);
        }

        @Override
        public UserFeedbackReply[] newArray(int size) {
            return new UserFeedbackReply[size];
        }
    };

    // 回复内容
    private String content;

    // 回复人名
    private String userName;

    // 回复人手机号
    private String phoneNum;

    // 回复时间
    private Date dateTime;

    public UserFeedbackReply() {

    }

    protected UserFeedbackReply(Parcel in) {
        this.content = in.readString();
        this.userName = in.readString();
        this.phoneNum = in.readString();
        // The date goes through writeValue and readValue as a serialized object rather than a
        // long, so a null date round-trips as null.
        this.dateTime = (Date) in.readValue(Date.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return content;
    }

    public Date getDateTime() {
        if (dateTime == null) {
            return null;
        }
        return new Date(dateTime.getTime());
    }
 
    public String getPhoneNum() {
        return phoneNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Ignores null and keeps any earlier time, so a reply's time can be set but not cleared here.
     */
    public void setDateTime(Date dateTime) {
        if (dateTime != null) {
            this.dateTime = new Date(dateTime.getTime());
        }
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.userName);
        dest.writeString(this.phoneNum);
        dest.writeValue(this.dateTime);
    }
}
