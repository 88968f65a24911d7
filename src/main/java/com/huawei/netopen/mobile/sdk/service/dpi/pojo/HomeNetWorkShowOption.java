package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

/**
 * 查询结果选项
 */
public enum HomeNetWorkShowOption
{
    /**
     * 时间
     */
    timePoint,
    /**
     * 发送总量
     */
    txBytes,
    /**
     * 接收总量
     */
    rxBytes,
    /**
     * 平均发送速率
     */
    averTxRate,
    /**
     * 平均接收速率
     */
    averRxRate,
    /**
     * 在线时长
     */
    onlineTime
}
