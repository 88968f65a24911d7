package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * 测试组
 *
 */
public enum WiFiTestGroup {

    /**
     * 改善前
     */
    DONE_BEFORE,

    /**
     * 改善后
     */
    DONE_AFTER
}
