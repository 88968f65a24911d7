/*
 * Maps a speed-test dimension to its string value, with a case-insensitive reverse lookup.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

/**
 * 具体段进行测速的测试维度
 *
 */
public enum SegmentSpeedTestDimension {
    FAMILY("FAMILY"),

    ALL(""),

    STA("STA");

    private String value;

    SegmentSpeedTestDimension(String value) {
        this.value = value;
    }

    /**
     * Returns the first constant whose value matches ignoring case, e.g. "sta" gives STA. A null
     * input or an unmatched string gives null.
     */
    public static SegmentSpeedTestDimension createSegmentSpeedTestDimension(String value) {
        for (SegmentSpeedTestDimension segmentSpeedTestDimension : SegmentSpeedTestDimension.values()) {
            if (segmentSpeedTestDimension.getValue().equalsIgnoreCase(value)) {
                return segmentSpeedTestDimension;
            }
        }
        return null;
    }

    public final String getValue() {
        return value;
    }
}
