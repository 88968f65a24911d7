/*
 * Plain holder for one port's settings and state, namely an enable flag, port index, status,
 * current bit rate, duplex mode and maximum bit rate, with no validation.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public class LanInfo {
    
    /**
     * False until setEnable is called.
     */
    private boolean enable;
    
    private String portIndex;
    
    private String status;
    
    /**
     * bitRate is an int but maxBitRate is a String, so comparing them needs maxBitRate parsed
     * first, and that parse fails on non-numeric text.
     */
    private int bitRate;
    
    private String duplexMode;
    
    private String maxBitRate;

    public int getBitRate() {
        return bitRate;
    }

    public String getDuplexMode() {
        return duplexMode;
    }

    public String getMaxBitRate() {
        return maxBitRate;
    }

    public String getPortIndex() {
        return portIndex;
    }

    public String getStatus() {
        return status;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setDuplexMode(String duplexMode) {
        this.duplexMode = duplexMode;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setMaxBitRate(String maxBitRate) {
        this.maxBitRate = maxBitRate;
    }

    public void setPortIndex(String portIndex) {
        this.portIndex = portIndex;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
