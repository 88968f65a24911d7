package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 修改访客网络信息结果
 *
 *
 */
public class SetGuestWifiInfoResult extends BaseResult {
}
