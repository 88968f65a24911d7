package com.huawei.netopen.common.utils.eventnotify;

/**
 * 事件ID
 */
public enum EventId {
    /**
     * 终端控制结果通知ID
     */
    CONTROL_DEVICE_NOTIFY,
    /**
     * 终端详情修改通知
     */
    DEVICE_DETAIL_NOTIFY,
    /**
     * 设备总时长周期修改通知
     */
    DURATION_PERIOD_NOTIFY,
    /**
     * APP归属规则修改通知
     */
    UPDATE_APP_CONTROL,
    /**
     * 操作异常通知
     */
    OPERATION_EXCEPTION_NOTIFY,
    /**
     * 新增终端提示
     */
    ADD_DEVICE_NOTIFY,
    /**
     * 更新选中的设备
     */
    UPDATE_SELECT_DEVICE,
    /**
     * 拷贝终端提示
     */
    COPY_DEVICE_NOTIFY,
    /**
     * 终端重命名提示
     */
    DEVICE_RENAME_NOTIFY,
    /**
     * 删除终端提示
     */
    DELETE_DEVICE_NOTIFY,
    /**
     * 家长设置黑名单刷新
     */
    SET_BLACK_NOTIFY,
    /**
     * 家长设置总时长刷新
     */
    SET_DURATION_NOTIFY,
    /**
     * 家长设置时段刷新
     */
    SET_PERIOD_NOTIFY,
    /**
     * 家长设置归属刷新
     */
    SET_APP_NOTIFY,
    /**
     * 家长设置奖励时长刷新
     */
    SET_REWARD_NOTIFY


}
