/*
 * TRUE or FALSE flag as a string-valued enum. Its lookup method createUploadSpeedTestSwitchType
 * scans values() and matches ignoring case, so "True" gives TRUE, and any other text or null gives
 * null.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

public enum UploadSpeedTestSwitch {
    TRUE("TRUE"),
    FALSE("FALSE");

    private String value;

    private UploadSpeedTestSwitch(String value) {
        this.value = value;
    }

    public static UploadSpeedTestSwitch createUploadSpeedTestSwitchType(String value) {
        UploadSpeedTestSwitch[] types;
        int length = (types = values()).length;

        for(int i = 0; i < length; ++i) {
            UploadSpeedTestSwitch type = types[i];
            if(type.getValue().equalsIgnoreCase(value)) {
                return type;
            }
        }

        return null;
    }

    public final String getValue() {
        return this.value;
    }
}
