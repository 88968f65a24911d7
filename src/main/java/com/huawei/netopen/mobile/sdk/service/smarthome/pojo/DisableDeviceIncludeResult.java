package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * DisableDeviceIncludeResult
 */
public class DisableDeviceIncludeResult extends BaseResult {
}
