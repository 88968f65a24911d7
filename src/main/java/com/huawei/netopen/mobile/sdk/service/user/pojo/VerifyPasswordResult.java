package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 校验密码响应参数
 */
public class VerifyPasswordResult extends BaseResult {

}
