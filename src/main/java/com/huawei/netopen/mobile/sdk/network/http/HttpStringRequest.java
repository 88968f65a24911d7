/*
 * HTTP request whose reply body is passed to the listener unchanged as a String. Its settings come
 * from the HttpStringRequestBuilder given to the constructor. Results reach the listener's
 * onSuccess or onError on the main thread through the HttpRequest helpers.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.ActionException;

import java.util.Map;

public class HttpStringRequest extends HttpRequest<String>
{
    private static final String CONTENT_TYPE =
        String.format("application/json; charset=%s", "utf-8");
    
    protected HttpStringRequestBuilder builder;
    
    public HttpStringRequest(HttpStringRequestBuilder builder)
    {
        // Unlike HttpJsonRequest, the inherited headers field is left unset; getHeaders reads the
        // builder instead.
        this.builder = builder;
    }
    
    @Override
    protected void deliverError(ActionException ae)
    {
        super.postMainThreadError(builder.getListener(), ae);
    }
    
    @Override
    protected void deliverNetworkError(ActionException ae)
    {
        super.postMainThreadError(builder.getListener(), ae);
    }
    
    @Override
    protected void deliverResponse(String response)
    {
        super.postMainThreadSuccess(builder.getListener(), response);
    }
    
    /**
     * 获取Http请求地址
     */
    @Override
    protected String getBaseUrl()
    {
        // The URL is rebuilt from the builder on every call and does not consult the inherited
        // baseUrl field.
        if(HttpMethod.GET == builder.getMethod())
        {
            return RestUtil.getUrl(builder.getUrlPath(), builder.getParameters());
        }
        else
        {
            return RestUtil.postUrl(builder.getUrlPath());
        }
        
    }
    
    /**
     * 获取Http请求消息体
     */
    @Override
    protected String getBody()
    {
        if(null != builder.getParameters())
        {
            return builder.getParameters().toString();
        }
        else
        {
            // No parameters gives an empty body, not null.
            return "";
        }
        
    }
    
    /**
     * 获取Http报文的请求编码格式：此处JSON
     */
    @Override
    protected String getContentType()
    {
        return CONTENT_TYPE;
    }
    
    /**
     * 获取Http请求消息头
     */
    @Override
    protected Map<String, String> getHeaders()
    {
        return builder.getHeaders();
    }
    
    @Override
    protected int getHttpTimeout()
    {
        return builder.getHttpTimeout();
    }

    @Override
    protected HttpMethod getMethod()
    {
        return builder.getMethod();
    }
    
    @Override
    protected Response<String> parseResponse(HttpResponse response)
    {
        // No parsing or validation; the body text is returned as received.
        return Response.success(response.getHttpContent());
        
    }
    
    public static class HttpStringRequestBuilder extends HttpRequestBuilder<String>
    {
        public HttpStringRequest build()
        {
            return new HttpStringRequest(this);
        }
    }
}
