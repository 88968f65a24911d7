/*
 * Maps an on/off switch to its string codes "1" and "0" and back.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum WifiSwitch {
    ENABLE("1"), DISABLE("0");

    private String value;

    WifiSwitch(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    /**
     * Looks up a value by its code. For example, "0" gives DISABLE, while any other string, or
     * null, gives null.
     */
    public static WifiSwitch creatWifiSwitch(final String value) {
        for (WifiSwitch WifiSwitch : WifiSwitch.values()) {
            if (WifiSwitch.getValue().equals(value)) {
                return WifiSwitch;
            }
        }
        return null;
    }

}
