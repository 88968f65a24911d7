/*
 * Holds socket settings: ip, port, mode, timeout and type. Every value, including port and
 * timeout, is kept as a String, so callers must parse numbers themselves.
 */
package com.huawei.netopen.common.entity;

/** socket返回数据 */
public class SocketBean {
    private String ip;

    private String port;

    private String mode;

    private String timeout;

    private String type;

    public String getIp() {
        return ip;
    }

    public String getMode() {
        return mode;
    }

    public String getPort() {
        return port;
    }

    public String getTimeout() {
        return timeout;
    }

    public String getType() {
        return type;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public void setType(String type) {
        this.type = type;
    }
}
