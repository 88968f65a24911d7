/*
 * Holds one URL for an HTTP GET and moves it between an Android Parcel and a JSONObject. setUrl
 * both stores the URL and passes it to RestUtil.addTrustedUrl, and the CREATOR also sets through
 * setUrl, so an unparcelled instance makes the same call.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpGetSetting implements Parcelable, IJSONObject {

    public static final Creator<HttpGetSetting> CREATOR = new Creator<HttpGetSetting>() {
        @Override
        public HttpGetSetting createFromParcel(Parcel source) {
            HttpGetSetting setting = new HttpGetSetting();
            setting.setUrl(source.readString());

            return setting;

        }

        @Override
        public HttpGetSetting[] newArray(int size) {
            return new HttpGetSetting[size];
        }
    };

    /**
     * URL
     */
    private String url;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
        // Unlike the list form in HttpDownloadSetting, there is no null check here, so a null URL
        // is passed on as it is.
        RestUtil.addTrustedUrl(url);
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            // A null URL leaves the url key out of the object; a JSONException is only logged.
            json.put("url", url);
        } catch (JSONException e) {
            Logger.error("HttpGetSetting", "toJSONObject JSONException");
        }
        return json;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }
}
