/*
 * On/off flag for the upload latency test, stored as "TRUE" or "FALSE". createUploadLatencySwitch
 * finds the constant ignoring case, so "false" gives FALSE, and returns null for anything else.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

public enum UploadLatencySwitch {
    TRUE("TRUE"),
    FALSE("FALSE");

    private String value;

    private UploadLatencySwitch(String value) {
        this.value = value;
    }

    public static UploadLatencySwitch createUploadLatencySwitch(String value) {
        UploadLatencySwitch[] types;
        int length = (types = values()).length;

        for(int i = 0; i < length; ++i) {
            UploadLatencySwitch type = types[i];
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
