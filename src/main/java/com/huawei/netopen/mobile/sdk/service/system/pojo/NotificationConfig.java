/*
 * Pairs an SMS notification status with an email one. Both are null until set, so callers may see
 * null besides the three enum values.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

public class NotificationConfig {
    private NotificationStatus sms;
    private NotificationStatus email;

    public NotificationStatus getSms() {
        return sms;
    }

    public NotificationStatus getEmail() {
        return email;
    }

    public void setSms(NotificationStatus sms) {
        this.sms = sms;
    }

    public void setEmail(NotificationStatus email) {
        this.email = email;
    }
}
