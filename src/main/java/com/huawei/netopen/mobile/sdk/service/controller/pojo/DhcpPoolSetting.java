/*
 * Plain holder for the gateway's LAN address, subnet mask and DHCP pool bounds, with a server flag
 * and an int duration. Addresses are strings stored as given. Nothing checks that start and end
 * lie inside the subnet, or that start comes before end.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * The gateway's LAN address and DHCP server pool.
 */
public class DhcpPoolSetting {
    private String localIp;

    private String submask;

    /**
     * Primitive fields default to false and 0, so a setting that was never filled in reads as
     * server off with zero duration.
     */
    private boolean enableDHCPServer;

    private String dhcpStartIp;

    private String dhcpEndIp;

    private int dhcpDuration;

    public String getLocalIp() {
        return localIp;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public String getSubmask() {
        return submask;
    }

    public void setSubmask(String submask) {
        this.submask = submask;
    }

    public boolean isEnableDHCPServer() {
        return enableDHCPServer;
    }

    public void setEnableDHCPServer(boolean enableDHCPServer) {
        this.enableDHCPServer = enableDHCPServer;
    }

    public String getDhcpStartIp() {
        return dhcpStartIp;
    }

    public void setDhcpStartIp(String dhcpStartIp) {
        this.dhcpStartIp = dhcpStartIp;
    }

    public String getDhcpEndIp() {
        return dhcpEndIp;
    }

    public void setDhcpEndIp(String dhcpEndIp) {
        this.dhcpEndIp = dhcpEndIp;
    }

    public int getDhcpDuration() {
        return dhcpDuration;
    }

    public void setDhcpDuration(int dhcpDuration) {
        this.dhcpDuration = dhcpDuration;
    }
}
