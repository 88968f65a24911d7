package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * controller constants
 */
public final class ControllerConstants {

    /**
     * wan ipv4 and ipv6
     */
    public static final String WAN_IPV4_IPV6 = "ipv4/ipv6";

    /**
     * wan ipv4
     */
    public static final String WAN_IPV4 = "ipv4";

    /**
     * wan ipv6
     */
    public static final String WAN_IPV6 = "ipv6";

    /**
     * wan ipv4 and ipv6 osgi
     */
    public static final String WAN_IPV4_IPV6_OSGI = "3";

    /**
     * wan ipv4 osgi
     */
    public static final String WAN_IPV4_OSGI = "1";

    /**
     * wan ipv6 osgi
     */
    public static final String WAN_IPV6_OSGI = "2";
}
