/*
 * A result holding only a success flag, which it serialises to JSON as a single "success" key.
 */
package com.huawei.netopen.mobile.sdk;

import com.huawei.netopen.common.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResult implements IJSONObject {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * 转json
     * 
     * @return JSONObject
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject ret = new JSONObject();
        try {
            // If put fails, the error is logged and the object is still returned rather than
            // thrown.
            ret.put("success", success);
        } catch (JSONException e) {
            Logger.error("BaseResult", "toJSONObject JSONException", e);
        }
        return ret;
    }
}
