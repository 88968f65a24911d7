/*
 * Keeps a list of AdapterEntity rules keyed by service number and resends matching requests to the
 * rule's destination. sendRequest(Request) looks up the rule and parses the request body as JSON.
 * transferParams then builds the destination JSON once, from the body or the GET query string, via
 * the rule's transformer or field renames, and stores it on the entity. Finally the request is
 * enqueued as an XCHttpJsonRequest on OkHttpQueue, with the listener taken from the entity. A
 * single shared instance, created lazily by getInstance, holds the rules.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.adapter;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.network.OkHttpQueue;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.HttpJsonRequest;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.network.http.request.XCHttpJsonRequest;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * xc代理
 * 
 *
 */
public class XCAdapter
{
    private static final String TAG = XCAdapter.class.getSimpleName();
    
    /**
     * Created on first getInstance call; sendRequest(Request) always uses this instance, whatever
     * object it is called on.
     */
    private static XCAdapter instance;
    
    /**
     * put keeps at most one entity per service number; get scans in order and returns the first
     * match.
     */
    private List<AdapterEntity> entities;
    
    public XCAdapter()
    {
        entities = new ArrayList<>();
    }
    
    /**
     * Example: "p?x=1&y=a%20b" gives {"x":"1","y":"a b"}. The result is null when there is no '?',
     * when '?' is the last character, or when decoding fails.
     */
    private static JSONObject parseQuery(String url)
    {
        int index = url.indexOf('?');
        if (-1 == index || index == (url.length() - 1))
        {
            return null;
        }
        
        String query = url.substring(index + 1);
        String[] params = query.split("&");
        // A query made only of separators, such as "&&", splits into a zero-length array, because
        // split drops trailing empty strings.
        if (0 == params.length)
        {
            return null;
        }
        
        JSONObject json;
        try
        {
            json = new JSONObject();
            String[] kv;
            String key;
            String value;
            for (String param : params)
            {
                kv = param.split("=");
                // Pairs with no value are skipped: "flag" and "k=" both split into one element.
                // Only the text before a second '=' is kept, so "k=a=b" stores "a". A repeated key
                // keeps its last value.
                if (2 <= kv.length)
                {
                    key = kv[0];
                    value = kv[1];
                    json.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                }
            }
        }
        catch (UnsupportedEncodingException | JSONException e)
        {
            // Any decoding or JSON failure discards the whole parsed result, so getDestJson
            // returns null.
            Logger.error(TAG, String.valueOf(e));
            json = null;
        }
        return json;
    }

    /**
     * Fills the builder and adds the request to the shared queue; the listener is called later,
     * when the queued request completes.
     */
    private static void enqueueRequest(HttpJsonRequest.HttpJsonRequestBuilder builder,
                                       String path, HttpMethod method, JSONObject json, Response.Listener<JSONObject> listener){
        builder.setHttpPath(path);
        builder.setMethod(method);
        builder.setParameters(json);
        builder.setResponseListener(listener);
        Logger.info(TAG, "request path: " + builder.getUrlPath());
        XCHttpJsonRequest request = new XCHttpJsonRequest(builder);
        OkHttpQueue.getQueue().add(request);
    }

    public static XCAdapter getInstance()
    {
        if (null == instance)
        {
            instance = new XCAdapter();
        }
        return instance;
    }
    
    public AdapterEntity get(int serviceNumber)
    {
        for (AdapterEntity adapter : entities)
        {
            if (serviceNumber == adapter.getServiceNumber())
            {
                return adapter;
            }
        }
        return null;
    }
    
    /**
     * 请求参数变更
     * 
     * @param entity
     *            代理实体
     * @param srcJson
     *            原请求参数
     * @return 变更后参数
     */
    public JSONObject getDestJson(AdapterEntity entity, JSONObject srcJson, String url)
    {
        // The source JSON is chosen first; after that, a jsonBuilder takes precedence over the
        // field map. Example: a GET source, null body, URL "p?a=1" and fieldMap {a→b} give
        // {"b":"1"}.
        Map<String, String> map = entity.getFieldMap();
        JSONObject json;
        // Only a GET source with no body falls back to the query string; any other method with a
        // null body keeps null.
        if (null == srcJson && entity.getSrcMethod() == Request.Method.GET)
        {
            json = parseQuery(url);
            if (null == json)
            {
                // With no usable query, null is returned before any jsonBuilder is called.
                return null;
            }
        }
        else
        {
            json = srcJson;
        }
        
        if (null != entity.getJsonBuilder())
        {
            // The transformer may receive null when a source other than GET had no body.
            return entity.getJsonBuilder().transferJson(json);
        }
        
        JSONObject destJson;
        if (null == map)
        {
            destJson = json;
        }
        else
        {
            destJson = json == null ? null : replaceField(json, map);
        }
        return destJson;
    }
    
    /**
     * 新增代理实体，若已存在则进行覆盖
     * 
     * @param entity
     *            代理实体
     */
    public void put(AdapterEntity entity)
    {
        if (null == entity)
        {
            return;
        }
        // A new rule replaces any rule with the same service number and is appended at the end of
        // the list.
        AdapterEntity existing = get(entity.getServiceNumber());
        if (null != existing)
        {
            entities.remove(existing);
        }
        entities.add(entity);
    }
    
    /**
     * Each key found in the map is renamed to the mapped name, or dropped if that name is empty,
     * and its value kept. Map entries never matched are then added as key→value pairs. Example:
     * {"a":1,"c":2} with {a→b, x→y} gives {"b":1,"c":2,"x":"y"}.
     */
    public JSONObject replaceField(JSONObject json, Map<String, String> map)
    {
        if (null == map || map.isEmpty())
        {
            return json;
        }
        
        String key, newKey;
        Object value;
        // Matched keys are removed from a copy, so the entity's own map keeps every entry.
        map = new HashMap<>(map);
        Iterator<String> keys = json.keys();
        try
        {
            JSONObject destJson = new JSONObject();
            while (keys.hasNext())
            {
                key = keys.next().toString();
                value = json.get(key);
                if (map.containsKey(key))
                {
                    newKey = map.get(key);
                    // Removing each matched key leaves only the unmatched entries, which the loop
                    // below adds as new fields.
                    map.remove(key);
                    if (!StringUtils.isEmpty(newKey))
                    {
                        destJson.put(newKey, value);
                    }
                }
                else
                {
                    destJson.put(key, value);
                }
            }
            
            if (!map.isEmpty())
            {
                // 把需要增加的字段（srcField为空，destField不为空）添加进去
                for (Map.Entry<String, String> entry : map.entrySet())
                {
                    destJson.put(entry.getKey(), entry.getValue());
                }
            }
            
            json = destJson;
        }
        catch (JSONException e)
        {
            Logger.error(TAG, String.valueOf(e));
            // On a JSON error the caller receives null rather than a partly renamed object.
            json = null;
        }
        return json;
    }
    
    /**
     * 向星空发送请求
     * 
     * @param entity
     *            代理实体
     * @param request
     *            手机请求
     */
    public void sendRequest(AdapterEntity entity, Request request)
    {
        JSONObject json = null;
        try
        {
            // A body that is not valid JSON is logged and treated as no body, so a GET source can
            // still fall back to the query string.
            if (!StringUtils.isEmpty(request.getBody()))
            {
                json = new JSONObject(request.getBody());
            }
        }
        catch (JSONException e)
        {
            Logger.error(TAG, String.valueOf(e));
        }
        
        sendRequest(entity, request.getUrl(), json);
    }
    
    /**
     * 向星空发送请求
     * 
     * @param entity
     *            代理实体
     * @param url
     *            url
     * @param json
     *            json
     */
    public void sendRequest(AdapterEntity entity, String url, JSONObject json)
    {
        // Has no effect if the entity already holds a destination JSON from an earlier send.
        transferParams(entity, json, url);
        
        Response.Listener<JSONObject> listener = entity.getResponseListener();
        // Clearing the listener means a later send with this entity gets no callback unless a new
        // listener is set first.
        entity.setResponseListener(null);
        
        sendXCRequest(entity.getDestPath(), entity.getDestMethod(), entity.getDestJson(), listener);
    }
    
    /**
     * 向星空发送请求
     * 
     * @param request
     *            手机请求
     */
    public boolean sendRequest(Request<?> request)
    {
        // Returns true only when a rule with a destination method exists for the request's service
        // number; false tells the caller to send the request its usual way.
        AdapterEntity entity = XCAdapter.getInstance().get(request.getServiceNumber());
        if (null != entity && null != entity.getDestMethod())
        {
            JSONObject json = null;
            if (!StringUtils.isEmpty(request.getBody()))
            {
                try
                {
                    json = new JSONObject(request.getBody());
                }
                catch (JSONException e)
                {
                    Logger.error(TAG, String.valueOf(e));
                }
            }
            XCAdapter.getInstance().sendRequest(entity, request.getUrl(), json);
            return true;
        }
        
        return false;
    }
    
    /**
     * 向星空发送http请求
     * 
     * @param path
     *            查询主路径或添加路径
     * @param method
     *            请求方式
     * @param parameters
     *            参数
     * @param responseListener 响应监听
     */
    public void sendXCRequest(String path, HttpMethod method, JSONObject parameters, Response.Listener<JSONObject> responseListener)
    {
        sendXCRequest(CommonWrapper.getBasicXcMap(), path, method, parameters, responseListener);
    }
    
    /**
     * 向星空发送http请求
     * 
     * @param host
     *            域名
     * @param path
     *            查询主路径或添加路径
     * @param method
     *            请求方式
     * @param parameters
     *            参数
     * @param responseListener 响应监听
     */
    public void sendXCRequest(String host, String path, HttpMethod method, JSONObject parameters, Response.Listener<JSONObject> responseListener)
    {
        HttpJsonRequest.HttpJsonRequestBuilder builder = new HttpJsonRequest.HttpJsonRequestBuilder();
        // The basic XC map is used as the whole header; no caller-supplied headers are merged in.
        builder.setHost(host);
        builder.setHeader(CommonWrapper.getBasicXcMap());
        enqueueRequest(builder, path, method, parameters, responseListener);
    }
    
    /**
     * 向星空发送http请求（包含全部的header）
     * 
     * @param headerMap
     *            header
     * @param path
     *            查询主路径或添加路径
     * @param method
     *            请求方式
     * @param parameters
     *            参数
     * @param responseListener 响应监听
     */
    public void sendXCRequest(Map<String, String> headerMap, String path, HttpMethod method, JSONObject parameters,
        Response.Listener responseListener)
    {
        HttpJsonRequest.HttpJsonRequestBuilder builder = new HttpJsonRequest.HttpJsonRequestBuilder();
        // No host is set on the builder here; the given map is used as the complete header.
        builder.setHeader(headerMap);
        enqueueRequest(builder, path, method, parameters, responseListener);
    }
    
    /**
     * 请求参数变更请求参数，并赋值到destJson中
     * 
     * @param entity
     *            代理实体
     * @param srcJson
     *            原参数
     * @param url url
     */
    public void transferParams(AdapterEntity entity, JSONObject srcJson, String url)
    {
        // If getDestJson returned null earlier, this check fails and the next send tries again.
        if (null != entity.getDestJson())
        {
            // 该实体已完成参数变更
            return;
        }
        entity.setDestJson(getDestJson(entity, srcJson, url));
    }
}
