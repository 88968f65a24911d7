/*
 * Carries the ID of one feedback entry to query, null until set.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * GetFeedbackDetailParam
 */
public class GetFeedbackDetailParam {
    private String feedbackId;

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }
}
