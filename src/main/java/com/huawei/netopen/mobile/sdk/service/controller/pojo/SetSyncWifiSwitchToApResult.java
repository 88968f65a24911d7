package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 *
 * 设置同步主网关wifi开关到从节点结果
 */
public class SetSyncWifiSwitchToApResult extends BaseResult{
}
