/*
 * Adds no fields or methods; all its state comes from BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class CheckGatewayPasswordResult extends BaseResult {}
