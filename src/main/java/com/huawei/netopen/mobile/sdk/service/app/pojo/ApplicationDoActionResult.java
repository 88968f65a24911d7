package com.huawei.netopen.mobile.sdk.service.app.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * Adds a string result to the shared base result fields.
 */
public class ApplicationDoActionResult extends BaseResult {
    private String result;

    /**
     * @return the value of result
     * 
     */
    public String getResult() {
        return result;
    }

    /**
     * @param result
     *            the value of result to set
     */
    public void setResult(String result) {
        this.result = result;
    }

}
