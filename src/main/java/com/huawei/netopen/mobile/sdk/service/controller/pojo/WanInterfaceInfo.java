/*
 * Wraps a single WAN connection type chosen from a fixed enum. Each constant carries the gateway's
 * string form of that type.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public class WanInterfaceInfo
{

    private ConnectionType connectionType;

    /**
     * 获取connectionType
     * 
     * @return ConnectionType
     */
    public ConnectionType getConnectionType()
    {
        return connectionType;
    }

    /**
     * 设置connectionType
     * 
     * @param connectionType
     */
    public void setConnectionType(ConnectionType connectionType)
    {
        this.connectionType = connectionType;
    }

    public enum ConnectionType
    {
        /** IPRoute */
                   IP_ROUTED("IP_Routed"),

        /** IPBridged */
                   IP_BRIDGED("IP_Bridged"),

        /** PPPoEBridged */
                   PPPOE_BRIDGED("PPPoE_Bridged"),

        /** PPPoERouted */
                   PPPOE_ROUTED("PPPoE_Routed");

        /**
         * Package-visible and assigned only in the constructor. For example, getValue returns
         * "PPPoE_Routed" for PPPOE_ROUTED.
         */
        String value;

        ConnectionType(String v)
        {
            this.value = v;
        }

        public final String getValue()
        {
            return value;
        }
    }
}
