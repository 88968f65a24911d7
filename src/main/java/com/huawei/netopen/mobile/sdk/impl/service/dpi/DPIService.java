/*
 * Serves network quality and acceleration queries against the userinsight REST endpoints. Each
 * public query first returns "-9" if SDK init has not run and "-5" for missing or malformed input,
 * then builds a JSON body and hands a Request to sendRequest. The three quality queries first send
 * a body built with flag true; if that attempt reports an exception, they resend once with flag
 * false, passing the caller's callback directly. Replies tagged with a quality service number are
 * parsed in processResult by that number. The acceleration queries attach a response listener, and
 * processResult sends the reply to that listener before any dispatch.
 */
package com.huawei.netopen.mobile.sdk.impl.service.dpi;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.MatchUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.dpi.IDPIService;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.AccelerateInfo;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HistoryAccelerateRecord;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkEQ;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.QueryAccelerationParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.QueryUserHistoryAccelerationParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetParam;
import com.huawei.netopen.mobile.sdk.wrapper.DpiWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DPIService extends BaseService implements IDPIService {

    /**
     * Log tag for processResult and the body-building failures.
     */
    private static final String TAG = DPIService.class.getName();

    /**
     * HomeNetwork质量
     */
    protected static final int GET_GATEWAY_NETQUALITY = 3001;

    /**
     * 终端质量（单个）
     */
    protected static final int GET_APORSTANET_QUALITY = 3002;

    /**
     * 终端质量(所有)
     */
    protected static final int GET_ALL_APORSTANET_QUALITY = 3003;

    /**
     * Needs a MAC-formatted home network ID and at least one show option; replies arrive as a
     * HomeNetworkEQ list.
     */
    @Override
    public void getGatewayNetQuality(final String homeNetWordID, final HomeNetworkParam param,
        final Callback<List<HomeNetworkEQ>> callback) {
        // The init check comes first, so an uninitialised SDK reports "-9" even for bad arguments.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(homeNetWordID) || param == null
            || param.getHomeNetWorkShowOptions() == null
            || param.getHomeNetWorkShowOptions().isEmpty()) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // A malformed ID shares code "-5" with an empty one, so the caller cannot tell the two
        // apart.
        if (!MatchUtil.isMac(homeNetWordID)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject firstBody = DpiWrapper.createGetHomeNetworkStatInfoPacket(param, true);
        // The wrapper passes success straight through; only its failure path differs from the
        // caller's callback.
        Callback<List<HomeNetworkEQ>> listCallback = new Callback<List<HomeNetworkEQ>>() {
            @Override
            public void handle(List<HomeNetworkEQ> homeNetworkEQ) {
                callback.handle(homeNetworkEQ);
            }

            @Override
            public void exception(ActionException e) {
                JSONObject retryBody = DpiWrapper.createGetHomeNetworkStatInfoPacket(param, false);
                Request<List<HomeNetworkEQ>> request = new Request<>();
                request.setMethod(Request.Method.GET);
                request.setCallback(callback);
                // processResult uses no instance fields, so a fresh service handles the retry's
                // reply as this one would.
                request.setService(new DPIService());
                request.setServiceNumber(DPIService.GET_GATEWAY_NETQUALITY);
                request
                    .setUrl(String.format("rest/userinsight-service/consumer/app/v1/homenetworks/%s/quality-data", homeNetWordID));
                request.setBody(retryBody.toString());
                sendRequest(request);
            }
        };
        Request<List<HomeNetworkEQ>> request = new Request<>();
        request.setMethod(Request.Method.GET);
        request.setCallback(listCallback);
        request.setService(this);
        request.setServiceNumber(GET_GATEWAY_NETQUALITY);
        request.setUrl(String.format("rest/userinsight-service/consumer/app/v1/homenetworks/%s/quality-data", homeNetWordID));
        request.setBody(firstBody.toString());
        sendRequest(request);
    }

    /**
     * Both the home network ID and the terminal MAC must pass the MAC check; the terminal MAC also
     * becomes part of the URL path.
     */
    @Override
    public void getApOrSTANetQuality(String homeNetworkID, TerminalNetParam terminalNetParam,
        final Callback<List<TerminalNetEQ>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(homeNetworkID) || terminalNetParam == null
            || StringUtils.isEmpty(terminalNetParam.getApOrSTAMac())
            || terminalNetParam.getTerminalNetShowOptions() == null
            || terminalNetParam.getTerminalNetShowOptions().isEmpty()) {
            callback.exception(new ActionException("-5"));
            return;
        }
        if (!MatchUtil.isMac(homeNetworkID) || !MatchUtil.isMac(terminalNetParam.getApOrSTAMac())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject firstBody = DpiWrapper.createGetTerminalNetInfo(terminalNetParam, true);
        Callback<List<TerminalNetEQ>> listCallback = new Callback<List<TerminalNetEQ>>() {
            @Override
            public void handle(List<TerminalNetEQ> terminalNetEQS) {
            	 callback.handle(terminalNetEQS);
            }

            @Override
            public void exception(ActionException e) {
                JSONObject retryBody = DpiWrapper.createGetTerminalNetInfo(terminalNetParam, false);
                Request<List<TerminalNetEQ>> request = new Request<>();
                request.setMethod(Request.Method.GET);
                request.setCallback(callback);
                request.setService(new DPIService());
                request.setServiceNumber(DPIService.GET_APORSTANET_QUALITY);
                request
                    .setUrl(String.format("rest/userinsight-service/consumer/app/v1/homenetworks/%s/users/%s/quality-data",
                            homeNetworkID, terminalNetParam.getApOrSTAMac()));
                request.setBody(retryBody.toString());
                sendRequest(request);
            }
        };

        Request<List<TerminalNetEQ>> request = new Request<>();
        request.setMethod(Request.Method.GET);
        request.setCallback(listCallback);
        request.setService(this);
        request.setServiceNumber(GET_APORSTANET_QUALITY);
        request.setUrl(
            String.format("rest/userinsight-service/consumer/app/v1/homenetworks/%s/users/%s/quality-data", homeNetworkID,
                terminalNetParam.getApOrSTAMac()));
        request.setBody(firstBody.toString());
        sendRequest(request);
    }

    /**
     * No terminal MAC is needed because the URL addresses all users of the home network, and only
     * the home ID is format-checked.
     */
    @Override
    public void getAllApOrSTANetQuality(String homeNetworkID, TerminalNetParam terminalNetParam,
        final Callback<List<TerminalNetEQ>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(homeNetworkID) || terminalNetParam == null
            || terminalNetParam.getTerminalNetShowOptions() == null
            || terminalNetParam.getTerminalNetShowOptions().isEmpty()) {
            callback.exception(new ActionException("-5"));
            return;
        }
        if (!MatchUtil.isMac(homeNetworkID)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject param = DpiWrapper.createGetTerminalNetInfo(terminalNetParam, true);
        Callback<List<TerminalNetEQ>> listCallback = new Callback<List<TerminalNetEQ>>() {

            @Override
            public void handle(List<TerminalNetEQ> terminalNetEQS) {
                callback.handle(terminalNetEQS);
            }

            @Override
            public void exception(ActionException e) {
                // This local shadows the outer body; the retry sends the flag-false body.
                JSONObject param = DpiWrapper.createGetTerminalNetInfo(terminalNetParam, false);
                Request<List<TerminalNetEQ>> request = new Request<List<TerminalNetEQ>>();
                request.setMethod(Request.Method.GET);
                request.setCallback(callback);
                request.setService(new DPIService());
                request.setServiceNumber(DPIService.GET_ALL_APORSTANET_QUALITY);
                request.setUrl(String.format("rest/userinsight-service/consumer/app/v1/homenetworks/%s/users/quality-data",
                    homeNetworkID));
                request.setBody(param.toString());
                sendRequest(request);
            }
        };
        Request<List<TerminalNetEQ>> request = new Request<List<TerminalNetEQ>>();
        request.setMethod(Request.Method.GET);
        request.setCallback(listCallback);
        request.setService(this);
        request.setServiceNumber(GET_ALL_APORSTANET_QUALITY);
        request.setUrl(
            String.format("rest/userinsight-service/consumer/app/v1/homenetworks/%s/users/quality-data", homeNetworkID));
        request.setBody(param.toString());
        sendRequest(request);
    }

    @Override
    public void processResult(final Request request, final JSONObject mResult, final Callback callback) {
        // A response listener, set only by the acceleration queries, takes precedence over the
        // service-number dispatch.
        if (request.getResponseListener() != null) {
            request.postMainThreadSuccess(request.getResponseListener(), mResult);
            return;
        }
        switch (request.getServiceNumber()) {
            case GET_ALL_APORSTANET_QUALITY:
                List<TerminalNetEQ> list = new ArrayList<>();
                // A reply without terminalNetworkQ yields an empty list rather than an exception;
                // elements keep their order.
                JSONArray jarray = mResult.optJSONArray("terminalNetworkQ");
                if (jarray != null) {
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject terminalObj = jarray.optJSONObject(i);
                        TerminalNetEQ eq = new TerminalNetEQ(terminalObj);
                        list.add(eq);
                    }
                }
                callback.handle(list);
                break;
            case GET_GATEWAY_NETQUALITY:
                // As in the terminal branches, a reply without homeNetworkQ yields an empty list.
                // A null parse result is passed on as an empty list.
                JSONArray homeArray = mResult.optJSONArray("homeNetworkQ");
                // fastjson maps the array text straight onto HomeNetworkEQ fields, unlike the
                // terminal branches, which use the TerminalNetEQ constructor.
                List<HomeNetworkEQ> homeNetworkEQ =
                    homeArray == null ? null : JSON.parseArray(homeArray.toString(), HomeNetworkEQ.class);
                callback.handle(homeNetworkEQ == null ? Collections.<HomeNetworkEQ>emptyList() : homeNetworkEQ);
                break;
            case GET_APORSTANET_QUALITY:
                // The single-terminal reply shares the same parsing as the all-terminals branch.
                handleTerminalNetResult(mResult, callback);
                break;
            default:
                // An unknown service number is only logged; the callback is never called.
                Logger.error(TAG, "processResult--" + "serviceNumber:" + request.getServiceNumber());
                break;
        }
    }

    /**
     * APorSTA质量处理回调
     */
    private static void handleTerminalNetResult(JSONObject mResult, Callback callback) {
        // Mirrors the all-terminals branch: each array element becomes a TerminalNetEQ, and a
        // missing array gives an empty list.
        List<TerminalNetEQ> list = new ArrayList<>();
        JSONArray jarray = mResult.optJSONArray("terminalNetworkQ");
        if (jarray != null) {
            for (int k = 0; k < jarray.length(); k++) {
                JSONObject terminalObj = jarray.optJSONObject(k);
                TerminalNetEQ eq = new TerminalNetEQ(terminalObj);
                list.add(eq);
            }
        }
        callback.handle(list);
    }

    /**
     * The request body is the parameter object turned into JSON text by fastjson, read back as an
     * org.json object with "id" set to sn.
     */
    @Override
    public void queryAcceleration(String sn, QueryAccelerationParam param, Callback<List<AccelerateInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(sn, param)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body;
        try {
            String parseText = JSON.toJSONString(param);
            body = new JSONObject(parseText);
            body.put("id", sn);
        } catch (JSONException e) {
            Logger.error(TAG, "create queryAcceleration failed", e);
            callback.exception(new ActionException("-7"));
            return;
        }
        // Service number 0 matches no switch case, so the reply reaches the caller only through
        // the listener set below.
        Request request =
            new Request<>(this, 0, Request.Method.POST, "rest/userinsight-service/consumer/app/v1/homenetworks/query-acceleration", body,
                callback, sn);
        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException exception) {
                callback.exception(exception);
            }

            @Override
            public void onSuccess(JSONObject response) {
                // The success path reads only the appList field of the reply and parses it into
                // AccelerateInfo objects.
                callback.handle(JSON.parseArray(response.optString("appList"), AccelerateInfo.class));
            }
        });
        sendRequest(request);
    }

    @Override
    public void queryUserHistoryAcceleration(String sn, QueryUserHistoryAccelerationParam param,
        Callback<List<HistoryAccelerateRecord>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // Besides sn and param, a non-empty user ID is required, otherwise "-5".
        if (CommonUtil.isParamsEmpty(sn, param) || StringUtils.isEmpty(param.getUserId())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body;
        try {
            String parseText = JSON.toJSONString(param);
            body = new JSONObject(parseText);
            body.put("id", sn);
        } catch (JSONException e) {
            Logger.error(TAG, "create queryUserHistoryAcceleration failed", e);
            callback.exception(new ActionException("-7"));
            return;
        }
        Request request =
            new Request<>(this, 0, Request.Method.POST, "rest/userinsight-service/consumer/app/v1/homenetworks/users/acceleration",
                body, callback, sn);
        // Same listener pattern as queryAcceleration, with errors passed through to the caller
        // unchanged.
        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException exception) {
                callback.exception(exception);
            }

            @Override
            public void onSuccess(JSONObject response) {
                // History records are read from the reply's "List" field.
                callback.handle(JSON.parseArray(response.optString("List"), HistoryAccelerateRecord.class));
            }
        });
        sendRequest(request);
    }
}
