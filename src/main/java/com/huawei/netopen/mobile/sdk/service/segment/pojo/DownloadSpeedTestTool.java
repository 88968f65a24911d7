/*
 * Lists the tools a download speed test can use and looks them up by their text value.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

/**
 * <p>测速工具类型</p>
 */
public enum DownloadSpeedTestTool {
    /**
     *IPERF
     */
    IPERF("IPERF"),
    /**
     * pktgen
     */
    pktgen("pktgen"),
    /**
     *HTTP
     */
    HTTP("HTTP");

    private String value;
    
    private DownloadSpeedTestTool(final String newValue){
        this.value = newValue;
    }

    /**
     * Matching ignores case, so "PKTGEN" gives the lowercase-named pktgen constant and "http"
     * gives HTTP. Unknown text or null gives null.
     */
    public static DownloadSpeedTestTool createDownloadSpeedTestToolType(String toolStr){
        for(DownloadSpeedTestTool type: values()){
            if(type.getValue().equalsIgnoreCase(toolStr)){
                return type;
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
