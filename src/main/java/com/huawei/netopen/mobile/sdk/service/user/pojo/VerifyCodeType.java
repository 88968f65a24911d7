/*
 * Names each purpose for which a verification code can be requested and ties it to the string code
 * held in value, returned by getValue. The codes skip some numbers, such as 4, 11 and 15, so they
 * cannot be derived from ordinal(); use getValue.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 获取验证码的类型
 */
public enum VerifyCodeType {
    /**
     * 通过账号注册
     */
    REGISTER_BY_ACCOUNT("1"),

    /**
     * 通过手机号找回密码
     */
    FIND_PASSWORD_BY_PHONE("2"),

    /**
     * 通过邮箱找回密码
     */
    FIND_PASSWORD_BY_EMAIL("3"),

    /**
     * 校验用户绑定的邮箱
     */
    CHECK_USER_BIND_EMAIL("5"),

    /**
     * 校验用户绑定的手机
     */
    CHECK_USER_BIND_PHONE("6"),

    /**
     * 通过管理员密码重置密码
     */
    RESET_PASSWORD_BY_ADMIN_PASSOWRD("7"),

    /**
     * 解散家庭组
     */
    DISMISS_FAMILY("8"),

    /**
     * 通过手机号找回管理密码
     */
    FIND_MANAGE_PASSWORD_BY_PHONE("9"),

    /**
     * 移交管理员权限
     */
    TRANSFER_ADMIN_RIGHTS("10"),

    /**
     * 通过账号找回密码
     */
    FIND_PASSWORD_BY_ACCOUNT("12"),

    /**
     * 通过手机号注册
     */
    REGISTER_BY_PHONE("13"),

    /**
     * 通过邮箱注册
     */
    REGISTER_BY_EMAIL("14"),

    /**
     * 移交管理员权限，通过邮箱接收验证码
     */
    TRANSFER_ADMIN_RIGHTS_WITH_EMAIL("16");

    /**
     * 获取验证码的类型值
     */
    private String value;

    /**
     * Each constant passes its code here once, and value is never reassigned afterwards.
     */
    private VerifyCodeType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

}
