package com.huawei.netopen.mobile.sdk.service.system.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * evaluate result
 */
public class EvaluateResult extends BaseResult {

}
