/*
 * Extends BaseResult with one error-message string, exposed through a getter and setter that do no
 * checking.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class StopServerSpeedTestResult extends BaseResult {
    private String errMsg;

    public String getErrMsg() {
        return this.errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
