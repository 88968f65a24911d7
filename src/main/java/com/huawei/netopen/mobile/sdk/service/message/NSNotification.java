package com.huawei.netopen.mobile.sdk.service.message;

import com.huawei.netopen.mobile.sdk.service.message.pojo.NotificationMessage;

/**
 * 网关通知消息接口，用于监听网关异常消息
 */
public interface NSNotification {

    /**
     * 回调接收网关通知消息
     *
     * @param notificationMessage 通知消息，返回网关通知消息内容
     */
    void handleMessage(NotificationMessage notificationMessage);

}
