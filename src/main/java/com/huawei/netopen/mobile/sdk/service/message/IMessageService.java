package com.huawei.netopen.mobile.sdk.service.message;

/**
 * MessageService需要登陆到平台
 */
public interface IMessageService extends IBaseMessageService {

}
