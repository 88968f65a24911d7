/*
 * Adapts an SDK JSON callback to the bridge: each successful JSONObject is passed as text,
 * unchanged, to the stored bridge's callBack with the stored callback name and id.
 */
package com.huawei.netopen.common.webviewbridge;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

import org.json.JSONObject;

final class JsonForwardCallback implements Callback<JSONObject>
{
    final BaseJSBridge _this;

    final String callbackName;

    final String callbackId;

    /**
     * Failures are dropped, so the page gets no callback at all when the request fails.
     */
    @Override
    public final void exception(ActionException exception)
    {
        // nothing need to be done
    }

    @Override
    public final void handle(JSONObject object)
    {
        // just forward the message
        _this.callBack(callbackName, callbackId, object.toString());
    }

    JsonForwardCallback(BaseJSBridge _this, String callbackName, String callbackId)
    {
        this._this = _this;
        this.callbackName = callbackName;
        this.callbackId = callbackId;
    }
}
