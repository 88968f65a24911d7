package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置MAC的上网管控配置的返回结果
 * 
 */
public class SetInternetControlConfigResult extends BaseResult
{
}
