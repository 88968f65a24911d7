package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置AP无线参数结果
 *
 *
 */
public class SetApChannelResult extends BaseResult {
}
