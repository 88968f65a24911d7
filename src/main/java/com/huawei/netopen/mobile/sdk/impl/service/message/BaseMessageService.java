/*
 * Runs the message side of the SDK: registering a handler binds WebsocketService, the connection
 * passes the socket path, token and client id to the remote binder and registers a callback stub,
 * and each pushed JSON string then goes through parerMessage to the registered MessageHandle.
 * Query and send calls are turned into GET requests tagged with a service number, and
 * processResult later uses that number to pick how the JSON reply is converted for the caller's
 * callback. The instance shares mHandle, taskBinder and serviceBound across these paths, while the
 * error handler is static and shared by every instance. Pushes arrive only after
 * registerMessageHandle has bound the service, and unregisterMessageHandle undoes the binding.
 */
package com.huawei.netopen.mobile.sdk.impl.service.message;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RequestUrlUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.XCRestUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.message.IBaseMessageService;
import com.huawei.netopen.mobile.sdk.service.message.ITaskBinder;
import com.huawei.netopen.mobile.sdk.service.message.ITaskCallback;
import com.huawei.netopen.mobile.sdk.service.message.MessageHandle;
import com.huawei.netopen.mobile.sdk.service.message.NSNotification;
import com.huawei.netopen.mobile.sdk.service.message.WebsocketService;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageQueryParam;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageType;
import com.huawei.netopen.mobile.sdk.service.message.pojo.NotificationMessage;
import com.huawei.netopen.mobile.sdk.service.message.pojo.OmuserResult;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SendMessageData;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SendMessageResult;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SessionInfo;
import com.huawei.netopen.mobile.sdk.service.message.pojo.UnregisterMessageResult;
import com.huawei.netopen.mobile.sdk.wrapper.MessageWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地消息实现
 */
public class BaseMessageService extends BaseService implements IBaseMessageService
{
    /**
     * TAG
     */
    private static final String logTag = BaseMessageService.class.getName();
    
    /**
     * 发送消息
     */
    protected static final int NOTIFY_MSG_TO_FAMILY = 4001;
    
    /**
     * 查询消息
     */
    protected static final int QUERY_NEW_FAMILY_NEWS = 4002;
    
    /**
     * 发送消息并返回消息编号
     */
    protected static final int NOTIFY_MSG_TO_FAMILY_EX = 4005;
    
    /**
     * 主要的消息处理器
     */
    protected MessageHandle mHandle;
    
    /**
     * task binder
     */
    private ITaskBinder taskBinder;
    
    /**
     * service Connection
     */
    private ServiceConnection serviceConnection = new ServiceConnection()
    {

        // Called by Android once the bind requested in registerMessageHandle completes, so
        // taskBinder is null until then even though the bind call has already returned.
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service)
        {
            Logger.info(logTag, "onServiceConnected");
            taskBinder = ITaskBinder.Stub.asInterface(service);
            try
            {
                // The stored token and client id go to the remote side with the websocket path;
                // the callback is registered only after that, so the remote side has its auth data
                // before any push is routed back here.
                String accessTokenSchema = BaseSharedPreferences.getString("token");
                String clientId = BaseSharedPreferences.getString("clientId");
                taskBinder.initXCAuth(XCRestUtil.getXcWebSocketPath(), accessTokenSchema, clientId);
                taskBinder.registerCallback(taskCallback);
                // 注册回调
            }
            catch (RemoteException e)
            {
                // 远程调用失败
                Logger.error(logTag, "RemoteException", e);
            }
        }

        // Runs when the service process goes away unexpectedly; it marks the service unbound so
        // that unregisterMessageHandle will not try to unbind it again.
        @Override
        public final void onServiceDisconnected(ComponentName name)
        {
            Logger.error(logTag, "onServiceDisconnected");
            serviceBound = false;
            try
            {
                // The null check covers a disconnect that arrives after unregisterMessageHandle
                // has already cleared taskBinder.
                if (null != taskBinder)
                {
                    taskBinder.unRegisterCallback(taskCallback);
                    taskBinder = null;
                }
            }
            catch (RemoteException e)
            {
                // 远程调用失败
                Logger.error(logTag, "RemoteException", e);
            }
        }

    };
    
    /**
     * service call back
     */
    private ITaskCallback taskCallback = new ITaskCallback.Stub()
    {

        // Entry point for every pushed message from the remote service; the raw JSON string is
        // handed on unchanged for parsing and dispatch.
        @Override
        public final void notifyMessage(String message) throws RemoteException
        {
            callbackHandleMessage(message);
        }
    };
    
    /**
     * 是否服务绑定
     */
    private boolean serviceBound;
    
    /**
     * error message handle
     */
    private static NSNotification errorMessageHandle;
    
    /**
     * to extract strings between tags
     *
     * @param str
     *            source string
     * @param startTag
     *            start with
     * @param endTag
     *            end with
     * @return list of extracted strings
     */
    private static List<String> extractBetween(String str, String startTag, String endTag)
    {
        // Collects every substring that lies between startTag and the next endTag, with
        // backslashes and double quotes removed. For example, with tags thumb-url= and />, the
        // text src="v1" thumb-url="t1"/> src="v2" thumb-url="t2"/> gives t1 and then t2. str must
        // not be null, and the result is empty when startTag never occurs.
        List<String> list = new ArrayList<String>();
        if (str.contains(startTag))
        {
            int num = 0;
            int from = 0;
            while (num >= 0)
            {
                int offset = str.indexOf(startTag, from);
                int start = offset + startTag.length();
                // The end tag is searched for after the start tag, so an endTag that appears
                // before the next startTag is not matched.
                int end = str.indexOf(endTag, start);
                if (end < 0)
                {
                    // A start tag with no closing end tag after it ends the scan, and the open
                    // fragment is dropped.
                    break;
                }
                String tempEnd = str.substring(start, end);
                list.add(tempEnd.replaceAll("\\\\", "").replaceAll("\"", ""));
                from = end;
                // num is the position of the next start tag relative to end, and it is -1 when no
                // start tag follows. This is the only exit from the loop apart from a missing end
                // tag.
                num = str.substring(end).indexOf(startTag);
            }
        }
        return list;
    }
    
    /**
     * 设置错误消息处理器(线程同步)
     *
     * @param notification
     *            NSNotification
     */
    private static synchronized void setErrorMessageHandle(NSNotification notification)
    {
        BaseMessageService.errorMessageHandle = notification;
    }
    
    /**
     * 解析服务端推送或查询返回的消息
     *
     * @param str
     *            消息JSON字符串
     * @return 消息数据
     * @throws JSONException
     *             JSON格式错误
     */
    protected static MessageData parerMessage(String str) throws JSONException
    {
        // The message is nested three deep: the outer object holds "parameter", its "msgContent"
        // value is itself a JSON string, and that string's "params" value is another JSON string.
        // Each layer is parsed in turn, and a layer that is not valid JSON throws JSONException to
        // the caller.
        MessageData data = new MessageData();
        JSONObject object = new JSONObject(str);
        JSONObject jobParam = JsonUtil.getJobParam(object, "parameter");
        String strMsgContent = JsonUtil.getParameter(jobParam, "msgContent");
        JSONObject msgContentObject = new JSONObject(strMsgContent);
        String strMsgContentStringParams = JsonUtil.getParameter(msgContentObject, "params");
        
        JSONObject msgContentObjectParams = new JSONObject();
        
        // When params is empty or the literal text "null", an empty object is kept instead, so
        // paramDic stays empty and ontMac is read from that empty object; both raw strings are
        // logged for diagnosis.
        if (strMsgContentStringParams.equals("null") || StringUtils.isEmpty(strMsgContentStringParams))
        {
            Logger.error(logTag, "message :" + strMsgContentStringParams);
            Logger.error(logTag, "message :" + str);
        }
        else
        {
            msgContentObjectParams = new JSONObject(strMsgContentStringParams);
        }
        
        String strMessageType = JsonUtil.getParameter(jobParam, "msgType");
        MessageType messageType = MessageType.createMessageType(strMessageType);
        // An msgType that createMessageType does not map to a type falls back to EVENT, the same
        // default the query paths use.
        messageType = messageType == null ? MessageType.EVENT : messageType;
        data.setMessageType(messageType);
        data.setMessageName(JsonUtil.getParameter(jobParam, ""));
        data.setMessageContent(JsonUtil.getParameter(msgContentObject, "content"));
        
        // Every field of the parameter layer is copied as a string into the data map, so callers
        // can read keys that have no dedicated setter.
        Iterator<String> jobParamKeys = jobParam.keys();
        Map<String, Object> jobParamDicTemp = new HashMap<String, Object>();
        while (jobParamKeys.hasNext())
        {
            String key = jobParamKeys.next();
            jobParamDicTemp.put(key, JsonUtil.getParameter(jobParam, key));
        }
        data.setData(jobParamDicTemp);
        
        // The check looks for the accountMsgId text anywhere in the raw JSON, not only in the
        // parameter layer. A value other than "-1" marks an account message, which gets that id as
        // its sequence number and SERVICE_MESSAGE for all three category fields.
        if (str.contains("accountMsgId") && !"-1".equals(JsonUtil.getParameter(jobParam, "accountMsgId")))
        {
            data.setSn(JsonUtil.getParameter(jobParam, "accountMsgId"));
            
            data.setCategoryType("SERVICE_MESSAGE");
            
            data.setCategoryNameID("SERVICE_MESSAGE");
            
            data.setCategoryName("SERVICE_MESSAGE");
        }
        else
        {
            // Other messages take their sequence number from "sn" on the safety build and from
            // "familyMsgId" otherwise, and they keep their own category fields.
            data.setSn(JsonUtil.getParameter(jobParam, RequestUrlUtil.isSafeteyVersion() ? "sn" : "familyMsgId"));
            
            data.setCategoryType(JsonUtil.getParameter(jobParam, "categoryType"));
            
            data.setCategoryNameID(JsonUtil.getParameter(jobParam, "categoryNameID"));
            
            data.setCategoryName(JsonUtil.getParameter(jobParam, "categoryName"));
        }
        
        if ("group".equals(data.getCategoryType()))
        {
            // A category type of "group" is reported as FAMILYMESSAGE, so callers see one family
            // category for both spellings.
            data.setCategoryType("FAMILYMESSAGE");
        }
        
        // 安全版本的推送消息没有类别时归为家庭消息
        if (RequestUrlUtil.isSafeteyVersion() && jobParam.has("cmdType")
                && "PUSH_MESSAGE".equals(JsonUtil.getParameter(jobParam, "cmdType")))
        {
            if (StringUtils.isEmpty(data.getCategoryType()) || data.getCategoryType().equals("null"))
            {
                data.setCategoryType("FAMILYMESSAGE");
            }
        }
        
        data.setMsgSrcType(JsonUtil.getParameter(jobParam, "msgSrcType"));
        
        data.setMsgSrc(JsonUtil.getParameter(jobParam, "msgSrc"));
        
        data.setMsgSrcName(JsonUtil.getParameter(jobParam, "msgSrcName"));
        
        data.setMsgTime(JsonUtil.getParameter(jobParam, "msgTime"));
        
        String strContent = JsonUtil.getParameter(msgContentObject, "content");
        
        // Thumbnail URLs are the quoted values between thumb-url= and the /> that closes the tag.
        data.setThumbImageArray(extractBetween(strContent, "thumb-url=", "/>"));
        
        // Image or video URLs are the values between src= and the following thumb-url=, so a src
        // with no thumb-url after it is not collected.
        data.setImageOrVideoArray(extractBetween(strContent, "src=", "thumb-url="));
        
        data.setMsgEvent(JsonUtil.getParameter(msgContentObject, "msgEvent"));
        
        data.setTitle(JsonUtil.getParameter(msgContentObject, "title"));
        
        data.setSymbolicName(JsonUtil.getParameter(msgContentObject, "symbolicName"));
        
        data.setAppName(JsonUtil.getParameter(msgContentObject, "appName"));
        
        data.setDetailView(JsonUtil.getParameter(msgContentObject, "detailView"));
        
        // The params layer and the msgContent layer are flattened into their own string maps in
        // the same way as the parameter layer.
        Iterator<String> paramsKeys = msgContentObjectParams.keys();
        Map<String, Object> paramDicTemp = new HashMap<String, Object>();
        while (paramsKeys.hasNext())
        {
            String key = paramsKeys.next();
            paramDicTemp.put(key, JsonUtil.getParameter(msgContentObjectParams, key));
        }
        
        data.setParamDic(paramDicTemp);
        
        Iterator<String> msgContentKeys = msgContentObject.keys();
        Map<String, Object> msgContentDicTemp = new HashMap<String, Object>();
        while (msgContentKeys.hasNext())
        {
            String key = msgContentKeys.next();
            msgContentDicTemp.put(key, JsonUtil.getParameter(msgContentObject, key));
        }
        data.setMsgContentDic(msgContentDicTemp);
        
        // The device MAC comes from the params layer, so it is read from an empty object when
        // params was missing.
        data.setOntMac(JsonUtil.getParameter(msgContentObjectParams, "ontMac"));
        
        return data;
    }
    
    /**
     * callback handle message
     *
     * @param message
     *            message
     */
    protected void callbackHandleMessage(String message)
    {
        try
        {
            // The message is parsed before the handler is checked, so a push that arrives while no
            // handler is set is parsed and then dropped.
            MessageData data = parerMessage(message);
            if (null != mHandle)
            {
                mHandle.handleMessage(data);
            }
        }
        catch (JSONException e)
        {
            // 错误的JSON格式
            Logger.error(logTag, "JSONException", e);
        }
    }
    
    /**
     * 处理服务端没注册成功的callback
     *
     * @param code
     *            错误码
     */
    public void callbackHandleNotificationMessage(String code)
    {
        // Wraps a server error code together with its looked-up text; if no error handler is
        // registered, the notice is dropped.
        NotificationMessage msg = new NotificationMessage();
        msg.setErrorCode(code);
        msg.setErrorMessage(ErrorCode.getErrorMessage(code));
        if (null != errorMessageHandle)
        {
            errorMessageHandle.handleMessage(msg);
        }
    }
    
    /**
     * callback query message
     *
     * @param object
     *            返回参数
     * @param callback
     *            数据回调
     */
    protected void callbackQueryMessage(JSONObject object, final Callback<List<MessageData>> callback)
    {
        // Parse failures never reach the callback; it always receives a list, which may be empty.
        final List<MessageData> messageDatas = getMsgList(object);
        callback.handle(messageDatas);
    }
    
    /**
     * 从查询结果中解析消息列表
     *
     * @param object
     *            返回参数
     * @return 消息列表
     */
    protected List<MessageData> getMsgList(JSONObject object)
    {
        List<MessageData> messageData = new ArrayList<MessageData>();
        // The reply keeps its list under "msgList" on the safety build and under "MsgList"
        // otherwise, and when neither array is present the result is an empty list.
        JSONArray jsonArray = JsonUtil.getArrayParameter(object, RequestUrlUtil.isSafeteyVersion() ? "msgList" : "MsgList");
        if (null != jsonArray && jsonArray.length() > 0)
        {
            int len = jsonArray.length();
            for (int i = 0; i < len; i++)
            {
                try
                {
                    Object jsonObj = jsonArray.get(i);
                    
                    // Each element is converted back to text because parerMessage takes a string.
                    messageData.add(parerMessage(jsonObj.toString()));
                }
                catch (JSONException e)
                {
                    // 解析返回数据失败
                    Logger.error(logTag, "Error to parse response.", e);
                }
            }
        }
        return messageData;
    }
    
    /**
     * 判断message是否注册成功
     *
     * @return true 注册成功<br>
     *         false 注册失败
     */
    public boolean isErrorMessageRegistered()
    {
        // Reflects only whether the shared static error handler is currently set, whichever
        // instance set it.
        if (null == errorMessageHandle)
        {
            return false;
        }
        else
        {
            return true;
        }
    }
    
    /**
     * {@inheritDoc}
     *
     */

    @Override
    public void processResult(Request request, JSONObject jsonResult, Callback callback)
    {
        // The service number set when the request was built chooses how the reply is converted and
        // what type the callback receives.
        int serviceNumber = request.getServiceNumber();
        switch (serviceNumber)
        {
            case NOTIFY_MSG_TO_FAMILY:
                // A plain send reports only success, as a Boolean true.
                callback.handle(true);
                break;
            case NOTIFY_MSG_TO_FAMILY_EX:
                SendMessageResult resultNotify = new SendMessageResult();
                resultNotify.setSuccess(true);
                // optLong gives 0 when the key is missing or not a number; the id key is "sn" on
                // the safety build and "familyMsgID" otherwise.
                resultNotify.setMessageSn(jsonResult.optLong(RequestUrlUtil.isSafeteyVersion() ? "sn" : "familyMsgID"));
                resultNotify.setMsgId(jsonResult.optLong("msgID"));
                callback.handle(resultNotify);
                break;
            case QUERY_NEW_FAMILY_NEWS:
                callbackQueryMessage(jsonResult, callback);
                break;

            default:
                // An unknown service number leaves the callback without any call.
                break;
        }
    }
    
    /**
     * {@inheritDoc}
     *
     */
    
    @Override
    public void queryMessage(final MessageQueryParam param, final Callback<List<MessageData>> callback)
    {
        // Uses the logged-in user's family id as the query target.
        queryMsg(MobileSDKInitalCache.getInstance().getLoginBean().getFamilyId(), param, callback);
    }
    
    /**
     * {@inheritDoc}
     *
     */
    
    @Override
    public void queryMessage(final MessageQueryParam param, final List<String> categoryIds,
            final Callback<List<MessageData>> callback)
    {
        // Every public entry point that takes a callback checks initialisation first and fails
        // with "-9" before it validates any input.
        if (!MobileSDKInitalCache.hasCalledInitMethod())
        {
                // 用户没有初始化
            callback.exception(new ActionException("-9"));
            return;
        }
        
        // Both the query parameters and the category list are required; if either is null the call
        // fails with "-5" and no request is sent.
        if (null != param && null != categoryIds)
        {
            MessageType type = param.getMessageType();
            type = type == null ? MessageType.EVENT : type;
            sendQueryMsgReqInner(categoryIds, type, callback);
            return;
        }
        else
        {
            callback.exception(new ActionException("-5"));
            return;
        }
    }
    
    /**
     * {@inheritDoc}
     *
     */
   
    @Override
    public void queryMessageBySessionId(String sessionId, MessageQueryParam param,
            Callback<List<MessageData>> callback)
    {
        // Session queries are never sent; they always fail with "-8".
        callback.exception(new ActionException("-8"));
    }
    
    /**
     * Shared by both user-based query overloads. The direction must be set, or the call fails with
     * "-5".
     */
    protected void queryMsg(String userName, MessageQueryParam param, final Callback<List<MessageData>> callback)
    {
        if (!MobileSDKInitalCache.hasCalledInitMethod())
        {
                // 用户没有初始化
            callback.exception(new ActionException("-9"));
            return;
        }
        
        if (null != param && null != param.getDirection())
        {
            MessageType type = param.getMessageType();
            type = type == null ? MessageType.EVENT : type;
            long maxCount = param.getMaxCount();
            // Caps the page size at 100, so a request for 250 sends 100 and a request for 30 sends
            // 30; smaller values, including zero or negative ones, pass through unchanged.
            maxCount = 100L < maxCount ? 100 : maxCount;
            sendQueryMsgReqInner(userName, param, callback, type, maxCount);
            return;
        }
        else
        {
            callback.exception(new ActionException("-5"));
            return;
        }
    }
    
    /**
     * {@inheritDoc}
     *
     */

    @Override
    public void queryMessage(String userName, final MessageQueryParam param, final Callback<List<MessageData>> callback)
    {
        // Maps the given device name to its family id through the login cache before running the
        // common query path.
        String userId = MobileSDKInitalCache.getInstance().getLoginBean().getFamilyIdByDeviceId(userName);
        queryMsg(userId, param, callback);
    }
    
    protected void sendQueryMsgReqInner(final String userName, final MessageQueryParam param, final Callback<List<MessageData>> callback, final MessageType type, final long maxCount)
    {
        // The packet carries the cursor sequence number, the capped count and the direction.
        // Tagging the request with QUERY_NEW_FAMILY_NEWS makes processResult hand the reply to
        // callbackQueryMessage.
        JSONObject jsonParam = MessageWrapper.createQueryMsgPacket(type, param.getCurrentSn(), maxCount, param.getDirection(), userName);
        final Request<List<MessageData>> req = new Request<List<MessageData>>(this, QUERY_NEW_FAMILY_NEWS, Request.Method.GET, "rest/queryNewFamilyNews?" , jsonParam, callback);
        this.sendRequest(req);
    }
    
    /**
     * 根据请求参数发送消息查询请求(type, categoryIds).
     *
     * @param type 信息类型
     * @param callback 回调
     * @param categoryIds 信息类型组
     */
    protected void sendQueryMsgReqInner(final List<String> categoryIds, final MessageType type, final Callback<List<MessageData>> callback)
    {
        // This query carries only the type and the category ids, with no cursor or count, but it
        // uses the same endpoint and service number, so replies are parsed the same way.
        JSONObject jsonParam = MessageWrapper.createQueryMsgPacket(type, categoryIds);
        final Request<List<MessageData>> req = new Request<List<MessageData>>(this, QUERY_NEW_FAMILY_NEWS, Request.Method.GET, "rest/queryNewFamilyNews?", jsonParam, callback);
        this.sendRequest(req);
    }

    /**
     * {@inheritDoc}
     *
     */

    @Override
    public void sendMessage(final String msg, final Callback<Boolean> callback)
    {
        if (!MobileSDKInitalCache.hasCalledInitMethod())
        {
                // 用户没有初始化
            callback.exception(new ActionException("-9"));
            return;
        }
        
        // Only null is rejected here; an empty string is sent, unlike the SendMessageData
        // overload, which also rejects empty content.
        if (msg != null)
        {
            sendMsgInner(msg, callback);
            return;
        }
        else
        {
            callback.exception(new ActionException("-5"));
            return;
        }
    }
    
    protected void sendMsgInner(final String msg, final Callback<Boolean> callback)
    {
        JSONObject jsonParam = MessageWrapper.createSendMsgPacket(msg);
        // Tagged NOTIFY_MSG_TO_FAMILY, so the callback receives Boolean true on success.
        final Request<Boolean> req = new Request<Boolean>(this, NOTIFY_MSG_TO_FAMILY, Request.Method.GET, "rest/notifyMsgToFamily?", jsonParam , callback);
        this.sendRequest(req);
    }
    
    /**
     * {@inheritDoc}
     *
     */
   
    @Override
    public void sendMessage(final SendMessageData data, final Callback<SendMessageResult> callback)
    {
        if (!MobileSDKInitalCache.hasCalledInitMethod())
        {
                // 用户没有初始化
            callback.exception(new ActionException("-9"));
            return;
        }
        
        // Both a null data object and empty content fail with "-5".
        if (null != data && !StringUtils.isEmpty(data.getContent()))
        {
            sendMsgReqInner(data, callback);
            return;
        }
        else
        {
            callback.exception(new ActionException("-5"));
            return;
        }
    }
    
    protected void sendMsgReqInner(SendMessageData data, final Callback<SendMessageResult> callback)
    {
        // Only the content of the data object goes into the packet. The same endpoint as the plain
        // send is used, but the EX service number makes processResult return a SendMessageResult
        // with the message ids.
        JSONObject jsonParam = MessageWrapper.createSendMsgPacket(data.getContent());
        final Request<SendMessageResult> req = new Request<SendMessageResult>(this, NOTIFY_MSG_TO_FAMILY_EX, Request.Method.GET, "rest/notifyMsgToFamily?" , jsonParam, callback);
        this.sendRequest(req);
    }
    
    /**
     * {@inheritDoc}
     *
     */

    @Override
    public void registerErrorMessageHandle(NSNotification notification)
    {
        if (null == MobileSDKInitalCache.getInstance().getCtx())
        {
            // Without an Android context the handler is not stored and the caller is not told; the
            // error is only logged.
            Logger.error(logTag, "android content is null", new ActionException("-9"));
            return;
        }
        // Stored through the synchronized setter into the static field, so it replaces any handler
        // set by another instance.
        setErrorMessageHandle(notification);
    }

    /**
     * {@inheritDoc}
     *
     */

    @Override
    public void registerMessageHandle(MessageHandle notificationHandle)
    {
        // Without a context nothing is bound and the handler is not stored.
        Context con = MobileSDKInitalCache.getInstance().getCtx();
        if (null == con)
        {
            Logger.error(logTag, "android content is null", new ActionException("-9"));
            return;
        }
        Intent intent = new Intent(con, WebsocketService.class);
        // BIND_AUTO_CREATE starts the service if it is not running. serviceBound records whether
        // binding was accepted, and the connection itself arrives later in onServiceConnected.
        serviceBound = con.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // The handler is set right after the bind request, before the connection completes, so it
        // is in place when the first push arrives.
        this.mHandle = notificationHandle;
    }

    /**
     * 注销错误消息处理器
     */
    public void unregisterErrorMessageHandle()
    {
        if (null != errorMessageHandle)
        {
            errorMessageHandle = null;
        }
    }

    /**
     * {@inheritDoc}
     *
     */

    @Override
    public void unregisterMessageHandle(Callback<UnregisterMessageResult> callback)
    {
        // 判断用户是否初始化
        if (!MobileSDKInitalCache.hasCalledInitMethod())
        {
                // 用户没有初始化
            callback.exception(new ActionException("-9"));
            return;
        }
        // 获取context
        Context context = MobileSDKInitalCache.getInstance().getCtx();
        // When the context is missing the callback is never called, so the caller gets neither
        // success nor an exception.
        if (null == context)
        {
            Logger.error(logTag, "android content is null", new ActionException("-9"));
            return;
        }
        // Unbinding a connection that is not bound throws IllegalArgumentException on Android, so
        // the flag guards the call and is then cleared.
        if (serviceBound)
        {
            Logger.info(logTag, "unbindService");
            context.unbindService(serviceConnection);
            serviceBound = false;
        }
        // Clearing the handler makes any push still in flight be parsed and then dropped.
        mHandle = null;
        taskBinder = null;
        
        UnregisterMessageResult result = new UnregisterMessageResult();
        result.setSuccess(true);
        callback.handle(result);
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public void queryOmuserList(String familyId, Callback<List<OmuserResult>> callback)
    {
        // O&M user lists are not available here; the callback always gets "-8".
        callback.exception(new ActionException("-8"));
    }
    @Override
    public void querySessionList(Callback<List<SessionInfo>> callback)
    {
        // Session lists are likewise unsupported and always fail with "-8".
        callback.exception(new ActionException("-8"));
    }
}
