package com.huawei.netopen.mobile.sdk.service.message;

import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;

/**
 * 用于接收异步信息的接口，如告警信息、终端上报信息等
 *
 */
public interface MessageHandle {
    /**
     * 回调接收异步信息
     *
     * @param message 信息内容，实现该接口并在回调中处理返回的消息实体
     */
    void handleMessage(MessageData message);

}
