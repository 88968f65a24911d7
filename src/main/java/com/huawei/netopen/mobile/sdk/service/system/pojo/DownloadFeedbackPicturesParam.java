/*
 * Names the one feedback, by ID, whose pictures are to be downloaded; a plain bean with no checks.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * DownloadFeedbackPicturesParam
 */
public class DownloadFeedbackPicturesParam {
    private String feedbackId;

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }
}
