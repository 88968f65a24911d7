/*
 * Lists the configuration protocol values, with a case-insensitive lookup from their strings.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

public enum SegmentTestConfigProtocol {
    HTTP_GENERAL("HTTP_GENERAL"), UNKNOWN("UNKNOWN");

    private String value;

    SegmentTestConfigProtocol(String value) {
        this.value = value;
    }

    /**
     * Returns the first constant whose value matches ignoring case, e.g. "http_general" gives
     * HTTP_GENERAL. An unmatched or null value gives null, not UNKNOWN.
     */
    public static SegmentTestConfigProtocol createSegmentTest(String value) {
        for (SegmentTestConfigProtocol type : SegmentTestConfigProtocol.values()) {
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
