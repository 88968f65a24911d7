package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 触发全网Wifi信道自动优化返回结果
 *
 */
public class TriggerWholeNetWifiChannelAutoSelectResult extends BaseResult {
}
