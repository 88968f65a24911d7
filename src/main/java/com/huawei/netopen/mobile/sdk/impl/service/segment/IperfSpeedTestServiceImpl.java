/*
 * Sends iperf server start and stop commands to a device through the TransmissionOnt REST endpoint
 * and turns each reply into a result object for the caller. Each public method builds a command
 * JSON with CmdWrapper, wraps it in a GET Request that carries a response listener, and passes it
 * to sendRequest. The reply comes back through processResult, which hands it to that listener, and
 * the listener's onSuccess converts it and calls the caller's callback.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.segment.IperfSpeedTestService;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.IperfServerInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopServerSpeedTestResult;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import org.json.JSONObject;

public class IperfSpeedTestServiceImpl extends BaseService implements IperfSpeedTestService {
    private static final String CLASS_NAME = IperfSpeedTestServiceImpl.class.getName();

    public IperfSpeedTestServiceImpl() {
    }

    @Override
    public void processResult(Request<?> request, JSONObject entity, Callback<?> callback) {
        if (request.getResponseListener() != null) {
            request.getResponseListener().onSuccess(entity);
        } else {
            callback.exception(new ActionException("-7"));
        }
    }

    @Override
    public void startServerSpeedTest(String deviceId, String destMac, Callback<IperfServerInfo> callback) {
        JSONObject jsonObjectIn = CmdWrapper.getCommond("START_IPERF_TEST_SERVER", deviceId, destMac);
        Request<IperfServerInfo> request = new Request<>(this,
                0, Request.Method.GET, "rest/TransmissionOnt?",
                jsonObjectIn, callback, deviceId);
        request.setResponseListener(new Response.Listener() {
            @Override
            public void onError(ActionException error) {
                callback.exception(error);
            }

            @Override
            public void onSuccess(Object entity) {
                // The whole reply JSON is serialised back to text and mapped onto IperfServerInfo.
                IperfServerInfo result =
                        FastJsonAdapter.parseObject(((JSONObject) entity).toString(), IperfServerInfo.class);
                callback.handle(result);
            }
        });
        sendRequest(request);
    }

    @Override
    public void stopServerSpeedTest(String deviceId, String destMac, Callback<StopServerSpeedTestResult> callback) {
        JSONObject jsonObjectIn = CmdWrapper.getCommond("STOP_IPERF_TEST_TASK", deviceId, destMac);
        Request<StopServerSpeedTestResult> request = new Request<>(this, 0,
                Request.Method.GET, "rest/TransmissionOnt?", jsonObjectIn, callback, deviceId);
        request.setResponseListener(new Response.Listener() {
            @Override
            public void onError(ActionException error) {
                callback.exception(error);
            }

            @Override
            public void onSuccess(Object response) {
                JSONObject entity = (JSONObject) response;
                StopServerSpeedTestResult result = new StopServerSpeedTestResult();
                // optString returns an empty string for a missing key, so a reply without Result
                // counts as a failure, and a missing FailReason leaves an empty message.
                if ("0".equals(entity.optString("Result"))) {
                    result.setSuccess(true);
                } else {
                    result.setSuccess(false);
                    result.setErrMsg(entity.optString("FailReason"));
                }
                callback.handle(result);
            }
        });
        sendRequest(request);
    }
}
