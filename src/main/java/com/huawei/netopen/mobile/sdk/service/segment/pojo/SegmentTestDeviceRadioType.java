/*
 * Names the two frequency bands by their string forms "2.4G" and "5G"; the Wi-Fi and station info
 * types use them.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

/**
 * 所测试设备的频率
 *
 */
public enum SegmentTestDeviceRadioType {
    G2P4("2.4G"), G5("5G");

    private String value;

    SegmentTestDeviceRadioType(String value) {
        this.value = value;
    }

    /**
     * Matching is on the value, not the constant name: "2.4g" gives G2P4, while "G2P4" gives null,
     * as does a null input.
     */
    public static SegmentTestDeviceRadioType createRadioType(String value) {
        for (SegmentTestDeviceRadioType type : SegmentTestDeviceRadioType.values()) {
            if (type.getValue().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }

    public final String getValue() {
        return value;
    }
}
