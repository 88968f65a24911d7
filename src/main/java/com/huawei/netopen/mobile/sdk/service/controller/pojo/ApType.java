/*
 * Names the three ways an AP connects (PLC, Wi-Fi and Ethernet) and turns incoming text into one
 * of them through createApType.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.common.util.StringUtils;

/**
 * AP连接方式
 *
 */
public enum ApType {

    /**
     * plc
     */
    PLC("PLC"),
    /**
     * 无线
     */
    WIFI("WIFI"),
    /**
     * 有线
     */
    ETH("ETH");

    private String value;

    ApType(final String value) {
        this.value = value;
    }

    /**
     * Matches the text against each value ignoring case, then lets the aliases Wireless and
     * Ethernet override that match. "wifi" gives WIFI, "ETHERNET" gives ETH, and empty or unknown
     * text gives null.
     */
    public static ApType createApType(final String apType) {
        if (StringUtils.isEmpty(apType)) {
            return null;
        }

        ApType[] apTypeValues = values();
        ApType type = null;
        for (ApType value : apTypeValues) {
            if (value.getValue().equalsIgnoreCase(apType)) {
                type = value;
                break;
            }
        }

        if ("Wireless".equalsIgnoreCase(apType)) {
            return WIFI;

        } else if ("Ethernet".equalsIgnoreCase(apType)) {
            return ETH;

        } else {
            return type;
        }
    }

    public final String getValue() {
        return value;
    }
}
