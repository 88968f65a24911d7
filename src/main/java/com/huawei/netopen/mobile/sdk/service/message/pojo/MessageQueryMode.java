/*
 * Each constant carries the int of its name, ZERO 0 through TWO 2; getValue returns it, and
 * nothing maps an int back to a constant.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

/**
 * How a message query pages: 0 from the newest (or around a reference SN), 1 back from a reference
 * SN, 2 as the history query sends it.
 */
public enum MessageQueryMode {
    ZERO(0),
    ONE(1),
    TWO(2);

    private final int value;

    MessageQueryMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
