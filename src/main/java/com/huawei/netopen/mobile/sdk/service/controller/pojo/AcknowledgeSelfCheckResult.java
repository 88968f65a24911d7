package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * @category 故障自检
 */
public class AcknowledgeSelfCheckResult extends BaseResult {
}
