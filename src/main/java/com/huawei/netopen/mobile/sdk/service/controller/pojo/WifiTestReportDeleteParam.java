/*
 * Parameters for deleting Wi-Fi test reports: the evaluation IDs to remove, held as strings, and a
 * MAC address, both null until set.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import java.util.List;

public class WifiTestReportDeleteParam {

    private List<String> evaluationIds;

    private String mac;

    public List<String> getEvaluationIds() {
        return evaluationIds;
    }

    public String getMac() {
        return mac;
    }

    public void setEvaluationIds(List<String> evaluationIds) {
        this.evaluationIds = evaluationIds;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
