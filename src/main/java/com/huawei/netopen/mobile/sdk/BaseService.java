/*
 * Shared request and response handling for services. sendRequest first rewrites gateway
 * pass-through requests with dealTransOntReq, then shapes URL and body by method and hands the
 * request to the RequestQueue singleton. doResponse, given a request and its response, turns
 * transport errors, empty bodies and error codes into ActionException calls on the request's
 * callback. It unwraps any Base64 return_Parameter payload and passes successful JSON to the
 * subclass's processResult. Login state and tokens come from LocalTokenManager and the Eplus flag
 * from MobileSDKInitalCache; the instance itself holds no state.
 */
package com.huawei.netopen.mobile.sdk;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RequestUrlUtil;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.network.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseService implements IService {

    private static final String TAG = BaseService.class.getName();

    /**
     * 把透传报文中的MAC替换为deviceID
     *
     * @param request
     *            请求消息
     * @param transBody
     *            透传报文
     */
    private static void replaceMacWithDeviceId(Request<?> request, String transBody) {
        // Only a body that parses as JSON and has a MAC key is rewritten: {"MAC":"x","a":1}
        // becomes {"a":1,"deviceID":"x"}. Any other body stays as it was, and parse failures are
        // only logged.
        if (null != transBody) {
            try {
                JSONObject transBodyJson = new JSONObject(transBody);
                if (transBodyJson.has("MAC")) {
                    String mac = transBodyJson.getString("MAC");
                    transBodyJson.remove("MAC");
                    transBodyJson.put("deviceID", mac);
                    request.setBody(transBodyJson.toString());
                }
            } catch (JSONException e) {
                Logger.error(TAG, "replaceTransmissonBody error");
            }
        }
    }

    /**
     * 对ONT透传请求进行处理，需要把mac转为deviceID，本地登录时改为本地tcp请求
     *
     * @param request
     *            请求消息
     */
    public void dealTransOntReq(Request<?> request) {
        // There are three cases. A TCP request that already has a port only gets its MAC renamed.
        // A pass-through URL (TransmissionOnt or deviceChannel) is rewritten and may become a
        // local TCP request. Any other request is left untouched.
        if (request.getPort() != 0 && request.getMethod() == Request.Method.TCP) {
            replaceMacWithDeviceId(request, request.getBody());
            Logger.info(TAG, "dealTransOntReq port :" + request.getPort() + " method: " + request.getMethod().name());
        } else if (!StringUtils.isEmpty(request.getUrl()) && (request.getUrl().contains("rest/TransmissionOnt?")
                || request.getUrl().contains("rest/deviceChannel"))) {
            // The URL and method change only if processing yields the smartgateway transmissionOnt
            // path; the local-token checks below run for any matching URL either way.
            String processedUrl = RequestUrlUtil.processTransUrl(request.getUrl());
            if (processedUrl.contains("rest/consumerapp/1.0/smarthome/smartgateway/transmissionOnt")) {
                request.setUrl(processedUrl);

                if (request.getMethod() != Request.Method.TCP) {
                    // A request that is already TCP keeps TCP; others are forced to POST.
                    request.setMethod(Request.Method.POST);
                }

                if (MobileSDKInitalCache.getInstance().isEplus()) {
                    // In Eplus mode this relative api path replaces the processed URL entirely.
                    request.setUrl("api/smarthome/smartgateway/transmissionOnt");
                }
                // 同时替换mac为deviceID
                replaceMacWithDeviceId(request, request.getBody());
            }

            String localToken = LocalTokenManager.getLocalToken(request.getDeviceId());
            // With no local token for the device, the request stays a cloud request as prepared
            // above.
            if (StringUtils.isEmpty(localToken)) {
                Logger.info(TAG, "local token is empty for device: ");
                return;
            }

            // 未本地登录且不是tcp请求时不处理
            if (!LocalTokenManager.isLocalLogin() && request.getMethod() != Request.Method.TCP) {
                Logger.info(TAG, "local login status is false");
                return;
            }

            // The token type decides both the body defaults below and the target port: KERNAL uses
            // 27998, any other type uses 17998.
            LocalTokenManager.LocalTokenType localTokenType = LocalTokenManager
                    .getLocalInfoEntity(request.getDeviceId()).getLocalTokenType();

            // 本地tcp请求进行以下处理
            request.setMethod(Request.Method.TCP);
            Logger.info(TAG, "local login type: " + localTokenType.name());

            try {
                JSONObject bodyJson = new JSONObject(request.getBody());
                // clientId, token and pluginName are stripped; the local body uses a capital-T
                // Token filled from the local token instead.
                bodyJson.remove("clientId");
                bodyJson.remove("token");
                bodyJson.remove("pluginName");

                // 内核增加字段默认值
                if (localTokenType == LocalTokenManager.LocalTokenType.KERNAL) {
                    if (StringUtils.isEmpty(bodyJson.optString("RPCMethod"))) {
                        bodyJson.put("RPCMethod", "SetPlug-inParameterValues");
                    }
                    if (StringUtils.isEmpty(bodyJson.optString("Plugin_Name"))) {
                        bodyJson.put("Plugin_Name", "com.huawei.smarthome.kernel");
                    }
                } else {
                    // Non-kernel requests carry their payload Base64-encoded in Parameter, so it
                    // is decoded, given the local Token and re-encoded. If it does not parse as
                    // JSON, the JSONException skips all the remaining body edits.
                    String paramterJsonStr = Base64Util.decodeToString(bodyJson.optString("Parameter"));
                    JSONObject paramterBJson = new JSONObject(paramterJsonStr);
                    paramterBJson.put("Token", localToken);
                    bodyJson.put("Parameter", Base64Util.encode(paramterBJson.toString()));

                    // 插件增加字段默认值
                    if (StringUtils.isEmpty(bodyJson.optString("Plugin_Name"))) {
                        bodyJson.put("Plugin_Name",
                                "plugin_manage_huawei_ont");
                    }
                    if (StringUtils.isEmpty(bodyJson.optString("RPCMethod"))) {
                        bodyJson.put("RPCMethod", "Post1");
                    }
                }

                // Defaults fill only missing or empty fields, so values the caller set are kept;
                // each request gets a new ID from Util.createID.
                if (StringUtils.isEmpty(bodyJson.optString("Token"))) {
                    bodyJson.put("Token", localToken);
                }
                if (StringUtils.isEmpty(bodyJson.optString("ID"))) {
                    bodyJson.put("ID", Util.createID());
                }
                if (StringUtils.isEmpty(bodyJson.optString("Version"))) {
                    bodyJson.put("Version", "1.0");
                }
                request.setBody(bodyJson.toString());
            } catch (JSONException e) {
                // On failure the body is left unchanged, but the method is already TCP and the
                // port is still set below.
                Logger.error(TAG, "sendTransRequest JSONException");
            }

            if (localTokenType == LocalTokenManager.LocalTokenType.KERNAL) {
                request.setPort(27998);
            } else {
                request.setPort(17998);
            }
        }
    }

    /**
     * Each path ends in one call, either callback.exception or processResult. The checks run in
     * order, so a transport exception wins over any body content.
     */
    @Override
    public void doResponse(Request<?> request, Response<?> response) {
        String res = response.getResponseStr();
        Logger.info(TAG, "[Response]::[" + request.getServiceNumber() + "]::");
        Exception e = response.getException();
        Callback<?> callback = request.getCallback();
        if (e != null) {
            // Any other exception is wrapped under code "-7" with its own message.
            if (e instanceof ActionException) {
                callback.exception((ActionException) e);
            } else {
                callback.exception(new ActionException("-7", e.getMessage()));
            }
            return;
        }
        // 无内容时返回异常
        if (StringUtils.isEmpty(res) || ("{}").equals(res)) {
            callback.exception(new ActionException("-6"));
            return;
        }
        // https请求，服务器不支持SSL
        if ("911".equals(res)) {
            callback.exception(new ActionException("-1", "This ONT not support SSL"));
            return;
        }
        JSONObject resJson;
        try {
            resJson = new JSONObject(res);

            String err;
            // Non-TCP responses carry an error code read by RestUtil.getErrorCode; TCP responses
            // go straight to the Status check below.
            if (Request.Method.TCP != request.getMethod()) {
                err = RestUtil.getErrorCode(resJson);
                if (!"0".equals(err)) {
                    // Code "167" with a return_Parameter is resolved from the decoded payload's
                    // Status. Status "3" reports code "3", while Status "1" or empty reports "-1",
                    // both with FailReason as the message.
                    if ("167".equals(err) && resJson.has("return_Parameter")) {
                        String returnPara = resJson.optString("return_Parameter");
                        if (StringUtils.isEmpty(returnPara)) {
                            callback.exception(new ActionException("-4"));
                            return;
                        }
                        JSONObject returnParaObj = new JSONObject(Base64Util.decodeToString(returnPara));
                        err = returnParaObj.optString("Status");
                        String reason = returnParaObj.optString("FailReason");
                        if (!StringUtils.isEmpty(err) && !"1".equals(err)) {

                            callback.exception(new ActionException(err, reason));
                        } else {
                            callback.exception(new ActionException("-1", reason));
                        }
                        return;
                    } else if (request.getServiceNumber() == 30001) {
                        processResult(request, resJson, callback);
                        return;
                    } else if ("250".equals(err) && 3002 == request.getServiceNumber()) { // 此业务错误码为250时按成功处理
                        processResult(request, resJson, callback);
                        return;
                    } else {
                        String msg = resJson.optString("errDesc");
                        callback.exception(new ActionException(err, msg));
                        return;
                    }
                } else {
                    // On code "0", an encoded return_Parameter replaces resJson with its decoded
                    // JSON and falls through to the Status check; an empty one fails with "-4".
                    if (resJson.has("return_Parameter")) {
                        String returnPara = resJson.optString("return_Parameter");
                        if (StringUtils.isEmpty(returnPara)) {
                            callback.exception(new ActionException("-4"));
                            return;
                        }
                        resJson = new JSONObject(Base64Util.decodeToString(returnPara));
                    } else {
                        processResult(request, resJson, callback);
                        return;
                    }
                }
            }
            // Status "0" is the only success. Status "5" gives ActionException("5", FailReason). A
            // missing Status, which optString reads as empty, or a Status of "1" gives "-1".
            err = resJson.optString("Status");
            if ("0".equals(err)) { // 成功
                processResult(request, resJson, callback);
                return;
            }
            String reason = resJson.optString("FailReason");
            if (!StringUtils.isEmpty(err) && !"1".equals(err)) {
                callback.exception(new ActionException(err, reason));
            } else {
                callback.exception(new ActionException("-1", reason));
            }
        } catch (JSONException ex) {
            // Malformed JSON, in the body or in a decoded return_Parameter, ends as code "-7".
            Logger.error(TAG, "", ex);
            callback.exception(new ActionException("-7", ex.getMessage()));
        }

    }

    /**
     * 成功处理
     * 
     * @param request
     *            请求消息
     * @param response
     *            响应消息
     * @param callback
     *            监听者
     */
    public abstract void processResult(Request<?> request, JSONObject response, Callback<?> callback);

    /**
     * 封装URL和消息头
     * 
     * @param request
     *            请求消息
     */
    public void sendRequest(Request<?> request) {
        // 本地登陆增加消息
        dealTransOntReq(request);

        // These are read after dealTransOntReq, so the method, URL and body checked below are the
        // possibly rewritten ones.
        String url = request.getUrl();
        String body = request.getBody();
        Callback<?> callback = request.getCallback();

        if (request.getMethod() == Request.Method.POST || request.getMethod() == Request.Method.PUT) {
            // POST/PUT and TCP requests with no body fail with "-7" through the callback and are
            // never queued.
            if (body == null) {
                callback.exception(new ActionException("-7", "no request body"));
                return;
            }
            request.setUrl(RestUtil.postUrl(url));
            request.setBody(body);
        } else if (request.getMethod() == Request.Method.GET || request.getMethod() == Request.Method.DELETE) {
            try {
                // GET/DELETE put their parameters into the URL built from the JSON body. If the
                // body is not valid JSON, the error is logged and the request is still queued with
                // its old URL.
                request.setUrl(RestUtil.getUrl(url, new JSONObject(body)));
            } catch (JSONException e) {
                Logger.error(TAG, "sendRequest JSONException");
            }
        } else if ((request.getMethod() == Request.Method.TCP)) {
            if (body == null) {
                callback.exception(new ActionException("-7", "no request body"));
                return;
            }
            request.setBody(body);
        }

        // 新增请求到队列
        RequestQueue queue = RequestQueue.getInstance();
        // Requests with any other method reach the queue unchanged; start is called after every
        // add.
        queue.add(request);
        queue.start();
    }
}
