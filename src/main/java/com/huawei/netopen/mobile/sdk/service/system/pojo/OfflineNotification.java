/*
 * Wraps a set of notification channels. The setter stores the given set reference and the getter
 * returns that same reference, which is null until set.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import java.util.Set;

public class OfflineNotification {

    private Set<NotificationType> notificationSet;

    public Set<NotificationType> getNotificationSet() {
        return notificationSet;
    }

    public void setNotificationSet(Set<NotificationType> notificationSet) {
        this.notificationSet = notificationSet;
    }

}
