/*
 * Gives the XC form of the message service. Pushed messages are parsed, and any member account id
 * in their text is swapped for that member's nickname from the cached member list before the
 * registered handler gets them. Session-message, operation-user and session-list queries first
 * check that init was called, then go through enqueueJsonRequest. That helper sends token and
 * clientId headers from shared preferences and adds the request to the OkHttp queue. Sending chats
 * and querying messages by type go through the inherited sendRequest with numeric request codes.
 * Unregistering clears the cached member list, which turns the nickname swap off.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.message;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.XCRestUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.message.BaseMessageService;
import com.huawei.netopen.mobile.sdk.impl.service.message.MessageService;
import com.huawei.netopen.mobile.sdk.network.OkHttpQueue;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.HttpJsonRequest;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.network.http.request.XCHttpJsonRequest;
import com.huawei.netopen.mobile.sdk.service.message.pojo.DestAccountType;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageQueryParam;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageType;
import com.huawei.netopen.mobile.sdk.service.message.pojo.OmuserResult;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SendMessageData;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SendMessageResult;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SessionInfo;
import com.huawei.netopen.mobile.sdk.service.message.pojo.UnregisterMessageResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.MemberInfo;
import com.huawei.netopen.mobile.sdk.wrapper.MessageWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * xc消息服务
 * 
 */
public class XCMessageService extends MessageService {
    private final static String logTag = XCMessageService.class.getSimpleName();

    @Override
    protected void callbackHandleMessage(String json) {
        try {
            // A parse failure throws JSONException, which is only logged below, so that message
            // never reaches the handler.
            MessageData message = BaseMessageService.parerMessage(json);

            List<MemberInfo> memberList = MobileSDKInitalCache.getInstance().getMemberList();
            // With no cached members, the content and source name pass through unchanged.
            if (memberList != null && !memberList.isEmpty()) {
                // 将消息里面的短账号，替换城面对用户看到的昵称
                for (MemberInfo member : memberList) {
                    // Every occurrence is replaced: with member accountId 123 and nickname Ann,
                    // content "123 joined" becomes "Ann joined". Members are applied in list
                    // order.
                    if (message.getMessageContent().contains(member.getAccountId())) {
                        message.setMessageContent(message.getMessageContent().replace(member.getAccountId(), member.getNickname()));
                    }
                    if (message.getMsgSrcName().contains(member.getAccountId())) {
                        message.setMsgSrcName(message.getMsgSrcName().replace(member.getAccountId(), member.getNickname()));
                    }
                }
            }

            // With no handler registered, the parsed message is dropped.
            if (mHandle != null) {
                mHandle.handleMessage(message);
            }
        } catch (JSONException e) {
            Logger.error(logTag, "JSONException", e);
        }
    }

    @Override
    protected void callbackQueryMessage(JSONObject json, Callback<List<MessageData>> callback) {
        // The response is turned into messages by getMsgList and handed straight to the callback.
        callback.handle(getMsgList(json));
    }

    @Override
    public void queryMessageBySessionId(String sessionId, MessageQueryParam messageQueryParam, Callback<List<MessageData>> callback) {
        // Reports -9 when init has not been called and -5 for a null session id, before any
        // request is built.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (sessionId == null) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject packet = MessageWrapper.createQueryMsgByIdPacket(sessionId, messageQueryParam);

        // The URL is built from the session id. Successes go through callbackQueryMessage and
        // errors go straight to the callback.
        enqueueJsonRequest(XCRestUtil.Method.getQueryMessageUrl(sessionId), HttpMethod.POST, packet, new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                callbackQueryMessage(json, callback);

            }

            @Override
            public void onError(ActionException exception) {
                callback.exception(exception);
            }
        });

    }

    /**
     * One listener handles both outcomes, since the builder gets the same object for success and
     * error. The request is queued, not run here, so results arrive later through the listener.
     */
    private static void enqueueJsonRequest(String httpPath, HttpMethod method, JSONObject parameters, Response.Listener<JSONObject> onSuccess) {
        HttpJsonRequest.HttpJsonRequestBuilder builder = new HttpJsonRequest.HttpJsonRequestBuilder();
        builder.setHttpPath(httpPath);
        builder.setMethod(method);
        builder.setParameters(parameters);
        builder.setResponseListener(onSuccess);
        Map<String, String> headers = new HashMap<>();
        // The token and clientId are read from shared preferences on each call, so each request
        // carries the values stored at that moment.
        headers.put("token", BaseSharedPreferences.getString("token"));
        headers.put("clientId", BaseSharedPreferences.getString("clientId"));
        builder.setHeader(headers);

        Logger.info(logTag, "request path: " + httpPath);

        XCHttpJsonRequest request = new XCHttpJsonRequest(builder);
        OkHttpQueue.getQueue().add(request);
    }

    @Override
    public void queryOmuserList(String mac, final Callback<List<OmuserResult>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        JSONObject packet = new JSONObject();
        try {
            packet.put("mac", mac);
        } catch (JSONException e) {
            Logger.error(logTag, "JSONException", e);
        }

        enqueueJsonRequest("rest/app/consumer/v1/omuser-list?", HttpMethod.GET, packet, new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                List<OmuserResult> omuserList = new ArrayList<>();

                // A missing or empty userList gives the callback an empty list, not an error.
                JSONArray array = JsonUtil.getArrayParameter(json, "userList");
                if (array != null && array.length() > 0) {
                    int size = array.length();
                    for (int index = 0; index < size; index++) {
                        try {
                            JSONObject jsonObject = array.getJSONObject(index);
                            OmuserResult omuser = new OmuserResult();
                            omuser.setAccount(JsonUtil.getParameter(jsonObject, "account"));
                            omuser.setPhoneNumber(JsonUtil.getParameter(jsonObject, "phoneNumber"));
                            omuser.setNickName(JsonUtil.getParameter(jsonObject, "nickName"));
                            omuserList.add(omuser);

                        } catch (JSONException e) {
                            // A bad entry is logged and skipped, so the other entries are still
                            // returned.
                            Logger.error(logTag, "Error to parse response.", e);
                        }
                    }

                }
                callback.handle(omuserList);
            }

            @Override
            public void onError(ActionException error) {
                callback.exception(error);
            }
        });

    }

    @Override
    public void querySessionList(final Callback<List<SessionInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // The token and clientId go into the body here as well as into the headers that
        // enqueueJsonRequest adds. accountType is fixed to omuser.
        JSONObject packet = new JSONObject();
        try {
            packet.put("token", BaseSharedPreferences.getString("token"));
            packet.put("clientId", BaseSharedPreferences.getString("clientId"));
            packet.put("accountType", "omuser");
        } catch (JSONException e) {
            Logger.error(logTag, "querySessionList JSONException: " + e);
        }

        enqueueJsonRequest("rest/app/msgpush/v1/user/account-list", HttpMethod.GET, packet, new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {

                List<SessionInfo> sessionInfoList = new ArrayList<>();
                // A missing or empty sessionList gives the callback an empty list.
                JSONArray sessionArray = JsonUtil.getArrayParameter(json, "sessionList");

                if (sessionArray != null && sessionArray.length() > 0) {
                    int size = sessionArray.length();

                    for (int index = 0; index < size; index++) {
                        try {
                            // Each element is turned into a string and parsed again. An element
                            // that is not a JSON object throws, is logged and is skipped.
                            String response = sessionArray.get(index).toString();
                            SessionInfo sessionInfo = new SessionInfo();
                            JSONObject object = new JSONObject(response);
                            sessionInfo.setSessionId(JsonUtil.getParameter(object, "sessionId"));
                            sessionInfo.setDestAccount(JsonUtil.getParameter(object, "destAccount"));
                            // The response key is destAccountID, with the ID in capitals.
                            sessionInfo.setDestAccountId(JsonUtil.getParameter(object, "destAccountID"));
                            sessionInfoList.add(sessionInfo);
                        } catch (JSONException e) {
                            Logger.error(logTag, "Error to parse response.", e);
                        }
                    }
                }
                callback.handle(sessionInfoList);

            }

            @Override
            public void onError(ActionException error) {
                callback.exception(error);
            }
        });
    }

    @Override
    protected void sendMsgInner(String msg, Callback<Boolean> callback) {
        // A plain text message always goes to the group whose destination is the family id of the
        // logged-in account. It is sent with request code 4001.
        SendMessageData sendMessageData = new SendMessageData();
        sendMessageData.setDestAccountType(DestAccountType.GROUP);
        sendMessageData.setMsgDest(MobileSDKInitalCache.getInstance().getLoginBean().getFamilyId());
        sendMessageData.setContent(msg);

        JSONObject packet = MessageWrapper.createSendChatPacket(sendMessageData);

        sendRequest(new Request<>(this, 4001, Request.Method.POST, "rest/app/msgpush/v1/chat-info", packet, callback));

    }

    @Override
    protected void sendMsgReqInner(SendMessageData sendMessageData, Callback<SendMessageResult> callback) {
        // A null destination type is rejected with -5 and nothing is sent.
        if (sendMessageData.getDestAccountType() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Only GROUP messages with an empty destination fall back to the family id, and this
        // writes into the caller's object. Other types keep the destination as given. The request
        // uses code 4005, unlike sendMsgInner.
        if (sendMessageData.getDestAccountType() == DestAccountType.GROUP && StringUtils.isEmpty(sendMessageData.getMsgDest())) {
            sendMessageData.setMsgDest(MobileSDKInitalCache.getInstance().getLoginBean().getFamilyId());
        }

        JSONObject packet = MessageWrapper.createSendChatPacket(sendMessageData);

        sendRequest(new Request<>(this, 4005, Request.Method.POST, "rest/app/msgpush/v1/chat-info", packet, callback));

    }

    @Override
    protected void sendQueryMsgReqInner(String sessionId, MessageQueryParam messageQueryParam, Callback<List<MessageData>> callback, MessageType messageType, long localSn) {
        // Builds the query from the message type, the current and local sequence numbers, the
        // direction and the session id.
        JSONObject packet = MessageWrapper.createQueryMsgPacketSafe(messageType, messageQueryParam.getCurrentSn(), localSn, messageQueryParam.getDirection(),
                sessionId);
        sendRequest(new Request<>(this, 4002, Request.Method.POST, "rest/app/msgpush/v1/message/queries", packet, callback));

    }

    @Override
    protected void sendQueryMsgReqInner(List<String> sessionIdList, MessageType messageType, Callback<List<MessageData>> callback) {
        // This overload queries several sessions at once on the same path with the same code 4002
        // as the single-session form.
        JSONObject packet = MessageWrapper.createQueryMsgPacket(messageType, sessionIdList);
        sendRequest(new Request<>(this, 4002, Request.Method.POST, "rest/app/msgpush/v1/message/queries", packet, callback));

    }

    @Override
    public void unregisterMessageHandle(Callback<UnregisterMessageResult> callback) {
        // With the member list null, later pushed messages keep their raw account ids until the
        // list is set again.
        MobileSDKInitalCache.getInstance().setMemberList(null);
        super.unregisterMessageHandle(callback);
    }
}
