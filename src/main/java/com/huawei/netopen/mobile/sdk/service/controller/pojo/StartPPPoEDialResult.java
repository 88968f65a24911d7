package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 启动PPPoE拨号结果
 * 
 *
 */
public class StartPPPoEDialResult extends BaseResult {
}
