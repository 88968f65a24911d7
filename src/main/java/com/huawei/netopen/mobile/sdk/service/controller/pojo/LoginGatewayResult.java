/*
 * Result type extending BaseResult that adds one device id string, which stays null until
 * setDeviceId is called.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class LoginGatewayResult extends BaseResult {
    
    private String deviceId;
    
    public LoginGatewayResult() {
        super();
    }
    
    public String getDeviceId() {
        return deviceId;
    }
    
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
    
}
