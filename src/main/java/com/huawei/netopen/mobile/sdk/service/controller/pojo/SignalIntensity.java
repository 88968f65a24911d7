/*
 * Maps signal strength levels to the digit strings "0" to "3" and parses such strings back, with
 * HIGH as "3" and NONE as "0".
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.common.util.StringUtils;

/**
 *
 * 信号强度
 *
 */
public enum SignalIntensity {
    /**
     * 强
     */
    HIGH("3"),

    /**
     * 中
     */
    MEDIUM("2"),

    /**
     * 弱
     */
    LOW("1"),

    /**
     * 无信号
     */
    NONE("0");

    private String value;

    SignalIntensity(String value) {
        this.value = value;
    }

    /**
     * 根据信号强度值获取信号强度
     *
     * @param value 信号强度值
     * @Return 信号强度
     */
    public static SignalIntensity createSignalIntensity(String value) {
        // Null or empty input returns null before the loop. A value outside the four codes, such
        // as "4", also falls through to null.
        if (StringUtils.isEmpty(value)) {
            return null;
        }
        for (SignalIntensity intensity : SignalIntensity.values()) {
            if (intensity.getValue().equalsIgnoreCase(value)) {
                return intensity;
            }
        }
        return null;
    }

    public final String getValue() {
        return value;
    }
}
