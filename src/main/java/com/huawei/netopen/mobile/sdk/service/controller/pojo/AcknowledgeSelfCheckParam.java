/*
 * Carries the single result identifier passed when acknowledging a self-check; it is null until
 * setResultId is called.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * @category 故障自检
 */
public class AcknowledgeSelfCheckParam {

    private String resultId;

    public String getResultId() {
        return resultId;
    }

    public void setResultId(final String resultId) {
        this.resultId = resultId;
    }

}
