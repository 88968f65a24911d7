package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 *
 * 支持修改WLAN配置相关参数结果
 *
 */
public class SetWlanRadioInfoResult extends BaseResult {
}
