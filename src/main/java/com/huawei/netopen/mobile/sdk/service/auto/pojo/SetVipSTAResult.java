package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置设备为VIP白名单的返回结果
 * 
 */
public class SetVipSTAResult extends BaseResult
{
}
