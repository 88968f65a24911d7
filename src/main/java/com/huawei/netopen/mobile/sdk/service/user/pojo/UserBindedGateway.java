package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 用户绑定的网关POJO类
 * 
 */
public class UserBindedGateway extends GatewayInfo {

}
