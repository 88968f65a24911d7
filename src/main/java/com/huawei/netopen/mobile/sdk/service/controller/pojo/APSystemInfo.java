/*
 * Holds an AP's system details as four strings: the last offline reason, the last reset reason,
 * the last reset terminal and the MAC address, each read and written through its own getter and
 * setter.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * AP系统信息
 *
 */
public class APSystemInfo {
    // 上次下线原因
    private String lastOfflineReason;
    // 上次重启原因
    private String lastResetReason;
    // 上次重启终端
    private String lastResetTerminal;
    // 物理序列号
    private String mac;
    /**
     * Every field starts null and stays null until its setter runs; nothing here checks or
     * converts the values.
     */
    public String getLastOfflineReason() {
        return lastOfflineReason;
    }

    public String getLastResetReason() {
        return lastResetReason;
    }

    public String getLastResetTerminal() {
        return lastResetTerminal;
    }

    public String getMac() {
        return mac;
    }

    public void setLastOfflineReason(final String lastOfflineReason) {
        this.lastOfflineReason = lastOfflineReason;
    }

    public void setLastResetReason(final String lastResetReason) {
        this.lastResetReason = lastResetReason;
    }

    public void setLastResetTerminal(final String lastResetTerminal) {
        this.lastResetTerminal = lastResetTerminal;
    }

    public void setMac(final String mac) {
        this.mac = mac;
    }
}
