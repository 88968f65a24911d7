package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

/**
 * 条件配置-查询结果选项
 *
 */
public enum TerminalNetShowOption
{
    /**
     * 设备名称
     */
    deviceName,
    /**
     * 网关mac
     */
    gatewayMac,
    /**
     * 是否是AP
     */
    isAP,

    /**
     * 终端mac地址
     */
    mac,

    /**
     * 在线时长
     */
    onlineTime,

    /**
     * 接收数据量
     *
     */
    rBytes,

    /**
     * 接收数据包速率
     *
     */
    rRate,

    /**
     * 发送数据量
     *
     */
    sBytes,

    /**
     * 发送数据包速率
     *
     */
    sRate,

    /**
     * 在线状态
     *
     */
    status,

    /**
     * 时间点
     *
     */
    timePoint
}
