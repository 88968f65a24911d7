package com.huawei.netopen.mobile.sdk;

import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.Response;

/**
 * Receives the response of a queued request for dispatch to its callback.
 */
public interface IService {

    /**
     * 处理响应结果
     * 
     * @param request
     *            请求消息
     * @param response
     *            响应消息
     */
    void doResponse(Request<?> request, Response<?> response);

}
