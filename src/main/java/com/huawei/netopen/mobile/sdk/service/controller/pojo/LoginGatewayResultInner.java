/*
 * Extends LoginGatewayResult with a local token string and its LocalTokenManager.LocalTokenType,
 * both null until set and stored without checks.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.common.util.LocalTokenManager;

public class LoginGatewayResultInner extends LoginGatewayResult {
    
    private String localToken;
    
    /**
     * Kept apart from localToken; setting one never changes the other, so callers must set both to
     * keep them consistent.
     */
    private LocalTokenManager.LocalTokenType localTokenType;
    
    public String getLocalToken() {
        return localToken;
    }
    
    public LocalTokenManager.LocalTokenType getLocalTokenType() {
        return localTokenType;
    }
    
    /**
     * Sets local token.
     * 
     * @param localToken local token
     */
    public void setLocalToken(String localToken) {
        this.localToken = localToken;
    }
    
    public void setLocalTokenType(LocalTokenManager.LocalTokenType localTokenType) {
        this.localTokenType = localTokenType;
    }

}
