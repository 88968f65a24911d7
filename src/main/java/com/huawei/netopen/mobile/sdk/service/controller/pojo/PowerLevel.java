/*
 * Ties four power levels to the strings "Weakest", "Weak", "Medium" and "Strong", and turns such
 * strings back into constants.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum PowerLevel {
    /**
     * 休眠
     */
    SLEEP("Weakest"),

    /**
     * 节能
     */
    CONSERVATION("Weak"),

    /**
     * 标准
     */
    STANDARD("Medium"),

    /**
     * 增强
     */
    SUPERSTRONG("Strong");

    private String value;

    private PowerLevel(String value) {
        this.value = value;
    }

    /**
     * 根据value 值创建功率等级信息
     */
    public static PowerLevel createPowerLevel(String value) {
        // Matching is exact and case-sensitive, so "Medium" gives STANDARD but "medium" gives
        // null. A null input also gives null, because each equals call is made on the constant's
        // value.
        if (SLEEP.getValue().equals(value)) {
            return SLEEP;
        } else if (CONSERVATION.getValue().equals(value)) {
            return CONSERVATION;
        } else if (STANDARD.getValue().equals(value)) {
            return STANDARD;
        } else if (SUPERSTRONG.getValue().equals(value)) {
            return SUPERSTRONG;
        } else {
            return null;
        }
    }

    public final String getValue() {
        return value;
    }
}
