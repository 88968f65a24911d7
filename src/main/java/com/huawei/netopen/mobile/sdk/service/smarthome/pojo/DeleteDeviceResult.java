package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * DeleteDeviceResult
 */
public class DeleteDeviceResult extends BaseResult{
}
