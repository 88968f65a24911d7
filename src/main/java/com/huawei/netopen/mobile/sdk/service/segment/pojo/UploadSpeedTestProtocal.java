/*
 * TCP or UDP as a string-valued enum. createUploadSpeedTestProtocal compares values ignoring case,
 * so "udp" gives UDP, and returns null when nothing matches. Unlike UpLoadProtocol, it offers no
 * lookup by position.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

public enum UploadSpeedTestProtocal {
    TCP("TCP"),
    UDP("UDP");

    private String value;

    private UploadSpeedTestProtocal(String value) {
        this.value = value;
    }

    public static UploadSpeedTestProtocal createUploadSpeedTestProtocal(String value) {
        UploadSpeedTestProtocal[] types;
        int length = (types = values()).length;

        for(int i = 0; i < length; ++i) {
            UploadSpeedTestProtocal type = types[i];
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
