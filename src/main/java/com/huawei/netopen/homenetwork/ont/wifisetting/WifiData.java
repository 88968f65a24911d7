/*
 * Serializable holder of Wi-Fi state: the 2.4 GHz and 5 GHz WifiInfo, a PowerLevel and two sphy
 * flags, each with a plain getter and setter. SettingPazzwordActivity reads the 2.4 GHz info when
 * ssidIndex is 1, else the 5 GHz info.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.PowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

import java.io.Serializable;

/**
 * Wlan信息类
 */
public class WifiData implements Serializable {
    private static final long serialVersionUID = 690048310984612130L;

    private WifiInfo mWifiInfo24g;

    private WifiInfo mWifiInfo5g;

    private PowerLevel mPowerLevel;

    private boolean isSphyCheckFlag;

    private boolean isSupportSphyFlag;

    public PowerLevel getPowerLevel() {
        return mPowerLevel;
    }

    public WifiInfo getWifiInfo24g() {
        return mWifiInfo24g;
    }

    public WifiInfo getWifiInfo5g() {
        return mWifiInfo5g;
    }

    public boolean isSphyCheck() {
        return isSphyCheckFlag;
    }

    public boolean isSupportSphy() {
        return isSupportSphyFlag;
    }

    public void setIsSupportSphy(boolean isSupportSphyFlag) {
        this.isSupportSphyFlag = isSupportSphyFlag;
    }

    public void setPowerLevel(PowerLevel powerLevel) {
        mPowerLevel = powerLevel;
    }

    /**
     * Writes the flag that isSphyCheck reads.
     */
    public void setSphyStatus(boolean isSphyCheckFlag) {
        this.isSphyCheckFlag = isSphyCheckFlag;
    }

    public void setWifiInfo24g(WifiInfo wifiInfo) {
        mWifiInfo24g = wifiInfo;
    }

    public void setWifiInfo5g(WifiInfo wifiInfo) {
        mWifiInfo5g = wifiInfo;
    }
}
