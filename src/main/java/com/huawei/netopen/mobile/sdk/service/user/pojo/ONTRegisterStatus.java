package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * ONT registration status
 */
public class ONTRegisterStatus {
    /**
     * MAC address of the ONT
     */
    private String mac;

    /**
     * The UDP connection status information
     */
    private UdpStatus udpStatus;

    /**
     * Getter for ONT MAC address
     *
     * @return ONT MAC address
     */
    public String getMac() {
        // Null until setMac is called.
        return mac;
    }

    /**
     * Getter of the UDP connection status information
     *
     * @return The UDP connection status information
     */
    public UdpStatus getUdpStatus() {
        // Null until setUdpStatus is called.
        return udpStatus;
    }

    /**
     * Setter for ONT MAC address
     *
     * @param value ONT MAC address
     */
    public void setMac(final String value) {
        this.mac = value;
    }

    /**
     * Setter for UDP connection status
     *
     * @param value UDP connection status
     */
    public void setUdpStatus(final UdpStatus value) {
        this.udpStatus = value;
    }
}
