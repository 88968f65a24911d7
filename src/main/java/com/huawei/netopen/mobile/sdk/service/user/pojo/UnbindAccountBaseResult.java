package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 用户解绑号码或者邮箱的请求结果
 */
public class UnbindAccountBaseResult extends BaseResult {

}
