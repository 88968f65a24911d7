/*
 * Lists the device types a test record can refer to, each with its string form; GATEWAY's string
 * differs from its name.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

public enum SegmentTestSpeedRecordDeviceType {
    STA("STA"), AP("AP"), GATEWAY("HOMEGATEWAY"), UNKNOWN("UNKNOWN");

    private String value;

    SegmentTestSpeedRecordDeviceType(String value) {
        this.value = value;
    }

    /**
     * Matches on the string value ignoring case: "homegateway" gives GATEWAY, but "GATEWAY" gives
     * null, as does a null input.
     */
    public static SegmentTestSpeedRecordDeviceType createRecordDeviceType(String value) {
        for (SegmentTestSpeedRecordDeviceType type : SegmentTestSpeedRecordDeviceType.values()) {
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
