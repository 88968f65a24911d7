package com.huawei.netopen.mobile.sdk.service.consumerapp.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 查询隐私声明签署版本信息的返回值
 */
public class SignedStatementResult extends BaseResult {

}
