package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * FeedbackType
 */
public enum FeedbackType {
    /**
     * log
     */
    LOG,
    /**
     * picture
     */
    PICTURE,
}
