package com.huawei.netopen.mobile.sdk.service.message.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 解除注册响应消息体
 */
public class UnregisterMessageResult extends BaseResult {
}
