package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置PPPoE宽带账号信息结果
 *
 *
 */
public class SetPPPoEAccountResult extends BaseResult{
}
