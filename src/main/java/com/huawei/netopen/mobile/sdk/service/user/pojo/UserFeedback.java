/*
 * Models one user feedback message with its reply, built either from a server JSON object or from
 * an Android Parcel. The JSON constructor maps server keys onto the fields, turns status and type
 * codes into enum constants by their getValue codes, builds download URLs for attached pictures
 * through RestUtil, and fills a fresh UserFeedbackReply from the process fields. The parcel form
 * stores the two enums by constant name and nests the reply as its own Parcelable.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户反馈或者留言的POJO类
 * 
 */
public class UserFeedback implements Parcelable {

    private static final String TAG = UserFeedback.class.getSimpleName();

    public static final Creator<UserFeedback> CREATOR = new Creator<UserFeedback>() {

        @Override
        public UserFeedback createFromParcel(Parcel source) {
            return new UserFeedback(source);
        }

        @Override
        public UserFeedback[] newArray(int size) {
            return new UserFeedback[size];
        }
    };

    // 反馈ID
    private String feedbackId;

    // 用户名
    private String userName;

    // 手机号
    private String phone;

    // 邮箱
    private String email;

    // 留言详情
    private String content;

    // 留言类型
    private UserFeedbackCategory feedbackCategory;

    // 反馈的描述详情
    private String detail;

    // 留言时间
    private Date dateTime;

    // 留言处理状态
    private UserFeedbackStatus status;

    // 留言回应
    private UserFeedbackReply reply;

    // 留言附带图片
    private List<String> picUrlList;

    public UserFeedback() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: the six strings, the category name, the
     * time as a long, the status name and then the reply.
     */
    protected UserFeedback(Parcel in) {
        this.feedbackId = in.readString();
        this.userName = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
        this.content = in.readString();
        this.detail = in.readString();
        // The category travels by constant name, not by its code; the empty string written for a
        // null category matches no constant, so the field stays null after the loop.
        String category = in.readString();
        for (UserFeedbackCategory c : UserFeedbackCategory.values()) {
            if (c.name().equals(category)) {
                this.feedbackCategory = c;
                break;
            }
        }
        this.dateTime = new Date(in.readLong());
        String status = in.readString();
        for (UserFeedbackStatus s : UserFeedbackStatus.values()) {
            if (s.name().equals(status)) {
                this.status = s;
                break;
            }
        }
        // The reply is rebuilt through its own CREATOR, found via the UserFeedbackReply class
        // loader; a null reply written by writeParcelable reads back as null.
        this.reply = in.readParcelable(UserFeedbackReply.class.getClassLoader());
    }

    /**
     * @param json json格式的用户反馈
     */
    public UserFeedback(JSONObject json) {

        // The reply is created and attached first, because the process fields at the end of this
        // constructor are written into it through getReply.
        UserFeedbackReply reply = new UserFeedbackReply();
        this.setReply(reply);

        // optString yields an empty string for a missing key; when StringUtils.isNull flags the
        // value, phone is stored as an empty string instead.
        this.setPhone(StringUtils.isNull(json.optString("userPhone")) ? "" : json.optString("userPhone"));
        // optLong yields 0 for a missing or unparsable key, so a feedback without feedbackTime
        // gets the epoch instant, never a null date.
        this.setDateTime(new Date(json.optLong("feedbackTime")));
        this.setUserName(json.optString("feedbackAccount"));
        this.setContent(json.optString("content"));
        this.setFeedbackId(json.optString("feedbackID"));
        this.setEmail(StringUtils.isNull(json.optString("email")) ? "" : json.optString("email"));
        // Status is matched against each constant's code; with no match, for example an unknown or
        // missing status, status stays null.
        for (UserFeedbackStatus userFeedbackStatus : UserFeedbackStatus.values()) {
            if (userFeedbackStatus.getValue().equals(json.optString("status"))) {
                this.setStatus(userFeedbackStatus);
                break;
            }
        }
        // The type code is matched the same way, so type 1 selects NETWORK and an unmatched code
        // leaves the category null.
        for (UserFeedbackCategory userFeedbackCategory : UserFeedbackCategory.values()) {
            if (userFeedbackCategory.getValue().equals(json.optString("type"))) {
                this.setFeedbackCategory(userFeedbackCategory);
                break;
            }
        }

        // The list is created even when pictureURLs is absent, so a JSON-built feedback always has
        // a non-null, possibly empty, list.
        picUrlList = new ArrayList<String>();

        JSONArray jsonArray = json.optJSONArray("pictureURLs");

        if (jsonArray != null) {
            // 此处将图片下载路径拼装出全路径
            try {
                for (int i = 0; i < jsonArray.length(); ++i) {
                    // Entries that StringUtils.isEmpty flags are skipped and add nothing to the
                    // list.
                    if (StringUtils.isEmpty(jsonArray.optString(i))) {
                        continue;
                    }
                    // Each picture path is wrapped as a url member and handed with the download
                    // path to RestUtil.getUrl, whose returned string is stored.
                    JSONObject url = new JSONObject();
                    url.put("url", jsonArray.optString(i));
                    String downloadUrl = RestUtil.getUrl("rest/app/1.0/feedback/feedbackPictureDownload", url);
                    picUrlList.add(downloadUrl);
                }
            } catch (JSONException jsonException) {
                // A JSONException from put stops the loop, keeping the URLs added before it.
                Logger.error(TAG, String.valueOf(jsonException));
            }
        }

        // The process fields go into the reply created at the start; a missing processTime gives
        // the epoch instant, as feedbackTime does.
        this.getReply().setDateTime(new Date(json.optLong("processTime")));
        this.getReply().setUserName(json.optString("processAccount"));
        this.getReply()
                .setPhoneNum((StringUtils.isNull(json.optString("omUserPhone")) ? "" : json.optString("omUserPhone")));
        this.getReply().setContent(json.optString("processContent"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return content;
    }

    public Date getDateTime() {
        // Returns a copy so callers cannot change the stored time; null when no time was ever set.
        if (dateTime == null) {
            return null;
        }
        return new Date(dateTime.getTime());
    }

    public String getDetail() {
        return detail;
    }

    public String getEmail() {
        return email;
    }

    public UserFeedbackCategory getFeedbackCategory() {
        return feedbackCategory;
    }

    public String getFeedbackId() {
        return feedbackId;
    }

    public String getPhone() {
        return phone;
    }

    public List<String> getPicUrlList() {
        return picUrlList;
    }

    public UserFeedbackReply getReply() {
        return reply;
    }

    public UserFeedbackStatus getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDateTime(Date dateTime) {
        // A null argument is ignored and keeps the earlier value, so this setter cannot clear the
        // time.
        if (dateTime != null) {
            this.dateTime = new Date(dateTime.getTime());
        }
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFeedbackCategory(UserFeedbackCategory feedbackCategory) {
        this.feedbackCategory = feedbackCategory;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPicUrlList(List<String> picUrlList) {
        this.picUrlList = picUrlList;
    }

    public void setReply(UserFeedbackReply reply) {
        this.reply = reply;
    }

    public void setStatus(UserFeedbackStatus status) {
        this.status = status;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.feedbackId);
        dest.writeString(this.userName);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.content);
        dest.writeString(this.detail);
        dest.writeString(this.feedbackCategory == null ? "" : this.feedbackCategory.name());
        // An unset dateTime (no-arg constructor) is written as 0.
        dest.writeLong(this.dateTime == null ? 0L : this.dateTime.getTime());
        dest.writeString(this.status == null ? "" : this.status.name());
        dest.writeParcelable(this.reply, flags);
    }
}
