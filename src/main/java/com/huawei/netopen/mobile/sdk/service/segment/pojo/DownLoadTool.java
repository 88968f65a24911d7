/*
 * Lists the tools a download test can use. Some values are uppercase and some lowercase, and
 * lookup works by text or by position.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

/**
 * <p>测速工具类型</p>
 */
public enum DownLoadTool {
    /**
     *IPERF
     */
    IPERF("IPERF"),
    /**
     * pktgen
     */
    PKTGEN("pktgen"),
    /**
     *HTTP
     */
    HTTP("HTTP"),
    /**
     * speedt
     */
    SPEEDT("speedt"),
    /**
     * FTP
     */
    FTP("FTP");

    private String value;
    
    private DownLoadTool(final String newValue){
        this.value = newValue;
    }
    /**
     * Matching ignores case, so both "PKTGEN" and "pktgen" give PKTGEN, and "Speedt" gives SPEEDT.
     * Unknown text or null gives null.
     */
    public static DownLoadTool createDownLoadTool(String toolStr){
        for(DownLoadTool type: values()){
            if(type.getValue().equalsIgnoreCase(toolStr)){
                return type;
            }
        }
        return null;
    }
    
    /**
     * Position follows declaration order: 0 gives IPERF and 4 gives FTP. An index of 5 or more
     * gives null.
     */
    public static DownLoadTool createDownLoadToolByindex(int index){
        DownLoadTool[] arrDownLoadTool = values();
        if(index < arrDownLoadTool.length){
            return arrDownLoadTool[index];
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
