/*
 * On/off flag for the upload test, stored as "TRUE" or "FALSE". createUpLoadSwitch matches
 * ignoring case, so "true" gives TRUE, while "yes", "1" or null gives null.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

public enum UpLoadSwitch {
    TRUE("TRUE"),
    FALSE("FALSE");
    private String value;

    private UpLoadSwitch(String value) {
        this.value = value;
    }

    public static UpLoadSwitch createUpLoadSwitch(String value) {
        UpLoadSwitch[] types;
        int length = (types = values()).length;

        for(int i = 0; i < length; ++i) {
            UpLoadSwitch type = types[i];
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
