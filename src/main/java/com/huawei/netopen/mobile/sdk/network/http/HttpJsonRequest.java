/*
 * HTTP request whose reply is turned into an org.json JSONObject and reported to the builder's
 * listener on the main thread. Method, path, parameters, headers, timeout and listener are all
 * read from the HttpJsonRequestBuilder given to the constructor. HttpNetwork runs it through
 * getBaseUrl, parseResponse and the deliver methods.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.ActionException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpJsonRequest extends HttpRequest<JSONObject>
{
    private static final String TAG = HttpJsonRequest.class.getName();
    
    /**
     * json表单编码
     */
    private static final String CONTENT_TYPE =
        String.format("application/json; charset=%s", "utf-8");
    
    protected HttpJsonRequestBuilder builder;
    
    public HttpJsonRequest(HttpJsonRequestBuilder builder)
    {
        this.builder = builder;
        // Stores the builder's header map in the inherited field; getHeaders below still reads the
        // builder directly.
        this.headers = builder.getHeaders();
    }
    
    @Override
    protected void deliverError(ActionException ae)
    {
        super.postMainThreadError(builder.getListener(), ae);
    }
    
    @Override
    protected void deliverNetworkError(ActionException ae)
    {
        // Network failures and server-reported errors reach the listener the same way, through
        // onError.
        super.postMainThreadError(builder.getListener(), ae);
    }
    
    @Override
    public void deliverResponse(JSONObject response)
    {
        super.postMainThreadSuccess(builder.getListener(), response);
    }
    
    @Override
    protected String getBaseUrl()
    {
        // baseUrl is non-null only once set from outside, as HttpNetwork does when it switches
        // host IP; that URL then wins over the one rebuilt from the builder.
        if(null != baseUrl)
        {
            return baseUrl.trim();
        }
        else if(HttpMethod.GET == builder.getMethod())
        {
            // For GET the parameters go into the URL; for every other method, including a null
            // method, getBody sends them as the body.
            return RestUtil.getUrl(builder.getUrlPath(), builder.getParameters());
        }
        else
        {
            return RestUtil.postUrl(builder.getUrlPath());
        }
        
    }
    
    @Override
    protected String getBody()
    {
        if(null != builder.getParameters())
        {
            return builder.getParameters().toString();
        }
        else
        {
            // No parameters gives an empty body rather than null.
            return "";
        }
        
    }
    
    @Override
    protected String getContentType()
    {
        return CONTENT_TYPE;
    }
    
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
    public Response<JSONObject> parseResponse(HttpResponse response)
    {
        JSONObject jsonObject = null;
        try
        {
            // fastjson parses the text first; when it returns null the raw text is handed to
            // org.json, otherwise its re-serialized form is.
            jsonObject = new JSONObject(JSON.parseObject(response.getHttpContent()) == null
                ? response.getHttpContent()
                : JSON.parseObject(response.getHttpContent()).toJSONString());
        }
        catch(JSONException e)
        {
            Logger.error(TAG, "HttpJsonRequest parseResponse info = " + response.getHttpContent());
            // Unparsable content is logged and replaced by an empty object, so the listener still
            // receives a success.
            jsonObject = new JSONObject();
        }
        return Response.success(jsonObject);
    }
    
    public static class HttpJsonRequestBuilder extends HttpRequestBuilder<JSONObject>
    {
        public HttpJsonRequest build()
        {
            return new HttpJsonRequest(this);
        }
    }
}
