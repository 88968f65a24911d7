/*
 * Enable flag as a two-value enum, each constant holding the string form "1" or "0" that callers
 * send and compare against.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * support enable status
 */
public enum AppManageEnableStatus {
    ON("1"), OFF("0");

    String value;

    AppManageEnableStatus(String value) {
        this.value = value;
    }

    /**
     * get enable value
     * @param value value
     * @return AppManageEnableStatus
     */
    public static AppManageEnableStatus createAppManageEnableStatusByValue(String value) {
        for (AppManageEnableStatus appManageEnableStatus : AppManageEnableStatus.values()) {
            // equals is called on the constant's value, so a null argument just fails the match,
            // and any unmatched input, such as "true", ends at OFF.
            if (appManageEnableStatus.getValue().equals(value)) {
                return appManageEnableStatus;
            }
        }
        return OFF;
    }

    public final String getValue() {
        return value;
    }
}
