package com.huawei.netopen.homenetwork.common.entity;

/**
 * WiFi质量
 */
public enum WiFiQuality {
    /**
     * 好
     */
    GOOD,

    /**
     * 中
     */
    MEDIUM,

    /**
     * 差
     */
    BAD
}
