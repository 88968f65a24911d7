/*
 * Maps the strings "Pending" and "Done" to the gateway's initialization state, and parses them
 * back through createGatewayConfigStatus.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * 网关配置状态
 *
 */
public enum GatewayConfigStatus {
    Pending("Pending"),//没有完成初始化
    Done("Done");//初始化已完成

    private String value;

    GatewayConfigStatus(String value) {
        this.value = value;
    }

    /**
     * Ignores case, so "done" gives Done; input that is null or unmatched gives null, which
     * callers must handle.
     */
    public static GatewayConfigStatus createGatewayConfigStatus(String value){
        for (GatewayConfigStatus v : values()){
            if (v.getValue().equalsIgnoreCase(value)){
                return v;
            }
        }
        return null;
    }

    public final String getValue() {
        return value;
    }
}
