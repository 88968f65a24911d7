package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * WiFi自动优化结果
 *
 *
 */
public class SetRadioOptimizeResult extends BaseResult{
}
