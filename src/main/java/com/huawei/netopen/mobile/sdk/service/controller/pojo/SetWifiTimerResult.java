package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * WiFi关闭定时器结果
 *
 *
 */
public class SetWifiTimerResult extends BaseResult {
}
