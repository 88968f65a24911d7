/*
 * Maps the enable and disable states to their string forms, with a case-insensitive reverse
 * lookup.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

public enum SegmentTestConfigState {
    ENABLE("ENABLE"), DISABLE("DISABLE");

    private String value;

    SegmentTestConfigState(String value) {
        this.value = value;
    }

    /**
     * "enable" gives ENABLE; null or any other string gives null, so callers must handle a missing
     * state.
     */
    public static SegmentTestConfigState createConfigState(String value) {
        for (SegmentTestConfigState type : SegmentTestConfigState.values()) {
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
