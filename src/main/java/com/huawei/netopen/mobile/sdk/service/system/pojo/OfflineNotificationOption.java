/*
 * Carries a set of notification channels as an option. The set is stored and returned by reference
 * and is null until set.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import java.util.Set;

public class OfflineNotificationOption {

    private Set<NotificationType> notificationSet;

    public Set<NotificationType> getNotificationSet() {
        return notificationSet;
    }

    public void setNotificationSet(Set<NotificationType> notificationSet) {
        this.notificationSet = notificationSet;
    }

}
