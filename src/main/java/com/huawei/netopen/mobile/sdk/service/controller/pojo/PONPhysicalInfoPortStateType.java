package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * The PON interface switch state, either on or off.
 */
public enum PONPhysicalInfoPortStateType {
    /**
     * Opens the PON interface.
     */
    ON,
    OFF
}
