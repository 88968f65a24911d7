package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import unnamed.SerializedField;

/**
 * 网关配置状态信息结果
 *
 */
public class GetGatewayConfigStatusResult {

    private GatewayConfigStatus configStatus;

    public GatewayConfigStatus getConfigStatus() {
        return configStatus;
    }

    /**
     * Serialized under the name InitConfigStatus. A null status is sent as an empty string, never
     * null.
     */
    @SerializedField(name = "InitConfigStatus")
    public String getInitConfigStatus(){
        return configStatus != null ? configStatus.getValue() : "";
    }

    public void setConfigStatus(GatewayConfigStatus configStatus) {
        this.configStatus = configStatus;
    }

    /**
     * Unrecognised or null text leaves configStatus null.
     */
    @SerializedField(name = "InitConfigStatus")
    public void setInitConfigStatus(String initConfigStatus){
        this.configStatus = GatewayConfigStatus.createGatewayConfigStatus(initConfigStatus);
    }

}
