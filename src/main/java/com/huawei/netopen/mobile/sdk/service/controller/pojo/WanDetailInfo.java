/*
 * Describes one uplink WAN connection in full: its identity, service list and connection type, its
 * VLAN settings, and separate IPv4 and IPv6 status, address, gateway and DNS values. Every value
 * is a string except two ints. The object is filled field by field through setters, either by
 * callers or by the CREATOR when it is read back from a Parcel. writeToParcel and createFromParcel
 * share a fixed sequence of twenty values (eighteen strings and two ints), and each position must
 * match on both sides.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上联口详情
 * 
 *
 */
public class WanDetailInfo implements Parcelable
{

    /** 上联口信息 */
    public static final Parcelable.Creator<WanDetailInfo> CREATOR = new Parcelable.Creator<WanDetailInfo>()
    {
        @Override
        public WanDetailInfo createFromParcel(Parcel source)
        {
            // The instance starts empty and each setter below consumes the next Parcel value, so
            // the call order is the wire format.
            WanDetailInfo wanDetailInfo = new WanDetailInfo();
            // Positions 1 to 4 are strings: index, interface name, service list and connection
            // type.
            wanDetailInfo.setIndex(source.readString());
            wanDetailInfo.setIfName(source.readString());
            wanDetailInfo.setServiceList(source.readString());
            wanDetailInfo.setConnectionType(source.readString());
            // Positions 5 and 6 are the only ints in the sequence. Reading either of them with
            // readString would misalign every value after it.
            wanDetailInfo.setVlanId(source.readInt());
            wanDetailInfo.setIeee8021p(source.readInt());
            // Positions 7 to 12 are the IPv4 block: status, address, mask, gateway and two DNS
            // servers.
            wanDetailInfo.setConnectionStatus(source.readString());
            wanDetailInfo.setIpAddress(source.readString());
            wanDetailInfo.setSubNetMask(source.readString());
            wanDetailInfo.setGateway(source.readString());
            wanDetailInfo.setDns1(source.readString());
            wanDetailInfo.setDns2(source.readString());
            // Positions 13 to 19 are the IPv6 block, with the prefix length kept as a string
            // rather than a number.
            wanDetailInfo.setIpv6ConnectionStatus(source.readString());
            wanDetailInfo.setIpv6IpAddress(source.readString());
            wanDetailInfo.setIpv6PrefixLength(source.readString());
            wanDetailInfo.setIpv6Gateway(source.readString());
            wanDetailInfo.setIpv6Dns1(source.readString());
            wanDetailInfo.setIpv6Dns2(source.readString());
            wanDetailInfo.setIpv6Prifix(source.readString());
            // Position 20 is the last value, so a new field appended on both sides keeps the
            // earlier positions intact.
            wanDetailInfo.setIpProtocol(source.readString());
            return wanDetailInfo;
        }

        @Override
        public WanDetailInfo[] newArray(int size)
        {
            return new WanDetailInfo[size];
        }
    };

    /**
     * Index is stored as a string here, unlike the int index in WanBasicInfo and WANInfo, so
     * callers holding an int must convert it.
     */
    private String index;

    private String ifName;

    private String serviceList;

    // 连接类型。以下为网关支持的连接方式：
    // IP_Routed：IP路由连接
    // IP_Bridged：IP桥连接
    // PPPoE_Bridged：PPPoE桥连接
    // PPPoE_Routed：PPOE路由连接
    private String connectionType;

    /**
     * VLAN identifier, one of the two int fields. It stays 0 when never set.
     */
    private int vlanId;

    /**
     * Priority value for the IEEE 802.1p field. It stays 0 when never set.
     */
    private int ieee8021p;

    /**
     * Status text for the IPv4 side. Nothing in this class checks it against the WANStatus names.
     */
    private String connectionStatus;

    private String ipAddress;

    private String subNetMask;

    private String gateway;

    private String dns1;

    private String dns2;

    /**
     * IPv6 status is held apart from connectionStatus, so the two address families can report
     * different states.
     */
    private String ipv6ConnectionStatus;

    private String ipv6IpAddress;

    /**
     * The prefix length is a string such as "64", so any numeric use needs parsing by the caller.
     */
    private String ipv6PrefixLength;

    private String ipv6Gateway;

    private String ipv6Dns1;

    private String ipv6Dns2;

    /**
     * The IPv6 prefix value itself, distinct from ipv6PrefixLength, which holds only its length.
     */
    private String ipv6Prifix;

    /**
     * Protocol selector for the connection. This class does not constrain its string values.
     */
    private String ipProtocol;

    @Override
    public int describeContents()
    {

        // No file descriptors are written, so 0 is reported.
        return 0;
    }

    /**
     * 获取connectionStatus
     * 
     * @return String
     */

    public String getConnectionStatus()
    {
        return connectionStatus;
    }

    /**
     * 获取connectionType
     * 
     * @return String
     */

    public String getConnectionType()
    {
        return connectionType;
    }

    /**
     * 获取dns1
     * 
     * @return String
     */

    public String getDns1()
    {
        return dns1;
    }

    /**
     * 获取dns2
     * 
     * @return String
     */

    public String getDns2()
    {
        return dns2;
    }

    /**
     * 获取gateway
     * 
     * @return String
     */

    public String getGateway()
    {
        return gateway;
    }

    /**
     * 获取ieee8021p
     * 
     * @return int
     */

    public int getIeee8021p()
    {
        return ieee8021p;
    }

    /**
     * 获取ifName
     * 
     * @return String
     */

    public String getIfName()
    {
        return ifName;
    }

    /**
     * 获取index
     * 
     * @return String
     */

    public String getIndex()
    {
        return index;
    }

    /**
     * 获取ipAddress
     * 
     * @return String
     */

    public String getIpAddress()
    {
        return ipAddress;
    }

    /**
     * 获取ipProtocol
     * 
     * @return String
     */

    public String getIpProtocol()
    {
        return ipProtocol;
    }

    /**
     * 获取ipv6ConnectionStatus
     * 
     * @return String
     */
    public String getIpv6ConnectionStatus()
    {
        return ipv6ConnectionStatus;
    }

    /**
     * 获取ipv6Dns1
     * 
     * @return String
     */
    public String getIpv6Dns1()
    {
        return ipv6Dns1;
    }

    /**
     * 获取ipv6Dns2
     * 
     * @return String
     */
    public String getIpv6Dns2()
    {
        return ipv6Dns2;
    }

    /**
     * 获取ipv6Gateway
     * 
     * @return String
     */
    public String getIpv6Gateway()
    {
        return ipv6Gateway;
    }

    /**
     * 获取ipv6IpAddress
     * 
     * @return String
     */
    public String getIpv6IpAddress()
    {
        return ipv6IpAddress;
    }

    /**
     * 获取ipv6PrefixLength
     * 
     * @return String
     */
    public String getIpv6PrefixLength()
    {
        return ipv6PrefixLength;
    }

    /**
     * 获取ipv6Prifix
     * 
     * @return String
     */
    public String getIpv6Prifix()
    {
        return ipv6Prifix;
    }

    /**
     * 获取serviceList
     * 
     * @return String
     */

    public String getServiceList()
    {
        return serviceList;
    }

    /**
     * 获取subNetMask
     * 
     * @return String
     */

    public String getSubNetMask()
    {
        return subNetMask;
    }

    /**
     * 获取vlanId
     * 
     * @return int
     */

    public int getVlanId()
    {
        return vlanId;
    }

    /**
     * 设置connectionStatus
     * 
     * @param connectionStatus
     */
    public void setConnectionStatus(String connectionStatus)
    {
        this.connectionStatus = connectionStatus;
    }

    /**
     * 设置connectionType
     * 
     * @param connectionType
     */
    public void setConnectionType(String connectionType)
    {
        this.connectionType = connectionType;
    }

    /**
     * 设置dns1
     * 
     * @param dns1
     */
    public void setDns1(String dns1)
    {
        this.dns1 = dns1;
    }

    /**
     * 设置dns2
     * 
     * @param dns2
     */
    public void setDns2(String dns2)
    {
        this.dns2 = dns2;
    }

    /**
     * 设置gateway
     * 
     * @param gateway
     */
    public void setGateway(String gateway)
    {
        this.gateway = gateway;
    }

    /**
     * 设置ieee8021p
     * 
     * @param ieee8021p
     */
    public void setIeee8021p(int ieee8021p)
    {
        this.ieee8021p = ieee8021p;
    }

    /**
     * 设置ifName
     * 
     * @param ifName
     */
    public void setIfName(String ifName)
    {
        this.ifName = ifName;
    }

    /**
     * 设置index
     * 
     * @param index
     */
    public void setIndex(String index)
    {
        // Takes a string. CREATOR passes it readString output, which is null if null was written.
        this.index = index;
    }

    /**
     * 设置ipAddress
     * 
     * @param ipAddress
     */
    public void setIpAddress(String ipAddress)
    {
        this.ipAddress = ipAddress;
    }

    /**
     * 设置ipProtocol
     * 
     * @param ipProtocol
     */
    public void setIpProtocol(String ipProtocol)
    {
        this.ipProtocol = ipProtocol;
    }

    /**
     * 设置ipv6ConnectionStatus
     * 
     * @param ipv6ConnectionStatus
     */
    public void setIpv6ConnectionStatus(String ipv6ConnectionStatus)
    {
        this.ipv6ConnectionStatus = ipv6ConnectionStatus;
    }

    /**
     * 设置ipv6Dns1
     * 
     * @param ipv6Dns1
     */
    public void setIpv6Dns1(String ipv6Dns1)
    {
        this.ipv6Dns1 = ipv6Dns1;
    }

    /**
     * 设置ipv6Dns2
     * 
     * @param ipv6Dns2
     */
    public void setIpv6Dns2(String ipv6Dns2)
    {
        this.ipv6Dns2 = ipv6Dns2;
    }

    /**
     * 设置ipv6Gateway
     * 
     * @param ipv6Gateway
     */
    public void setIpv6Gateway(String ipv6Gateway)
    {
        this.ipv6Gateway = ipv6Gateway;
    }

    /**
     * 设置ipv6IpAddress
     * 
     * @param ipv6IpAddress
     */
    public void setIpv6IpAddress(String ipv6IpAddress)
    {
        this.ipv6IpAddress = ipv6IpAddress;
    }

    /**
     * 设置ipv6PrefixLength
     * 
     * @param ipv6PrefixLength
     */
    public void setIpv6PrefixLength(String ipv6PrefixLength)
    {
        this.ipv6PrefixLength = ipv6PrefixLength;
    }

    /**
     * 设置ipv6Prifix
     * 
     * @param ipv6Prifix
     */
    public void setIpv6Prifix(String ipv6Prifix)
    {
        this.ipv6Prifix = ipv6Prifix;
    }

    /**
     * 设置serviceList
     * 
     * @param serviceList
     */
    public void setServiceList(String serviceList)
    {
        this.serviceList = serviceList;
    }

    /**
     * 设置subNetMask
     * 
     * @param subNetMask
     */
    public void setSubNetMask(String subNetMask)
    {
        this.subNetMask = subNetMask;
    }

    /**
     * 设置vlanId
     * 
     * @param vlanId
     */
    public void setVlanId(int vlanId)
    {
        this.vlanId = vlanId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order defines the Parcel layout that CREATOR reads: four strings, two ints,
        // then fourteen strings.
        dest.writeString(index);
        dest.writeString(ifName);
        dest.writeString(serviceList);
        dest.writeString(connectionType);
        // Values written with writeInt must be read with readInt at the same positions, 5 and 6.
        dest.writeInt(vlanId);
        dest.writeInt(ieee8021p);
        dest.writeString(connectionStatus);
        dest.writeString(ipAddress);
        dest.writeString(subNetMask);
        dest.writeString(gateway);
        dest.writeString(dns1);
        dest.writeString(dns2);
        // The IPv6 block starts here and must follow the six IPv4 values written just above it.
        dest.writeString(ipv6ConnectionStatus);
        dest.writeString(ipv6IpAddress);
        dest.writeString(ipv6PrefixLength);
        dest.writeString(ipv6Gateway);
        dest.writeString(ipv6Dns1);
        dest.writeString(ipv6Dns2);
        dest.writeString(ipv6Prifix);
        // This is the last value, so fields added later go after it on both sides.
        dest.writeString(ipProtocol);
    }

}
