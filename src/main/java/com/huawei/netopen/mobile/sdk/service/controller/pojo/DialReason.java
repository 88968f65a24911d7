/*
 * Each constant's name string equals its identifier, so getName returns the same text as name().
 * createDialReason keeps a missing value apart from an unrecognised one.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * Result of the last PPPoE dial; the name is the gateway's DialReason value.
 */
public enum DialReason {
    ERROR_NONE("ERROR_NONE"),
    ERROR_ISP_TIME_OUT("ERROR_ISP_TIME_OUT"),
    ERROR_COMMAND_ABORTED("ERROR_COMMAND_ABORTED"),
    ERROR_NOT_ENABLED_FOR_INTERNET("ERROR_NOT_ENABLED_FOR_INTERNET"),
    ERROR_USER_DISCONNECT("ERROR_USER_DISCONNECT"),
    ERROR_ISP_DISCONNECT("ERROR_ISP_DISCONNECT"),
    ERROR_IDLE_DISCONNECT("ERROR_IDLE_DISCONNECT"),
    ERROR_FORCED_DISCONNECT("ERROR_FORCED_DISCONNECT"),
    ERROR_AUTHENTICATION_FAILURE("ERROR_AUTHENTICATION_FAILURE"),
    ERROR_NO_ANSWER("ERROR_NO_ANSWER"),
    ERROR_IP_CONFIGURATION("ERROR_IP_CONFIGURATION"),
    ERROR_UNKNOWN("ERROR_UNKNOWN");

    private final String name;

    DialReason(String name) {
        this.name = name;
    }

    /**
     * Matches ignoring case; empty input returns null and any other unknown value ERROR_UNKNOWN.
     */
    public static DialReason createDialReason(String name) {
        // Null or empty input is treated as no reason at all and returned as null before any scan.
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (DialReason reason : values()) {
            if (reason.name.equalsIgnoreCase(name)) {
                return reason;
            }
        }
        // Any other non-empty text, such as "ERROR_FOO", becomes ERROR_UNKNOWN rather than null,
        // so every reported reason yields a constant.
        return ERROR_UNKNOWN;
    }

    public String getName() {
        return name;
    }
}
