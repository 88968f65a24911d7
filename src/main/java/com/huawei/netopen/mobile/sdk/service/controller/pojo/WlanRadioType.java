package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * Enum  2.4G and 5G  that customer select
 */
public enum WlanRadioType {

    /**
     * radio type enum for 2.4G
     */
    G2P4("2.4G"),

    /**
     * radio type enum for 5G
     */
    G5("5G"),

    /**
     * radio type enum for all
     */
    ALL("all"),
    /**
     * WlanRadioInfo sends these constants through a Parcel by ordinal, so keep this order and only
     * add new constants at the end.
     */
    ;

    private String value;

    private WlanRadioType(String value) {
        this.value = value;
    }

    /**
     * Matches ignoring case and returns null when nothing matches, including for a null input.
     */
    public static WlanRadioType createRadioType(String radioType) {
        for (WlanRadioType _radioType : WlanRadioType.values()) {
            if (_radioType.getValue().equalsIgnoreCase(radioType)) {
                return _radioType;
            }
        }
        return null;
    }

    /**
     * @return the value
     */
    public final String getValue() {
        return value;
    }
}
