/*
 * Lists the uplink kinds ETH, WIFI and PLC, each carried as its own name string, with a
 * case-insensitive lookup.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

/**
 * 所测试设备的上联方式
 *
 */
public enum SegmentTestDeviceUpLinkType {
    ETH("ETH"), WIFI("WIFI"), PLC("PLC");

    private String value;

    SegmentTestDeviceUpLinkType(String value) {
        this.value = value;
    }

    /**
     * Scans the values in declaration order and returns the first case-insensitive match, e.g.
     * "wifi" gives WIFI. Unmatched or null input gives null.
     */
    public static SegmentTestDeviceUpLinkType createDeviceUpLinkType(String value) {
        for (SegmentTestDeviceUpLinkType type : SegmentTestDeviceUpLinkType.values()) {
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
