/*
 * Lists the states of a download test, each paired with its status text.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

/**
 * <p>测速状态</p>
 */
public enum DownLoadStatus {
    /**
     * 未开始
     */
    NOTSTARTED("NOTSTARTED"),
    /**
     * 测速中
     */
    TESTING("TESTING"),
    /**
     * 测速结束
     */
    FINISHED("FINISHED"),
    /**
     * 测速失败
     */
    FAILED("FAILED");

    private String value;
    
    private DownLoadStatus(final String newValue){
        this.value = newValue;
    }

    /**
     * Matches ignoring case, so "finished" gives FINISHED. Unknown text or null gives null,
     * because equalsIgnoreCase returns false for null.
     */
    public static DownLoadStatus createDownLoadStatus(String statusStr){
        for(DownLoadStatus status: values()){
            if(status.getValue().equalsIgnoreCase(statusStr)){
                return status;
            }
        }
        return null;
    }

    /**
     * 获取值
     * @return
     */
    public final String getValue() {
        return value;
    }
}
