package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * Sending mode:
 * 0: sending by phone;
 * 1: sending by WeChat;
 * 2: sending to yourself;
 * 3: sending by email
 * 4: sending by phone and email
 * 5: account
 */
public enum SendType {

    /**
     * phone
     */
    PHONE("0"),

    /**
     * Wechat
     */
    WE_CHAT("1"),

    /**
     * oneself
     */
    ONESELF("2"),

    /**
     * email
     */
    EMAIL("3"),

    /**
     * phone and email
     */
    ALL("4"),

    /**
     * account
     */
    ACCOUNT("5");

    /**
     * The values are the strings "0" to "5" listed in the type comment. Use getValue() rather than
     * name() or ordinal().
     */
    private String value;

    private SendType(final String value) {
        this.value = value;
    }

    /**
     * Getter send type value
     *
     * @return send type value
     */
    public final String getValue() {
        return value;
    }
}
