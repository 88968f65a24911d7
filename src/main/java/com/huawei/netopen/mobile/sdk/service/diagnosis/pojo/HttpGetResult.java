/*
 * Specializes HttpResult so that its cloud JSON form reports only the connection delay; Parcel
 * handling and toJSONObject are inherited, with the CREATOR reading through the shared
 * readFromParcel helper.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ICloudJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpGetResult extends HttpResult implements
        ICloudJSONObject {

    public static final Creator<HttpGetResult> CREATOR = new Creator<HttpGetResult>() {

        @Override
        public HttpGetResult createFromParcel(Parcel source) {
            return readFromParcel(new HttpGetResult(), source);
        }

        @Override
        public HttpGetResult[] newArray(int size) {
            return new HttpGetResult[size];
        }
    };

    @Override
    public JSONObject toCloudJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The key is hyphenated like the parent's cloud keys; total time, file size, rate and
            // transmission delay are left out of this form.
            jsonObject.put("connection-delay", connectionDelay);
        } catch (JSONException e) {
            Logger.error("HttpGetResult JSONException", e.getMessage());
        }
        return jsonObject;
    }
}
