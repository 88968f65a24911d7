/*
 * States a notification channel can be in: enabled, disabled or not bound.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

public enum NotificationStatus {
    ENABLE,
    DISABLE,
    NOTBIND
}
