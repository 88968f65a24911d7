package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 反馈的问题类型
 *
 */
public enum FeedbackType
{
    /**
     * 设备问题
     */
    DEVICE,
    /**
     * 网络问题
     */
    NETWORK,
    /**
     * UE问题
     */
    UE,
    /**
     * 其他问题
     */
    OTHERS
}
