/*
 * Names the two WiFi bands, 2.4G and 5G, each carrying the integer code 1 or 5 that getValue
 * returns.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

public enum WifiType {

    /**
     * WiFi范围：2.4G
     */
    TWO_FOUR_G(1),

    /**
     * WiFi范围：5G
     */
    FIVE_G(5);

    private final int value;

    WifiType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
