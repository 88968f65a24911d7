/*
 * Rewrites request URLs before sending: putParamToHeader splits the query string so that
 * parameters whose names are in headerKeys move into a header map, and the rest are re-encoded
 * back into the URL. The query is decoded into a JSONObject by parseQueryToJson, and the remaining
 * parameters are rebuilt through jsonToMap and encodeParameters inside appendParamsToUrl. Name
 * matching ignores case because the static block lowercases every name and the lookup lowercases
 * the key. processTransUrl separately swaps two path segments for CLOUD_TRANSMISSION.
 */
package com.huawei.netopen.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rpc请求URL工具类 这个类不能随意修改
 */
public class RequestUrlUtil
{
    /**
     * WEB SOCKET服务端口
     */
    public static final int WEB_SOCKET_PORT = 30112;

    /**
     * default socket port (30110)
     */
    public static final int DEF_REQUEST_SOCKET_PORT = 30110;

    /**
     * Holds lowercased parameter names; it is filled once by the static block and only read
     * afterwards.
     */
    private static final Set<String> headerKeys = new HashSet<>();

    /**
     * 需放入请求头的参数名（小写）
     */
    static
    {
        Set<String> temp = new HashSet<>();
        temp.add("manageraccount");
        temp.add("newpasswordkey");
        temp.add("telIMEI");
        temp.add("ver");
        temp.add("phoneMac");
        temp.add("authCode");
        temp.add("password");
        temp.add("RpcMethod");
        temp.add("Plugin_Name");
        temp.add("Parameter");
        temp.add("bindingParam");
        temp.add("repsw");
        temp.add("securityCode");
        temp.add("tenantId");
        temp.add("account");
        temp.add("type");
        temp.add("clientId");
        temp.add("token");
        temp.add("username");
        temp.add("acct_type");
        temp.add("oldpassword");
        temp.add("psw");
        temp.add("email");
        temp.add("phone");
        temp.add("emailSecurityCode");
        temp.add("phoneSecurityCode");
        temp.add("sessionID");
        temp.add("emailSessionID");
        temp.add("phoneSessionID");
        temp.add("checkCode");
        temp.add("bindType");
        temp.add("PPPoEAccount");
        temp.add("ontSecurityCode");
        temp.add("feedbackContent");
        temp.add("emailAddr");
        temp.add("userPhone");
        temp.add("uploadOntLog");

        // Mixed-case names above, such as telIMEI, are stored lowercased, so matching works only
        // when the lookup key is lowercased too.
        for (String str : temp)
        {
            headerKeys.add(str.toLowerCase(Locale.US));
        }
    }

    /**
     * 透传转发URL地址
     */
    public static final String CLOUD_TRANSMISSION = "rest/consumerapp/1.0/smarthome/smartgateway/transmissionOnt";

    /**
     * log label
     */
    public static final String TAG = RequestUrlUtil.class.getName();

    private RequestUrlUtil()
    {
    }

    /**
     * 将Key-Value对拼接至URL，URL末尾区分是否有“?”符号
     *
     * @param url url
     * @param json json
     * @return url
     */
    private static String appendParamsToUrl(String url, JSONObject json)
    {
        try
        {
            // Avoids a doubled '?'; putParamToHeader passes a base URL that already ends in '?',
            // so it always takes this branch.
            if (url.endsWith("?"))
            {
                return url + encodeParameters(jsonToMap(json), "UTF-8");
            }
            else
            {
                return url + "?" + encodeParameters(jsonToMap(json), "UTF-8");
            }
        }
        catch (UnsupportedEncodingException ex)
        {
            Logger.error(TAG, "", ex);
            // On an encoding failure the parameters are dropped and the URL is returned as it was.
            return url;
        }
    }

    /**
     * 将URL&拆分成单个地键值对
     *
     * @param url url
     * @return json
     */
    private static JSONObject parseQueryToJson(String url)
    {
        JSONObject jsonObject = null;

        // 如果URL末尾无参数，则直接返回
        int index = url.indexOf('?');
        // No '?' at all, or a '?' as the last character, means there is no query to parse.
        if (-1 == index || index == url.length() - 1)
        {
            return null;
        }

        String query = url.substring(index + 1);
        String[] keyParams = query.split("&");
        // split drops trailing empty strings, so a query made only of '&' characters, e.g. "&&",
        // gives an empty array here.
        if (keyParams.length == 0)
        {
            return null;
        }

        try
        {
            // 将KeyValue映射到JSON对象中
            jsonObject = new JSONObject();
            for (String pair : keyParams)
            {
                String[] keyValue = pair.split("=");
                // Pairs without '=' or with an empty value, e.g. "flag" or "k=", split into one
                // element and are skipped; a repeated key keeps its last value because put
                // overwrites.
                if (keyValue.length >= 2)
                {
                    String key = keyValue[0];
                    String value = keyValue[1];
                    // URLDecoder turns '+' into a space and %XX sequences into characters.
                    jsonObject.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                }
            }
        }
        catch (UnsupportedEncodingException | JSONException ex)
        {
            Logger.error(TAG, "", ex);
            return null;
        }
        return jsonObject;
    }

    /**
     * encode
     *
     * @param params params
     * @param paramsEncoding paramsEncoding
     * @return String
     * @throws UnsupportedEncodingException
     */
    public static String encodeParameters(Map<String, String> params, String paramsEncoding)
        throws UnsupportedEncodingException
    {
        StringBuilder encodedParams = new StringBuilder();
        try
        {
            // Pairs come out in the map's iteration order, which for the HashMap from jsonToMap is
            // unspecified.
            for (Map.Entry<String, String> entry : params.entrySet())
            {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }
            String encodedStr = encodedParams.toString();
            // Drops the '&' left after the last pair; an empty map yields "". Example: {a=1, b=x
            // y} gives "a=1&b=x+y" in map order, since URLEncoder writes a space as '+'.
            return encodedStr.length() > 0 ? encodedStr.substring(0, encodedStr.length() - 1) : encodedStr;
        }
        catch (UnsupportedEncodingException uee)
        {
            Logger.error(TAG, "", uee);
            // Logged and then rethrown, so callers still receive the exception.
            throw uee;
        }
    }

    /**
     * is safety version
     *
     * @return boolean
     */
    public static boolean isSafeteyVersion()
    {
        return true;
    }

    /**
     * json转为map
     *
     * @param json JSONObject
     * @return java.util.Map<String,String>
     */
    public static Map<String, String> jsonToMap(JSONObject json)
    {
        Map<String, String> mapJson = new HashMap<String, String>();
        if (json == null)
        {
            return mapJson;
        }
        Iterator<?> nameItr = json.keys();
        String key;
        while (nameItr.hasNext())
        {
            key = String.valueOf(nameItr.next());
            String value;
            try
            {
                // String.valueOf turns nested objects and arrays into their JSON text and
                // JSONObject.NULL into "null", so every value becomes a string.
                value = String.valueOf(json.get(key));
            }
            catch (JSONException e)
            {
                // A key whose value cannot be read is kept with "" rather than left out.
                value = "";
                Logger.error(TAG, "", e);
            }
            catch (ClassCastException exception)
            {
                value = "";
                Logger.error(TAG, "ClassCastException ", exception);
            }
            mapJson.put(key, value);
        }
        return mapJson;
    }

    /**
     * 处理path路径 替换为新的路径
     *
     * @param path
     * @return
     */
    public static String processTransUrl(final String path)
    {
        // rest/deviceChannel is checked first; when it matches, rest/TransmissionOnt is left as it
        // is. replace changes every occurrence of the matched segment, e.g.
        // "rest/deviceChannel/get" becomes CLOUD_TRANSMISSION + "/get".
        String retPath = path;
        // 透传接口路径变更为CLOUD_TRANSMISSION
        if (retPath.contains("rest/deviceChannel"))
        {
            retPath = retPath.replace("rest/deviceChannel", CLOUD_TRANSMISSION);
        }
        else if (retPath.contains("rest/TransmissionOnt"))
        {
            retPath = retPath.replace("rest/TransmissionOnt", CLOUD_TRANSMISSION);
        }
        return retPath;
    }

    /**
     * 地址拼接
     *
     * @param url
     * @param header
     * @return
     */
    public static RequestUrlParam putParamToHeader(String url, Map<String, String> header)
    {
        // 如果URL末尾无参数，则直接返回
        int index = url.indexOf('?');
        // With no query, the header is returned as given, which may be null.
        if (-1 == index || index == url.length() - 1)
        {
            return new RequestUrlParam(url, header);
        }
        // Keeps everything up to and including '?', so appendParamsToUrl adds no second '?'.
        String baseUrl = url.substring(0, index + 1);
        JSONObject json = parseQueryToJson(url);
        JSONObject urlParamsJson = new JSONObject();
        if (null == json)
        {
            // parseQueryToJson returns null for a query of only '&' or on a decoding failure; the
            // URL is then passed through unchanged.
            return new RequestUrlParam(url, header);
        }
        Iterator<String> it = json.keys();
        // A non-null map passed in is filled in place and returned inside the result, so the
        // caller's own map is modified.
        Map<String, String> mHeader = header;
        if (mHeader == null)
        {
            mHeader = new HashMap<String, String>();
        }
        while (it.hasNext())
        {
            String jsonKey = it.next();
            String keyValue = jsonKey;
            keyValue = keyValue.toLowerCase(Locale.US);
            if (headerKeys.contains(keyValue))
            {
                mHeader.put(jsonKey, json.optString(jsonKey));
            }
            else
            {
                try
                {
                    urlParamsJson.put(jsonKey, json.optString(jsonKey));
                }
                catch (JSONException e)
                {
                    Logger.error(TAG, "", e);
                }
            }
        }
        return new RequestUrlParam(appendParamsToUrl(baseUrl, urlParamsJson), mHeader);
    }

    /**
     * 请求URL参数
     */
    public static class RequestUrlParam
    {
        /**
         * The constructor and setters store the URL and header map exactly as passed; the map is
         * not copied, so changes made through either reference are shared.
         */
        private String url;

        private Map<String, String> header;

        public RequestUrlParam(String mUrl, Map<String, String> mHeader)
        {
            this.url = mUrl;
            this.header = mHeader;
        }

        public Map<String, String> getHeader()
        {
            return header;
        }

        public String getUrl()
        {
            return url;
        }

        public void setHeader(Map<String, String> header)
        {
            this.header = header;
        }

        public void setUrl(String url)
        {
            this.url = url;
        }
    }
}
