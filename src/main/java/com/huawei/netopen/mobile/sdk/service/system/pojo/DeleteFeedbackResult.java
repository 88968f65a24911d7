package com.huawei.netopen.mobile.sdk.service.system.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * DeleteFeedbackResult
 */
public class DeleteFeedbackResult extends BaseResult {

}
