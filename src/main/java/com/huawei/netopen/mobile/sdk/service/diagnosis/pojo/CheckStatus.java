package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * 枚举-检测状态
 */
public enum CheckStatus {
    /**
     * 未开始
     */
    NOTSTARTED,
    /**
     * 检测中
     */
    CHECKING,
    /**
     * 通过
     */
    SUCCESS,
    /**
     * 未通过
     */
    FAILED
}
