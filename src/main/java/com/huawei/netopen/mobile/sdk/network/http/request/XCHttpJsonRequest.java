/*
 * Subclasses HttpJsonRequest for requests whose URL comes from XCRestUtil and whose errors are
 * rewritten before they are posted to the main thread. deliverError turns JSON error messages that
 * carry an exceptionId into a new ActionException with a description and the raw detailArgs text.
 * For the four exception ids in isNeedDetailArgs, the description comes from detailArgs instead of
 * descArgs. Anything else goes to the listener unchanged.
 */
package com.huawei.netopen.mobile.sdk.network.http.request;

import android.text.TextUtils;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.XCRestUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.network.http.HttpJsonRequest;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XCHttpJsonRequest extends HttpJsonRequest {
    private static final String LOG_TAG = XCHttpJsonRequest.class.getName();

    /**
     * The four ids below are the only ones for which isNeedDetailArgs returns true.
     */
    private static final String ERROR_CODE_CONTROLLER_INVALID = "116";

    private static final String ERROR_CODE_NODE_NOT_EXIST = "013";

    private static final String ERROR_CODE_PARAM_INVALID = "105";

    private static final String ERROR_CODE_ACCT_FORBIDDEN = "256";

    public XCHttpJsonRequest(HttpJsonRequestBuilder builder) {
        super(builder);
    }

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
                    if (jsonArray != null && jsonArray.length() > 0) {
                        descArg_zh_CN = jsonArray.optString(0);
                    }

                    // For these ids the first detailArgs entry replaces the descArgs text:
                    // exceptionId "105" with descArgs ["y"] and detailArgs ["x"] gives the
                    // description "x". An empty detailArgs array keeps "y".
                    if (isNeedDetailArgs(exceptionId) && jsonObject.has("detailArgs")) {
                        try {
                            if (jsonObject.getJSONArray("detailArgs").length() > 0) {
                                descArg_zh_CN = jsonObject.getJSONArray("detailArgs").getString(0);
                            }
                        } catch (JSONException e) {
                            Logger.error(LOG_TAG, "deliverError, parse detailArgs error", e);
                        }
                    }

                    // Passed for every exception id: optString returns the raw JSON text of
                    // detailArgs, or "" when the key is absent.
                    String detailArgs = jsonObject.optString("detailArgs");

                    ActionException exception = new ActionException(exceptionId, descArg_zh_CN, detailArgs);
                    super.postMainThreadError(builder.getListener(), exception);
                } else {
                    super.postMainThreadError(builder.getListener(), error);
                }
            }
        } catch (JSONException e) {
            // A message that is not JSON reaches the listener as the original error.
            Logger.error(LOG_TAG, "deliverError info = " + info);
            super.postMainThreadError(builder.getListener(), error);
        }
    }

    @Override
    protected String getBaseUrl() {
        // A baseUrl that is already set wins and only has its surrounding whitespace trimmed.
        if (baseUrl != null) {
            return baseUrl.trim();
        }

        HttpMethod method = builder.getMethod();
        // GET and DELETE build the URL from the host, path and parameters; every other method uses
        // only the path.
        if (HttpMethod.GET == method || HttpMethod.DELETE == method) {
            return XCRestUtil.getXconnectUrl(builder.getHost(), builder.getUrlPath(), builder.getParameters());
        } else {
            return XCRestUtil.postXconnectUrl(builder.getUrlPath());
        }
    }

    /**
     * 是否需要detailArgs 参数
     */
    private boolean isNeedDetailArgs(String exceptionId) {
        // Compares the id by exact string equality, so for example "13" does not match "013".
        if (ERROR_CODE_CONTROLLER_INVALID.equals(exceptionId) || ERROR_CODE_NODE_NOT_EXIST.equals(exceptionId)
                || ERROR_CODE_PARAM_INVALID.equals(exceptionId) || ERROR_CODE_ACCT_FORBIDDEN.equals(exceptionId)) {
            return true;
        }
        return false;
    }
}
