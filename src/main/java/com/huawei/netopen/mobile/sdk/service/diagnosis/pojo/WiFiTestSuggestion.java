/*
 * Holds one diagnosis suggestion, a numeric code and an HTML text body, and converts it to two
 * JSON forms and an Android parcel. toCloudJSONObject uses the hyphenated keys "suggestion-code"
 * and "suggestion-html", while toJSONObject uses camelCase keys for the same two values. The
 * parcel carries the int first and the string second, and CREATOR reads them back through the
 * setters in that order.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ICloudJSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 诊断建议 WiFiTestSuggestion
 *
 */
public class WiFiTestSuggestion implements Parcelable, ICloudJSONObject, IJSONObject {

    public static final Parcelable.Creator<WiFiTestSuggestion> CREATOR =
        new Parcelable.Creator<WiFiTestSuggestion>() {
            @Override
            public WiFiTestSuggestion createFromParcel(Parcel source) {
                WiFiTestSuggestion wiFiTestSuggestion = new WiFiTestSuggestion();
                wiFiTestSuggestion.setSuggestionCode(source.readInt());
                wiFiTestSuggestion.setSuggestionHTML(source.readString());
                return wiFiTestSuggestion;
            }

            @Override
            public WiFiTestSuggestion[] newArray(int size) {
                return new WiFiTestSuggestion[size];
            }
        };

    /**
     * 诊断建议编码
     */
    private int suggestionCode;

    /**
     * 诊断建议正文
     */
    private String suggestionHTML;

    @Override
    public int describeContents() {
        return 0;
    }

    public int getSuggestionCode() {
        return suggestionCode;
    }

    public String getSuggestionHTML() {
        return suggestionHTML;
    }

    public void setSuggestionCode(int suggestionCode) {
        this.suggestionCode = suggestionCode;
    }

    public void setSuggestionHTML(String suggestionHTML) {
        this.suggestionHTML = suggestionHTML;
    }

    /**
     * 将对象转为JsonObject
     *
     * @return JSONObject
     */
    @Override
    public JSONObject toCloudJSONObject() {
        // The code is always written. A null HTML body leaves "suggestion-html" out, because put
        // with a null value removes the key, and a logged failure still returns the object built
        // so far.
        JSONObject json = new JSONObject();
        try {
            json.put("suggestion-code", suggestionCode);
            json.put("suggestion-html", suggestionHTML);
        } catch (JSONException e) {
            Logger.error("WiFiTestSuggestion", "WiFiTestSuggestion toJSONObject JSONException");
        }
        return json;
    }

    @Override
    public JSONObject toJSONObject() {
        // Writes the same values as the cloud form under "suggestionCode" and "suggestionHTML",
        // with the same null handling for the HTML text.
        JSONObject json = new JSONObject();
        try {
            json.put("suggestionCode", suggestionCode);
            json.put("suggestionHTML", suggestionHTML);
        } catch (JSONException e) {
            Logger.error("WiFiTestSuggestion", "WiFiTestSuggestion toJSONObject JSONException");
        }
        return json;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int must come before the string to match the readInt then readString order in
        // CREATOR.
        dest.writeInt(suggestionCode);
        dest.writeString(suggestionHTML);

    }
}
