/*
 * Result of a report list query. It adds a list of EvaluationRecord entries and a total count to
 * what BaseResult carries.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

import java.util.List;

public class WifiTestReportListResult extends BaseResult {

    private List<EvaluationRecord> recordList;

    /**
     * Set separately from recordList, so nothing here makes it equal the list's size.
     */
    private int total;

    public List<EvaluationRecord> getRecordList() {
        return recordList;
    }

    public int getTotal() {
        return total;
    }

    public void setRecordList(List<EvaluationRecord> recordList) {
        this.recordList = recordList;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
