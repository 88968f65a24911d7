/*
 * Maps the strings "DHCP" and "Static" to constants for how the gateway gets its IPv4 address, and
 * parses them back through createAddressingType.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * 网关ipv4寻址方式
 *
 */
public enum GatewayAddressingType {

    DHCP("DHCP"), Static("Static");


    private String value;

    GatewayAddressingType(String value) {
        this.value = value;
    }

    /**
     * Ignores case, so "dhcp" gives DHCP; input that is null or unmatched gives null rather than
     * an exception.
     */
    public static GatewayAddressingType createAddressingType(String value){
        for (GatewayAddressingType v : values()){
            if (v.getValue().equalsIgnoreCase(value)){
                return v;
            }
        }
        return null;
    }

    public final String getValue() {
        return value;
    }
}
