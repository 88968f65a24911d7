/*
 * Names the tool used for the upload test and maps strings and positions back to constants.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

public enum UpLoadTool {
    IPERF("IPERF"),
    /**
     * The value is lower case, so getValue returns "pktgen" for PKTGEN, and SPEEDT likewise
     * returns "speedt". Lookup ignores case, so either spelling matches.
     */
    PKTGEN("pktgen"),
    HTTP("HTTP"),
    SPEEDT("speedt"),
    FTP("FTP");
    private String value;

    private UpLoadTool(String value) {
        this.value = value;
    }

    public static UpLoadTool createUpLoadTool(String value) {
        UpLoadTool[] types;
        int length = (types = values()).length;

        for(int i = 0; i < length; ++i) {
            UpLoadTool type = types[i];
            if(type.getValue().equalsIgnoreCase(value)) {
                return type;
            }
        }

        return null;
    }

    /**
     * Uses declaration order: 0 is IPERF, 4 is FTP, and 5 or more gives null. The index must not
     * be negative.
     */
    public static UpLoadTool createUpLoadToolByindex(int index) {
        UpLoadTool[] types = values();
        return index < types.length ? types[index] : null;
    }

    public final String getValue() {
        return this.value;
    }
}
