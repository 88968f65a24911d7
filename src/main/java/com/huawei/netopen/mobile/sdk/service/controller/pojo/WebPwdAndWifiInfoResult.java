package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 网关密码和WIFI基础信息
 * 
 *
 */
public class WebPwdAndWifiInfoResult extends BaseResult
{
}
