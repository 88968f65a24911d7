/*
 * Maps the bandwidth strings "20M" through "160M" to constants, and parses them back through
 * createFrequencyWidth.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum FrequencyWidth {

    M20("20M"),
    M40("40M"),
    AUTOM20M40("Auto20M40M"),
    AUTOM20M40M80("Auto20M40M80M"),
    M160("160M");

    private String index;

    FrequencyWidth(String index) {
        this.index = index;
    }

    /**
     * Scans the constants in declaration order and ignores case, so "auto20m40m" gives AUTOM20M40;
     * input that is null or unmatched gives null.
     */
    public static FrequencyWidth createFrequencyWidth(String index) {
        for (FrequencyWidth value : values()) {
            if (value.getIndex().equalsIgnoreCase(index)) {
                return value;
            }
        }
        return null;
    }

    public final String getIndex() {
        return index;
    }

}
