/*
 * Holds upload and download traffic for one MAC address as strings, with no parsing. An instance
 * is built from setters, from a JSON object or from a Parcel. Parcel writing and reading use the
 * same order, mac, upload, download, so a change to one must be mirrored in the other.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class HomeNetworkTrafficInfo implements Parcelable {

    public static final Creator<HomeNetworkTrafficInfo> CREATOR = new Creator<HomeNetworkTrafficInfo>() {
        @Override
        public HomeNetworkTrafficInfo createFromParcel(Parcel in) {
            HomeNetworkTrafficInfo info = new HomeNetworkTrafficInfo();
            info.setMac(in.readString());
            info.setUploadTraffic(in.readString());
            info.setDownloadTraffic(in.readString());
            return info;
        }

        @Override
        public HomeNetworkTrafficInfo[] newArray(int size) {
            return new HomeNetworkTrafficInfo[size];
        }
    };

    private String mac;

    private String uploadTraffic;

    private String downloadTraffic;

    public HomeNetworkTrafficInfo() {
        super();
    }

    /**
     * Each key is read with optString, so a missing key yields a default string instead of an
     * exception. A null json argument throws at the first call.
     */
    public HomeNetworkTrafficInfo(JSONObject json) {
        mac = json.optString("mac");
        uploadTraffic = json.optString("uploadTraffic");
        downloadTraffic = json.optString("downloadTraffic");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDownloadTraffic() {
        return downloadTraffic;
    }

    public String getMac() {
        return mac;
    }

    public String getUploadTraffic() {
        return uploadTraffic;
    }

    public void setDownloadTraffic(String downLoadTraffic) {
        this.downloadTraffic = downLoadTraffic;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUploadTraffic(String upLoadTraffic) {
        this.uploadTraffic = upLoadTraffic;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Any of the three strings may be null, because writeString and readString carry null
        // through.
        out.writeString(mac);
        out.writeString(uploadTraffic);
        out.writeString(downloadTraffic);
    }
}
