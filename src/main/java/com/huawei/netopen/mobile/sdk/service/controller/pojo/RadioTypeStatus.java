/*
 * Maps the text "1" to ENABLE and "0" to DISABLE.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.common.util.StringUtils;

public enum RadioTypeStatus {

    /**
     * 启用,值为1
     */
    ENABLE("1"),

    /**
     * 不启用,值为0
     */
    DISABLE("0");

    private String value;

    private RadioTypeStatus(String value) {
        this.value = value;
    }

    /**
     * 根据value值创建RadioTypeStatus
     */
    public static RadioTypeStatus createRadioTypeStatus(String value) {
        // Input that StringUtils.isEmpty flags returns null before the loop. Otherwise only "1" or
        // "0" match, and anything else, such as "2", also ends in null.
        if (StringUtils.isEmpty(value)) {
            return null;
        }

        for (RadioTypeStatus radioTypeStatus : RadioTypeStatus.values()) {
            if (radioTypeStatus.getValue().equalsIgnoreCase(value)) {
                return radioTypeStatus;
            }
        }

        return null;
    }

    public final String getValue() {
        return value;
    }

}
