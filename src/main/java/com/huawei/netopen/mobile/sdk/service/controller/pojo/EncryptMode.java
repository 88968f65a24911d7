/*
 * Maps the string index to a constant by case-sensitive equals over values(), so "3" yields
 * MIXD_WPA2_WPA_PSK and " 3" with a space matches nothing. getIndex gives the same string back.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * Wi-Fi encryption mode; the index is the gateway's ENCRYPT value.
 */
public enum EncryptMode {
    OPEN("0"),
    WPA_PSK("1"),
    WPA_PSK2("2"),
    MIXD_WPA2_WPA_PSK("3"),
    WPA_SAE3("4"),
    MIXED_WPA_SAE3("5"),
    // WEP shared key; the guest network screen treats it as having no password
    SHARED("6");

    private final String index;

    EncryptMode(String index) {
        this.index = index;
    }

    /**
     * Unknown or null input returns null.
     */
    public static EncryptMode createEncryptMode(String index) {
        for (EncryptMode mode : values()) {
            if (mode.index.equals(index)) {
                return mode;
            }
        }
        return null;
    }

    public String getIndex() {
        return index;
    }
}
