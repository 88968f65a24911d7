/*
 * Maps the on/off text of the download speed test switch to one of two constants.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

/**
 * <p>测速开关枚举</p>
 */
public enum DownloadSpeedTestSwitch {
    /**
     * 测速开启
     */
    TRUE("TRUE"),
    /**
     *测速关闭
     */
    FALSE("FALSE");

    private String value;
    
    private DownloadSpeedTestSwitch(final String newValue){
        this.value = newValue;
    }

    /**
     * Compares each value ignoring case, so "true" gives TRUE. Any other text, or null, gives
     * null.
     */
    public static DownloadSpeedTestSwitch createDownloadSpeedTestSwitch(String switchStr){
        for(DownloadSpeedTestSwitch switch_: values()){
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
