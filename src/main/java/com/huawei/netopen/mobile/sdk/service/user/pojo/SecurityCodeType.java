package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * Security code type.
 */
public enum SecurityCodeType {

    /**
     * Register by account
     */
    REGISTERBYACCOUNT(1),

    /**
     * Register by phone
     */
    REGISTERBYPHONE(13),

    /**
     * Find password by account
     */
    FINDPWBYACCOUNT(12),

    /**
     * Find password by phone
     */
    FINDPWBYPHONE(2),

    /**
     * Find password by email
     */
    FINDPWBYEMAIL(3);

    /**
     * Codes are not in declaration order, for example FINDPWBYPHONE is 2 and REGISTERBYPHONE is
     * 13, so do not use ordinal() in place of getCode().
     */
    private int code;

    SecurityCodeType(final int value) {
        this.code = value;
    }

    /**
     * Getter security code type code as integer
     *
     * @return security code type
     */
    public final int getCode() {
        return code;
    }
}
