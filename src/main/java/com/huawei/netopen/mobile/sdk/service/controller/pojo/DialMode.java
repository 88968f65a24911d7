/*
 * Each constant carries its gateway spelling: getName returns it, and createDialMode turns a
 * received string back into a constant.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * PPPoE dial mode; the name is the gateway's DialMode value.
 */
public enum DialMode {
    ALWAYS_ON("AlwaysOn"),
    ON_DEMAND("OnDemand"),
    MANUAL("Manual");

    private final String name;

    DialMode(String name) {
        this.name = name;
    }

    /**
     * Matches ignoring case; unknown or null input returns null.
     */
    public static DialMode createDialMode(String name) {
        for (DialMode mode : values()) {
            // equalsIgnoreCase returns false for null, which is why null input ends at the null
            // return; "alwayson" matches ALWAYS_ON.
            if (mode.name.equalsIgnoreCase(name)) {
                return mode;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }
}
