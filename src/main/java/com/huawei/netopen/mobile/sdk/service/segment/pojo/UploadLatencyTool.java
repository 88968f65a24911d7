/*
 * Selects PING or IPERF as the upload latency tool.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

public enum UploadLatencyTool {
    PING("PING"),
    IPERF("IPERF");

    private String value;

    private UploadLatencyTool(String value) {
        this.value = value;
    }

    /**
     * Matching ignores case, so "ping" gives PING; unknown or null input gives null.
     */
    public static UploadLatencyTool createUploadLatencyTool(String value) {
        UploadLatencyTool[] types;
        int length = (types = values()).length;

        for(int i = 0; i < length; ++i) {
            UploadLatencyTool type = types[i];
            if(type.getValue().equalsIgnoreCase(value)) {
                return type;
            }
        }

        return null;
    }

    /**
     * Uses declaration order: 0 is PING, 1 is IPERF, and 2 or more gives null. The index must be
     * non-negative.
     */
    public static UploadLatencyTool createUploadLatencyToolByindex(int index) {
        UploadLatencyTool[] types = values();
        return index < types.length ? types[index] : null;
    }

    public final String getValue() {
        return this.value;
    }
}
