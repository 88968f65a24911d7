/*
 * Lists the two kinds of new account a user can bind, each paired with the string code that
 * getValue returns.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 绑定新账号类型
 * 
 */
public enum BindType
{
    /**
     * 手机
     */
    PHONE("1"),
    /**
     * 邮箱
     */
    EMAIL("2");

    private String value;

    BindType(final String value)
    {
        this.value = value;
    }

    public final String getValue()
    {
        return value;
    }
}
