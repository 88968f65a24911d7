package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置WLAN硬件开关结果
 *
 *
 */
public class SetWlanHardwareSwitchResult extends BaseResult {
}
