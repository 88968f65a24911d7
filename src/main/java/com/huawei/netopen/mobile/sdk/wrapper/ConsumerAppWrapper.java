/*
 * Builds the small JSON bodies for the privacy statement requests. Each method starts a new
 * object, adds a version field and sometimes a MAC, and logs rather than throws on JSONException.
 * No token or clientId is added here.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * consumer app wrapper
 */
@SuppressWarnings({"squid:S1871"})
public final class ConsumerAppWrapper {
    private static final String TAG = ConsumerAppWrapper.class.getName();

    private ConsumerAppWrapper() {
    }

    /**
     * 创建CreateGetSignPrivacyStatement的packet
     *
     * @param appVersion 声明版本
     * @return JSONObject
     */
    public static JSONObject createGetSignPrivacyStatementPacket(String appVersion) {
        JSONObject jsonParameter = new JSONObject();
        try {
            // The appVersion argument is sent under the key "statementVersion".
            jsonParameter.put("statementVersion", appVersion);
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException", e);
        }
        return jsonParameter;
    }

    /**
     * 获取签名的通用声明报文
     *
     * @param statementVersion 应用版本
     * @param mac              mac
     * @return JSONObject
     */
    public static JSONObject getSignPrivacyCommonStatementPack(String statementVersion, String mac) {
        JSONObject jsonParameter = new JSONObject();
        try {
            // The statementVersion argument is sent under the key "appVersion"; the mac key is
            // added only when mac is non-empty.
            jsonParameter.put("appVersion", statementVersion);
            if (StringUtils.isNotEmpty(mac)) {
                jsonParameter.put("mac", mac);
            }
        } catch (JSONException e) {
            Logger.error(TAG, "getSignPrivacyCommonStatementPack", e);
        }
        return jsonParameter;
    }

    /**
     * 获取签名语句
     *
     * @param version version
     * @return JSONObject
     */
    public static JSONObject signPrivacyStatement(String version) {
        JSONObject jsonParameter = new JSONObject();
        try {
            jsonParameter.put("version", version);
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException", e);
        }
        return jsonParameter;
    }
}
