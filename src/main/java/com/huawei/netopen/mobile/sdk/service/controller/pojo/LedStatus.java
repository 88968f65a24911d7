/*
 * Three LED states with text values, where UN_SUPPORT holds an empty string.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.common.util.StringUtils;

import java.util.Locale;

public enum LedStatus {
    ON("ON"), OFF("OFF"), UN_SUPPORT("");
    
    private String value;
    
    private LedStatus(String value) {
        this.value = value;
    }
    
    public final String getValue() {
        return value;
    }
    
    /**
     * Looks up by constant name, not by value: "on" is upper-cased with Locale.US into ON; text
     * StringUtils.isEmpty reports empty, and unknown names such as "blink", return null.
     */
    public static LedStatus getLedStatus(String str) {
        try {
            if (StringUtils.isEmpty(str)) {
                return null;
            }
            return valueOf(str.toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
