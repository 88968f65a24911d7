/*
 * Tags the kind of identifier passed when asking for a user name with a numeric code;
 * getIntegerValue parses it, so ACOUNT_NAME gives 3.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 获取用户名的传参类型
 */
public enum UserNameTpye {

    PHONE_NUMBER("1"),

    EMAIl("2"),
    
    ACOUNT_NAME("3");

    private final String value;

    private UserNameTpye(String value) {
        this.value = value;
    }

    public final Integer getIntegerValue() {
        return Integer.valueOf(value);
    }

    public final String getValue() {
        return value;
    }
}
