/*
 * Lists the endpoint pairs a segment test can span, each holding a string value equal to its own
 * name. It also turns strings or positions back into constants.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

public enum TestRange {
    STA_AP("STA_AP"),
    STA_GATEWAY("STA_GATEWAY"),
    STA_SERVER("STA_SERVER"),
    AP_AP("AP_AP"),
    AP_GATEWAY("AP_GATEWAY"),
    AP_SERVER("AP_SERVER"),
    GATEWAY_SERVER("GATEWAY_SERVER");
    private String value;

    private TestRange(String value) {
        this.value = value;
    }

    /**
     * Matches the value ignoring case, so "sta_ap" gives STA_AP. Unknown or null input returns
     * null.
     */
    public static TestRange createTestRange(String value) {
        TestRange[] types;
        int length = (types = values()).length;

        for(int i = 0; i < length; ++i) {
            TestRange type = types[i];
            if(type.getValue().equalsIgnoreCase(value)) {
                return type;
            }
        }

        return null;
    }

    /**
     * Uses declaration order: 0 gives STA_AP, 6 gives GATEWAY_SERVER, and 7 or more gives null.
     * The index must not be negative.
     */
    public static TestRange createTestRangeByindex(int index) {
        TestRange[] types = values();
        return index < types.length ? types[index] : null;
    }

    public final String getValue() {
        return this.value;
    }
}
