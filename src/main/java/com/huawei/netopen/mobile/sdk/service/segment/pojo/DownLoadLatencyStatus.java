/*
 * Lists the states a latency test can be in, each paired with its status text.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

/**
 * <p>测速状态</p>
 */
public enum DownLoadLatencyStatus {
    /**
     * 未开始
     */
    NOTSTARTED("NOTSTARTED"),
    /**
     * 测速中
     */
    TESTING("TESTING"),
    /**
     * 测速结束
     */
    FINISHED("FINISHED"),
    /**
     * 测速失败
     */
    FAILED("FAILED");

    private String value;

    private DownLoadLatencyStatus(final String newValue) {
        this.value = newValue;
    }

    /**
     * Compares the text with each constant's value, ignoring case, so "testing" gives TESTING.
     * Unmatched text gives null, and so does null input, because equalsIgnoreCase returns false
     * for null.
     */
    public static DownLoadLatencyStatus createDownLoadLatencyStatus(String statusStr) {
        for (DownLoadLatencyStatus status : values()) {
            if (status.getValue().equalsIgnoreCase(statusStr)) {
                return status;
            }
        }
        return null;
    }

    public final String getValue() {
        return value;
    }

}
