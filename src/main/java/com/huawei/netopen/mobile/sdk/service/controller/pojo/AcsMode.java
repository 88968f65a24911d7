/*
 * Lists the two channel-tuning modes, each tied to a string code that getValue returns and
 * createAcsMode maps back to a constant.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * 频道调优模式
 *
 */
public enum AcsMode {

    /**
     * 全自动调优
     */
    AUTO_WITH_DFS("0"),

    /**
     * 自动调优且不参与DFS
     */
    AUTO_WITHOUT_DFS("1");

    private String value;

    AcsMode(final String value) {
        this.value = value;
    }

    /**
     * Accepts either the code or the constant name, so "1" and "AUTO_WITHOUT_DFS" both give
     * AUTO_WITHOUT_DFS. Any other string gives null, and a null argument throws
     * NullPointerException from the string switch.
     */
    public static AcsMode createAcsMode(final String value) {
        switch (value) {
            case "0":
            case "AUTO_WITH_DFS":
                return AUTO_WITH_DFS;
            case "1":
            case "AUTO_WITHOUT_DFS":
                return AUTO_WITHOUT_DFS;
            default:
                return null;
        }
    }

    public final String getValue() {
        return value;
    }
}
