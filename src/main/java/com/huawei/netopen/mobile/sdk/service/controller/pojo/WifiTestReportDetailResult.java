/*
 * Result of a report detail query. It adds detail, result and topology strings to the fields
 * inherited from BaseResult, each exposed through a plain getter and setter.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class WifiTestReportDetailResult extends BaseResult {

    private String detail;

    private String result;

    private String topo;

    public String getDetail() {
        return detail;
    }

    public String getResult() {
        return result;
    }

    public String getTopo() {
        return topo;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTopo(String topo) {
        this.topo = topo;
    }
}
