/*
 * Describes one WAN connection of a gateway and maps it to capitalized JSON keys through fastjson
 * annotations. The addressing and connection types are held as typed objects but travel in JSON as
 * plain strings. Serialization skips the typed getters and uses getGatewayAddressingType and
 * getGatewayConnectionType. Deserialization skips the typed setters and calls the string setters,
 * which build the typed value through the factory methods. The DNS, gateway and IP getters pass
 * the stored text through CommonUtil.checkAndParseFullIpv6WithoutZero before returning it.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.common.util.CommonUtil;

import com.alibaba.fastjson.annotation.JSONField;

public class InternetWanInfo {

    private GatewayAddressingType addressingType;

    @JSONField(name = "ConnectionStatus")
    private String connectionStatus;

    private GatewayConnectionType connectionType;

    @JSONField(name = "Dns1")
    private String dns1;

    @JSONField(name = "Dns2")
    private String dns2;

    @JSONField(name = "GateWay")
    private String gateWay;

    @JSONField(name = "IpAddress")
    private String ipAddress;

    @JSONField(name = "PPPoEPassword")
    private String pppoePassword;

    @JSONField(name = "PPPoEUsername")
    private String pppoeUsername;

    @JSONField(name = "SubNetMask")
    private String subNetMask;

    @JSONField(name = "WanName")
    private String wanName;

    /**
     * Excluded from serialization, so the AddressingType key is filled only by the string getter
     * below and never with the object itself.
     */
    @JSONField(serialize = false)
    public GatewayAddressingType getAddressingType() {
        return addressingType;
    }

    public String getConnectionStatus() {
        return connectionStatus;
    }

    @JSONField(serialize = false)
    public GatewayConnectionType getConnectionType() {
        return connectionType;
    }

    /**
     * Returns the stored text after CommonUtil.checkAndParseFullIpv6WithoutZero, so the result may
     * not equal what was passed to setDns1. The same holds for dns2, the gateway and the IP
     * address. The subnet mask is returned raw.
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
     * A null type becomes an empty string, so the key is still written. Otherwise the type's own
     * value string is used.
     */
    @JSONField(name = "AddressingType")
    public String getGatewayAddressingType() {
        if (addressingType != null) {
            return addressingType.getValue();
        }
        return "";
    }

    @JSONField(name = "ConnectionType")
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
     * Excluded from deserialization, so JSON input reaches this field only through
     * setGatewayAddressingType.
     */
    @JSONField(deserialize = false)
    public void setAddressingType(GatewayAddressingType addressingType) {
        this.addressingType = addressingType;
    }

    public void setConnectionStatus(String connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    @JSONField(deserialize = false)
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

    /**
     * GatewayAddressingType.createAddressingType turns the JSON string into a type, and its result
     * replaces the field as is.
     */
    @JSONField(name = "AddressingType")
    public void setGatewayAddressingType(String addressingType) {
        this.addressingType = GatewayAddressingType.createAddressingType(addressingType);
    }

    @JSONField(name = "ConnectionType")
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
