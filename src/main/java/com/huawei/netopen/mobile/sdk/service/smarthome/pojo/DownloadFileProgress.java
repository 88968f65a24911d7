package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

/**
 * DownloadFileProgress
 */
public class DownloadFileProgress {

    /**
     * progress defaults to 0 and status to null until they are set.
     */
    private DownloadStatus status;
    /**
     * speed is kept as a String, taken as given without parsing.
     */
    private String speed;
    private int progress;

    /**
     * DownloadStatus
     */
    public enum DownloadStatus {
        /**
         * DOWNLOADING
         */
        DOWNLOADING,
        /**
         * STOPPED
         */
        STOPPED;
    }

    /**
     * getProgress
     * 
     * @return int
     */
    public int getProgress() {
        return progress;
    }

    /**
     * getSpeed
     * 
     * @return String
     */
    public String getSpeed() {
        return speed;
    }

    /**
     * getStatus
     * 
     * @return DownloadStatus
     */
    public DownloadStatus getStatus() {
        return status;
    }

    /**
     * setProgress
     * 
     * @param progress int
     */
    public void setProgress(final int progress) {
        this.progress = progress;
    }

    /**
     * setSpeed
     * 
     * @param speed String
     */
    public void setSpeed(final String speed) {
        this.speed = speed;
    }

    /**
     * setStatus
     * 
     * @param status DownloadStatus
     */
    public void setStatus(final DownloadStatus status) {
        this.status = status;
    }
}
