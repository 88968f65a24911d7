package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 修改登陆密码结果
 *
 *
 */
public class SetWebUserPasswordResult extends BaseResult {
}
