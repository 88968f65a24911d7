/*
 * Builds the common JSON and map headers for requests. getBasicHead carries clientId and token
 * from preferences, getExJsonHead adds the device MAC, and getExTransAppHead adds the plugin name
 * and RPC method. getPack attaches a Base64-encoded content object as Parameter. Each header call
 * reads the preference values afresh and returns a new object, while getPack fills in and returns
 * the pack it is given.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.SafeText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将通用请求的数据封装成JSON格式
 */
@SuppressWarnings({"squid:S1871"})
public final class CommonWrapper {
    private static final String TAG = CommonWrapper.class.getName();

    private CommonWrapper() {
    }

    /**
     * 获取基本的JSONObject参数对象
     *
     * @return JSONObject
     */
    public static JSONObject getBasicHead() {
        JSONObject head = new JSONObject();
        try {
            head.put("clientId", BaseSharedPreferences.getString("clientId"));
            head.put("token", BaseSharedPreferences.getString("token"));
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException", e);
        }
        return head;
    }

    /**
     * 获取基本WebService的JSONObject
     *
     * @return JSONObject
     */
    public static JSONObject getBasicXcHead() {
        // Produces the same two fields as getBasicHead, read from the same preference keys.
        JSONObject head = new JSONObject();
        try {
            head.put("clientId", BaseSharedPreferences.getString("clientId"));
            head.put("token", BaseSharedPreferences.getString("token"));
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException", e);
        }
        return head;
    }

    /**
     * 获取基本WebService的Map
     *
     * @return Map
     */
    public static Map<String, String> getBasicXcMap() {
        // The same two values as a plain HashMap instead of JSON.
        Map<String, String> map = new HashMap<>();
        map.put("clientId", BaseSharedPreferences.getString("clientId"));
        map.put("token", BaseSharedPreferences.getString("token"));
        return map;
    }

    /**
     * 将设备Mac封装成JSONObject参数对象
     *
     * @param deviceMac 设备mac
     * @return JSONObject
     */
    public static JSONObject getExJsonHead(String deviceMac) {
        JSONObject head = getBasicHead();
        try {
            head.put("MAC", deviceMac);
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException", e);
        }
        return head;
    }

    /**
     * 将设备和App参数封装成JSONObject对象
     *
     * @param deviceMac    设备mac
     * @param pluginName   插件名称
     * @param rpcMethodVal rpcMethod对应值
     * @return JSONObject
     */
    public static JSONObject getExTransAppHead(String deviceMac, String pluginName, String rpcMethodVal) {
        // Built on getExJsonHead, so the result holds clientId, token, MAC, Plugin_Name and
        // RpcMethod.
        JSONObject head = getExJsonHead(deviceMac);
        try {
            head.put("Plugin_Name", pluginName);
            head.put("RpcMethod", rpcMethodVal);
        } catch (JSONException e) {
            Logger.error(TAG, SafeText.safeExceptionLog(e));
        }
        return head;
    }

    /**
     * 将数据内容加载到JSONObject参数里
     *
     * @param pack   JSONObject
     * @param content 数据内容
     * @return JSONObject
     */
    public static JSONObject getPack(JSONObject pack, JSONObject content) {
        // If either argument is null, nothing is added and pack is returned as given, possibly
        // null; otherwise content's JSON text is Base64-encoded under "Parameter", replacing any
        // earlier value.
        if (content != null && pack != null) {
            try {
                pack.put("Parameter", Base64Util.encode(content.toString()));
            } catch (JSONException e) {
                Logger.error(TAG, SafeText.safeExceptionLog(e));
            }
        }
        return pack;
    }
}
