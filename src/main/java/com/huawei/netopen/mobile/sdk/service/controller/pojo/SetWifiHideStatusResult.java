package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 无线隐藏设置结果
 *
 *
 */
public class SetWifiHideStatusResult extends BaseResult{
}
