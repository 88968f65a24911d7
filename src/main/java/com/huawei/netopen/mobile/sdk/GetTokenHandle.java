/*
 * Supplies an app authentication token; handed on by initWithAppAuth.
 */
package com.huawei.netopen.mobile.sdk;

import com.huawei.netopen.mobile.sdk.service.user.pojo.AppAuthToken;

/**
 * 获取app认证凭证
 */
public interface GetTokenHandle {
    AppAuthToken getToken();
}
