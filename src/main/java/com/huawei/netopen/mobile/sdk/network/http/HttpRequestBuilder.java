/*
 * Mutable holder for the settings of one HTTP request, filled by chained setters that each return
 * the builder itself. A subclass's build method passes the builder to a request. The request reads
 * method, path, parameters, headers, timeout and listener from it each time it needs them, so
 * changes made after build are still seen.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import java.util.Map;

import org.json.JSONObject;

public class HttpRequestBuilder<T>
{
    
    /**
     * 接口地址
     */
    private String urlPath;
    
    /**
     * 本机或服务端IP和端口
     */
    private String host;
    
    /**
     * 请求组头信息
     */
    private Map<String, String> headers;
    
    /**
     * 请求方法：GET、POST、PUT、DELETE
     */
    private HttpMethod method = HttpMethod.GET;

    /**
     * 15 seconds in milliseconds, used unless setHttpTimeout changes it.
     */
    private int httpTimeout = 15 * 1000;
    
    /**
     * 请求响应结果监听器
     */
    private Response.Listener<T> listener;
    
    /**
     * In the request classes here, this is the query source for GET and the body source for other
     * methods.
     */
    private JSONObject parameters;
    
    /**
     * 默认构造函数
     */
    public HttpRequestBuilder()
    {
    }
    
    /**
     * 获取请求消息头
     */
    public Map<String, String> getHeaders()
    {
        return this.headers;
    }
    
    /**
     * 获取本机或服务器IP地址
     */
    public String getHost()
    {
        return this.host;
    }
    
    /**
     * 获取Http请求超时时间
     */
    public int getHttpTimeout()
    {
        return this.httpTimeout;
    }
    
    /**
     * 获取响应结果监听器
     */
    public Response.Listener<T> getListener()
    {
        return this.listener;
    }
    
    /**
     * 获取请求方法
     */
    public HttpMethod getMethod()
    {
        return this.method;
    }
    
    /**
     * 获取请求消息体
     */
    public JSONObject getParameters()
    {
        return this.parameters;
    }
    
    /**
     * 获取接口路径
     */
    public String getUrlPath()
    {
        return this.urlPath;
    }
    
    /**
     * 设置请求消息头
     * 
     * @param headers 消息头
     */
    public HttpRequestBuilder<T> setHeader(Map<String, String> headers)
    {
        // Stores the caller's map itself, so later changes to it are seen by the request.
        this.headers = headers;
        return this;
    }
    
    /**
     * 设置本机或服务器IP
     * 
     * @param host IP
     */
    public HttpRequestBuilder<T> setHost(String host)
    {
        this.host = host;
        return this;
    }
    
    /**
     * 设置接口路径
     * 
     * @param urlPath 接口路径
     */
    public HttpRequestBuilder<T> setHttpPath(String urlPath)
    {
        this.urlPath = urlPath;
        return this;
    }
    
    /**
     * 设置Http请求超时时间
     * 
     * @param timeout 超时时间
     */
    public HttpRequestBuilder<T> setHttpTimeout(int timeout)
    {
        // No range check; the value is passed on as given.
        this.httpTimeout = timeout;
        return this;
    }
    
    /**
     * 设置请求方法
     * 
     * @param method 请求方法
     */
    public HttpRequestBuilder<T> setMethod(HttpMethod method)
    {
        // Null is stored as given; the request classes then build the non-GET URL.
        this.method = method;
        return this;
    }
    
    /**
     * 设置请求消息体
     * 
     * @param parameters 消息体
     */
    public HttpRequestBuilder<T> setParameters(JSONObject parameters)
    {
        this.parameters = parameters;
        return this;
    }
    
    /**
     * 设置响应结果监听器
     * 
     * @param listener 监听器
     */
    public HttpRequestBuilder<T> setResponseListener(Response.Listener<T> listener)
    {
        this.listener = listener;
        return this;
    }
}
