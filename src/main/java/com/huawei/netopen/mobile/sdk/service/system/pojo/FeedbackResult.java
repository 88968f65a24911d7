/*
 * Reports the outcome of the two uploads in a feedback submission, log and screenshot, each as a
 * success flag plus a failure reason string. toString prints all four values.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * FeedbackResult
 *
 */
public class FeedbackResult {
    /**
     * Flags default to false and reasons to null, so an untouched result reads as two failures
     * with no reason.
     */
    private boolean logSuccess;
    private String logFailedReason;
    private boolean screenshotSuccess;
    private String screenshotFailedReason;

    public String getLogFailedReason() {
        return logFailedReason;
    }

    public String getScreenshotFailedReason() {
        return screenshotFailedReason;
    }

    public boolean isLogSuccess() {
        return logSuccess;
    }

    public boolean isScreenshotSuccess() {
        return screenshotSuccess;
    }

    public void setLogFailedReason(String logFailedReason) {
        this.logFailedReason = logFailedReason;
    }

    public void setLogSuccess(boolean logSuccess) {
        this.logSuccess = logSuccess;
    }

    public void setScreenshotFailedReason(String screenshotFailedReason) {
        this.screenshotFailedReason = screenshotFailedReason;
    }

    public void setScreenshotSuccess(boolean screenshotSuccess) {
        this.screenshotSuccess = screenshotSuccess;
    }

    @Override
    public String toString() {
        // Labels the flags logResult and screenshotResult instead of using their field names. It
        // quotes the reasons, so an unset reason prints as 'null', for example
        // FeedbackResult{logResult=true, logFailedReason='null', ...}.
        return "FeedbackResult{"
            + "logResult=" + logSuccess
            + ", logFailedReason='" + logFailedReason + '\''
            + ", screenshotResult=" + screenshotSuccess
            + ", screenshotFailedReason='" + screenshotFailedReason + '\''
            + '}';
    }
}
