/*
 * Maps text names to three upload speed test tool constants; createUploadSpeedTestToolType
 * compares each constant's stored value against the input, ignoring case.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

public enum UploadSpeedTestTool {IPERF("IPERF"), pktgen("pktgen"), HTTP("HTTP");

    private String value;

    UploadSpeedTestTool(String value) { this.value = value; }

    public static UploadSpeedTestTool createUploadSpeedTestToolType(String value) {
        for (UploadSpeedTestTool uploadSpeedTestTool : values()) {
            if (uploadSpeedTestTool.getValue().equalsIgnoreCase(value)) {
                return uploadSpeedTestTool;
            }
        }

        // Reached for unknown or null input, since equalsIgnoreCase returns false for null;
        // "PKTGEN" would still match pktgen.
        return null;
    }

    public final String getValue() { return value; }

}
