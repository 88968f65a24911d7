/*
 * Builds JSON request bodies for querying, sending and relaying messages. Session packets read
 * token and clientId from BaseSharedPreferences and take the family id either from the caller or
 * from the login bean cached in MobileSDKInitalCache. In the query and send builders, an empty or
 * null family id is written as an empty string rather than dropped. The private putQueryMode
 * helper turns a start serial number and a direction into the queryMode and referenceSN fields for
 * both paging builders. Some payloads are serialised and Base64-encoded into a single string field
 * instead of being nested. A JSONException is logged and the partial packet is returned.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.service.message.pojo.Direction;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageQueryMode;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageQueryParam;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageType;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SendMessageData;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageWrapper
{
    private static final String LOG_TAG = MessageWrapper.class.getName();

    private MessageWrapper()
    {

    }

    /**
     * Chooses the paging mode. BACK with startSN -1 sends mode ZERO and no referenceSN. BACK with
     * any other startSN sends mode ONE with that SN. Any other direction, including null, sends
     * mode ZERO with referenceSN set to startSN, even -1. For example, BACK with 42 gives ONE and
     * 42, and a non-BACK direction with 42 gives ZERO and 42.
     */
    private static void putQueryMode(long startSN, Direction direction, JSONObject packet) throws JSONException
    {
        if (Direction.BACK == direction)
        {
            if (-1 == startSN)
            {
                packet.put("queryMode", MessageQueryMode.ZERO.getValue());
            }
            else
            {
                packet.put("queryMode", MessageQueryMode.ONE.getValue());
                packet.put("referenceSN", startSN);
            }
        }
        else
        {
            packet.put("queryMode", MessageQueryMode.ZERO.getValue());
            packet.put("referenceSN", startSN);
        }
    }

    /**
     * Copies the MessageQueryParam fields as given and sends sessionId in place of token and
     * clientId. A getter that returns null leaves its key out.
     */
    public static JSONObject createQueryMsgByIdPacket(String sessionId, MessageQueryParam param)
    {
        JSONObject packet = new JSONObject();
        try
        {
            packet.put("sessionId", sessionId);
            packet.put("groupID", param.getGroupId());
            packet.put("queryMode", param.getQueryMode().getValue());
            packet.put("referenceSN", param.getReferenceSn());
            packet.put("maxNum", param.getMaxCount());
            packet.put("startSN", param.getStartSn());
            packet.put("endSN", param.getEndSN());
            packet.put("snList", param.getSnList());
        }
        catch (JSONException e)
        {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return packet;
    }

    public static JSONObject createQueryMsgPacket(MessageType type, long startSN, long maxNum, Direction direction,
        String familyId)
    {
        JSONObject packet = new JSONObject();
        try
        {
            // type must be non-null, because type.toString() supplies msgType and only
            // JSONException is caught.
            packet.put("token", BaseSharedPreferences.getString("token"));
            packet.put("clientId", BaseSharedPreferences.getString("clientId"));
            packet.put("familyId", StringUtils.isEmpty(familyId) ? "" : familyId);
            putQueryMode(startSN, direction, packet);
            packet.put("maxNum", maxNum);
            packet.put("msgType", type.toString());
        }
        catch (JSONException e)
        {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return packet;
    }

    public static JSONObject createQueryMsgPacket(MessageType type, List<String> snList)
    {
        JSONObject packet = new JSONObject();
        try
        {
            packet.put("token", BaseSharedPreferences.getString("token"));
            packet.put("clientId", BaseSharedPreferences.getString("clientId"));
            // Selects messages by an explicit serial-number list, always with queryMode TWO. The
            // family id comes from the cached login bean, not from an argument.
            String familyId = MobileSDKInitalCache.getInstance().getLoginBean().getFamilyId();
            packet.put("familyId", StringUtils.isEmpty(familyId) ? "" : familyId);
            packet.put("queryMode", MessageQueryMode.TWO.getValue());
            packet.put("msgType", type.toString());
            packet.put("snList", snList);
        }
        catch (JSONException e)
        {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return packet;
    }

    public static JSONObject createQueryMsgPacketSafe(MessageType type, long startSN, long maxNum, Direction direction,
        String familyId)
    {
        JSONObject packet = new JSONObject();
        try
        {
            // Writes the same paging fields as createQueryMsgPacket, but puts the family id under
            // groupID and sends no token or clientId.
            packet.put("groupID", StringUtils.isEmpty(familyId) ? "" : familyId);
            putQueryMode(startSN, direction, packet);
            packet.put("maxNum", maxNum);
            packet.put("msgType", type.toString());
        }
        catch (JSONException e)
        {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return packet;
    }

    public static JSONObject createSendChatPacket(SendMessageData sendMessage)
    {
        JSONObject packet = new JSONObject();
        try
        {
            // getDestAccountType() must return non-null; destination, content and params pass
            // through unchanged.
            packet.put("destAccountType", sendMessage.getDestAccountType().getValue());
            packet.put("msgDest", sendMessage.getMsgDest());
            packet.put("chatInfo", sendMessage.getContent());
            packet.put("params", sendMessage.getParams());
        }
        catch (JSONException e)
        {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return packet;
    }

    /**
     * 发送消息群发消息
     * @param content 内容
     */
    public static JSONObject createSendMsgPacket(String content)
    {
        JSONObject packet = new JSONObject();
        JSONObject parameter = new JSONObject();
        try
        {
            packet.put("token", BaseSharedPreferences.getString("token"));
            packet.put("clientId", BaseSharedPreferences.getString("clientId"));
            String familyId = MobileSDKInitalCache.getInstance().getLoginBean().getFamilyId();
            // The key is spelled familyID here, unlike familyId in the query packets. JSON keys
            // are case-sensitive, so the spelling matters.
            packet.put("familyID", StringUtils.isEmpty(familyId) ? "" : familyId);
            packet.put("IMEI", Util.getDeviceUUID());
            // The chat payload is built as its own object, then serialised and Base64-encoded into
            // parameter. The receiver must decode it before it can read CmdType; chatType is the
            // string 0.
            parameter.put("CmdType", "NOTIFY_CHAT_INFO");
            parameter.put("chatInfo", content);
            parameter.put("chatType", "0");
            packet.put("parameter", Base64Util.encode(parameter.toString()));
        }
        catch (JSONException e)
        {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return packet;
    }

    /**
     * 远程下发消息head头
     * @param mac mac地址
     * @param para 发送内容
     */
    public static JSONObject getFarHead(String mac, JSONObject para)
    {
        // para must be non-null, since its toString() is Base64-encoded into Parameter. Unlike the
        // query builders, familyID is put straight from the login bean, so a null id drops the key
        // instead of becoming an empty string.
        JSONObject head = new JSONObject();
        try
        {
            head.put("clientId", BaseSharedPreferences.getString("clientId"));
            head.put("token", BaseSharedPreferences.getString("token"));
            head.put("MAC", mac);
            head.put("familyID", MobileSDKInitalCache.getInstance().getLoginBean().getFamilyId());
            head.put("RpcMethod", "SetPlug-inParameterValues");
            head.put("Plugin_Name", "com.huawei.smarthome.kernel.driver");
            head.put("Parameter", Base64Util.encode(para.toString()));
        }
        catch (JSONException e)
        {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return head;
    }
}
