/*
 * Holds a list of URLs for an HTTP download and moves it between an Android Parcel and a
 * JSONObject. Every path in this class that sets the list, unparcelling through the CREATOR
 * included, goes through setUrl, which passes each URL to RestUtil.addTrustedUrl. The list is
 * stored as given, not copied, so later changes by the caller show through getUrl.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpDownloadSetting implements Parcelable, IJSONObject {

    public static final Creator<HttpDownloadSetting> CREATOR = new Creator<HttpDownloadSetting>() {
        @Override
        public HttpDownloadSetting createFromParcel(Parcel source) {
            HttpDownloadSetting setting = new HttpDownloadSetting();
            // readArrayList returns null when writeList was given a null list, and setUrl then
            // stops before its loop.
            setting.setUrl(source.readArrayList(String.class.getClassLoader()));

            return setting;

        }

        @Override
        public HttpDownloadSetting[] newArray(int size) {
            return new HttpDownloadSetting[size];
        }
    };

    /**
     * URL LIST
     */
    private List<String> url;


    @Override
    public int describeContents() {
        return 0;
    }

    public List<String> getUrl() {
        return url;
    }

    public void setUrl(List<String> url) {
        this.url = url;
        // A null list is kept as null and skips the loop, so clearing the URLs makes no calls to
        // RestUtil.
        if (url == null) {
            return;
        }
        for (String urlItem : url) {
            RestUtil.addTrustedUrl(urlItem);
        }
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        // A null list leaves the url key out entirely, while an empty list gives an empty JSON
        // array; elements are added in list order.
        if (url != null) {
            try {
                JSONArray jsonArray = new JSONArray();
                for (String urlItem : url) {
                    jsonArray.put(urlItem);
                }
                json.put("url", jsonArray);
            } catch (JSONException e) {
                Logger.error("HttpDownloadSetting", "toJSONObject JSONException");
            }
        }
        return json;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(url);
    }
}
