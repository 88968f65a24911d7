/*
 * Serializable holder for an acc app string and an enable flag, extended by AccStrategyResult to
 * add an error code; enable defaults to false.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import java.io.Serializable;

/**
 * Set device acc result
 */
public class DeviceAccStrategy implements Serializable {
    private String accApp;

    private boolean enable;

    public String getAccApp() {
        return accApp;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setAccApp(String accApp) {
        this.accApp = accApp;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
