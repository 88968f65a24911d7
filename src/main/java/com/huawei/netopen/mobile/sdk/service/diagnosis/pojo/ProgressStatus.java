/*
 * Lists three progress states, each paired with a display string from getValue. SUCCESSED maps to
 * "Succeed", so for every constant getValue differs from name().
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * Progress Status
 *
 */
public enum ProgressStatus {
    /** SUCCESSED */
    SUCCESSED("Succeed"),
    /** FAILED */
    FAILED("Failed"),
    /** PROCESSING */
    PROCESSING("Processing");
    
    /** value */
    private String value;
    
    /** ProgressStatus */
    ProgressStatus(String value) {
        this.value = value;
    }
    
    /** getValue */
    public final String getValue() {
        return value;
    }
}
