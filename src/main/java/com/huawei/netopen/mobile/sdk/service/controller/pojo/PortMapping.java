/*
 * Describes one port-mapping rule: its index, an enabled flag, external and internal ports, a
 * protocol and an internal client. It is built either from a device JSON object or empty, for
 * filling through the setters.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.common.util.JsonUtil;

import org.json.JSONObject;

public class PortMapping {
    private int internalPort;

    private int portMappingIndex;

    private boolean enable;

    private int externalPort;

    private String portMappingProtocol;

    private String internalClient;

    public int getExternalPort() {
        return externalPort;
    }

    public String getInternalClient() {
        return internalClient;
    }

    public int getInternalPort() {
        return internalPort;
    }

    public int getPortMappingIndex() {
        return portMappingIndex;
    }

    public String getPortMappingProtocol() {
        return portMappingProtocol;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setExternalPort(int externalPort) {
        this.externalPort = externalPort;
    }

    public void setInternalClient(String internalClient) {
        this.internalClient = internalClient;
    }

    public void setInternalPort(int internalPort) {
        this.internalPort = internalPort;
    }

    public void setPortMappingIndex(int portMappingIndex) {
        this.portMappingIndex = portMappingIndex;
    }

    public void setPortMappingProtocol(String portMappingProtocol) {
        this.portMappingProtocol = portMappingProtocol;
    }

    public PortMapping(final JSONObject port) {
        // optInt gives 0 for an absent or non-numeric key, so a missing index or port reads as 0
        // rather than throwing.
        this.portMappingIndex = port.optInt("PortMappingIndex");
        // The flag is true only when the parameter reads "true" in any letter case, such as "TRUE"
        // or "True". Any other text, or a null result, gives false.
        this.enable = "TRUE".equalsIgnoreCase(JsonUtil.getParameter(port, "PortMappingEnabled"));
        this.externalPort = port.optInt("ExternalPort");
        this.internalPort = port.optInt("InternalPort");
        // optString gives an empty string, not null, when the key is absent.
        this.portMappingProtocol = port.optString("PortMappingProtocol");
        this.internalClient = port.optString("InternalClient");
    }


    public PortMapping() {
    }
}
