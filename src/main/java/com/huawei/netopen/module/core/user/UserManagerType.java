/*
 * Maps the two user roles to string codes: "0" for a common member and "1" for an administrator.
 */
package com.huawei.netopen.module.core.user;

/**
 * UserManagerType
 *
 */
public enum UserManagerType {
    /**
     * 普通成员
     */
    IS_COMMON("0"),

    /**
     * 管理员
     */
    IS_SUPER("1");

    private final String value;

    UserManagerType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
