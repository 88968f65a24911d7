/*
 * Lists the protocols a latency test can use, each paired with its text value, and looks them up
 * by text or by position.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

/**
 * <p>测速协议类型</p>
 */
public enum DownloadLatencyProtocal {
    /**
     *TCP
     */
    TCP("TCP"),
    /**
     * UDP
     */
    UDP("UDP");

    private String value;
    
    private DownloadLatencyProtocal(final String newValue){
        this.value = newValue;
    }

    /**
     * Matches ignoring case, so "tcp" gives TCP; unknown text or null gives null.
     */
    public static DownloadLatencyProtocal createDownloadLatencyProtocal(String protocalStr){
        for(DownloadLatencyProtocal type: values()){
            if(type.getValue().equalsIgnoreCase(protocalStr)){
                return type;
            }
        }
        return null;
    }
    /**
     * Declaration order sets the position, so 0 gives TCP and 1 gives UDP. Any index of 2 or more
     * gives null.
     */
    public static DownloadLatencyProtocal createDownloadLatencyProtocalByindex(int index){
        DownloadLatencyProtocal[] arrDownLoadLatencyProtocal = values();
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
