/*
 * Reads and writes rows of the local TB_MESSAGE table through DbManager's database, and converts
 * between those rows, the MessageInfo input and MessageModel objects. Each query method takes the
 * database from DbManager, closes its cursor in a finally block, and then calls closeDatabase.
 * List queries identify the family by the family id looked up for the stored "mac" preference,
 * joined with the stored "accountID". buildQuerySelection and buildQueryArgs must yield the same
 * number and order of placeholders and arguments. buildSyncQueryParam builds the SDK request for
 * the alarm-message sync that feeds these rows.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.common.entity.MessageModel;
import com.huawei.netopen.mobile.sdk.service.message.pojo.Direction;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageQueryParam;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageType;
import com.huawei.netopen.module.core.utils.FlavorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 操作消息DAO
 * <p>
 */
public final class MessageDao {
    private static final String TAG = "MessageDao";

    /**
     * Value of msgState that marks a row as deleted; getMessage and the list queries exclude such
     * rows.
     */
    private static final String MSG_STATE_DELETED = "2";

    /** 消息已删除 **/
    private static final String STATE_DELETED = "2";

    /** 一次查询一条数据 **/
    private static final String SINGLE_LIMIT = "1";

    private static final int QUERY_LIMIT_MAX = 2;

    /** 无同步记录 **/
    private static final int STATE_NONE = 0;

    /** 数据部匹配 **/
    private static final int STATE_DIFFERENT = 2;

    /** 数据已完成 **/
    private static final int STATE_MATCHED = 1;

    /** 成员消息 **/
    private static final String FAMILY_MESSAGE_CATEGORY = "FAMILYMESSAGE";

    private MessageDao() {
    }

    /**
     * 根据消息ID判断消息同步完整性
     * <p>
     * 消息存在则表示已完整同步，否则表示未同步或不完整。
     *
     * @param familyId 家庭标识
     * @param familyMsgId 家庭消息ID
     * @param msgTime 消息时间
     * @return
     *          0：消息不存在
     *          1：时间匹配
     *          2：时间不匹配
     */
    public static int getMsgSyncState(String familyId, String familyMsgId, String msgTime) {
        // Starts at "time differs", so a found row whose msgTime does not match, or a null msgTime
        // argument, yields 2.
        Cursor cursor = null;
        int state = STATE_DIFFERENT;
        String[] colums = {"msgTime"};
        String selection = "familyId = ? and familyMsgId = ?";
        String[] selectionArgs = {familyId, familyMsgId};
        try {
            // The limit "1" means only the first matching row is compared.
            cursor = DbManager.getInstance().getDatabase().query("TB_MESSAGE", colums, selection, selectionArgs, null,
                null, null, "1");
            // A null cursor reports the message as absent and closes the database before
            // returning.
            if (cursor == null) {
                DbManager.getInstance().closeDatabase();
                return STATE_NONE;
            } else if (cursor.moveToFirst()) {
                // A null msgTime never matches, even if the stored value is empty.
                if (msgTime != null && msgTime.equals(CursorUtils.getString(cursor, "msgTime", ""))) {
                    state = STATE_MATCHED;
                }
            } else {
                // The query ran but no row matched, so the message is not stored.
                state = STATE_NONE;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        DbManager.getInstance().closeDatabase();
        return state;
    }

    /**
     * 根据消息时间MSGTime和familyID判断消息同步完整性
     * <p>
     * 消息存在则表示已完整同步，否则表示未同步或不完整。
     *
     * @param familyId 家庭标识
     * @param msgId 消息ID
     * @param familyMsgId 家庭消息ID
     * @param msgTime 消息时间
     * @return
     *          0：消息不存在
     *          1：时间匹配
     *          2：时间不匹配
     */
    public static int getMsgTimeState(String familyId, String msgId, String familyMsgId, String msgTime) {
        // Starts at "not stored" and also matches on msgId, so this check is narrower than
        // getMsgSyncState.
        int state = STATE_NONE;
        Cursor cursor = null;
        String[] columns = { "msgTime" };
        String selection = "familyId = ? and familyMsgId = ? and msgId = ? ";
        String[] selectionArgs = { familyId, familyMsgId, msgId };
        try {
            cursor = DbManager.getInstance().getDatabase().query("TB_MESSAGE", columns, selection, selectionArgs, null,
                null, null, "1");
            // A null cursor reports the message as absent.
            if (cursor == null) {
                return STATE_NONE;
            }
            if (cursor.moveToFirst()) {
                String dbMsgTime = CursorUtils.getString(cursor, "msgTime", "");
                // If either the argument or the stored msgTime differs, the message is "stored but
                // different" (2).
                if (msgTime != null && msgTime.equals(dbMsgTime)) {
                    state = STATE_MATCHED;
                } else {
                    state = STATE_DIFFERENT;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        DbManager.getInstance().closeDatabase();
        return state;
    }

    /**
     * 查询消息列表
     * <p>
     *
     * @param categoryType
     *            消息设备类型
     * @param categoryNameId
     *            消息设备ID
     * @param msgId
     *            消息ID
     * @param increase
     *            是否增序
     * @param queryCount
     *            查询数量
     * @return 消息列表
     */
    public static List<MessageModel> queryMessages(String categoryType, String categoryNameId, String msgId, boolean increase , int queryCount) {
        // Passing null as the message type keeps the msgSrcType clause out of the selection and
        // the matching argument out of the array, so the placeholders and arguments stay aligned.
        Cursor cursor = null;
        List<MessageModel> resultList = new ArrayList<>();
        String selection = buildQuerySelection(categoryType, null);
        String[] selectionArgs = buildQueryArgs(categoryType, categoryNameId, msgId, null);
        try {
            // The numeric cast orders msgId by value, so "10" comes before "9". With the limit,
            // this returns the queryCount newest messages below the given msgId.
            cursor = DbManager.getInstance().getDatabase().query("TB_MESSAGE", null, selection, selectionArgs, null, null,
                    " CAST ( msgId AS INTEGER ) desc ", String.valueOf(queryCount));

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    MessageModel messageModel = new MessageModel();
                    fillMessageModel(messageModel, cursor);
                    // Rows arrive in descending order, so inserting at the front gives ascending
                    // order: rows 9, 8, 7 become the list 7, 8, 9.
                    if (increase) {
                        resultList.add(0, messageModel);
                    } else {
                        resultList.add(messageModel);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        DbManager.getInstance().closeDatabase();
        return resultList;
    }

    /**
     * 根据msgId和familyId查询消息
     * <p>
     *
     * @param msgId
     *            消息ID
     * @param familyId
     *            family家庭
     * @return 消息
     */
    public static MessageModel getMessage(String msgId, String familyId) {
        // Never returns null; when no live row matches, the caller gets an empty MessageModel.
        Cursor cursor = null;
        MessageModel resultList = new MessageModel();
        try {
            String selection = "msgId = ? and msgState != ? and familyId = ? ";
            String[] selectionArgs = { msgId, MSG_STATE_DELETED, familyId };
            cursor = DbManager.getInstance().getDatabase().query("TB_MESSAGE", null, selection, selectionArgs, null, null,
                    null, SINGLE_LIMIT);
            if (cursor != null && cursor.moveToFirst()) {
                // The id fields come from the arguments, and fillMessageFields skips the
                // preference-based familyId that fillMessageModel would set.
                resultList.setFamilyId(familyId);
                resultList.setMsgId(msgId);
                fillMessageFields(resultList, cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        DbManager.getInstance().closeDatabase();
        return resultList;
    }

    /**
      * 查询指定msgId起点的消息列表
      * <p>
      *
      * @param categoryType
      *            消息设备类型
      * @param categoryNameId
      *            消息设备ID
      * @param msgId
      *            消息ID
      * @param msgSrcType
      *            消息类型
      * @param queryCount
      *            查询数量
      * @return 消息列表
      */
    public static List<MessageModel> queryMessagesBefore(String categoryType, String categoryNameId, String msgSrcType, String msgId, int queryCount) {
         // The result is always reversed into ascending msgId order. A non-blank msgSrcType adds a
         // trailing filter on message type.
         Cursor cursor = null;

         List<MessageModel> resultList = new ArrayList<>();

         // Both builders get the same categoryType and msgSrcType, so the optional trailing clause
         // and its argument appear together.
         String selection = buildQuerySelection(categoryType, msgSrcType);
         String[] selectionArgs = buildQueryArgs(categoryType, categoryNameId, msgId, msgSrcType);
         try {
             cursor = DbManager.getInstance().getDatabase().query("TB_MESSAGE", null, selection, selectionArgs, null, null,
                     "CAST ( msgId AS INTEGER ) desc", String.valueOf(queryCount));
             if (cursor != null && cursor.getCount() > 0) {
                 while (cursor.moveToNext()) {
                     MessageModel messageModel = new MessageModel();
                     fillMessageModel(messageModel, cursor);
                     resultList.add(0, messageModel);
                 }
             }
         } finally {
             if (cursor != null) {
                 cursor.close();
             }
         }
         DbManager.getInstance().closeDatabase();
         return resultList;
     }

    /**
      * 查询最新的一条消息
      * <p>
      *
      * @return 最新的一条消息
      */
     public static List<MessageModel> queryLatestMessage() {
         // Returns a list with at most one element, which is empty when no live message exists for
         // the family.
         List<MessageModel> list = new ArrayList<>();
         Cursor cursor = null;
         // Same family-key format as buildQueryArgs: the gateway's family id followed by the
         // account id.
         String familyId = MobileSDKInitalCache.getInstance().getLoginBean().getFamilyIdByDeviceId(PreferenceStore.getString("mac"))
                    + PreferenceStore.getString("accountID");
         try {
             // Takes messages not bound to a gateway (empty ontMac) plus those of the current
             // gateway. The newest is chosen by comparing msgTime as stored.
             String sql = "select * from TB_MESSAGE where familyID = ? and msgState  != ? and (ontMac = '' or ontMac = ?)"
                 + " order by msgTime desc limit 1";
             cursor = DbManager.getInstance().getDatabase().rawQuery(sql,
                 new String[] {familyId, MSG_STATE_DELETED, PreferenceStore.getString("mac")});

             if (cursor != null && cursor.getCount() > 0) {
                 while (cursor.moveToNext()) {
                     MessageModel messageModel = new MessageModel();
                     fillMessageModel(messageModel, cursor);
                     list.add(messageModel);
                 }
             }
         } finally {
             if (cursor != null) {
                 cursor.close();
             }
         }
         DbManager.getInstance().closeDatabase();
         return list;
     }

    /**
     * 获取分类名称.<br>
     *
     * @param messageInfo
     *            messageInfo
     * @return 分类名称
     */
    private static String getCategoryName(MessageInfo messageInfo) {
        // Falls back to the message body's symbolicName when the category name is null or empty.
        return messageInfo.getCategoryName() != null && !messageInfo.getCategoryName().isEmpty()
                ? messageInfo.getCategoryName() : messageInfo.getMessageBody().getSymbolicName();
    }

    /**
     * 同步消息.<br>
     *
     * @param msgId
     *            msgId
     * @return 告警消息查询参数
     */
    public static MessageQueryParam buildSyncQueryParam(String msgId) {
        // A null or empty msgId leaves the start serial number at -1 and logs "null".
        long sn = -1;
        String showMsgId = "null";
        if (msgId != null && msgId.length() > 0) {
            // Only the second half of the id is logged; for example, "123456" logs "456".
            showMsgId = msgId.substring(msgId.length() / 2);
            // The id must be a decimal number; otherwise parseLong throws NumberFormatException.
            sn = Long.parseLong(msgId);
        }
        Logger.error(TAG, "syncMsgById : %s", showMsgId);

        MessageQueryParam param = new MessageQueryParam();

        // 告警消息
        Direction direction = Direction.BACK;
        MessageType messageType = MessageType.ALARM;

        param.setCurrentSn(sn);
        // The request asks for up to 50 alarm messages, moving in the BACK direction from the
        // given serial number.
        param.setMaxCount(50);
        param.setDirection(direction);
        param.setMessageType(messageType);

        return param;
    }

    /**
     * Builds arguments in the placeholder order of buildQuerySelection. There are three shapes: 4
     * arguments for the Belarus flavor with a blank category, 6 arguments otherwise, and 7 when
     * msgSrcType is not blank.
     */
    private static String[] buildQueryArgs(String categoryType, String categoryNameId, String msgId, String msgSrcType) {
        String argFamilyID = MobileSDKInitalCache.getInstance().getLoginBean().getFamilyIdByDeviceId(PreferenceStore.getString("mac")) +PreferenceStore.getString("accountID");
        String argMsgType = msgSrcType;
        String argMsgState = MSG_STATE_DELETED;

        String argCategoryType = categoryType;
        String argCategoryNameId = categoryNameId;
        String argFromSN = msgId;
        String argONTMAC = PreferenceStore.getString("mac");
        String[] selectionArgs = null;
        // This condition must match the one in buildQuerySelection, or the argument count will not
        // match the placeholders.
        if (StringUtils.isBlank(argCategoryType) && FlavorUtil.isBelarusVersion(BaseApplication.getInstance())) {
            // The family-message category fills the "categoryType != ?" slot, so in this flavor
            // all non-family categories are listed and the message type is ignored.
            selectionArgs = new String[] { argFamilyID, argMsgState, FAMILY_MESSAGE_CATEGORY, argFromSN};
        } else if (StringUtils.isBlank(argMsgType)) {
            selectionArgs = new String[] { argFamilyID, argMsgState, argCategoryType, argCategoryNameId, argFromSN,
                argONTMAC };
        } else {
            // 消息类型条件位于查询语句末尾
            selectionArgs = new String[] { argFamilyID, argMsgState, argCategoryType, argCategoryNameId, argFromSN,
                argONTMAC, argMsgType };
        }
        return selectionArgs;
    }

    /**
     * Example: with a non-blank category and msgType "x", the selection ends with "and msgSrcType
     * = ?", which is the seventh placeholder.
     */
    private static String buildQuerySelection(String categoryType, String msgType) {
        if (StringUtils.isBlank(categoryType) && FlavorUtil.isBelarusVersion(BaseApplication.getInstance())) {
            return "familyId = ? and msgState != ? and categoryType != ? and msgId < ?";
        }

        return "familyId = ? and msgState != ? and categoryType = ? and categoryNameID = ? and msgId < ?"
                + " and (ontMac = '' or ontMac = ?) "
                + (StringUtils.isBlank(msgType) ? "" : "and msgSrcType = ?");
    }

    /**
     * 消息模型转换.<br>
     *
     * @param messageInfo messageInfo
     * @param familyId 家庭标识
     * @return
     *             ContentValues 模型对象
     */
    public static ContentValues toContentValues(MessageInfo messageInfo, String familyId,
                                                String familyMsgId, String categoryType, String msgTime) {
        // Builds a row for TB_MESSAGE. Its column names must match those read in
        // fillMessageFields.
        ContentValues msgContent = new ContentValues();
        msgContent.put("familyId", familyId);
        msgContent.put("familyMsgId", familyMsgId);
        // msgId is stored as an integer, which the queries rely on when they cast and compare it
        // numerically.
        msgContent.put("msgId", StringUtils.stringToInt(messageInfo.getMsgId()));
        msgContent.put("categoryType", categoryType);
        msgContent.put("categoryNameID", messageInfo.getCategoryNameId());
        msgContent.put("categoryName", getCategoryName(messageInfo));
        msgContent.put("aysncFlag", messageInfo.getAsyncFlag());
        msgContent.put("msgSrcType", messageInfo.getMsgSrcType());
        msgContent.put("msgSrc", messageInfo.getMsgSrc());
        msgContent.put("msgSrcName", messageInfo.getMsgSrcName());
        msgContent.put("msgTime", msgTime);
        msgContent.put("msgEvent", messageInfo.getMessageBody().getMsgEvent());
        msgContent.put("title", messageInfo.getMessageBody().getTitle());
        msgContent.put("content", messageInfo.getMessageBody().getContent());
        msgContent.put("symbolicName", messageInfo.getMessageBody().getSymbolicName());
        msgContent.put("detailView", messageInfo.getMessageBody().getDetailView());
        msgContent.put("appName", messageInfo.getMessageBody().getAppName());
        JSONObject params = new JSONObject();
        try {
            // Serialises the body's parameter map to a JSON object string. On a JSONException, the
            // entries added before the failure are kept and the error is only logged.
            for (Map.Entry<String, Object> entry : messageInfo.getMessageBody().getParams().entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            Logger.error(TAG, "params Map to Json error");
        }
        msgContent.put("params", params.toString());
        // New rows start with state 0 (not deleted) and send state 1.
        msgContent.put("msgState", 0);
        msgContent.put("sendState", 1);
        msgContent.put("ontMac", messageInfo.getOntMac());
        return msgContent;
    }



    /**
     * 填充MessageModel.<br>
     * <p>
     * @param msg
     *            messageModel
     * @param cursor
     *            cursor
     */
    private static void fillMessageModel(MessageModel msg, Cursor cursor) {
        // familyId comes from the "familyID" preference, not from the row.
        msg.setFamilyId(PreferenceStore.getString("familyID"));
        // msgId is read as an integer, with 0 when the column is missing, and turned back into a
        // string.
        msg.setMsgId(String.valueOf(CursorUtils.getInt(
            cursor, "msgId", 0)));
        fillMessageFields(msg, cursor);
    }

    /**
     * Copies the remaining columns. Missing text columns become "", msgState defaults to 0 and
     * sendState to 1.
     */
    private static void fillMessageFields(MessageModel msg, Cursor cursor) {
        msg.setFamilyMsgId(CursorUtils.getString(cursor, "familyMsgId", ""));
        msg.setCategoryType(CursorUtils.getString(cursor, "categoryType", ""));
        msg.setCategoryNameId(CursorUtils.getString(cursor, "categoryNameID", ""));
        msg.setCategoryName(CursorUtils.getString(cursor, "categoryName", ""));
        msg.setAsyncFlag(CursorUtils.getString(cursor, "aysncFlag", ""));
        msg.setMsgSrcType(CursorUtils.getString(cursor, "msgSrcType", ""));
        msg.setMsgSrc(CursorUtils.getString(cursor, "msgSrc", ""));
        msg.setMsgSrcName(CursorUtils.getString(cursor, "msgSrcName", ""));
        msg.setMsgTime(CursorUtils.getString(cursor, "msgTime", ""));
        msg.setMsgEvent(CursorUtils.getString(cursor, "msgEvent", ""));
        msg.setTitle(CursorUtils.getString(cursor, "title", ""));
        msg.setContent(CursorUtils.getString(cursor, "content", ""));
        msg.setSymbolicName(CursorUtils.getString(cursor, "symbolicName", ""));
        msg.setDetailView(CursorUtils.getString(cursor, "detailView", ""));
        msg.setAppName(CursorUtils.getString(cursor, "appName", ""));
        msg.setParams(CursorUtils.getString(cursor, "params", ""));
        msg.setMsgState(CursorUtils.getInt(cursor, "msgState", 0));
        msg.setSendState(CursorUtils.getInt(cursor, "sendState", 1));
    }
}
