/*
 * Lists the protocols a download test can use, each paired with its text value, and looks them up
 * by text or by position.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

/**
 * <p>测速协议类型</p>
 */
public enum DownLoadProtocol {
    /**
     *TCP
     */
    TCP("TCP"),
    /**
     * UDP
     */
    UDP("UDP");

    private String value;
    
    private DownLoadProtocol(final String newValue){
        this.value = newValue;
    }

    /**
     * Matches ignoring case, so "udp" gives UDP; unknown or null text gives null.
     */
    public static DownLoadProtocol createDownLoadProtocol(String protocolStr){
        for(DownLoadProtocol type: values()){
            if(type.getValue().equalsIgnoreCase(protocolStr)){
                return type;
            }
        }
        return null;
    }
    /**
     * Returns the constant at that declaration position: 0 gives TCP and 1 gives UDP. Any index
     * equal to or above the constant count, such as 2, gives null.
     */
    public static DownLoadProtocol createDownLoadProtocolByindex(int index){
        DownLoadProtocol[] arrDownLoadProtocol = values();
        if(index < arrDownLoadProtocol.length){
            return arrDownLoadProtocol[index];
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
