/*
 * Gathers the per-test configuration of a WiFi test into one object: ping, HTTP GET, HTTP
 * download, FTP download, bandwidth, user location and city selection, any of which may be null.
 * toJSONObject nests each present part under its own key using that part's toJSONObject.
 * writeToParcel and CREATOR carry all seven slots, null or not, in a fixed order. The order of the
 * seven writeValue calls and the seven readValue calls is the only thing tying them together, so a
 * change to one must be mirrored in the other.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WiFiTest:WiFiTestSetting 参数配置
 *
 */
public class WiFiTestSetting implements Parcelable, IJSONObject {

    /**
     * Each readValue gets the class loader of the expected type so the parcel can load the stored
     * class, and the cast assumes the slot holds that type or null. A null written by writeValue
     * comes back as null, so absent parts stay absent after the trip.
     */
    public static final Parcelable.Creator<WiFiTestSetting> CREATOR = new Parcelable.Creator<WiFiTestSetting>() {
        public WiFiTestSetting createFromParcel(Parcel in) {
            WiFiTestSetting wiFiTestSetting = new WiFiTestSetting();
            wiFiTestSetting.setPingSetting((WiFiTestPingSetting) in.readValue(WiFiTestPingSetting.class.getClassLoader()));
            wiFiTestSetting.setHttpGetSetting((HttpGetSetting) in.readValue(HttpGetSetting.class.getClassLoader()));
            wiFiTestSetting.setHttpDownloadSetting(
                (HttpDownloadSetting) in.readValue(HttpDownloadSetting.class.getClassLoader()));
            wiFiTestSetting.setFtpDownloadSetting(
                (FtpDownloadSetting) in.readValue(FtpDownloadSetting.class.getClassLoader()));
            wiFiTestSetting.setBandwidthSetting(
                (WiFiTestBandwidthSetting) in.readValue(WiFiTestBandwidthSetting.class.getClassLoader()));
            wiFiTestSetting.setUserSetting((WiFiTestUserSetting) in.readValue(WiFiTestUserSetting.class.getClassLoader()));
            wiFiTestSetting.setCitySetting(
                (WiFiTestCitySetting) in.readValue(WiFiTestCitySetting.class.getClassLoader()));
            return wiFiTestSetting;
        }

        public WiFiTestSetting[] newArray(int size) {
            return new WiFiTestSetting[size];
        }
    };

    /**
     * PING配置
     */
    private WiFiTestPingSetting pingSetting;

    /**
     * HTTP GET配置
     */
    private HttpGetSetting httpGetSetting;

    /**
     * HTTP下载配置
     */
    private HttpDownloadSetting httpDownloadSetting;

    /**
     * FTP下载配置
     */
    private FtpDownloadSetting ftpDownloadSetting;

    /**
     * 带宽测试配置
     */
    private WiFiTestBandwidthSetting bandwidthSetting;

    /**
     * 用户位置配置（分区测试的时候使用）
     */
    private WiFiTestUserSetting userSetting;

    /**
     * 城市选择配置（分区测试的时候使用）
     */
    private WiFiTestCitySetting citySetting;

    @Override
    public int describeContents() {
        return 0;
    }

    public WiFiTestBandwidthSetting getBandwidthSetting() {
        return bandwidthSetting;
    }

    public WiFiTestCitySetting getCitySetting() {
        return citySetting;
    }

    public FtpDownloadSetting getFtpDownloadSetting() {
        return ftpDownloadSetting;
    }

    public HttpDownloadSetting getHttpDownloadSetting() {
        return httpDownloadSetting;
    }

    public HttpGetSetting getHttpGetSetting() {
        return httpGetSetting;
    }

    public WiFiTestPingSetting getPingSetting() {
        return pingSetting;
    }

    public WiFiTestUserSetting getUserSetting() {
        return userSetting;
    }

    public void setBandwidthSetting(WiFiTestBandwidthSetting bandwidthSetting) {
        this.bandwidthSetting = bandwidthSetting;
    }

    public void setCitySetting(WiFiTestCitySetting citySetting) {
        this.citySetting = citySetting;
    }

    public void setFtpDownloadSetting(FtpDownloadSetting ftpDownloadSetting) {
        this.ftpDownloadSetting = ftpDownloadSetting;
    }

    public void setHttpDownloadSetting(HttpDownloadSetting httpDownloadSetting) {
        this.httpDownloadSetting = httpDownloadSetting;
    }

    public void setHttpGetSetting(HttpGetSetting httpGetSetting) {
        this.httpGetSetting = httpGetSetting;
    }

    public void setPingSetting(WiFiTestPingSetting pingSetting) {
        this.pingSetting = pingSetting;
    }

    public void setUserSetting(WiFiTestUserSetting userSetting) {
        this.userSetting = userSetting;
    }

    /**
     * Null parts are skipped entirely, so an object with only pingSetting set yields
     * {"pingSetting":{...}} and nothing else. If one put throws, the error is logged, the parts
     * after it are not added, and the partial object is returned.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            if (pingSetting != null) {
                json.put("pingSetting", pingSetting.toJSONObject());
            }
            if (httpGetSetting != null) {
                json.put("httpGetSetting", httpGetSetting.toJSONObject());
            }
            if (httpDownloadSetting != null) {
                json.put("httpDownloadSetting", httpDownloadSetting.toJSONObject());
            }
            if (ftpDownloadSetting != null) {
                json.put("ftpDownloadSetting", ftpDownloadSetting.toJSONObject());
            }
            if (bandwidthSetting != null) {
                json.put("bandwidthSetting", bandwidthSetting.toJSONObject());
            }
            if (userSetting != null) {
                json.put("userSetting", userSetting.toJSONObject());
            }
            if (citySetting != null) {
                json.put("citySetting", citySetting.toJSONObject());
            }

        } catch (JSONException e) {
            Logger.error("WiFiTestSetting", "toJSONObject JSONException");
        }

        return json;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type marker before each value, which lets null slots and Parcelable
        // parts share one stream. readValue in CREATOR relies on these markers arriving in this
        // exact sequence.
        dest.writeValue(pingSetting);
        dest.writeValue(httpGetSetting);
        dest.writeValue(httpDownloadSetting);
        dest.writeValue(ftpDownloadSetting);
        dest.writeValue(bandwidthSetting);
        dest.writeValue(userSetting);
        dest.writeValue(citySetting);
    }
}
