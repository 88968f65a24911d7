/*
 * Small JSON helpers: read a text asset from the localconfig folder, read one key from an org.json
 * object, and parse a fastjson array into typed objects. Each helper logs failures instead of
 * throwing.
 */
package com.huawei.netopen.common.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json工具类
 *
 */
public final class JsonUtil {
    private static final String TAG = JsonUtil.class.getName();

    private JsonUtil() {

    }

    /**
     * 获取json
     *
     * @param context context
     * @param fileName 文件名称
     * @return json 字符串
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try (BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(context.getAssets().open("localconfig/" + fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine drops line terminators, so lines are joined with nothing between them.
                // That is harmless for JSON, where whitespace between tokens is optional.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // A missing asset or read error is logged, and whatever was read so far is returned,
            // often "".
            Logger.error(TAG, "getJson exception,", e);
        }
        return stringBuilder.toString();
    }

    /**
     * 安全获取 json 字符串
     *
     * @param jsonObject jsonObject
     * @param key key
     * @return 获取不到默认返回空字符串
     */
    public static String getParameter(JSONObject jsonObject, String key) {
        try {
            if (null == jsonObject) {
                return "";
            }
            // A null object and an absent key both give "", so callers cannot tell them apart from
            // an empty value.
            if (jsonObject.has(key)) {
                return jsonObject.getString(key);
            }
        } catch (JSONException e) {
            Logger.error(TAG, "", e);
        }
        return "";
    }

    public static <T> List<T> parseArray(String json, Class<T> c) {
        List<T> t = new ArrayList<>();
        try {
            t = JSON.parseArray(json, c);
        } catch (com.alibaba.fastjson.JSONException e) {
            // On a parse failure the empty list created above is returned, and the offending input
            // is logged.
            Logger.error(TAG, "parseArray %s", json);
        }
        return t;
    }
}
