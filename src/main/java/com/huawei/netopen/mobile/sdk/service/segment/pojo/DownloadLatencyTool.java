/*
 * Lists the tools a latency test can use, each paired with its text value, and looks them up by
 * text or by position.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

/**
 * <p>测速工具enum</p>
 */
public enum DownloadLatencyTool {
    /**
     * ping测速
     */
    PING("PING"),
    /**
     *iperf测速
     */
    IPERF("IPERF");

    private String value;
    
    private DownloadLatencyTool(final String newValue){
        this.value = newValue;
    }

    /**
     * Matches ignoring case, so "ping" gives PING; unknown text or null gives null.
     */
    public static DownloadLatencyTool createDownloadLatencyTool(String toolStr){
        for(DownloadLatencyTool tool : values()){
            if(tool.getValue().equalsIgnoreCase(toolStr)){
                return tool;
            }
        }
        return null;
    }
    
    /**
     * Position follows declaration order, so 0 gives PING and 1 gives IPERF. Any index of 2 or
     * more gives null.
     */
    public static DownloadLatencyTool createDownloadLatencyToolByindex(int index){
        DownloadLatencyTool[] arrDownLoadLatencyProtocal = values();
        if(index < arrDownLoadLatencyProtocal.length){
            return arrDownLoadLatencyProtocal[index];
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
