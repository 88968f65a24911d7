/*
 * Bundles a gateway login password with one SSID index, its WifiInfo and a GatewayConfigStatus,
 * all held as plain mutable fields.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * 网关密码和WIFI基础信息
 */
public class WebPwdAndWifiInfo
{

    /** 网关登录密码 */
    private String webPassword;

    /**
     * Index of the SSID that wifiInfo belongs to. Nothing here ties the two together, so callers
     * keep them in step.
     */
    private int ssidIndex;

    private WifiInfo wifiInfo;

    /**
     * Stays null until setGatewayConfigStatus is called.
     */
    private GatewayConfigStatus gatewayConfigStatus;

    public GatewayConfigStatus getGatewayConfigStatus()
    {
        return gatewayConfigStatus;
    }

    public int getSsidIndex()
    {
        return ssidIndex;
    }

    public String getWebPassword()
    {
        return webPassword;
    }

    public WifiInfo getWifiInfo()
    {
        return wifiInfo;
    }

    public void setGatewayConfigStatus(GatewayConfigStatus gatewayConfigStatus)
    {
        this.gatewayConfigStatus = gatewayConfigStatus;
    }

    public void setSsidIndex(int ssidIndex)
    {
        this.ssidIndex = ssidIndex;
    }

    public void setWebPassword(String webPassword)
    {
        this.webPassword = webPassword;
    }

    public void setWifiInfo(WifiInfo wifiInfo)
    {
        this.wifiInfo = wifiInfo;
    }

}
