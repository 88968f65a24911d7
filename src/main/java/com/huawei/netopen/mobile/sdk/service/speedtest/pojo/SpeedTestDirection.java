package com.huawei.netopen.mobile.sdk.service.speedtest.pojo;

/**
 * 测速方向
 */
public enum SpeedTestDirection
{
    /**
     * 下载
     */
    DOWNLOAD
}
