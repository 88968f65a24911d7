/*
 * Maps the strings "IP_Routed" and "PPPoE_Routed" to connection-type constants, and parses them
 * back through createConnectionType.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum GatewayConnectionType {
    IP_Routed("IP_Routed"),
    PPPoE_Routed("PPPoE_Routed");

    private String value;

    GatewayConnectionType(String value) {
        this.value = value;
    }

    /**
     * Ignores case, so "pppoe_routed" gives PPPoE_Routed; input that is null or unmatched gives
     * null.
     */
    public static GatewayConnectionType createConnectionType(String value) {
        for (GatewayConnectionType v : values()) {
            if (v.getValue().equalsIgnoreCase(value)) {
                return v;
            }
        }
        return null;
    }

    public final String getValue() {
        return value;
    }
}
