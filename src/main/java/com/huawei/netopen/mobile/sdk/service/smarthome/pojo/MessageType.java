/*
 * Maps the strings message, sms and email to constants; createMessageType returns null when
 * StringUtils.isEmpty(value) is true or nothing matches.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import com.huawei.netopen.common.util.StringUtils;

public enum MessageType {
    MESSAGE("message"), SMS("sms"), EMAIL("email");
    private String value;

    MessageType(String value) { this.value = value; }

    public static MessageType createMessageType(String value) {
        if (StringUtils.isEmpty(value)) {
            return null;
        }
        for (MessageType messageType : values()) {
            // Case is ignored, so "SMS" and "Sms" both give SMS.
            if (messageType.getValue().equalsIgnoreCase(value)) {
                return messageType;
            }
        }

        return null;
    }

    public final String getValue() { return value; }
}
