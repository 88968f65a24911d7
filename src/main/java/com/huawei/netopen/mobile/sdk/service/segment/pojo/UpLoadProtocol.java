/*
 * Selects TCP or UDP for the upload test and converts back from either a string or a position.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

public enum UpLoadProtocol {
    TCP("TCP"),
    UDP("UDP");
    private String value;

    private UpLoadProtocol(String value) {
        this.value = value;
    }

    /**
     * Matching ignores case, so "udp" gives UDP. Any other input, including null, gives null.
     */
    public static UpLoadProtocol createUpLoadProtocol(String value) {
        UpLoadProtocol[] types;
        int length = (types = values()).length;

        for(int i = 0; i < length; ++i) {
            UpLoadProtocol type = types[i];
            if(type.getValue().equalsIgnoreCase(value)) {
                return type;
            }
        }

        return null;
    }

    /**
     * 0 gives TCP, 1 gives UDP, and 2 or more gives null. The index must be non-negative.
     */
    public static UpLoadProtocol createUpLoadProtocolByindex(int index) {
        UpLoadProtocol[] types = values();
        return index < types.length ? types[index] : null;
    }

    public final String getValue() {
        return this.value;
    }
}
