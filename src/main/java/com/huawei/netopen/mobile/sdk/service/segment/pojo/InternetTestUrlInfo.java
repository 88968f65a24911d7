/*
 * Describes one internet test endpoint: download and upload URLs, their ports and a URL type, all
 * held as strings. An instance can be built empty and filled by setters, parsed from a JSONObject,
 * or rebuilt from a Parcel. writeToParcel and the Parcel constructor share one field order, which
 * differs from the declaration order.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class InternetTestUrlInfo implements Parcelable {

    public static final Parcelable.Creator<InternetTestUrlInfo> CREATOR =
            new Parcelable.Creator<InternetTestUrlInfo>() {

                @Override
                public InternetTestUrlInfo createFromParcel(
                        final Parcel source) {
                    return new InternetTestUrlInfo(source);
                }

                @Override
                public InternetTestUrlInfo[] newArray(final int size) {
                    return new InternetTestUrlInfo[size];
                }

            };

    private String downloadPort;

    private String uploadPort;

    private String downloadUrl;

    private String uploadUrl;

    private String urlType;

    /**
     * Reads download URL and port, then upload URL and port, then type. This order must match
     * writeToParcel, not the field declarations; otherwise URL and port values swap silently.
     */
    protected InternetTestUrlInfo(final Parcel parcel) {
        downloadUrl = parcel.readString();
        downloadPort = parcel.readString();
        uploadUrl = parcel.readString();
        uploadPort = parcel.readString();
        urlType = parcel.readString();
    }

    public InternetTestUrlInfo() {
    }

    /**
     * optString never throws on a missing key and returns an empty string instead, so an object
     * without uploadPort leaves uploadPort as an empty string rather than null. Ports stay text
     * and are not checked as numbers.
     */
    public InternetTestUrlInfo(final JSONObject obj) {
        downloadUrl = obj.optString("downloadUrl");
        downloadPort = obj.optString("downloadPort");
        uploadUrl = obj.optString("uploadUrl");
        uploadPort = obj.optString("uploadPort");
        urlType = obj.optString("urlType");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDownloadPort() {
        return downloadPort;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUploadPort() {
        return uploadPort;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setDownloadPort(String downloadPort) {
        this.downloadPort = downloadPort;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setUploadPort(String uploadPort) {
        this.uploadPort = uploadPort;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    /**
     * Uses the same order the Parcel constructor reads; changing one side alone moves values into
     * the wrong fields.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(downloadUrl);
        dest.writeString(downloadPort);
        dest.writeString(uploadUrl);
        dest.writeString(uploadPort);
        dest.writeString(urlType);
    }

}
