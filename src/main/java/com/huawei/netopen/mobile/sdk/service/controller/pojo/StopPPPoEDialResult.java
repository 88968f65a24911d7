package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 停止PPPoE拨号结果
 * 
 *
 */
public class StopPPPoEDialResult extends BaseResult {
}
