/*
 * Maps the on/off text of the latency test switch to one of two constants.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

/**
 * <p>测速开关枚举</p>
 */
public enum DownloadLatencySwitch {
    /**
     * 测速开启
     */
    TRUE("TRUE"),
    /**
     *测速关闭
     */
    FALSE("FALSE");

    private String value;
    
    private DownloadLatencySwitch(final String newValue){
        this.value = newValue;
    }

    /**
     * Matches ignoring case, so "False" gives FALSE. Other text, or null, gives null.
     */
    public static DownloadLatencySwitch createDownloadLatencySwitch(String switchStr){
        for(DownloadLatencySwitch switch_: values()){
            if(switch_.getValue().equalsIgnoreCase(switchStr)){
                return switch_;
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
