/*
 * Each constant carries a lowercase string, returned by getValue, for the kind of account a
 * message is sent to.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

/**
 * 接收方账户类型
 */
public enum DestAccountType {
    /**
     * 消费者账户
     */
    CONSUMER("consumer"),
    /**
     * 移动运维用户账户
     */
    OMUSER("omuser"),

    GROUP("group");

    private String value;

    DestAccountType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
