/*
 * Lists the message kinds, each with a lowercase string, and maps such strings back to constants.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import com.huawei.netopen.common.util.StringUtils;

/**
 * 消息类型
 */
public enum MessageType {

    /**
     * 告警消息
     */
    ALARM("alarm"),

    /**
     * 聊天消息
     */
    CHAT("chat"),

    /**
     * 事件消息
     */
    EVENT("event");

    private String value;

    MessageType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * Compares ignoring case, so "Alarm" gives ALARM; a value that StringUtils.isEmpty flags, or
     * one matching no constant, gives null.
     */
    public static MessageType createMessageType(String value) {
        if (StringUtils.isEmpty(value)) {
            return null;
        }
        MessageType type = null;
        for (MessageType msgType : MessageType.values()) {
            if (msgType.getValue().equalsIgnoreCase(value)) {
                type = msgType;
                break;
            }
        }
        return type;
    }
}
