/*
 * Plain carrier for an HTTP reply's status code, header map and body text. HttpNetwork reads the
 * status code to choose between success, client error and server-error retry. It reads the body
 * for error codes and parsing.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import java.util.List;
import java.util.Map;

public class HttpResponse
{
    private int statusCode;
    
    private Map<String, List<String>> headers;
    
    private String httpContent;
    
    /**
     * 获取消息头
     */
    public Map<String, List<String>> getHeaders()
    {
        return headers;
    }
    
    /**
     * 获取Http响应结果内容
     */
    public String getHttpContent()
    {
        return httpContent;
    }
    
    /**
     * 获取Http状态码
     */
    public int getStatusCode()
    {
        // Zero until setStatusCode is called; 0 / 100 is not 2, so HttpNetwork treats that as a
        // non-2xx, non-5xx error.
        return statusCode;
    }
    
    /**
     * 设置消息头
     * 
     * @param headers 消息头
     */
    public void setHeaders(Map<String, List<String>> headers)
    {
        this.headers = headers;
    }
    
    /**
     * 设置Http响应结果内容
     * 
     * @param httpContent 响应内容
     */
    public void setHttpContent(String httpContent)
    {
        this.httpContent = httpContent;
    }
    
    /**
     * 设置Http状态码
     * 
     * @param statusCode 状态码
     */
    public void setStatusCode(int statusCode)
    {
        this.statusCode = statusCode;
    }
    
}
