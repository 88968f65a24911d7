/*
 * Pairs a feedback ID with an EvaluateType verdict, whose getValue gives the string code to send.
 * Both fields stay null until set, and nothing is checked.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * EvaluateParam
 */
public class EvaluateParam {
    private String feedbackId;
    private EvaluateType evaluateType;

    public EvaluateType getEvaluateType() {
        return evaluateType;
    }

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setEvaluateType(EvaluateType evaluateType) {
        this.evaluateType = evaluateType;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }
}
