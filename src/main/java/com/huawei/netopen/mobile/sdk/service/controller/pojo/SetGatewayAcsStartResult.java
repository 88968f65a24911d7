package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 级联主节点发指令给从节点
 *
 *
 */
public class SetGatewayAcsStartResult extends BaseResult {
}
