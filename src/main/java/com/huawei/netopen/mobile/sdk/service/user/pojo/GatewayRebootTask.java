/*
 * Holds a scheduled-reboot setting for one gateway: an on/off switch, the gateway's MAC address
 * and a cron expression for its timing. It is a plain bean with no parcelling or checks, so the
 * cron text is stored as given.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 网关重启定时任务
 */
public class GatewayRebootTask {
    /**
     * 定时任务开关
     */
    private boolean enable;
    
    /**
     * 网关mac地址
     */
    private String mac;
    
    /**
     * 定时表达式
     */
    private String cron;
    
    public String getCron() {
        return cron;
    }
    
    public String getMac() {
        return mac;
    }
    
    public boolean isEnable() {
        return enable;
    }
    
    public void setCron(String cron) {
        this.cron = cron;
    }
    
    public void setEnable(boolean enable) {
        this.enable = enable;
    }
    
    public void setMac(String mac) {
        this.mac = mac;
    }
}
