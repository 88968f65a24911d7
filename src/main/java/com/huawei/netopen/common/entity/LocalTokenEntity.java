/*
 * Stores a local token, its type and a timestamp, and converts them to and from a JSONObject under
 * the keys localToken, localTokenType and timeStamp. The JSON constructor reverses toJSONObject
 * and restores the type from its name through parseTokenType.
 */
package com.huawei.netopen.common.entity;

import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：本地token
 */
public class LocalTokenEntity implements IJSONObject {
    private static final String logTag = LocalTokenManager.class.getSimpleName();

    protected String localToken;

    protected LocalTokenManager.LocalTokenType localTokenType;

    /**
     * The two non-JSON constructors leave this at 0; only setTimeStamp or the JSON constructor set
     * it.
     */
    protected long timeStamp;

    /**
     * LocalTokenEntity
     */
    public LocalTokenEntity() {
    }

    /**
     * LocalTokenEntity
     *
     * @param localToken     localToken
     * @param localTokenType localTokenType
     */
    public LocalTokenEntity(String localToken, LocalTokenManager.LocalTokenType localTokenType) {
        this.localToken = localToken;
        this.localTokenType = localTokenType;
    }

    /**
     * LocalTokenEntity
     *
     * @param jsonObject jsonObject
     */
    public LocalTokenEntity(JSONObject jsonObject) {
        this.localToken = jsonObject.optString("localToken");
        this.localTokenType = parseTokenType(jsonObject.optString("localTokenType"));
        // optLong returns 0 when the key is missing or not numeric.
        this.timeStamp = jsonObject.optLong("timeStamp");
    }

    /**
     * Returns the first constant, in declaration order, whose name ends with typeName, or ONT if
     * none does. A full constant name matches itself. An empty string, which optString gives for a
     * missing key, ends every name, so it selects the first declared constant.
     */
    private static LocalTokenManager.LocalTokenType parseTokenType(String typeName) {
        LocalTokenManager.LocalTokenType tokenType = LocalTokenManager.LocalTokenType.ONT;
        for (LocalTokenManager.LocalTokenType type : LocalTokenManager.LocalTokenType.values()) {
            if (type.name().endsWith(typeName)) {
                tokenType = type;
                break;
            }
        }
        return tokenType;
    }

    public String getLocalToken() {
        return localToken;
    }

    public LocalTokenManager.LocalTokenType getLocalTokenType() {
        return localTokenType;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public JSONObject toJSONObject() {
        // If a put throws JSONException, the error is logged and the partly filled object is
        // returned.
        JSONObject json = new JSONObject();
        try {
            json.put("localToken", localToken);
            json.put("localTokenType", localTokenType.name());
            json.put("timeStamp", timeStamp);
        } catch (JSONException e) {
            Logger.error(logTag, "JSONException", e);
        }
        return json;
    }
}
