/*
 * Names the three password-recovery methods, each tied by getValue to a fixed string code, from
 * "1" for PHONE to "3" for ACCOUNT.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 找回密码方式
 */
public enum FindType {
    /**
     * 使用手机号找回密码
     */
    PHONE("1"),
    /**
     * 使用邮箱找回密码
     */
    EMAIL("2"),
    /**
     * 使用账户找回密码
     */
    ACCOUNT("3");
    
    private String value;
    
    FindType(String value) {
        this.value = value;
    }
    
    public final String getValue() {
        return this.value;
    }
}
