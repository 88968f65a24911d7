package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置设备上下行限速值结果
 *
 *
 */
public class SetLanDeviceBandWidthLimitResult extends BaseResult{
}
