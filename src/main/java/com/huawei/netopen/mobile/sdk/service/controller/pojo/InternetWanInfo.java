package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.common.util.CommonUtil;

import unnamed.FieldMapping;

public class InternetWanInfo {

    /**
     * The two enum fields have no FieldMapping name. They are mapped through the string accessors
     * named AddressingType and ConnectionType below.
     */
    private GatewayAddressingType addressingType;

    @FieldMapping(name = "ConnectionStatus")
    private String connectionStatus;

    private GatewayConnectionType connectionType;

    @FieldMapping(name = "Dns1")
    private String dns1;

    @FieldMapping(name = "Dns2")
    private String dns2;

    @FieldMapping(name = "GateWay")
    private String gateWay;

    @FieldMapping(name = "IpAddress")
    private String ipAddress;

    @FieldMapping(name = "PPPoEPassword")
    private String pppoePassword;

    @FieldMapping(name = "PPPoEUsername")
    private String pppoeUsername;

    @FieldMapping(name = "SubNetMask")
    private String subNetMask;

    @FieldMapping(name = "WanName")
    private String wanName;

    /**
     * Marked serialize = false, so the enum itself is skipped and getGatewayAddressingType
     * supplies its string instead.
     */
    @FieldMapping(serialize = false)
    public GatewayAddressingType getAddressingType() {
        return addressingType;
    }

    public String getConnectionStatus() {
        return connectionStatus;
    }

    @FieldMapping(serialize = false)
    public GatewayConnectionType getConnectionType() {
        return connectionType;
    }

    /**
     * Returns the stored value after CommonUtil.checkAndParseFullIpv6WithoutZero, while the setter
     * keeps the raw value. dns2, gateWay and ipAddress do the same; subNetMask does not.
     */
    public String getDns1() {
        return CommonUtil.checkAndParseFullIpv6WithoutZero(dns1);
    }

    public String getDns2() {
        return CommonUtil.checkAndParseFullIpv6WithoutZero(dns2);
    }

    public String getGateWay() {
        return CommonUtil.checkAndParseFullIpv6WithoutZero(gateWay);
    }

    /**
     * A null addressing type maps to an empty string, not null. getGatewayConnectionType does the
     * same.
     */
    @FieldMapping(name = "AddressingType")
    public String getGatewayAddressingType() {
        if (addressingType != null) {
            return addressingType.getValue();
        }
        return "";
    }

    @FieldMapping(name = "ConnectionType")
    public String getGatewayConnectionType() {
        if (connectionType != null) {
            return connectionType.getValue();
        }
        return "";
    }

    public String getIpAddress() {
        return CommonUtil.checkAndParseFullIpv6WithoutZero(ipAddress);
    }

    public String getPppoePassword() {
        return pppoePassword;
    }

    public String getPppoeUsername() {
        return pppoeUsername;
    }

    public String getSubNetMask() {
        return subNetMask;
    }

    public String getWanName() {
        return wanName;
    }

    /**
     * Marked deserialize = false. Incoming AddressingType goes through setGatewayAddressingType,
     * which builds the enum with createAddressingType.
     */
    @FieldMapping(deserialize = false)
    public void setAddressingType(GatewayAddressingType addressingType) {
        this.addressingType = addressingType;
    }

    public void setConnectionStatus(String connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    @FieldMapping(deserialize = false)
    public void setConnectionType(GatewayConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    public void setDns1(String dns1) {
        this.dns1 = dns1;
    }

    public void setDns2(String dns2) {
        this.dns2 = dns2;
    }

    public void setGateWay(String gateWay) {
        this.gateWay = gateWay;
    }

    @FieldMapping(name = "AddressingType")
    public void setGatewayAddressingType(String addressingType) {
        this.addressingType = GatewayAddressingType.createAddressingType(addressingType);
    }

    /**
     * Paired with getGatewayConnectionType under the name ConnectionType. The string is turned
     * into the enum by createConnectionType.
     */
    @FieldMapping(name = "ConnectionType")
    public void setGatewayConnectionTypee(String connectionType) {
        this.connectionType = GatewayConnectionType.createConnectionType(connectionType);
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setPppoePassword(String pppoePassword) {
        this.pppoePassword = pppoePassword;
    }

    public void setPppoeUsername(String pppoeUsername) {
        this.pppoeUsername = pppoeUsername;
    }

    public void setSubNetMask(String subNetMask) {
        this.subNetMask = subNetMask;
    }

    public void setWanName(String wanName) {
        this.wanName = wanName;
    }
}
