/*
 * Maps the TCP and UDP test protocols to their string names, with a case-insensitive lookup.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

/**
 * 测试协议 TCP/UDP
 *
 */
public enum SegmentTestProtocol {
    TCP("TCP"), UDP("UDP");

    private String value;

    SegmentTestProtocol(String value) {
        this.value = value;
    }

    /**
     * "udp" gives UDP; any unmatched string or null gives null.
     */
    public static SegmentTestProtocol createSegmentTest(String value) {
        for (SegmentTestProtocol type : SegmentTestProtocol.values()) {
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
