/*
 * Specializes HttpResult for a download: Parcel handling and toJSONObject come from the parent
 * through the shared readFromParcel helper, while toCloudJSONObject is replaced to send only total
 * time, rate and file size under hyphenated keys, leaving out both delay fields.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ICloudJSONObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpDownloadResult extends HttpResult implements
        ICloudJSONObject {

    public static final Creator<HttpDownloadResult> CREATOR = new Creator<HttpDownloadResult>() {

        @Override
        public HttpDownloadResult createFromParcel(Parcel source) {
            return readFromParcel(new HttpDownloadResult(), source);
        }

        @Override
        public HttpDownloadResult[] newArray(int size) {
            return new HttpDownloadResult[size];
        }
    };

    @Override
    public JSONObject toCloudJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("total-time", totalTime);
            // The ".0" pattern keeps one fraction digit and forces no integer digit, and
            // Locale.ROOT fixes the separator as a point so Float.valueOf can parse the text back:
            // 12.34 becomes "12.3" and then 12.3, and 0.5 becomes ".5" and then 0.5.
            DecimalFormat decimalFormat = new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.ROOT));
            jsonObject.put("rate", Float.valueOf(decimalFormat.format(rate)));
            jsonObject.put("file-size", fileSize);
        } catch (JSONException e) {
            Logger.error("HttpGetResult JSONException", e.getMessage());
        }
        return jsonObject;
    }
}
