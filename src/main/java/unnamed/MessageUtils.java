/*
 * Static helpers for pushed MessageData. convert returns null whenever MessageMapper.buildMessage
 * does; otherwise it adds the source type, the sn, the client id and a new MessageBody copied
 * field by field from the message.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;

/**
 * Turns a pushed message into the app's MessageInfo: MessageMapper files it, its body is taken from the message.
 */
public final class MessageUtils {
    private MessageUtils() {
    }

    public static MessageInfo convert(MessageData data) {
        MessageInfo info = MessageMapper.buildMessage(data);
        if (info == null) {
            return null;
        }
        info.setMsgSrcType(data.getMsgSrcType());
        info.setFamilyMsgId(data.getSn());
        // getData may be null, and the clientId entry may be missing or of any type; either case
        // gives a null clientId, and anything else gives its toString.
        Object clientId = data.getData() == null ? null : data.getData().get("clientId");
        info.setClientId(clientId == null ? null : clientId.toString());
        MessageInfo.MessageBody body = new MessageInfo.MessageBody();
        body.setMsgEvent(data.getMsgEvent());
        body.setTitle(data.getTitle());
        body.setContent(data.getMessageContent());
        body.setSymbolicName(data.getSymbolicName());
        body.setDetailView(data.getDetailView());
        body.setAppName(data.getAppName());
        body.setParams(data.getParamDic());
        info.setMessageBody(body);
        return info;
    }

    /** The alarm and on/offline events, which also count for the monitoring category. */
    public static boolean isMonitoringEvent(String event) {
        // Delegates fully to MessageMapper.isAlarmEvent.
        return MessageMapper.isAlarmEvent(event);
    }
}
