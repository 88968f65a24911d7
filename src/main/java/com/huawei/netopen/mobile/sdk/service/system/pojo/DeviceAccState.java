/*
 * Serializable holder for an acc app string and an integer acc state; the state reads as 0 until
 * setAccState is called.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import java.io.Serializable;

/**
 * get device acc state result
 */
public class DeviceAccState implements Serializable {
    private String accApp;

    private int accState;

    public String getAccApp() {
        return accApp;
    }

    public int getAccState() {
        return accState;
    }

    public void setAccApp(String accApp) {
        this.accApp = accApp;
    }

    public void setAccState(int accState) {
        this.accState = accState;
    }
}
