package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * status of optimization
 *
 */
public enum OptimizationStatus {

    /**
     * NOTSTART
     */
    NOTSTART,
    /**
     * OPTIMIZATIONING
     */
    OPTIMIZATIONING,
    /**
     * SUCCESS
     */
    SUCCESS,
    /**
     * FAILED
     */
    FAILED
}
