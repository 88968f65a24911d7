/*
 * Maps each radio band to the string value used for it, "2.4G" or "5G", and back from that string.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 *
 * 无线电设置类型
 *
 */
public enum SetWlanRadioType {
    G2P4("2.4G"),
    G5("5G");

    private String value;

    SetWlanRadioType(String value) {
        this.value = value;
    }

    /**
     * 根据无线电设置类型值获取无线电设置类型
     *
     * @param value 无线电设置类型值
     * @Return 无线电设置类型
     */
    public static SetWlanRadioType createRadioType(String value) {
        for (SetWlanRadioType type : SetWlanRadioType.values()) {
            // Matching ignores case, so "5g" yields G5. An unknown value yields null, and so does
            // null, because equalsIgnoreCase returns false for it.
            if (type.getValue().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }

    public final String getValue() {
        return value;
    }
}
