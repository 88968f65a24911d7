/*
 * Plain holder for four strings, a MAC, a parent MAC, an access mode and a node type, with a
 * getter and setter for each; nothing is parsed or checked, and every field stays null until its
 * setter runs.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public class LanDeviceLevel {
    
    private String mac;
    
    /**
     * Only a string reference to another MAC; nothing here checks that an entry with that MAC
     * exists or that it differs from mac.
     */
    private String parentMac;
    
    private String accessMode;
    
    private String nodeType;

    public String getAccessMode() {
        return accessMode;
    }

    public String getMac() {
        return mac;
    }

    public String getNodeType() {
        return nodeType;
    }

    public String getParentMac() {
        return parentMac;
    }

    public void setAccessMode(String accessMode) {
        this.accessMode = accessMode;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public void setParentMac(String parentMac) {
        this.parentMac = parentMac;
    }
    
}
