/*
 * Identifies one Wi-Fi test report by its numeric evaluation ID and a MAC address; the ID is a
 * long and defaults to 0 when not set.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public class WifiTestReportDetail {

    private long evaluationId;

    private String mac;

    public long getEvaluationId() {
        return evaluationId;
    }

    public String getMac() {
        return mac;
    }

    public void setEvaluationId(long evaluationId) {
        this.evaluationId = evaluationId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
