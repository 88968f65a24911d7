/*
 * Query filters for feedback lists, each carrying the string code that getValue returns. ALL uses
 * "-1", so the code is not the ordinal and must not be replaced by it.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * FeedbackQueryType
 */
public enum FeedbackQueryType {
    /**
     * all -1
     */
    ALL("-1"),
    /**
     * unreplied 0
     */
    UNREPLIED("0"),
    /**
     * replied 1
     */
    REPLIED("1");

    private String value;

    FeedbackQueryType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
