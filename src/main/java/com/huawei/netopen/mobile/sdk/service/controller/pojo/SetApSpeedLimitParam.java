/*
 * Holds an upload rate, a download rate and a list of MAC strings, set and read through plain
 * getters and setters.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import java.util.List;

public class SetApSpeedLimitParam {

    int upRate;
    int downRate;
    /**
     * These fields are package-private, so code in the same package can change them without the
     * setters.
     */
    List<String> macList;

    public int getDownRate() {
        return downRate;
    }

    public List<String> getMacList() {
        return macList;
    }

    public int getUpRate() {
        return upRate;
    }

    public void setDownRate(int downRate) {
        this.downRate = downRate;
    }

    public void setMacList(List<String> macList) {
        this.macList = macList;
    }

    public void setUpRate(int upRate) {
        this.upRate = upRate;
    }

}
