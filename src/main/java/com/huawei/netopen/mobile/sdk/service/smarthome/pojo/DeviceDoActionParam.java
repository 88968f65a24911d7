package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

/**
 * DeviceDoActionParam
 */
public class DeviceDoActionParam {
    private String parameters;
    /**
     * These fields have no defaults, so set all three for a real
     * device.
     */
    private String deviceSn;
    private String deviceClass;
    private String action;

    /**
     * getAction
     * 
     * @return String
     */
    public String getAction() {
        return action;
    }

    /**
     * getDeviceClass
     * 
     * @return String
     */
    public String getDeviceClass() {
        return deviceClass;
    }

    /**
     * getDeviceSn
     * 
     * @return String
     */
    public String getDeviceSn() {
        return deviceSn;
    }

    /**
     * getParameters
     * 
     * @return String
     */
    public String getParameters() {
        return parameters;
    }

    /**
     * setAction
     * 
     * @param action String
     */
    public void setAction(final String action) {
        this.action = action;
    }

    /**
     * setDeviceClass
     * 
     * @param deviceClass String
     */
    public void setDeviceClass(final String deviceClass) {
        this.deviceClass = deviceClass;
    }

    /**
     * setDeviceSn
     * 
     * @param deviceSn String
     */
    public void setDeviceSn(final String deviceSn) {
        this.deviceSn = deviceSn;
    }

    /**
     * setParameters
     * 
     * @param parameters String
     */
    public void setParameters(final String parameters) {
        this.parameters = parameters;
    }

}
