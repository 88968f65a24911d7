/*
 * Channels a notification can go through: app, SMS or email.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

public enum NotificationType {
    APP, SMS, EMAIL
}
