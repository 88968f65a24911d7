/*
 * Checks a RestRequest, copies its uri, method, parameters and headers into an HttpJsonRequest
 * builder, wraps the result in an XCHttpJsonRequest and adds it to the shared OkHttpQueue. The
 * response listener travels with the request; it is called directly here only when validation
 * fails.
 */
package com.huawei.netopen.mobile.sdk.rest;

import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.network.OkHttpQueue;
import com.huawei.netopen.mobile.sdk.network.http.HttpJsonRequest;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.network.http.request.XCHttpJsonRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * RestClient
 * 
 */
public final class RestClient
{
    private final static String logTag = RestClient.class.getName();
    
    public final void rest(RestRequest restRequest, Response.Listener<JSONObject> rspListener) {
        // If any of the four request parts counts as empty, nothing is queued and the listener,
        // when present, receives an ActionException with code "-5".
        if (CommonUtil.isParamsEmpty(restRequest.getHeader(), restRequest.getParameters(),
                restRequest.getMethod(), restRequest.getUri())) {
            Logger.error(logTag, "Param is empty, please check");
            if (rspListener != null) {
                rspListener.onError(new ActionException("-5"));
            }
            return;
        }
        HttpJsonRequest.HttpJsonRequestBuilder requestBuilder = new HttpJsonRequest.HttpJsonRequestBuilder();
        requestBuilder.setHttpPath(restRequest.getUri());
        requestBuilder.setMethod(restRequest.getMethod());
        requestBuilder.setParameters(restRequest.getParameters());
        requestBuilder.setResponseListener(rspListener);
        Map<String, String> headers = restRequest.getHeader();
        // getHeader returns the RestRequest's own map, so any in-place change made by
        // prepareHeader also shows in the caller's request.
        RestUtil.prepareHeader(headers);
        requestBuilder.setHeader(headers);
        
        XCHttpJsonRequest request = new XCHttpJsonRequest(requestBuilder);
        
        OkHttpQueue.getQueue().add(request);
    }
}
