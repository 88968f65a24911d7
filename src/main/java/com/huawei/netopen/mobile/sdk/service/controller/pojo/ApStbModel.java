/*
 * Links an AP MAC to a list of STB port strings. setStbPortList keeps the caller's list object
 * itself, so later changes to that list show through getStbPortList.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import java.util.List;

/**
 * ap stb
 *
 */
public class ApStbModel {


    private String apMac;
    private List<String> stbPortList;

    public String getApMac() {
        return apMac;
    }

    public List<String> getStbPortList() {
        return stbPortList;
    }

    public void setApMac(final String apMac) {
        this.apMac = apMac;
    }

    public void setStbPortList(final List<String> stbPortList) {
        this.stbPortList = stbPortList;
    }
}
