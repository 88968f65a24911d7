/*
 * Names why an entry is blocked, each constant carrying its wire string; createCauseType matches
 * case-insensitively, so "parentcontrol" gives PARENTCONTROL, and returns null for no match,
 * including null input.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum BlackCauseType {
    MANUAL("Manual"),

    PARENTCONTROL("ParentControl");

    private String value;

    BlackCauseType(String value) {
        this.value = value;
    }

    public static BlackCauseType createCauseType(String value) {
        for (BlackCauseType type : BlackCauseType.values()) {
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
