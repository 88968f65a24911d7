/*
 * Plain data holders for a guest network and its devices. The outer object carries the network's
 * SSID, name, MAC and online state plus a page of devices. GuestDevice carries the per-device
 * fields that GuestDeviceLoader fills from LAN device data and GuestDeviceAdapter reads to draw
 * rows. Every method only gets or sets a field.
 */
package com.huawei.netopen.homenetwork.ont.guestnetwork;

import java.util.List;

/**
 *访客网络设备信息
 */
public class GuestNetworkStatus {


    private String ssid;

    private String name;

    private String mac;

    private boolean online;

    /**
     * Stays null until setDevicePage is called; nothing here creates a page.
     */
    private DevicePage devicePage;

    public String getName()
    {
        return name;
    }

    public String getMac()
    {
        return mac;
    }

    public DevicePage getDevicePage()
    {
        return devicePage;
    }

    public String getSsid()
    {
        return ssid;
    }

    public boolean isOnline()
    {
        return online;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setMac(String mac)
    {
        this.mac = mac;
    }

    public void setOnline(boolean online)
    {
        this.online = online;
    }

    public void setDevicePage(DevicePage devicePage)
    {
        this.devicePage = devicePage;
    }

    public void setSsid(String ssid)
    {
        this.ssid = ssid;
    }

    public static class DevicePage
    {
        /**
         * Set separately from devices, so it need not equal the list size.
         */
        private int total;

        private List<GuestDevice> devices;

        public List<GuestDevice> getDevices()
        {
            return devices;
        }

        public int getTotal()
        {
            return total;
        }

        public void setDevices(List<GuestDevice> devices)
        {
            this.devices = devices;
        }

        public void setTotal(int total)
        {
            this.total = total;
        }
    }

    /**
     * Filled by GuestDeviceLoader.toVisitorDevice. The adapter reads its name, MAC, IP, speeds,
     * rssi, connect interface, online state, last online time and icon id.
     */
    public static class GuestDevice
    {

        private String ip;

        private String mac;

        /**
         * Signal level taken from the LAN device's power level; the adapter compares it with -72
         * and -66 to pick an icon.
         */
        private long rssi;

        /**
         * The adapter shows both speeds as text through DataSizeFormat.formatTrafficWithUnit.
         */
        private int upSpeed;

        private int downSpeed;

        private String name;

        /**
         * An interface label such as SSID1; the adapter picks its status text by whether the label
         * contains LAN or PON.
         */
        private String connectInterface;

        /**
         * Defaults to true, so a device built without setOnline counts as online and shows its
         * interface label rather than an offline time.
         */
        private boolean online = true;

        /**
         * Held as text, unlike lastOnlineTime, because the loader converts the LAN device value
         * with String.valueOf.
         */
        private String onlineTime;

        /**
         * Either seconds or milliseconds; the adapter treats a 10-digit value as seconds. It is
         * also the sort key in GuestDeviceLoader, with the largest value first.
         */
        private long lastOnlineTime;

        private String typeName;

        /**
         * 0 means no icon, in which case the adapter clears the connection-type image.
         */
        private int iconResId;

        private String alias;

        public String getAlias()
        {
            return alias;
        }

        public String getConnectInterface()
        {
            return connectInterface;
        }

        public int getIconResId()
        {
            return iconResId;
        }

        public String getTypeName()
        {
            return typeName;
        }

        public String getName()
        {
            return name;
        }

        public int getDownSpeed()
        {
            return downSpeed;
        }

        public String getIp()
        {
            return ip;
        }

        public long getLastOnlineTime()
        {
            return lastOnlineTime;
        }

        public String getMac()
        {
            return mac;
        }

        public String getOnlineTime()
        {
            return onlineTime;
        }

        public long getRssi()
        {
            return rssi;
        }

        public int getUpSpeed()
        {
            return upSpeed;
        }

        public boolean isOnline()
        {
            return online;
        }

        public void setConnectInterface(String connectInterface)
        {
            this.connectInterface = connectInterface;
        }

        public void setIconResId(int iconResId)
        {
            this.iconResId = iconResId;
        }

        public void setTypeName(String typeName)
        {
            this.typeName = typeName;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public void setDownSpeed(int downSpeed)
        {
            this.downSpeed = downSpeed;
        }

        public void setIp(String ip)
        {
            this.ip = ip;
        }

        public void setLastOnlineTime(long lastOnlineTime)
        {
            this.lastOnlineTime = lastOnlineTime;
        }

        public void setMac(String mac)
        {
            this.mac = mac;
        }

        public void setOnline(boolean online)
        {
            this.online = online;
        }

        public void setOnlineTime(String onlineTime)
        {
            this.onlineTime = onlineTime;
        }

        public void setRssi(long rssi)
        {
            this.rssi = rssi;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setUpSpeed(int upSpeed)
        {
            this.upSpeed = upSpeed;
        }
    }
}
