/*
 * Carries a task id and a JSON array of indexes for a segment speed progress query. The fields are
 * package-visible, so code in the same package can bypass the setters.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import org.json.JSONArray;

public class QuerySegmentSpeedProcessParam {

    JSONArray indexList;

    String taskId;

    public JSONArray getIndexList() {
        return indexList;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setIndexList(JSONArray indexList) {
        this.indexList = indexList;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

}
