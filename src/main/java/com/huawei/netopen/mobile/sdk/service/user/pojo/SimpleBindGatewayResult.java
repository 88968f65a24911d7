package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 简易模式绑定网关的结果的pojo类
 * 
 */
public class SimpleBindGatewayResult extends BaseResult {

}
