package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * 设置网关配置状态参数
 */
public class SetGatewayConfigStatusParam {

    /**
     * Null until set; nothing here checks it before use.
     */
    private GatewayConfigStatus configStatus;

    /**
     * Getter method for property <tt>configStatus</tt>.
     *
     * @return property value of configStatus
     */
    public GatewayConfigStatus getConfigStatus() {
        return configStatus;
    }

    /**
     * Setter method for property <tt>configStatus</tt>.
     *
     * @param configStatus value to be assigned to property configStatus
     */
    public void setConfigStatus(GatewayConfigStatus configStatus) {
        this.configStatus = configStatus;
    }

}
