/*
 * Sums up one top-level message kind for a list: its Type, an unread count, a time string, a
 * description and a MessageModel. All of them are set and read through plain accessors with no
 * derivation between them. The class is Serializable, so every field's value must also be
 * serializable when an instance is written.
 */
package com.huawei.netopen.homenetwork.common.entity;

import java.io.Serializable;

/**
 * 消息大类别对象
 */
public class MsgTypeEntity implements Serializable {

    /**
     * Keep this fixed: changing it makes streams written with the old value fail to deserialize.
     */
    private static final long serialVersionUID = -4211449776975163975L;

    private Type type;

    private int unreadCount;

    private String time;

    private MessageModel model;

    private String description;

    public String getDescription() {
        return description;
    }

    public MessageModel getModel() {
        return model;
    }

    public String getTime() {
        return time;
    }

    public Type getType() {
        return type;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setModel(MessageModel model) {
        this.model = model;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * Java serialization stores enum constants by name, so renaming a constant breaks reading
     * streams that contain the old name.
     */
    public enum Type {
        DEVICE_INSTALL, SYSTEM_NOTIFICATION, SYSTEM_BULLETIN
    }
}
