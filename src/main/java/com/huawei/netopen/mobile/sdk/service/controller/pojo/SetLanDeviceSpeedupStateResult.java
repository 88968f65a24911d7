package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置设备加速状态结果
 *
 *
 */
public class SetLanDeviceSpeedupStateResult extends BaseResult{
}
