package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 *
 * 设置发射功率范围结果
 */
public class SetWifiTransmitPowerLevelResult extends BaseResult{
}
