package com.huawei.netopen.mobile.sdk.impl.service.message;

import com.huawei.netopen.mobile.sdk.service.message.IMessageService;

/**
 * 消息实现
 */
public class MessageService extends BaseMessageService implements IMessageService
{
    
}
