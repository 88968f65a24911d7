/*
 * Lists the protocols a download speed test can use and looks them up by their text value.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

/**
 * <p>测速协议类型</p>
 */
public enum DownloadSpeedTestProtocal {
    /**
     *TCP
     */
    TCP("TCP"),
    /**
     * UDP
     */
    UDP("UDP");

    private String value;
    
    private DownloadSpeedTestProtocal(final String newValue){
        this.value = newValue;
    }

    /**
     * Compares each value ignoring case, so "Udp" gives UDP. Text that matches no value, or null,
     * gives null.
     */
    public static DownloadSpeedTestProtocal createDownloadSpeedTestProtocal(String protocalStr){
        for(DownloadSpeedTestProtocal type: values()){
            if(type.getValue().equalsIgnoreCase(protocalStr)){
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
