/*
 * Lists three ping states, each carrying a capitalized display string returned by getValue; for
 * example UNREACH maps to "Unreach", which differs from name().
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * PingStatus
 *
 */
public enum PingStatus {
    /** UNREACH */
    UNREACH("Unreach"),
    /** REQUEST */
    REQUEST("Request"),
    /** COMPLETE */
    COMPLETE("Complete");
    
    /** value */
    private String value;
    
    /** PingStatus */
    PingStatus(String value) {
        this.value = value;
    }
    
    /** getValue */
    public final String getValue() {
        return value;
    }
}
