package com.huawei.netopen.mobile.sdk.service.message.pojo;

/**
 * 消息查询方向
 */
public enum Direction {

    /**
     * 向前查询
     */
    FRONT,

    /**
     * 向后查询
     */
    BACK
}
