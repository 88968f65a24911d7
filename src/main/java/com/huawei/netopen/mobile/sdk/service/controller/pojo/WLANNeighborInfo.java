/*
 * Holds one scanned neighbouring wireless network's SSID, BSSID, network type, channel, signal
 * value and standard, filled either from a JSON object or through the setters.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.common.util.JsonUtil;

import org.json.JSONObject;

public class WLANNeighborInfo
{
    private String ssidName;

    private String bssid;

    private String networkType;

    private int channel;

    private int rssi;

    private String standard;

    /**
     * Empty constructor for callers that fill the fields through the setters.
     */
    public WLANNeighborInfo()
    {
// NOOP
    }

    public WLANNeighborInfo(JSONObject json)
    {
        // A null JSON leaves every field at its default: strings null and numbers 0.
        if (json == null)
        {
            return;
        }

        // String fields come through JsonUtil.getParameter.
        this.ssidName = JsonUtil.getParameter(json, "SSIDName");
        this.bssid = JsonUtil.getParameter(json, "BSSID");
        this.networkType = JsonUtil.getParameter(json, "NetworkType");
        // The numeric fields use optInt, so a missing Channel or RSSI becomes 0.
        this.channel = json.optInt("Channel");
        this.rssi = json.optInt("RSSI");
        this.standard = JsonUtil.getParameter(json, "Standard");
    }

    public String getBSsid()
    {
        return bssid;
    }

    public int getChannel()
    {
        return channel;
    }

    public String getNetworkType()
    {
        return networkType;
    }

    public int getRssi()
    {
        return rssi;
    }

    public String getSsidName()
    {
        return ssidName;
    }

    public String getStandard()
    {
        return standard;
    }

    public void setBSsid(String bssid)
    {
        this.bssid = bssid;
    }

    public void setChannel(int channel)
    {
        this.channel = channel;
    }

    public void setNetworkType(String networkType)
    {
        this.networkType = networkType;
    }

    public void setRssi(int rssi)
    {
        this.rssi = rssi;
    }

    public void setSsidName(String ssidName)
    {
        this.ssidName = ssidName;
    }

    public void setStandard(String standard)
    {
        this.standard = standard;
    }

}
