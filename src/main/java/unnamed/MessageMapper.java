/*
 * Converts server MessageData into a MessageInfo. buildMessage copies the raw fields and builds a
 * detail ResultInfo, then branches on the category type. When it is blank, the category and
 * message type are inferred from the detail URL and event ID by resolveEmptyType followed by
 * resolveDeviceListType. Otherwise normalizeMessage adjusts family, scene and smart-device fields,
 * and a scene message missing a source name takes one from the detail extras. Several branches
 * depend on FlavorUtil.isBelarusVersion for the running application.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.netopen.common.utils.JsonUtil;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.module.core.utils.FlavorUtil;

import org.json.JSONObject;

/**
 * <p>
 * Maps message data sent by the server to message entities
 * </p>
 */

public final class MessageMapper {
    private static final String CATEGORY_SMART_DEVICE = "SMARTDEVICE";
    private static final String CATEGORY_APP = "APP";
    private static final String CATEGORY_HOME_NETWORK = "HOMENETWORK";



    private static final String CATEGORY_SCENE = "SMARTSCENE";
    private static final String CATEGORY_SYSTEM_LOWER = "system";
    /**
     * Message type paired with the lowercase category value CATEGORY_SYSTEM_LOWER.
     */
    private static final String TYPE_SYSTEM = "SYSTEM";
    private static final String TYPE_GATEWAY = "GATEWAY";


    private static final String MSG_ID_KEY = "msgId";
    private static final String CATEGORY_FAMILY_MESSAGE = "FAMILYMESSAGE";


    private MessageMapper() {
        // DO NOTHING
    }

    /**
     * When the flavor check passes, family events move to the family-message category and scene
     * events keep theirs; both lose their source and source name.
     */
    private static void normalizeMessage(MessageInfo message) {
        if (FlavorUtil.isBelarusVersion(BaseApplication.getInstance())) {
            if (isFamilyEvent(message)) {
                message.setCategoryType(CATEGORY_FAMILY_MESSAGE);
                message.setMsgSrc("");
                message.setMsgSrcName("");
            } else if (isSceneTriggered(message)) {
                message.setMsgSrc("");
                message.setMsgSrcName("");
            }
        }

        // A smart-device message with a non-blank category name ID has both the ID and the name
        // cleared.
        if (CATEGORY_SMART_DEVICE.equals(message.getCategoryType()) && !StringUtils.isBlank(message.getCategoryNameId())) {
            message.setCategoryNameId("");
            message.setCategoryName("");
        }
    }

    /**
     * Acts only when the detail URL equals one of three fixed values, while resolveEmptyType acts
     * only on a blank URL, so the two never change the same message.
     */
    private static void resolveDeviceListType(MessageInfo message) {
        if ("DEVICE_LIST".equals(message.getDetail().getUrl())) {
            // Scene triggers are matched ignoring case here; outside the flavor the source name is
            // read from the "name" key of the extras JSON.
            if ("SCENE_TRIGGERRED".equalsIgnoreCase(message.getDetail().getId()) && !FlavorUtil.isBelarusVersion(BaseApplication.getInstance())) {
                message.setMsgSrcName(JsonUtil.getParameter(new JSONObject(message.getDetail().getExtras()), "name"));
                message.setMsgType(CATEGORY_SCENE);
                message.setCategoryType(CATEGORY_SCENE);
            } else if ("NEW_SMARTDEVICE_ACCESS".equalsIgnoreCase(message.getDetail().getId())) {
                message.setMsgType(TYPE_GATEWAY);
                message.setCategoryType(CATEGORY_HOME_NETWORK);
            } else {
                // Any other device-list event becomes a smart-device message named after its
                // source.
                message.setMsgType(CATEGORY_SMART_DEVICE);
                message.setCategoryType(CATEGORY_SMART_DEVICE);
                message.setCategoryName(message.getMsgSrcName());
            }
        } else if ("APP".equals(message.getDetail().getUrl())) {
            message.setMsgType(CATEGORY_APP);
            message.setCategoryType(CATEGORY_APP);
            // The category name comes from the detail token, which holds the message name, and the
            // name ID from its type, which holds the symbolic name.
            message.setCategoryName(message.getDetail().getToken());
            message.setCategoryNameId(message.getDetail().getType());

            // The source prefers the token and falls back to the type when the token is empty.
            if (TextUtils.isEmpty(message.getDetail().getToken())) {
                message.setMsgSrc(message.getDetail().getType());
            } else {
                message.setMsgSrc(message.getDetail().getToken());
            }

        } else if ("HOME_NETWOEK".equals(message.getDetail().getUrl())) {
            message.setMsgType(TYPE_SYSTEM);
            message.setCategoryType(CATEGORY_SYSTEM_LOWER);
        }
    }

    private static void resolveEmptyType(MessageInfo message) {
        if (StringUtils.isBlank(message.getDetail().getUrl())) {
            if ("FAMILY".equals(message.getMsgType())) {
                message.setCategoryType(CATEGORY_FAMILY_MESSAGE);
                message.setCategoryName(message.getMsgSrcName());
            } else {
                // Apart from the family case, only DEVICE_OFFLINE becomes a smart-device message;
                // every other event with a blank URL is treated as a system message.
                if ("DEVICE_OFFLINE".equals(message.getDetail().getId())) {
                    message.setMsgType(CATEGORY_SMART_DEVICE);
                    message.setCategoryType(CATEGORY_SMART_DEVICE);
                    message.setCategoryName(message.getMsgSrcName());
                    message.setCategoryNameId(message.getMsgSrc());
                } else {
                    message.setMsgType(TYPE_SYSTEM);
                    message.setCategoryType(CATEGORY_SYSTEM_LOWER);
                }
            }
        }
    }

    /**
     * Mapping the resolvers rely on: detail view becomes the URL, message event the ID, parameter
     * dictionary the extras, message name the token and symbolic name the type.
     */
    private static ResultInfo toMessageDetail(MessageData messageData) {
        ResultInfo result = new ResultInfo();
        result.setDescription(messageData.getMessageContent());
        result.setUrl(messageData.getDetailView());
        result.setId(messageData.getMsgEvent());
        result.setExtras(messageData.getParamDic());
        result.setToken(messageData.getMessageName());
        result.setType(messageData.getSymbolicName());
        result.setName(messageData.getTitle());
        return result;
    }

    private static String getAsyncFlag(MessageData data) {
        // Reads the key spelled "aysncFlag" and returns its string form, or an empty string when
        // absent.
        if (data.getData().get("aysncFlag") != null) {
            return data.getData().get("aysncFlag").toString();
        }
        return "";
    }

    private static String getCategory(MessageData data) {
        String category = data.getCategoryName();
        // A null or empty category name falls back to the symbolic name.
        return category == null || category.isEmpty() ? data.getSymbolicName() : category;
    }

    private static String getSourceName(MessageData data, MessageInfo messageInfo) {
        String srcName = data.getMessageName();
        // Reads the category type already set on messageInfo, so buildMessage must set it first.
        if (CATEGORY_FAMILY_MESSAGE.equals(messageInfo.getCategoryType())) {
            srcName = data.getMsgSrcName();
        }
        return srcName;
    }

    private static String getNameOrType(JSONObject jb) {
        String name = JsonUtil.getParameter(jb, "name");
        // A blank name falls back to the "type" key.
        if (StringUtils.isBlank(name)) {
            name = JsonUtil.getParameter(jb, "type");
        }
        return name;
    }

    private static boolean isSceneTriggered(MessageInfo messageInfo) {
        if (messageInfo.getDetail() == null) {
            return false;
        }
        // Exact, case-sensitive matches on the event ID; a null detail gives false.
        return "SCENE_TRIGGERRED".equals(messageInfo.getDetail().getId()) || "DEFAULT_SCENE_GO_HOME_TRIGGERRED".equals(messageInfo.getDetail().getId())
                || "DEFAULT_SCENE_LEAVE_HOME_TRIGGERRED".equals(messageInfo.getDetail().getId());
    }

    private static boolean isFamilyEvent(MessageInfo messageInfo) {
        if (messageInfo.getDetail() == null) {
            return false;
        }
        return "SMS_SEND_FAILD".equals(messageInfo.getDetail().getId()) || "REMOVE_FROM_FAMILY".equals(messageInfo.getDetail().getId())
                || "JOIN_FAMILY_ACTIVELY".equals(messageInfo.getDetail().getId());
    }


    /**
     * Event IDs checked by isAlarmEvent.
     */
    private static final String[] ALARM_AND_STATUS_EVENTS = new String[]{
            "ALARM_DOOR_OPEN", "ALARM_DOOR_CLOSE",
            "ALARM_MOTION", "ALARM_LOW_BATTERY", "DEVICE_ONLINE",
            "DEVICE_OFFLINE", "GATEWAY_ONLINE", "GATEWAY_OFFLINE"};

    /**
     * Linear exact-match scan; a null or unlisted event returns false.
     */
    public static boolean isAlarmEvent(final String msgEvent) {
        boolean result = false;
        for (String eventStr : ALARM_AND_STATUS_EVENTS) {
            if (eventStr.equals(msgEvent)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static MessageInfo buildMessage(MessageData messageData) {
        if (messageData == null) {
            return null;
        }
        MessageInfo message = new MessageInfo();
        // Key joins the family ID and the stored account ID by string concatenation.
        message.setFamilyAccountKey(messageData.getData().get("familyID") + PreferenceStore.getString("accountID"));
        // Requires a non-null msgId entry, or toString throws a NullPointerException; the value
        // fills both ID fields.
        message.setId(messageData.getData().get(MSG_ID_KEY).toString());
        message.setMsgId(messageData.getData().get(MSG_ID_KEY).toString());
        message.setCategoryType(messageData.getCategoryType());
        message.setCategoryNameId(messageData.getCategoryNameID());
        message.setCategoryName(getCategory(messageData));
        message.setMsgSrc(messageData.getMsgSrc());
        // Must follow setCategoryType because getSourceName checks the category.
        message.setMsgSrcName(getSourceName(messageData, message));
        // The message type starts equal to the raw category type and may be overwritten by the
        // steps below.
        message.setMsgType(messageData.getCategoryType());
        message.setMsgTime(messageData.getMsgTime());
        message.setAsyncFlag(getAsyncFlag(messageData));
        message.setDetail(toMessageDetail(messageData));
        message.setOntMac(messageData.getOntMac());

        if (StringUtils.isBlank(message.getCategoryType())) {
            if (message.getDetail() == null) {
                return message;
            }

            resolveEmptyType(message);
            resolveDeviceListType(message);

        } else {
            // Normalization runs first, so a family event moved to the family-message category no
            // longer matches the scene check below.
            normalizeMessage(message);

            if (CATEGORY_SCENE.equalsIgnoreCase(message.getCategoryType()) && StringUtils.isBlank(message.getMsgSrcName()) &&
                    !FlavorUtil.isBelarusVersion(BaseApplication.getInstance())) {
                // A scene message without a source name, outside the flavor, takes the "name" key
                // of the extras, or "type" when that is blank.
                JSONObject jb = new JSONObject(message.getDetail().getExtras());
                String name = getNameOrType(jb);
                message.setMsgSrcName(name);
                message.setMsgType(CATEGORY_SCENE);
                message.setCategoryType(CATEGORY_SCENE);
            }
        }

        return message;
    }
}
