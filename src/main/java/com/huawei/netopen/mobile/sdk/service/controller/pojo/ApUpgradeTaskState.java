package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * ap升级 状态
 *
 */
public enum ApUpgradeTaskState {
    /**
     * 等待升级
     */
    WAITING,
    /**
     * 下载升级文件
     */
    DOWNLOADING,
    /**
     * 下载升级文件完成
     */
    DOWNLOADED,
    /**
     * 升级成功
     */
    SUCCESS,
    /**
     * 升级失败
     */
    FAILURE,
    /**
     * 建议重新升级
     */
    RETRY
}
