/*
 * Plain holder for the details found for one MAC: brand, device type, operating system, model,
 * Wi-Fi bands and whether the device is an access point. Every value except ap is a string, stored
 * as given and null until set.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * Manufacturing information of a LAN device, looked up by its MAC.
 */
public class DeviceTypeInfo {
    private String mac;

    private String brand;

    private String deviceType;

    private String operatingSystem;

    /**
     * A primitive, so an instance that was never set reads as false rather than unknown.
     */
    private boolean ap;

    /**
     * One string for all bands, not a list; any splitting is left to the caller.
     */
    private String wiFiBands;

    private String model;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getOperatingSystem() {
        return operatingSystem;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    public boolean isAp() {
        return ap;
    }

    public void setAp(boolean ap) {
        this.ap = ap;
    }

    public String getWiFiBands() {
        return wiFiBands;
    }

    public void setWiFiBands(String wiFiBands) {
        this.wiFiBands = wiFiBands;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
