/*
 * Holds speed, byte count, status and error code for each direction, plus the report time.
 * GetSegmentSpeedResult and SegmentSpeedProcessResult.SegmentSpeedProcessInfo share these through
 * inheritance. This class is not Parcelable itself; GetSegmentSpeedResult parcels these private
 * fields through the accessors here. Speeds and byte counts stay strings exactly as received.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONField;

public class SegmentSpeedCommonResult {

    /**
     * Private, so subclasses must go through getReportTime and setReportTime; that is why the
     * Parcel code in GetSegmentSpeedResult calls accessors for it.
     */
    private String reportTime;

    /**
     * Status values are typed objects, while every other field here is a string.
     */
    private DownLoadStatus downloadStatus;

    private UpLoadStatus uploadStatus;

    /**
     * Speed, error code and byte values are strings, so no unit or number conversion happens in
     * this class.
     */
    private String uploadSpeed;

    private String uploadErrorCode;

    private String uploadBytes;

    private String downloadErrorCode;

    private String downloadSpeed;

    private String downloadBytes;

    public String getDownloadBytes() {
        return downloadBytes;
    }

    public String getDownloadErrorCode() {
        return downloadErrorCode;
    }

    public String getDownloadSpeed() {
        return downloadSpeed;
    }

    public DownLoadStatus getDownloadStatus() {
        return downloadStatus;
    }

    public String getReportTime() {
        return reportTime;
    }

    public String getUploadBytes() {
        return uploadBytes;
    }

    public String getUploadErrorCode() {
        return uploadErrorCode;
    }

    public String getUploadSpeed() {
        return uploadSpeed;
    }

    public UpLoadStatus getUploadStatus() {
        return uploadStatus;
    }

    /**
     * JSONField binds each setter to the external key with the "DownLoad"/"UpLoad" capitalisation.
     * Renaming a key breaks the mapping even if the Java name stays the same.
     */
    @JSONField(name = "DownLoadBytes")
    public void setDownloadBytes(final String downLoadBytes) {
        downloadBytes = downLoadBytes;
    }

    @JSONField(name = "DownLoadErrorCode")
    public void setDownloadErrorCode(final String downLoadErrorCode) {
        downloadErrorCode = downLoadErrorCode;
    }

    @JSONField(name = "DownLoadSpeed")
    public void setDownloadSpeed(final String downLoadSpeed) {
        downloadSpeed = downLoadSpeed;
    }

    @JSONField(name = "DownLoadStatus")
    public void setDownloadStatus(final DownLoadStatus downLoadstatus) {
        downloadStatus = downLoadstatus;
    }

    /**
     * Unlike the direction fields, this key has no DownLoad or UpLoad part and differs from the
     * property name only in its first letter.
     */
    @JSONField(name = "ReportTime")
    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    @JSONField(name = "UpLoadBytes")
    public void setUploadBytes(final String upLoadBytes) {
        uploadBytes = upLoadBytes;
    }

    @JSONField(name = "UpLoadErrorCode")
    public void setUploadErrorCode(final String upLoadErrorCode) {
        uploadErrorCode = upLoadErrorCode;
    }

    @JSONField(name = "UpLoadSpeed")
    public void setUploadSpeed(final String upLoadSpeed) {
        uploadSpeed = upLoadSpeed;
    }

    @JSONField(name = "UpLoadStatus")
    public void setUploadStatus(final UpLoadStatus upLoadStatus) {
        uploadStatus = upLoadStatus;
    }
}
