/*
 * Holds the URL, user name and password of an FTP download and moves them between an Android
 * Parcel and a JSONObject. writeToParcel and the CREATOR handle the three strings in one fixed
 * order, url, userName, password; because all three are strings, a mismatch in that order would
 * silently swap values rather than fail. The JSON form writes the same three fields under their
 * own names.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class FtpDownloadSetting implements Parcelable, IJSONObject {

    public static final Creator<FtpDownloadSetting> CREATOR = new Creator<FtpDownloadSetting>() {

        // Builds a fresh instance and fills it through the setters in writeToParcel's order.
        @Override
        public FtpDownloadSetting createFromParcel(Parcel source) {
            FtpDownloadSetting result = new FtpDownloadSetting();
            result.setUrl(source.readString());
            result.setUserName(source.readString());
            result.setPassword(source.readString());

            return result;
        }

        @Override
        public FtpDownloadSetting[] newArray(int size) {
            return new FtpDownloadSetting[size];
        }
    };

    /**
     * URL
     */
    private String url;

    /**
     * USERNAME
     */
    private String userName;

    /**
     * PASSWORD
     */
    private String password;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPassword() {
        return password;
    }

    public String getUrl() {
        return url;
    }

    public String getUserName() {
        return userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public JSONObject toJSONObject() {
        // Keys match the field names; a null field is left out because put removes the key on
        // null, and a JSONException is only logged, returning what was built so far.
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            json.put("userName", userName);
            json.put("password", password);
        } catch (JSONException e) {
            Logger.error("FtpDownloadSetting", "JSONException toJSONObject");
        }

        return json;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(userName);
        dest.writeString(password);
    }

}
