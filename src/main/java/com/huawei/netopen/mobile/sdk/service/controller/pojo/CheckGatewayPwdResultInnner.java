package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * BaseResult extended with a deviceId and a localToken. Neither field is parcelled here.
 */
public class CheckGatewayPwdResultInnner extends BaseResult{
    /**
     * deviceId
     */
    private String deviceId;

    /**
     * localToken
     */
    private String localToken;


    /**
     * getter method
     *
     * @return the deviceId
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * getter method
     *
     * @return the localToken
     */
    public String getLocalToken() {
        return localToken;
    }

    /**
     * setter method
     *
     * @param deviceId the deviceId to set
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * setter method
     *
     * @param localToken the localToken to set
     */
    public void setLocalToken(String localToken) {
        this.localToken = localToken;
    }
}
