/*
 * Status of an upload test as a string-valued enum. createUpLoadStatus returns the constant whose
 * value equals the input ignoring case, so "failed" gives FAILED, and returns null when nothing
 * matches or the input is null.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

public enum UpLoadStatus {
    NOTSTARTED("NOTSTARTED"),
    TESTING("TESTING"),            //当前设备正在测速
    FINISHED("FINISHED"),          //测速结束
    FAILED("FAILED");              //测速失败
    private String value;

    private UpLoadStatus(String value) {
        this.value = value;
    }

    public static UpLoadStatus createUpLoadStatus(String value) {
        UpLoadStatus[] types;
        int length = (types = values()).length;

        for(int i = 0; i < length; ++i) {
            UpLoadStatus type = types[i];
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
