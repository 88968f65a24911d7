package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置无线信息开关
 *
 *
 */
public class SetWiFiRadioSwtichResult extends BaseResult{
}
