/*
 * Maps uplink connection types to the code strings "1" to "7" and back, and gives the constant's
 * name for a code.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.common.util.StringUtils;

/**
 * 连接模式
 *
 */
public enum UpLinkMode {
    ADSL2PLUS("1"), LAN("2"), VDSL("3"), EPON("4"), GPON("5"), TENGEPON("6"), XGPON("7");

    private String value;

    UpLinkMode(String value) {
        this.value = value;
    }

    public static UpLinkMode createUpLinkMode(String value) {
        if (!StringUtils.isEmpty(value)) {
            for (UpLinkMode mode : values()) {
                // The match is exact and case-sensitive. A null, empty or unknown code returns
                // null.
                if (mode.getValue().equals(value)) {
                    return mode;
                }
            }
        }
        return null;
    }

    /**
     * Returns the constant's name, so "5" gives "GPON"; an unknown or empty code gives "" rather
     * than null.
     */
    public static String getNameByValue(String value) {
        UpLinkMode mode = createUpLinkMode(value);
        if (mode == null) {
            return "";
        }
        return mode.name();
    }

    public final String getValue() {
        return value;
    }
}
