/*
 * Status of an upload latency test as a string-valued enum. createUpLoadLatencyStatus scans
 * values() and matches ignoring case, so "testing" gives TESTING, while "DONE" or null gives null.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

public enum UpLoadLatencyStatus  {
    NOTSTARTED("NOTSTARTED"),
    TESTING("TESTING"),            //当前设备正在测速
    FINISHED("FINISHED"),          //测速结束
    FAILED("FAILED");              //测速失败
    private String value;

    private UpLoadLatencyStatus(String value) {
        this.value = value;
    }

    public static UpLoadLatencyStatus createUpLoadLatencyStatus(String value) {
        UpLoadLatencyStatus[] types;
        int length = (types = values()).length;

        for(int i = 0; i < length; ++i) {
            UpLoadLatencyStatus type = types[i];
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
