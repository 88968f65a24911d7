/*
 * Looks up one gateway by SN, MAC or PPPoE account and hands the result to the caller's callback
 * as a GatewayDevice. find checks that SDK init was called and that at least one lookup key is
 * set. It then queues a POST request tagged with this service and service number 6001, and starts
 * the request queue. doResponse takes that request and its response, reads the callback back out
 * of the request, and ends in either callback.handle with a filled device or callback.exception
 * with an error code. Each 6001 path makes exactly one callback call, and a request with any other
 * service number gets none.
 */
package com.huawei.netopen.mobile.sdk.impl.service.gateway;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.IService;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.network.Response;
import com.huawei.netopen.mobile.sdk.service.gateway.IFindService;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;
import com.huawei.netopen.mobile.sdk.wrapper.FindWrapper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FindService implements IService, IFindService
{
    private static final String logTag = FindService.class.getCanonicalName();
    
    @SuppressWarnings({"unchecked"})
    @Override
    public void doResponse(Request request, Response response)
    {
        Logger.info(FindService.class.getSimpleName(), "[Response]::"+ response.getResponseStr());
        // Only replies tagged 6001, the number find sets on its request, are handled here; any
        // other number returns without touching the callback.
        if (6001 == response.getServiceNumber())
        {
            String responseStr = response.getResponseStr();
            // The cast is unchecked, so it relies on find having stored a Callback<GatewayDevice>
            // on the request.
            Callback<GatewayDevice> callback = (Callback<GatewayDevice>)request.getCallback();
            
            Exception exception = response.getException();
            
            // 响应为空时，若没有异常则自行赋予错误码
            if (StringUtils.isEmpty(responseStr))
            {
                // An empty body counts as failure even when no exception was raised, so the caller
                // always gets an error code, "-6" by default; an ActionException here is passed
                // on as it is.
                callback.exception(exception instanceof ActionException
                    ? (ActionException)exception : new ActionException("-6"));
                return;
            }
            
            // With a non-empty body, an ActionException still wins over the body. Any other
            // exception type is ignored, and the body is parsed as normal.
            if (exception instanceof ActionException)
            {
                callback.exception((ActionException)exception);
                return;
            }
            
            try
            {
                JSONObject responseJson = new JSONObject(responseStr);
                // Only the error code "0" counts as success. For example, a reply whose error code
                // is "12" and whose errDesc is "x" reaches the callback as ActionException("12",
                // "x").
                String errorCode = RestUtil.getErrorCode(responseJson);
                if ("0".equals(errorCode))
                {
                    GatewayDevice devInfo = new GatewayDevice();
                    
                    devInfo.setId(JsonUtil.getParameter(responseJson, "deviceID"));
                    devInfo.setMac(JsonUtil.getParameter(responseJson, "mac"));
                    devInfo.setSn(JsonUtil.getParameter(responseJson, "gponSN"));
                    devInfo.setPppoeAccount(JsonUtil.getParameter(responseJson, "pppoeAccount"));
                    devInfo.setVendor(JsonUtil.getParameter(responseJson, "vendor"));
                    devInfo.setModel(JsonUtil.getParameter(responseJson, "model"));
                    devInfo.setVersion(JsonUtil.getParameter(responseJson, "version"));
                    // The state string is compared against the AUTHFAILED, INITIAL and ONLINE
                    // names in turn; any value that matches none of them becomes OFFLINE.
                    String state = JsonUtil.getParameter(responseJson, "state");
                    if (GatewayDevice.EState.AUTHFAILED.getName().equals(state))
                    {
                        devInfo.setState(GatewayDevice.EState.AUTHFAILED);
                    }
                    else if (GatewayDevice.EState.INITIAL.getName().equals(state))
                    {
                        devInfo.setState(GatewayDevice.EState.INITIAL);
                    }
                    else if (GatewayDevice.EState.ONLINE.getName().equals(state))
                    {
                        devInfo.setState(GatewayDevice.EState.ONLINE);
                    }
                    else
                    {
                        devInfo.setState(GatewayDevice.EState.OFFLINE);
                    }
                    
                    callback.handle(devInfo);
                }
                else
                {
                    String errorDesc = JsonUtil.getParameter(responseJson, "errDesc");
                    callback.exception(new ActionException(errorCode, errorDesc));
                }
            }
            catch (JSONException e)
            {
                Logger.error(logTag, "", e);
                
                callback.exception(new ActionException("-7", e.getMessage()));
            }
        }
    }
    
    /**
     * 查询指定网关
     * 
     * @param paramMap
     *            查询网关的条件，SN、MAC或者PPPOE_ACCOUNT，至少有一项不为空
     * @param callback
     *            查询返回
     */
    @SuppressWarnings({"unchecked"})
    @Override
    @Deprecated
    public void find(Map<String, String> paramMap, Callback<GatewayDevice> callback)
    {
        // 验证是否已经调用初始化方法
        if (!MobileSDKInitalCache.hasCalledInitMethod())
        {
            callback.exception(new ActionException("-9"));
            return;
        }
        
        // 验证请求参数，不能为空
        if (paramMap == null || paramMap.isEmpty() || (StringUtils.isEmpty(paramMap.get("SN") ) && StringUtils.isEmpty(paramMap.get("MAC")) && StringUtils.isEmpty(paramMap.get("PPPOE_ACCOUNT"))))
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        
        Request<GatewayDevice> request = new Request<GatewayDevice>();
        request.setMethod(Request.Method.POST);
        request.setCallback(callback);
        // doResponse checks these two tags: its handling runs only for number 6001.
        request.setService(this);
        request.setServiceNumber(6001);
        
        // The packet builder takes MAC, SN and PPPoE account in that order; a key absent from the
        // map reaches it as null, which is how Map.get behaves.
        JSONObject packet =
            FindWrapper.createFindPacket(paramMap.get("MAC"), paramMap.get("SN"),
                paramMap.get("PPPOE_ACCOUNT"));
        
        request.setUrl(RestUtil.postUrl("rest/maintainapp/1.0/smarthome/smartgateway/basic"));
        request.setBody(packet.toString());
        
        // The request is added before start is called, so it is already queued when the queue
        // starts.
        RequestQueue requestQueue = RequestQueue.getInstance();
        requestQueue.add(request);
        // 启动请求队列
        requestQueue.start();
        
        Logger.info(FindService.class.getSimpleName(), "[Request]::" + request.getUrl());
    }
}
