/*
 * Subclasses HttpStringRequest and rewrites errors the same way before posting them to the main
 * thread. deliverError parses the error message as JSON and, when it has a non-empty exceptionId,
 * posts ActionException(exceptionId, first descArgs entry). A message with no exceptionId, an
 * empty one, or one that is not JSON reaches the listener unchanged. detailArgs is never read
 * here.
 */
package com.huawei.netopen.mobile.sdk.network.http.request;

import android.text.TextUtils;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.network.http.HttpStringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XCHttpStringRequest extends HttpStringRequest {
    private static final String LOG_TAG = XCHttpJsonRequest.class.getName();

    public XCHttpStringRequest(HttpStringRequest.HttpStringRequestBuilder builder) {
        super(builder);
    }

    /**
     * Only the message text is parsed; any other data on the incoming ActionException is dropped
     * when a new exception replaces it.
     */
    @Override
    protected void deliverError(ActionException error) {
        String info = error.getMessage();

        try {
            JSONObject jsonObject = new JSONObject(info);
            if (!jsonObject.has("exceptionId")) {
                super.postMainThreadError(builder.getListener(), error);
            } else {
                String exceptionId = jsonObject.optString("exceptionId");
                if (!TextUtils.isEmpty(exceptionId)) {
                    String descArg_zh_CN = "";
                    JSONArray jsonArray = jsonObject.optJSONArray("descArgs");
                    // With no descArgs array, or an empty one, the description stays "".
                    if (jsonArray != null && jsonArray.length() > 0) {
                        descArg_zh_CN = jsonArray.optString(0);
                    }
                    ActionException exception = new ActionException(exceptionId, descArg_zh_CN);
                    super.postMainThreadError(builder.getListener(), exception);
                } else {
                    super.postMainThreadError(builder.getListener(), error);
                }
            }
        } catch (JSONException e) {
            // A message that is not JSON goes through unchanged.
            Logger.error(LOG_TAG, "deliverError info = " + info);
            super.postMainThreadError(builder.getListener(), error);
        }
    }
}
