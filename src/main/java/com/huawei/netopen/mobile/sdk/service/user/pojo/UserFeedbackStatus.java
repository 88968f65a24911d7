/*
 * Maps each feedback state to the string code held in value; getValue returns that code, which
 * runs from "0" to "3" in declaration order.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 用户反馈状态
 */
public enum UserFeedbackStatus {


    /**
     * 未回复没有评论
     */
    PENDING_REPLY("0"),

    /**
     * 未回复已评论
     */
    PENDING_COMMENT("1"),

    /**
     * 已回复未解决
     */
    UNRESOLVED("2"),

    /**
     * 已解决
     */
    RESOLVED("3");

    /**
     * 状态值
     */
    private String value;

    private UserFeedbackStatus(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

}
