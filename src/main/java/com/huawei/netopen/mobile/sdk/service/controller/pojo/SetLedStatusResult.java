package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置LED状态结果
 *
 *
 */
public class SetLedStatusResult extends BaseResult {
}
