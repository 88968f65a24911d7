/*
 * Carries an acc strategy, meaning the inherited acc app and enable flag, together with an error
 * code string.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * AccStrategyResult
 */
public class AccStrategyResult extends DeviceAccStrategy {
    private String errorCode;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
