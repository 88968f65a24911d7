/*
 * Collects what a user submits as feedback: a category, an email, a phone, a free-text
 * description, URLs for a log file and a screenshot, and an uploadOntLog flag. It is a plain bean
 * with no validation, so strings and the category stay null and the flag stays false until set.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedbackCategory;

/**
 * FeedbackInfo
 */
public class FeedbackInfo {
    private UserFeedbackCategory feedbackCategory;
    private String email;
    private String phone;
    private String description;
    /**
     * Both URL fields are plain strings with no format check, and either may stay null.
     */
    private String logFileUrl;
    private String screenshotFileUrl;
    /**
     * Defaults to false until setUploadOntLog(true) is called.
     */
    private boolean uploadOntLog;

    public String getScreenshotFileUrl() {
        return screenshotFileUrl;
    }

    public void setScreenshotFileUrl(String screenshotFileUrl) {
        this.screenshotFileUrl = screenshotFileUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public UserFeedbackCategory getFeedbackCategory() {
        return feedbackCategory;
    }

    public String getLogFileUrl() {
        return logFileUrl;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isUploadOntLog() {
        return uploadOntLog;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFeedbackCategory(UserFeedbackCategory feedbackCategory) {
        this.feedbackCategory = feedbackCategory;
    }

    public void setLogFileUrl(String logFileUrl) {
        this.logFileUrl = logFileUrl;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Only sets the flag; nothing here uploads anything.
     */
    public void setUploadOntLog(boolean uploadOntLog) {
        this.uploadOntLog = uploadOntLog;
    }
}
