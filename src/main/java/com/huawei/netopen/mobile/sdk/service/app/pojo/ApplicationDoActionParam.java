package com.huawei.netopen.mobile.sdk.service.app.pojo;

/**
 * Request data for doAction; parameters is passed as a raw string, not as JSON.
 */
public class ApplicationDoActionParam {
    private String applicationName;
    private String serviceName;
    private String action;
    private String parameters;

    /**
     * @return the value of action
     * 
     */
    public String getAction() {
        return action;
    }

    /**
     * @return the value of applicationName
     * 
     */
    public String getApplicationName() {
        return applicationName;
    }

    /**
     * @return the value of parameters
     * 
     */
    public String getParameters() {
        return parameters;
    }

    /**
     * @return the value of serviceName
     * 
     */
    public String getServiceName() {
        return serviceName;
    }

    /**
     * @param action
     *            the value of action to set
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * @param applicationName
     *            the value of applicationName to set
     */
    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    /**
     * @param parameters
     *            the value of parameters to set
     */
    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    /**
     * @param serviceName
     *            the value of serviceName to set
     */
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

}
