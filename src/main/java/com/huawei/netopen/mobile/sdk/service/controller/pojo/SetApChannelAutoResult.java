package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置认领AP为自动信道结果
 *
 *
 */
public class SetApChannelAutoResult extends BaseResult {
}
