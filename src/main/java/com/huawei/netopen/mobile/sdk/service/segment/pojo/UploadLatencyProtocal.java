/*
 * Selects TCP or UDP for the upload latency test and converts back from a string or a position.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

public enum UploadLatencyProtocal {
    TCP("TCP"),
    UDP("UDP");
    private String value;

    private UploadLatencyProtocal(String value) {
        this.value = value;
    }

    /**
     * Matching ignores case, so "Tcp" gives TCP; no match or null input gives null.
     */
    public static UploadLatencyProtocal createUploadLatencyProtocal(String value) {
        UploadLatencyProtocal[] types;
        int length = (types = values()).length;

        for(int i = 0; i < length; ++i) {
            UploadLatencyProtocal type = types[i];
            if(type.getValue().equalsIgnoreCase(value)) {
                return type;
            }
        }

        return null;
    }

    /**
     * 0 gives TCP, 1 gives UDP, and 2 or more gives null. The index must not be negative.
     */
    public static UploadLatencyProtocal createUploadLatencyProtocalByindex(int index) {
        UploadLatencyProtocal[] types = values();
        return index < types.length ? types[index] : null;
    }

    public final String getValue() {
        return this.value;
    }
}
