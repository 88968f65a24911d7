/*
 * Maps a width number back to its constant with a linear scan of values(). Each constant carries
 * the number in its name, so 80 gives M80 and getValue gives 80 back.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * Channel width in use on a radio, in MHz as the gateway reports it.
 */
public enum CurrentChannelWidth {
    M20(20),
    M40(40),
    M80(80),
    M160(160);

    private final int value;

    CurrentChannelWidth(int value) {
        this.value = value;
    }

    /**
     * Unknown values return null.
     */
    public static CurrentChannelWidth createCurrentChannelWidth(int value) {
        for (CurrentChannelWidth width : values()) {
            if (width.value == value) {
                return width;
            }
        }
        // Any other number, such as 60 or 0, falls through to null, so callers must check for it.
        return null;
    }

    public int getValue() {
        return value;
    }
}
