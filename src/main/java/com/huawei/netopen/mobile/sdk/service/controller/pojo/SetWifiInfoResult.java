package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置无线信息结果
 *
 *
 */
public class SetWifiInfoResult extends BaseResult {
}
