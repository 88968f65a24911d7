package com.huawei.netopen.mobile.sdk.service.devicefeature.pojo;

/**
 * 终端特性
 */
public enum DeviceFeatures {

    /**
     * 终端是否支持通道插件
     */
    SUPPORT_CHANNEL_PLUGIN,

}
