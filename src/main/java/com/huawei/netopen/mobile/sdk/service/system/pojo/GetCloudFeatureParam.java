/*
 * Request bean naming a MAC, an account and a tenant ID; the three strings are independent,
 * unchecked and null until set.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * GetCloudFeatureParam
 *
 */
public class GetCloudFeatureParam {
    private String mac;
    private String account;
    private String tenantId;

    public String getAccount() {
        return account;
    }

    public String getMac() {
        return mac;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
