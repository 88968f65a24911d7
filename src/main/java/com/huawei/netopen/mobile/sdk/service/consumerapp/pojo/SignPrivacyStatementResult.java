package com.huawei.netopen.mobile.sdk.service.consumerapp.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 签署隐私声明结果
 */


public class SignPrivacyStatementResult extends BaseResult {
}
