/*
 * Base for an HTTP call. It holds the URL, content type, headers, body, method and timeout, which
 * subclasses may override through the getters. It also declares hooks for turning an HttpResponse
 * into a Response and for reporting results. postMainThreadError and postMainThreadSuccess let
 * subclasses hand results to a Response.Listener on the Android main thread, whatever thread the
 * network code runs on.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import android.os.Handler;
import android.os.Looper;

import com.huawei.netopen.mobile.sdk.ActionException;

import java.util.Map;

public abstract class HttpRequest<T> extends BaseRequest
{
    /**
     * Assigned directly by HttpNetwork when it switches the host IP.
     */
    protected String baseUrl;
    
    protected String contentType;
    
    protected Map<String, String> headers;
    
    protected String body;
    
    protected HttpMethod method;
    
    /**
     * 20 seconds in milliseconds; both subclasses here return the builder's timeout instead.
     */
    protected int timeout = 20 * 1000;
    
    /**
     * 请求信息投递错误
     * 
     * @param ae 异常
     */
    protected abstract void deliverError(ActionException ae);
    
    /**
     * 请求信息投递网络异常
     * 
     * @param ae 异常
     */
    protected abstract void deliverNetworkError(ActionException ae);
    
    /**
     * 请求信息投递响应信息
     * 
     * @param response 响应结果
     */
    protected abstract void deliverResponse(T response);
    
    /**
     * 返回请求的接口地址
     */
    protected String getBaseUrl()
    {
        // Trimmed URL, or null when none has been set.
        return null != baseUrl ? baseUrl.trim() : null;
    }
    
    /**
     * 获取消息体
     */
    protected String getBody()
    {
        return body;
    }
    
    /**
     * 获取编码格式
     */
    protected String getContentType()
    {
        return contentType;
    }
    
    /**
     * 获取请求头
     */
    protected Map<String, String> getHeaders()
    {
        return headers;
    }
    
    /**
     * 获取Http超时时间
     */
    protected int getHttpTimeout()
    {
        return timeout;
    }

    /**
     * 获取Http方法：GET、POST、PUT、DELETE
     */
    protected HttpMethod getMethod()
    {
        return method;
    }
    
    protected abstract Response<T> parseResponse(HttpResponse response);
    
    /**
     * 在主线程中投递错误
     * 
     * @param listener 监听器
     * @param ae 异常
     */
    protected void postMainThreadError(final Response.Listener<T> listener, final ActionException ae)
    {
        
        // Looper.myLooper() is null on a thread without a looper, which also differs from the main
        // looper and so leads to a post.
        if(Looper.myLooper() != Looper.getMainLooper())
        {
            // A new Handler per call; the listener then runs on the main thread after this method
            // has returned.
            Handler mainHanler = new Handler(Looper.getMainLooper());
            mainHanler.post(new Runnable()
            {
                
                @Override
                public void run()
                {
                    listener.onError(ae);
                }
            });
        }
        else
        {
            // Already on the main thread, so the listener is called synchronously.
            listener.onError(ae);
        }
    }
    
    /**
     * 在主线程中投递成功响应
     * 
     * @param listener 监听器
     * @param result 响应结果
     */
    protected void postMainThreadSuccess(final Response.Listener<T> listener, final T result)
    {
        
        // Same thread check as postMainThreadError, calling onSuccess instead.
        if(Looper.myLooper() != Looper.getMainLooper())
        {
            Handler mainHanler = new Handler(Looper.getMainLooper());
            mainHanler.post(new Runnable()
            {
                
                @Override
                public void run()
                {
                    listener.onSuccess(result);
                }
            });
        }
        else
        {
            listener.onSuccess(result);
        }
    }
    
    /**
     * 设置消息体
     * 
     * @param body 消息体
     */
    public void setBody(String body)
    {
        this.body = body;
    }
    
    /**
     * 设置编码格式
     * 
     * @param contentType 编码格式
     */
    public void setContentType(String contentType)
    {
        this.contentType = contentType;
    }
    
    /**
     * 设置Http方法：GET、POST、PUT、DELETE
     * 
     * @param method Http方法
     */
    public void setMethod(HttpMethod method)
    {
        this.method = method;
    }
}
