/*
 * Adds an access token string to the success result kept by BaseResult; the token stays null until
 * the setter fills it.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 获取 accessToken 结果
 */

public class GetAccessTokenResult extends BaseResult {
    
    private String accessToken;
    
    public String getAccessToken() {
        return accessToken;
    }
    
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
