/*
 * Returns the local path of the downloaded feedback pictures as a plain string, null until set.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * DownloadFeedbackPicturesResult
 */
public class DownloadFeedbackPicturesResult {
    private String localPath;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
