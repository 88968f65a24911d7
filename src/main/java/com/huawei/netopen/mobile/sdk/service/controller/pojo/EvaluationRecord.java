/*
 * Plain bean for one record: a creation time and id as longs and a MAC and result as strings. It
 * has a getter and setter for each field, with no validation, conversion or defaults, so unset
 * strings stay null and unset numbers stay 0.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public class EvaluationRecord{
    private long createTime;
    private long id;
    private String mac;
    private String evaluationResult;



    public long getCreateTime() {
        return createTime;
    }

    public String getEvaluationResult() {
        return evaluationResult;
    }

    public long getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEvaluationResult(String evaluationResult) {
        this.evaluationResult = evaluationResult;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
