/*
 * Holds a global limit switch and upload and download limit values. The flag and the two ints are
 * independent, so setting a limit does not turn the switch on. Unset values are false and 0.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * 全局限速
 *
 */
public class HwGlobalSpeedLimit {

    private boolean globalLimit;

    private int uploadLimit;

    private int downloadLimit;

    public int getDownloadLimit() {
        return downloadLimit;
    }

    public int getUploadLimit() {
        return uploadLimit;
    }

    public boolean isGlobalLimit() {
        return globalLimit;
    }

    public void setDownloadLimit(int downloadLimit) {
        this.downloadLimit = downloadLimit;
    }

    public void setGlobalLimit(boolean globalLimit) {
        this.globalLimit = globalLimit;
    }

    public void setUploadLimit(int uploadLimit) {
        this.uploadLimit = uploadLimit;
    }
}
