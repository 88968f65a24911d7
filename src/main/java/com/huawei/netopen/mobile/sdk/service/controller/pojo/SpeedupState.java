package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 *
 * 网络加速状态，可选值： 
 * · ON：启用
 * · OFF：未启用
 *
 */
public enum SpeedupState {
    /**
     * ON means acceleration is enabled, OFF means it is not.
     */
    ON, OFF
}
