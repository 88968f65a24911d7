/*
 * Lists the three repeat periods a WiFi timer can take.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * WiFi定时器-重复周期
 *
 *
 */
public enum RepeatMode {
    NO_REPEAT,
    DAILY,
    WEEKLY
}
