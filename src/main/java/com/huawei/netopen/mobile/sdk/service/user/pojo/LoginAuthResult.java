/*
 * Adds the login token and client id to BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 登录认证返回值
 */
public class LoginAuthResult extends BaseResult {
    private String token;
    
    private String clientId;

    public String getClientId() {
        return clientId;
    }
    
    public String getToken() {
        return token;
    }
    
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
    
    public void setToken(String token) {
        this.token = token;
    }
    
    @Override
    public String toString() {
        // Prints both values quoted; for example, token abc and client id c1 give
        // LoginAuthResult{token='abc', clientId='c1'}, and a null value prints as 'null'.
        return "LoginAuthResult{" + "token='" + token + '\'' + ", clientId='" + clientId + '\'' + '}';
    }
}
