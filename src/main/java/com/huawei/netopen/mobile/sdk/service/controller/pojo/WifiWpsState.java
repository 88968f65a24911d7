package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * WPS State
 */
public enum WifiWpsState {
    /**
     * WPS状态为开启
     */
    ON,

    /**
     * WPS状态为关闭
     */
    OFF
}
