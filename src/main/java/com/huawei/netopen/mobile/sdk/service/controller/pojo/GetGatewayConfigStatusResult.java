/*
 * Wraps the gateway's initialization status for JSON through fastjson. The JSON key
 * "InitConfigStatus" is read and written as a string and converted to and from the
 * GatewayConfigStatus enum.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 网关配置状态信息结果
 *
 */
public class GetGatewayConfigStatusResult {

    private GatewayConfigStatus configStatus;

    public GatewayConfigStatus getConfigStatus() {
        return configStatus;
    }

    @JSONField(name = "InitConfigStatus")
    public String getInitConfigStatus(){
        // Outputs an empty string instead of null when no status is known.
        return configStatus != null ? configStatus.getValue() : "";
    }

    public void setConfigStatus(GatewayConfigStatus configStatus) {
        this.configStatus = configStatus;
    }

    @JSONField(name = "InitConfigStatus")
    public void setInitConfigStatus(String initConfigStatus){
        // An unknown string such as "Ready" leaves configStatus null, because the lookup returns
        // null and does not throw.
        this.configStatus = GatewayConfigStatus.createGatewayConfigStatus(initConfigStatus);
    }

}
