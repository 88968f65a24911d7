/*
 * Holds one IPTV upstream port string and a list of service port strings. The list reference given
 * to the setter is stored and returned as is, and is null until set.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import java.util.List;

public class PortProperty {
    private String iptvUpPort;

    private List<String> mutiServicePort;


    public String getIptvUpPort() {
        return iptvUpPort;
    }

    public void setIptvUpPort(String iptvUpPort) {
        this.iptvUpPort = iptvUpPort;
    }

    public List<String> getMutiServicePort() {
        return mutiServicePort;
    }

    public void setMutiServicePort(List<String> mutiServicePort) {
        this.mutiServicePort = mutiServicePort;
    }


}
