/*
 * Plain bean holding a MAC address and three strings for a Wi-Fi test evaluation: its result,
 * topology and detail. Each field is read and written only through its getter and setter, with no
 * checks or conversion.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public class WifiTestReportInfo {

    private String mac;

    /**
     * All three evaluation values are stored as opaque strings and are not parsed here.
     */
    private String wifiTestEvaluationResult;

    private String wifiTestEvaluationTopo;

    private String wifiTestEvaluationDetail;

    public String getMac() {
        return mac;
    }

    public String getWifiTestEvaluationDetail() {
        return wifiTestEvaluationDetail;
    }

    public String getWifiTestEvaluationResult() {
        return wifiTestEvaluationResult;
    }

    public String getWifiTestEvaluationTopo() {
        return wifiTestEvaluationTopo;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setWifiTestEvaluationDetail(String wifiTestEvaluationDetail) {
        this.wifiTestEvaluationDetail = wifiTestEvaluationDetail;
    }

    public void setWifiTestEvaluationResult(String wifiTestEvaluationResult) {
        this.wifiTestEvaluationResult = wifiTestEvaluationResult;
    }

    public void setWifiTestEvaluationTopo(String wifiTestEvaluationTopo) {
        this.wifiTestEvaluationTopo = wifiTestEvaluationTopo;
    }
}
