/*
 * Maps each evaluation verdict to a string code fixed at construction, so callers read getValue
 * rather than the enum name or ordinal.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * EvaluateType
 */
public enum EvaluateType {
    /**
     * unresolved 2
     */
    UNRESOLVED("2"),

    /**
     * resolved 3
     */
    RESOLVED("3");

    private String value;

    EvaluateType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
