/*
 * Reads and writes message categories in TB_MESSAGECATEGORY and message states in TB_MESSAGE,
 * scoping queries by the account, family and device MAC values held in PreferenceStore.
 * saveCategory first asks isCategoryExist and, when no matching row exists, inserts through one of
 * two paths chosen by the build flavor. It is synchronized, so two saves through this class run
 * one at a time. The category readers and writers release the database through DbManager
 * afterward, while the two message-state updates leave it open. Static helpers also clamp message
 * IDs, format message times and remove duplicate messages from a list.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.common.entity.MessageCategoryModel;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.module.core.utils.FlavorUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageDao2 {

    /**
     * Category type handled specially: saving it clears the first-login flag, and
     * insertDefaultCategory skips rows of this type when copying action and sound.
     */
    private static final String FAMILY_MESSAGE_TYPE = "FAMILYMESSAGE";

    /**
     * Left out of getCategories, together with "MONITORING" and "SMARTDEVICE".
     */
    private static final String SMART_SCENE_TYPE = "SMARTSCENE";


    // 消息未读状态
    private static final String UNREAD_STATE = "1";

    // 消息已读状态
    private static final String READ_STATE = "2";

    /**
     * Preference key cleared when a family-message category is saved for the first time.
     */
    private static final String FIRST_LOGIN_KEY = "IS_FIRST_LOGIN";

    /**
     * Every member is static, so callers never need an instance.
     */
    MessageDao2() {
    }

    /**
     * Matches family, account, type, name ID and ONT MAC with a one-row limit, and returns true
     * only when that row can be read. saveCategory passes an empty MAC in the flavor that inserts
     * rows with an empty ontMac, so the lookup matches how those rows were stored.
     */
    private static boolean isCategoryExist(String categoryType, String categoryNameId, String mac) {
        String[] params = new String[]{PreferenceStore.getString("familyID"), PreferenceStore.getString("accountID"), categoryType, categoryNameId, mac};
        String selection = "familyId = ? and account = ? and categoryType = ? and categoryNameID = ? and ontMac = ?";

        try (Cursor cursor = DbManager.getInstance().getDatabase().query("TB_MESSAGECATEGORY", null, selection, params, null, null,
            null, "1")) {
            if (cursor != null && cursor.getCount() > 0) {
                return cursor.moveToNext();
            }
        }
        DbManager.getInstance().closeDatabase();
        return false;
    }

    /**
     * 修正最后一条消息ID：为空或大于设备上的最后一条消息ID时，取设备上的最后一条消息ID
     *
     * @param lastId      最后一个消息ID
     * @param messageIdRange 设备上的消息ID范围
     * @return 修正后的该消息类型上的最后一条消息ID
     */
    public static String clampMessageId(String lastId, MessageIdRange messageIdRange) {
        // A blank lastId takes the device maximum. Example: lastId "120" with max "100" gives
        // "100", and lastId "80" gives "80". A non-numeric ID makes Long.parseLong throw
        // NumberFormatException.
        if (StringUtils.isBlank(lastId)) {
            return messageIdRange.getMaxId();
        }

        long lastMessageId = Long.parseLong(lastId);
        if (lastMessageId > Long.parseLong(messageIdRange.getMaxId())) {
            return messageIdRange.getMaxId();
        } else {
            return lastId;
        }
    }

    /**
     * 消息时间显示优化
     *
     * @param time 时间戳
     * @return 格式化后的时间
     */
    public static String formatMessageTime(String time) {
        // A time that cannot be parsed falls back to 0.
        long ts = StringUtils.silentParseLong(time, 0L);

        Calendar cal = Calendar.getInstance();
        // dayTime is the milliseconds elapsed since local midnight. Example: at 09:30:00,
        // daySecond is 34200 and dayTime is 34,200,000.
        long daySecond = cal.get(Calendar.HOUR_OF_DAY) * 60 * 60 + cal.get(Calendar.MINUTE) * 60 + cal.get(Calendar.SECOND);
        long dayTime = daySecond * 1000L;

        long second = System.currentTimeMillis();
        long delta = second - ts;
        String myTime;
        // The month-day form is used when the message is older than yesterday's midnight (delta
        // exceeds time since midnight plus 24 hours) or lies more than dayTime in the future.
        // Example at 09:30: a message from two days ago at 20:00 has a delta of 37.5 hours, which
        // exceeds 33.5 hours, so it gets the full date. A message from 22:00 last night has a
        // delta of 11.5 hours, which falls in the "yesterday" branch. A message from 08:00 today
        // shows only "08:00".
        if (delta > dayTime + 24 * 3600 * 1000L || second + dayTime < ts) {
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm", Locale.ENGLISH);
            myTime = formatter.format(new Date(ts));
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            myTime = formatter.format(new Date(ts));
            // A delta past today's midnight but inside the window means the message arrived
            // yesterday, so the localized prefix is added.
            if (delta > dayTime) {
                myTime = BaseApplication.getInstance().getResources().getString(AppResources3.StringIds.yesterday) + ' ' + myTime;
            }
        }
        return myTime;
    }

    /** 新增分类，动作和提示音沿用已有的非家庭消息分类 */
    private static void insertDefaultCategory(String categoryType, String categoryNameId, String categoryName) {
        // These defaults are stored when no category other than the family-message type exists
        // yet.
        int action = 1;
        String sound = "";
        String[] values = new String[]{"categoryType", "action", "sound"};
        String selection = "account = ? and familyId = ?";
        String params = PreferenceStore.getString("accountID");
        String[] selectionArgs = new String[]{params, PreferenceStore.getString("familyID")};
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        // Action and sound are copied from the first row whose type is not FAMILY_MESSAGE_TYPE.
        try (Cursor cursor = db.query("TB_MESSAGECATEGORY", values, selection, selectionArgs, null, null, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    if (!FAMILY_MESSAGE_TYPE.equals(CursorUtils.getString(cursor, "categoryType", ""))) {
                        action = CursorUtils.getInt(cursor, "action", 1);
                        sound = CursorUtils.getString(cursor, "sound", "");
                        break;
                    }
                }
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("account",
                PreferenceStore.getString("accountID"));
            contentValues.put("familyId",
                PreferenceStore.getString("familyID"));
            contentValues.put("categoryType", categoryType);
            contentValues.put("categoryNameID", categoryNameId);
            contentValues.put("categoryName", categoryName);
            contentValues.put("action", action);
            contentValues.put("sound", sound);
            // ontMac is stored empty in this flavor, which matches the empty MAC that saveCategory
            // passes to isCategoryExist. getCategories also accepts rows with an empty ontMac.
            contentValues.put("ontMac", "");
            db.insert("TB_MESSAGECATEGORY", null, contentValues);
        }
        DbManager.getInstance().closeDatabase();
    }

    /**
     * 保存分类信息
     *
     * @param categoryType
     * @param categoryNameId
     * @param categoryName
     * @param mac
     */
    public static synchronized void saveCategory(String categoryType, String categoryNameId, String categoryName, String mac) {
        // This returns early when the category already exists. In the flavor that stores an empty
        // ontMac, the MAC is blanked for the lookup.
        if (isCategoryExist(categoryType, categoryNameId,
            FlavorUtil.isBelarusVersion(BaseApplication.getInstance()) ? "" : mac)) {
            return;
        }

        if (FAMILY_MESSAGE_TYPE.equals(categoryType)) {
            // 清空数据
            PreferenceStore.putString(FIRST_LOGIN_KEY, "");
        }
        // This flavor takes the default-category path and never reaches the MAC-specific insert
        // below.
        if (FlavorUtil.isBelarusVersion(BaseApplication.getInstance())) {
            MessageDao2.insertDefaultCategory(categoryType, categoryNameId, categoryName);
            return;
        }
        int action = 0;
        String sound = "";
        String[] values = new String[]{"sound"};
        String selection = "account = ? and familyId = ?";
        String[] selectionArgs = new String[]{PreferenceStore.getString("accountID"),
            PreferenceStore.getString("familyID")};
        SQLiteDatabase db = DbManager.getInstance().getDatabase();

        // Only the sound is copied, taken from the first row the query returns, whatever its type.
        try (Cursor cursor = db.query("TB_MESSAGECATEGORY", values, selection, selectionArgs, null, null, null,
            "1")) {
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                sound = CursorUtils.getString(cursor, "sound", "");
            }
            // The close flag is keyed by familyID plus accountID plus "isClose". When it reads
            // true, action is 0; otherwise action is 1.
            boolean isClose = PreferenceStore.getBoolean(
                PreferenceStore.getString("familyID") + PreferenceStore.getString("accountID") + "isClose");
            action = isClose ? 0 : 1;
            ContentValues contentValues = new ContentValues();
            contentValues.put("account", PreferenceStore.getString("accountID"));
            contentValues.put("familyId", PreferenceStore.getString("familyID"));
            contentValues.put("categoryType", categoryType);
            contentValues.put("categoryNameID", categoryNameId);
            contentValues.put("categoryName", categoryName);
            contentValues.put("action", action);
            contentValues.put("sound", sound);
            contentValues.put("ontMac", mac);
            db.insert("TB_MESSAGECATEGORY", null, contentValues);
        }
        DbManager.getInstance().closeDatabase();
    }

    /**
     * 去除重复数据
     *
     * @param messages
     */
    public static void removeDuplicateMessages(List<MessageData> messages) {
        // Keeps the first occurrence of each msgId and preserves order, comparing each message
        // against all kept ones. Example: ids 5, 7, 5, 9 become 5, 7, 9. Every message's data must
        // contain "msgId", or toString throws NullPointerException.
        List<MessageData> temp = new ArrayList<>();
        for (MessageData messageData : messages) {
            boolean isDuplicate = false;
            String messageDataId = messageData.getData().get("msgId").toString();
            for (MessageData item : temp) {
                String itemId = item.getData().get("msgId").toString();
                if (TextUtils.equals(messageDataId, itemId)) {
                    isDuplicate = true;
                    break;
                }
            }
            if (!isDuplicate) {
                temp.add(messageData);
            }
        }

        // 将原来的list清理后填入去重后的数据
        messages.clear();
        messages.addAll(temp);
    }

    /**
     *  标记该消息类型下 msgId 小于指定值的消息为已接收
     *
     * @param categoryType
     * @param msgId
     */
    public static void markMessagesDelivered(String categoryType, String msgId) {
        // Within this category, messages in state "0" whose msgId is below the given value move to
        // UNREAD_STATE. Only messages with no MAC or the current device MAC are affected.
        String selection =
            "familyId = ? and categoryType = ? and msgState = ? and msgId < ?  and (ontMac = '' or ontMac = ?)";

        // In TB_MESSAGE the familyId column is matched against familyID and accountID joined
        // together. TB_MESSAGECATEGORY stores those two values in separate columns.
        String[] selectionArgs = new String[]{PreferenceStore.getString("familyID") + PreferenceStore.getString("accountID"),
            categoryType, "0", msgId, PreferenceStore.getString("mac")};
        ContentValues values = new ContentValues();
        values.put("msgState", UNREAD_STATE);
        DbManager.getInstance().getDatabase()
            .update("TB_MESSAGE", values, selection, selectionArgs);
    }

    /**
     * 标记之前所有消息为已读 没有过滤的家庭所有未读消息都改为已读
     */
    public static void markAllMessagesRead() {
        // Every message in UNREAD_STATE for this family and account, with no MAC or the current
        // MAC, becomes READ_STATE, whatever its category.
        ContentValues values = new ContentValues();
        values.put("msgState", READ_STATE);
        String[] selectionArgs = new String[]{PreferenceStore.getString("familyID") + PreferenceStore.getString("accountID"),
            UNREAD_STATE, PreferenceStore.getString("mac")};
        DbManager.getInstance().getDatabase()
            .update("TB_MESSAGE", values,
                "familyId = ? and msgState = ? and (ontMac = '' or ontMac = ?)",
                selectionArgs);
    }

    /**
     * 获取分类信息
     *
     * @param categoryType
     * @param categoryNameId
     * @return MessageCategoryModel
     */
    public static MessageCategoryModel getCategory(String categoryType, String categoryNameId) {
        String[] values = new String[]{"categoryType", "categoryNameID", "categoryName", "count", "sound", "action"};
        String selection = "categoryType = ? and categoryNameID = ? and account = ? and familyId = ?";
        String[] selectionArgs = new String[]{categoryType, categoryNameId, PreferenceStore.getString("accountID"),
            PreferenceStore.getString("familyID")};
        // When no row matches, an empty model is returned rather than null. Only the first
        // matching row is read, and ontMac is not filtered.
        MessageCategoryModel messageCategoryModel = new MessageCategoryModel();

        try (Cursor cursor = DbManager.getInstance().getDatabase().query("TB_MESSAGECATEGORY", values, selection, selectionArgs, null,
            null, null)) {
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                messageCategoryModel.setCategoryType(CursorUtils.getString(cursor, "categoryType", ""));
                messageCategoryModel.setCategoryNameId(CursorUtils.getString(cursor, "categoryNameID", ""));
                messageCategoryModel.setCategoryName(CursorUtils.getString(cursor, "categoryName", ""));
                messageCategoryModel.setCount(CursorUtils.getInt(cursor, "count", 0));
                messageCategoryModel.setSound(CursorUtils.getString(cursor, "sound", ""));
                messageCategoryModel.setAction(CursorUtils.getInt(cursor, "action", 0));
            }
        }
        DbManager.getInstance().closeDatabase();
        return messageCategoryModel;
    }

    /**
     * 获取分类信息列表
     *
     * @return List<MessageCategoryModel>
     */
    public static List<MessageCategoryModel> getCategories() {
        List<MessageCategoryModel> messageCategories = new ArrayList<>();
        String[] values = new String[]{"categoryType", "categoryNameID", "categoryName", "count", "sound", "action"};
        String selection =
            "account = ? and familyId = ? AND categoryType != ? AND categoryType != ? AND categoryType != ? AND (ontMac = '' or ontMac = ?)";
        // The family ID here comes from the login bean, looked up by the stored device MAC, not
        // from the stored familyID preference.
        String[] selectionArgs = new String[]{PreferenceStore.getString("accountID"),
            MobileSDKInitalCache.getInstance().getLoginBean()
                .getFamilyIdByDeviceId(PreferenceStore.getString("mac")),
            "MONITORING", SMART_SCENE_TYPE, "SMARTDEVICE", PreferenceStore.getString("mac")};
        try (Cursor cursor = DbManager.getInstance().getDatabase().query("TB_MESSAGECATEGORY", values, selection, selectionArgs, null,
            null, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    MessageCategoryModel messageCategoryModel = new MessageCategoryModel();
                    messageCategoryModel.setCategoryType(CursorUtils.getString(cursor, "categoryType", ""));
                    messageCategoryModel.setCategoryNameId(CursorUtils.getString(cursor, "categoryNameID", ""));
                    messageCategoryModel.setCategoryName(CursorUtils.getString(cursor, "categoryName", ""));
                    messageCategoryModel.setCount(CursorUtils.getInt(cursor, "count", 0));
                    messageCategoryModel.setSound(CursorUtils.getString(cursor, "sound", ""));
                    messageCategoryModel.setAction(CursorUtils.getInt(cursor, "action", 0));
                    messageCategories.add(messageCategoryModel);
                }
            }
        }
        DbManager.getInstance().closeDatabase();
        return messageCategories;
    }

    /** The form in which part of the callers save a category. */
    public static void syncCategory(String categoryType, String categoryNameId, String categoryName, String mac) {
        saveCategory(categoryType, categoryNameId, categoryName, mac);
    }
}
