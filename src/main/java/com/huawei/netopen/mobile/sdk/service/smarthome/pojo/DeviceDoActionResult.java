/*
 * Result of asking a device to carry out an action, holding a string result next to the inherited
 * BaseResult fields.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * DeviceDoActionResult
 */
public class DeviceDoActionResult extends BaseResult {
    /**
     * Null until set.
     */
    private String result;

    /**
     * getResult
     * 
     * @return String
     */
    public String getResult() {
        return result;
    }

    /**
     * setResult
     * 
     * @param result String
     */
    public void setResult(String result) {
        this.result = result;
    }
}
