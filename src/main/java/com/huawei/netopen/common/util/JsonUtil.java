/*
 * Static helpers that read values out of org.json objects, flatten JSON into string maps, merge
 * objects and build URL-encoded query strings. Each reader catches JSONException, logs it through
 * Logger and falls back to an empty value (empty string, array, object or map), so a missing or
 * mistyped value yields a default instead of an exception. parseJsonObject is the only reader that
 * returns null. encodeParameters is the only method that passes a failure back to its caller. The
 * methods share no state besides the log tag.
 */
package com.huawei.netopen.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json 相关操作
 *
 */
public final class JsonUtil {

    /**
     * Tag handed to Logger, which replaces it with the caller's class and line whenever a stack
     * frame is found.
     */
    private static final String logTag = JsonUtil.class.getName();

    private JsonUtil() {

    }

    /**
     * Parses JSON text into an object.
     *
     * @param json the text, may be null
     * @return the object, or null for null or malformed text
     */
    public static JSONObject parseJsonObject(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * map转String
     *
     * @param aParams Map<String, String>
     * @param aEncode String
     * @return String
     */
    public static String encodeParameters(final Map<String, String> aParams, final String aEncode)
        throws UnsupportedEncodingException {

        StringBuilder sb = new StringBuilder();

        // Keys and values are each URL-encoded with aEncode and appended as key=value& in the
        // map's iteration order; e.g. {q: "a b"} with UTF-8 builds "q=a+b&" before trimming.
        for (Map.Entry<String, String> entry : aParams.entrySet()) {
            try {
                sb.append(URLEncoder.encode(entry.getKey(), aEncode));
                sb.append('=');
                sb.append(URLEncoder.encode(entry.getValue(), aEncode));
                sb.append('&');
            } catch (UnsupportedEncodingException e) {
                Logger.error(logTag, "", e);
                // The charset failure is logged and then rethrown so the caller still sees it; it
                // is raised on the first entry processed.
                throw e;
            }
        }

        String encodeParamsString = sb.toString();

        // Drops the trailing '&'; an empty map gives an empty string, and the length check keeps
        // substring from being called with -1.
        if (encodeParamsString.length() > 0) {
            encodeParamsString = encodeParamsString.substring(0, encodeParamsString.length() - 1);
        }

        return encodeParamsString;
    }

    /**
     * 获得jsonArray数组类型的消息参数
     *
     * @param aJob jsonobject
     * @param aTag String
     * @return JSONArray
     */
    public static JSONArray getArrayParameter(final JSONObject aJob, final String aTag) {
        JSONArray jsonArray = new JSONArray();
        // optString yields an empty string for a missing tag and "null" for a JSON null, and the
        // guard below treats both as no array, so the empty array is returned.
        String jsonArrayTmp = aJob.optString(aTag);

        try {
            if (aJob.has(aTag) && StringUtils.isNotEmpty(jsonArrayTmp) && !"null".equals(jsonArrayTmp)) {
                jsonArray = aJob.getJSONArray(aTag);
            }
        } catch (JSONException e) {
            Logger.error(logTag, "getArrayParameter", e);
            try {
                jsonArray = new JSONArray(jsonArrayTmp);
            } catch (JSONException ex) {
                Logger.error(logTag, "getArrayParameter", e);
            }
        }

        return jsonArray;
    }

    /**
     * getJobParam
     *
     * @param aJob jsonobject
     * @param aParam String
     * @return JSONObject
     */
    public static JSONObject getJobParam(final JSONObject aJob, final String aParam) {
        // Starts empty so that a missing tag, or one whose value is not a JSON object, returns {}
        // rather than null.
        JSONObject object = new JSONObject();
        try {
            if (aJob.has(aParam)) {
                object = aJob.getJSONObject(aParam);
            }
        } catch (JSONException e) {
            Logger.error(logTag, "", e);
        }

        return object;
    }

    /**
     * 获得消息参数
     *
     * @param aJob jsonobject
     * @param aTag String
     * @return String
     */
    public static String getParameter(final JSONObject aJob, final String aTag) {
        String value = "";
        try {
            // A null object or a missing tag returns ""; any other value is stringified, so 5
            // becomes "5" and a JSON null becomes "null".
            if (aJob != null && aJob.has(aTag)) {
                Object object = aJob.get(aTag);
                if (object == null) {
                    return value;
                }
                value = String.valueOf(object);
            }
        } catch (JSONException e) {
            Logger.error(logTag, "", e);
        }
        return value;
    }

    /**
     * 将jsonstring转成map，其中对象成员转成String类型
     *
     * @param aJsonString String
     * @return Map<String, String>
     */
    public static Map<String, String> jsonToMap(final String aJsonString) {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(aJsonString);
        } catch (JSONException e) {
            // Malformed text leaves jsonObj null, which the overload below turns into an empty
            // map.
            Logger.error(logTag, "JSONException ", e);
        }
        return jsonToMap(jsonObj);
    }

    /**
     * jsonToMap
     *
     * @param aJsonObj JSONObject
     * @return Map<String,String>
     */
    public static Map<String, String> jsonToMap(final JSONObject aJsonObj) {
        Map<String, String> map = new HashMap<String, String>();

        if (aJsonObj == null) {
            return map;
        }

        // Every value is flattened with String.valueOf, so {"a":1,"b":{"c":2}} maps a to "1" and b
        // to the nested object's JSON text; a value that cannot be read is stored as "".
        Iterator<String> iterator = aJsonObj.keys();
        while (iterator.hasNext()) {
            String key = String.valueOf(iterator.next());
            String value;
            try {
                value = String.valueOf(aJsonObj.get(key));
            } catch (JSONException e) {
                Logger.error(logTag, "", e);
                value = "";
            } catch (ClassCastException e) {
                Logger.error(logTag, "ClassCastException ", e);
                value = "";
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * mergeAll
     *
     * @param source JSONObject
     * @param target JSONObject
     * @return JSONObject
     */
    public static JSONObject mergeAll(final JSONObject source, final JSONObject target) {
        // Copies every source key into target, overwriting clashes: source {a:1} into target
        // {a:0,b:2} gives {a:1,b:2}. Target is changed in place and returned; source is only read.
        Iterator<String> iterator = source.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                target.put(key, source.get(key));
            } catch (JSONException e) {
                Logger.error(logTag, "mergeAll JSONException", e);
            }
        }
        return target;
    }
}
