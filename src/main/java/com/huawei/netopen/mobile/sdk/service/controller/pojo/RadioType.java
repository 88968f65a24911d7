/*
 * Maps the band labels "2.4G", "5G" and "ALL" to constants. createRadioType matches them ignoring
 * case, so "5g" gives G5, while null or any other text gives null.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum RadioType {

    /**
     * 2.4G
     */
    G2P4("2.4G"),

    /**
     * 5G
     */
    G5("5G"),

    /**
     * 所有
     */
    ALL("ALL");

    private String value;

    private RadioType(String value) {
        this.value = value;
    }

    public static RadioType createRadioType(String value) {
        for (RadioType radioType : RadioType.values()) {
            if (radioType.getValue().equalsIgnoreCase(value)) {
                return radioType;
            }
        }

        return null;
    }

    public final String getValue() {
        return value;
    }

}
