/*
 * Converts one way only: getValue gives 0 for OFF and 1 for ON, and there is no factory from an
 * int back to a constant.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * Whether the 2.4G and 5G networks are combined under one name; the value is the gateway's
 * DualbandCombine value.
 */
public enum DualbandCombineStatus {
    DUALBAND_COMBINE_OFF(0),
    DUALBAND_COMBINE_ON(1);

    private final int value;

    DualbandCombineStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
