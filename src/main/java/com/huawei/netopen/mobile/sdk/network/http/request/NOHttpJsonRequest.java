/*
 * Subclasses HttpJsonRequest and rewrites errors before they are posted to the main thread. Error
 * messages that are JSON with a non-empty exceptionId become a new ActionException made from that
 * id and the first descArgs entry. Messages in any other form reach the listener unchanged.
 * getBaseUrl only defers to the parent.
 */
package com.huawei.netopen.mobile.sdk.network.http.request;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.network.http.HttpJsonRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NOHttpJsonRequest extends HttpJsonRequest {
    private static final String LOG_TAG = XCHttpJsonRequest.class.getName();


    public NOHttpJsonRequest(HttpJsonRequestBuilder builder) {
        super(builder);
    }

    /**
     * Parses the error message as JSON. For example, a message with exceptionId "X" and descArgs
     * ["a","b"] is posted as ActionException("X","a"). A missing or empty exceptionId, or a
     * message that is not JSON, posts the original error.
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
                if (!StringUtils.isEmpty(exceptionId)) {
                    String descArg_zh_CN = "";
                    JSONArray jsonArray = jsonObject.optJSONArray("descArgs");
                    // An absent or empty descArgs array leaves the description as "".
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
            // The message was not JSON, so the original error is passed on as it is.
            Logger.error(LOG_TAG, "deliverError info = " + info);
            super.postMainThreadError(builder.getListener(), error);
        }
    }

    @Override
    protected String getBaseUrl() {
        return super.getBaseUrl();
    }

}
