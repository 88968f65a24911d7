package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import java.util.Locale;

/**
* support cloud status
*/
public enum CloudStatus {
    /**
     * NotConnect
     */
    NOTCONNECT("NotConnect"),

    /**
     * Connecting
     */
    CONNECTING("Connecting"),

    /**
     * Registing
     */
    REGISTING("Registing"),

    /**
     * Heartbeating
     */
    HEARTBEATING("Heartbeating"),

    /**
     * Heartbeated
     */
    HEARTBEATED("Heartbeated"),

    /**
     * RegisterError
     */
    REGISTERERROR("RegisterError");

    private String name;

    CloudStatus(String name) {
        this.name = name;
    }

    /**
     * create cloud status
     *
     * @param aName cloud status name
     * @return CloudStatus
     */
    public static CloudStatus createCloudStatus(String aName) {
        // Null input returns null, while an empty string maps to NOTCONNECT.
        if (aName == null) {
            return null;
        }

        try {
            if (aName.isEmpty()) {
                return NOTCONNECT;
            }

            // valueOf matches constant names, so "Heartbeating" becomes HEARTBEATING. Locale.US
            // keeps upper-casing the same on every device locale. An unknown name returns null.
            return CloudStatus.valueOf(aName.toUpperCase(Locale.US));
        } catch (IllegalArgumentException exception) {
            return null;
        }
    }

    /**
     * getter method
     *
     * @return the name
     */
    public final String getName() {
        return name;
    }
}
