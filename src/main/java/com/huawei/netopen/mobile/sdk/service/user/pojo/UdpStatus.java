/*
 * Ties each status constant to a fixed string code, returned by getValue.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

public enum UdpStatus {

    NOT_EXIST("022"),

    AUTH_FAIL("1"),

    NOT_REGISTER("255"),

    NORMAL("0");

    private String value;

    UdpStatus(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
