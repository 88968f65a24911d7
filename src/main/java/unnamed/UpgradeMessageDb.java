/*
 * Stores upgrade messages for the current account in a SQLite table and reads them back. Rows
 * whose planId is 'version_update_info' are written separately from the other rows. Each operation
 * gets the database from DbManager and calls closeDatabase when it is done. Every public method
 * hands its work to ThreadUtils.execute, and the queries post their results to the main looper
 * through a MessageListCallback. syncMessages replaces the account's non-version rows, keeping the
 * read and deleted flags of plans that were already stored. saveVersionMessages replaces the
 * version rows. The three queries filter rows by end time, deleted or read flags and the allowed
 * Android SDK range. The account id is read from BaseSharedPreferences under "accountID" on every
 * call.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.homenetwork.common.entity.UpgradeMessage;
import com.huawei.netopen.mobile.sdk.service.user.pojo.OMMessage;
import com.huawei.netopen.module.core.utils.CompareUtils;

import java.util.ArrayList;
import java.util.List;

public final class UpgradeMessageDb {
    private static final String TABLE_NAME = "TABLE_UPGRADE_MESSAGE";
    private static final String ORDER_RECEIVE_TIME_DESC = "receiveTime desc";
    private static final String COLUMN_ACCOUNT_ID = "accountId";
    private static final String COLUMN_RECEIVE_TIME = "receiveTime";
    private static final String COLUMN_HAS_READ = "hasRead";
    private static final String COLUMN_DELETED = "deleted";
    private static final String COLUMN_MAX_ANDROID_SDK = "maxAndroidSdk";
    private static final String COLUMN_MIN_ANDROID_SDK = "minAndroidSdk";
    private static final String COLUMN_END_TIME = "endTime";
    private static final String COLUMN_CONTENT = "content";
    private static final String COLUMN_PLAN_ID = "planId";

    private UpgradeMessageDb() {
    }

    /**
     * Removes the current account's rows except the version-update row, so syncMessages can insert
     * the merged list without leaving old copies behind.
     */
    private static void deleteNonVersionMessages() {
        DbManager.getInstance().getDatabase().delete(TABLE_NAME, "accountId = ? AND planId != 'version_update_info'",
                new String[]{BaseSharedPreferences.getString("accountID")});
        DbManager.getInstance().closeDatabase();
    }

    /**
     * Removes only the current account's version-update rows, so saveVersionMessages can insert
     * the new ones without duplicates.
     */
    private static void deleteVersionMessages() {
        DbManager.getInstance().getDatabase().delete(TABLE_NAME, "accountId = ? AND planId == 'version_update_info'",
                new String[]{BaseSharedPreferences.getString("accountID")});
        DbManager.getInstance().closeDatabase();
    }

    /**
     * The order matters. mergeExistingMessages must read the stored rows before they are deleted
     * so their flags survive. It also removes matched entries from the caller's omMessages list,
     * so convertNewMessages converts only the unmatched ones. Example: stored plans A and B with
     * incoming A and C gives A (keeping its flags) plus C (unread, not deleted), and B is dropped.
     */
    public static void syncMessages(final List<OMMessage> omMessages, final SaveCallback callback) {
        ThreadUtils.execute(() -> {
            List<UpgradeMessage> upgradeMessages = new ArrayList<>();
            mergeExistingMessages(omMessages, upgradeMessages);
            convertNewMessages(omMessages, upgradeMessages);
            deleteNonVersionMessages();

            SQLiteDatabase database = DbManager.getInstance().getDatabase();
            // All inserts and onSaved run in one transaction, and endTransaction in finally
            // commits only if setTransactionSuccessful was reached. If an insert or the callback
            // throws, the inserts are rolled back. The callback must not be null.
            database.beginTransaction();
            try {
                insertMessages(upgradeMessages, database);
                callback.onSaved();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                DbManager.getInstance().closeDatabase();
            }
        });
    }

    public static void saveVersionMessages(final List<OMMessage> omMessages, final SaveCallback callback) {
        ThreadUtils.execute(() -> {
            // The old version rows are deleted, and the database closed, before the insert
            // transaction is opened.
            deleteVersionMessages();

            SQLiteDatabase database = DbManager.getInstance().getDatabase();
            List<UpgradeMessage> upgradeMessages = new ArrayList<>();
            // Version messages take their receive time from PreferenceStore under
            // "version_update_receive_time" rather than from the clock.
            convertVersionMessages(omMessages, upgradeMessages);
            database.beginTransaction();
            try {
                insertMessages(upgradeMessages, database);
                callback.onSaved();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                DbManager.getInstance().closeDatabase();
            }
        });
    }

    /**
     * Reads every column of all rows of the current account, newest first. The cursor and database
     * are closed before the list is returned, so callers must open the database again for further
     * work. Its only caller is mergeExistingMessages.
     */
    private static List<UpgradeMessage> queryAccountMessages() {
        Cursor cursor = DbManager.getInstance().getDatabase().query(TABLE_NAME, null, COLUMN_ACCOUNT_ID + " = ?",
                new String[]{BaseSharedPreferences.getString("accountID")}, null, null, ORDER_RECEIVE_TIME_DESC);
        List<UpgradeMessage> messages = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                UpgradeMessage message = new UpgradeMessage();
                message.setEndTime(cursor.getString(cursor.getColumnIndex(COLUMN_END_TIME)));
                message.setContent(cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT)));
                message.setMaxAndroidSdk(cursor.getString(cursor.getColumnIndex(COLUMN_MAX_ANDROID_SDK)));
                message.setMinAndroidSdk(cursor.getString(cursor.getColumnIndex(COLUMN_MIN_ANDROID_SDK)));
                message.setPlanId(cursor.getString(cursor.getColumnIndex(COLUMN_PLAN_ID)));
                message.setDeleted(cursor.getString(cursor.getColumnIndex(COLUMN_DELETED)));
                message.setRead(cursor.getString(cursor.getColumnIndex(COLUMN_HAS_READ)));
                message.setAccountId(cursor.getString(cursor.getColumnIndex(COLUMN_ACCOUNT_ID)));
                message.setReceiveTime(cursor.getString(cursor.getColumnIndex(COLUMN_RECEIVE_TIME)));
                messages.add(message);
            }
            cursor.close();
        }
        DbManager.getInstance().closeDatabase();
        return messages;
    }

    /**
     * SQL binds AND tighter than OR, so the filter is (endTime > now AND deleted = 0 AND accountId
     * = current) OR planId = 'version_update_info'. A version row therefore matches whatever its
     * end time, deleted flag or account.
     */
    public static void queryValidMessages(final MessageListCallback callback) {
        ThreadUtils.execute(() -> {
            SQLiteDatabase database = DbManager.getInstance().getDatabase();
            Cursor cursor = database.query(TABLE_NAME, null, "endTime > ? AND deleted = ? AND accountId = ? OR planId = ?",
                    new String[]{String.valueOf(System.currentTimeMillis()), "0", BaseSharedPreferences
                            .getString("accountID"), "version_update_info"}, null, null, ORDER_RECEIVE_TIME_DESC);
            final List<UpgradeMessage> messages = new ArrayList<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String minAndroidSdk = cursor.getString(cursor.getColumnIndex(COLUMN_MIN_ANDROID_SDK));
                    String maxAndroidSdk = cursor.getString(cursor.getColumnIndex(COLUMN_MAX_ANDROID_SDK));
                    // Rows whose SDK range fails CompareUtils.isVersionInRange are skipped. Unlike
                    // the other two queries, this one also copies the deleted and read flags into
                    // each message.
                    if (CompareUtils.isVersionInRange(minAndroidSdk, maxAndroidSdk)) {
                        UpgradeMessage message = new UpgradeMessage();
                        message.setEndTime(cursor.getString(cursor.getColumnIndex(COLUMN_END_TIME)));
                        message.setContent(cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT)));
                        message.setMaxAndroidSdk(maxAndroidSdk);
                        message.setMinAndroidSdk(minAndroidSdk);
                        message.setPlanId(cursor.getString(cursor.getColumnIndex(COLUMN_PLAN_ID)));
                        message.setDeleted(cursor.getString(cursor.getColumnIndex(COLUMN_DELETED)));
                        message.setRead(cursor.getString(cursor.getColumnIndex(COLUMN_HAS_READ)));
                        message.setAccountId(cursor.getString(cursor.getColumnIndex(COLUMN_ACCOUNT_ID)));
                        message.setReceiveTime(cursor.getString(cursor.getColumnIndex(COLUMN_RECEIVE_TIME)));
                        messages.add(message);
                    }
                }
                // The callback's null check runs on the main thread when the posted task executes.
                // The list is already complete, so closing the cursor afterwards does not affect
                // it. If the query returns no cursor, no callback is posted at all.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (callback != null) {
                        callback.onLoaded(messages);
                    }
                });
                cursor.close();
            }
            DbManager.getInstance().closeDatabase();
        });
    }

    /**
     * Uses the same filter and SDK check as queryValidMessages but leaves the deleted and read
     * flags unset on the messages. Here the cursor is closed before the result is posted.
     */
    public static void queryDisplayableMessages(final MessageListCallback callback) {
        ThreadUtils.execute(() -> {
            SQLiteDatabase database = DbManager.getInstance().getDatabase();
            String accountId = BaseSharedPreferences.getString("accountID");
            Cursor cursor = database.query(TABLE_NAME, null, "endTime > ? AND deleted = ? AND accountId = ? OR planId = ?",
                    new String[]{String.valueOf(System.currentTimeMillis()), "0", accountId, "version_update_info"},
                    null, null, ORDER_RECEIVE_TIME_DESC);
            final List<UpgradeMessage> messages = new ArrayList<>();

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String minAndroidSdk = cursor.getString(cursor.getColumnIndex(COLUMN_MIN_ANDROID_SDK));
                    String maxAndroidSdk = cursor.getString(cursor.getColumnIndex(COLUMN_MAX_ANDROID_SDK));
                    if (CompareUtils.isVersionInRange(minAndroidSdk, maxAndroidSdk)) {
                        UpgradeMessage message = new UpgradeMessage();
                        message.setEndTime(cursor.getString(cursor.getColumnIndex(COLUMN_END_TIME)));
                        message.setContent(cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT)));
                        message.setMaxAndroidSdk(maxAndroidSdk);
                        message.setMinAndroidSdk(minAndroidSdk);
                        message.setPlanId(cursor.getString(cursor.getColumnIndex(COLUMN_PLAN_ID)));
                        message.setAccountId(cursor.getString(cursor.getColumnIndex(COLUMN_ACCOUNT_ID)));
                        message.setReceiveTime(cursor.getString(cursor.getColumnIndex(COLUMN_RECEIVE_TIME)));
                        messages.add(message);
                    }
                }
                cursor.close();

                new Handler(Looper.getMainLooper()).post(() -> {
                    if (callback != null) {
                        callback.onLoaded(messages);
                    }
                });
            }
            DbManager.getInstance().closeDatabase();
        });
    }

    /**
     * Each side of the OR requires endTime > now, deleted = 0 and hasRead = 0. The first side
     * limits rows to the account and the second to the version plan whatever its account. The
     * current time is read separately for each side.
     */
    public static void queryUnreadMessages(final MessageListCallback callback) {
        ThreadUtils.execute(() -> {
            Cursor cursor = DbManager.getInstance().getDatabase().query(TABLE_NAME, null,
                    "endTime > ? AND deleted = ? AND hasRead = ? AND accountId = ? " + "OR endTime > ? AND deleted = ? "
                            + "AND hasRead = ? AND planId = ?",
                    new String[]{String.valueOf(System.currentTimeMillis()), "0", "0",
                            BaseSharedPreferences.getString("accountID"), String.valueOf(System.currentTimeMillis()),
                            "0", "0", "version_update_info"}, null, null, ORDER_RECEIVE_TIME_DESC);

            final List<UpgradeMessage> messages = new ArrayList<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String minAndroidSdk = cursor.getString(cursor.getColumnIndex(COLUMN_MIN_ANDROID_SDK));
                    String maxAndroidSdk = cursor.getString(cursor.getColumnIndex(COLUMN_MAX_ANDROID_SDK));
                    if (CompareUtils.isVersionInRange(minAndroidSdk, maxAndroidSdk)) {
                        UpgradeMessage message = new UpgradeMessage();
                        message.setEndTime(cursor.getString(cursor.getColumnIndex(COLUMN_END_TIME)));
                        message.setContent(cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT)));
                        message.setMaxAndroidSdk(maxAndroidSdk);
                        message.setMinAndroidSdk(minAndroidSdk);
                        message.setPlanId(cursor.getString(cursor.getColumnIndex(COLUMN_PLAN_ID)));
                        message.setAccountId(cursor.getString(cursor.getColumnIndex(COLUMN_ACCOUNT_ID)));
                        message.setReceiveTime(cursor.getString(cursor.getColumnIndex(COLUMN_RECEIVE_TIME)));
                        messages.add(message);
                    }
                }

                new Handler(Looper.getMainLooper()).post(() -> {
                    if (callback != null) {
                        callback.onLoaded(messages);
                    }
                });
                cursor.close();
            }
            DbManager.getInstance().closeDatabase();
        });
    }

    /**
     * Each version message is stored as unread and not deleted under the current account id.
     */
    private static void convertVersionMessages(List<OMMessage> omMessages, List<UpgradeMessage> upgradeMessages) {
        for (OMMessage omMessage : omMessages) {
            UpgradeMessage upgradeMessage = new UpgradeMessage();
            upgradeMessage.setPlanId(omMessage.getPlanId());
            upgradeMessage.setContent(omMessage.getContent());
            upgradeMessage.setEndTime(omMessage.getEndTime());
            upgradeMessage.setMaxAndroidSdk(omMessage.getMaxAndroidSdk());
            upgradeMessage.setMinAndroidSdk(omMessage.getMinAndroidSdk());
            upgradeMessage.setReceiveTime(PreferenceStore.getString("version_update_receive_time"));
            upgradeMessage.setDeleted("0");
            upgradeMessage.setRead("0");
            upgradeMessage.setAccountId(BaseSharedPreferences.getString("accountID"));
            upgradeMessages.add(upgradeMessage);
        }
    }

    /**
     * For each stored message, incoming messages with the same planId (ignoring case) are turned
     * into a row with the new content but the stored deleted, read and account values. The stored
     * receive time is kept when compared returns true; otherwise the current time is used, which
     * moves the row up in receiveTime-descending order.
     */
    private static void mergeExistingMessages(List<OMMessage> omMessages, List<UpgradeMessage> upgradeMessages) {
        List<UpgradeMessage> existingMessages = queryAccountMessages();
        for (UpgradeMessage upgradeMessage : existingMessages) {
            for (int i = 0, size = omMessages.size(); i < size; ++i) {
                OMMessage omMessage = omMessages.get(i);
                if (StringUtils.equalsIgnoreCase(upgradeMessage.getPlanId(), omMessage.getPlanId())) {
                    final UpgradeMessage messageAdd = new UpgradeMessage();
                    messageAdd.setPlanId(omMessage.getPlanId());
                    messageAdd.setContent(omMessage.getContent());
                    messageAdd.setEndTime(omMessage.getEndTime());
                    messageAdd.setMaxAndroidSdk(omMessage.getMaxAndroidSdk());
                    messageAdd.setMinAndroidSdk(omMessage.getMinAndroidSdk());
                    messageAdd.setDeleted(upgradeMessage.getDeleted());
                    messageAdd.setRead(upgradeMessage.getRead());
                    messageAdd.setAccountId(upgradeMessage.getAccountId());
                    String receiveTime = upgradeMessage.compared(omMessage) ? upgradeMessage.getReceiveTime() :
                            String.valueOf(System.currentTimeMillis());
                    messageAdd.setReceiveTime(receiveTime);
                    // After removing the match, decrementing i and size keeps the index on the
                    // next element. Example: in [A,B,C], a match at i=1 leaves [A,C], and i goes
                    // to 0 and then 1, pointing at C with size 2.
                    omMessages.remove(omMessage);
                    --i;
                    --size;
                    upgradeMessages.add(messageAdd);
                }
            }
        }
    }

    /**
     * Writes one row per message inside the transaction the caller has opened.
     */
    private static void insertMessages(List<UpgradeMessage> upgradeMessages, SQLiteDatabase database) {
        for (UpgradeMessage message : upgradeMessages) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_PLAN_ID, message.getPlanId());
            values.put(COLUMN_END_TIME, message.getEndTime());
            values.put(COLUMN_CONTENT, message.getContent());
            values.put(COLUMN_MAX_ANDROID_SDK, message.getMaxAndroidSdk());
            values.put(COLUMN_MIN_ANDROID_SDK, message.getMinAndroidSdk());
            values.put(COLUMN_DELETED, message.getDeleted());
            values.put(COLUMN_HAS_READ, message.getRead());
            values.put(COLUMN_RECEIVE_TIME, message.getReceiveTime());
            values.put(COLUMN_ACCOUNT_ID, message.getAccountId());
            database.insert(TABLE_NAME, null, values);
        }
    }

    /**
     * Runs after mergeExistingMessages, so only messages with no stored plan remain; they are
     * stored as unread and not deleted, received now.
     */
    private static void convertNewMessages(List<OMMessage> omMessages, List<UpgradeMessage> upgradeMessages) {
        for (OMMessage omMessage : omMessages) {
            UpgradeMessage upgradeMessage = new UpgradeMessage();
            upgradeMessage.setPlanId(omMessage.getPlanId());
            upgradeMessage.setContent(omMessage.getContent());
            upgradeMessage.setEndTime(omMessage.getEndTime());
            upgradeMessage.setMaxAndroidSdk(omMessage.getMaxAndroidSdk());
            upgradeMessage.setMinAndroidSdk(omMessage.getMinAndroidSdk());
            upgradeMessage.setReceiveTime(String.valueOf(System.currentTimeMillis()));
            upgradeMessage.setDeleted("0");
            upgradeMessage.setRead("0");
            upgradeMessage.setAccountId(BaseSharedPreferences.getString("accountID"));
            upgradeMessages.add(upgradeMessage);
        }
    }

    /**
     * By AND/OR precedence the update covers (hasRead = 0 AND accountId = current) OR (hasRead = 0
     * AND planId = version plan). So every unread row of the account is marked read, not only the
     * version rows.
     */
    public static void markVersionMessagesRead() {
        ThreadUtils.execute(() -> {
            SQLiteDatabase db = DbManager.getInstance().getDatabase();
            final ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_HAS_READ, "1");
            db.update(TABLE_NAME, contentValues, COLUMN_HAS_READ + " = ? " + "AND accountId = ? OR hasRead = ? " +
                    "AND planId = ? ", new String[]{"0", BaseSharedPreferences.getString("accountID"), "0",
                    "version_update_info"});
            DbManager.getInstance().closeDatabase();
        });
    }

    /**
     * Invoked from the task run by ThreadUtils.execute, inside the insert transaction.
     */
    public interface SaveCallback {
        void onSaved();
    }

    /**
     * Invoked through a Handler on the main looper with the filtered, newest-first list.
     */
    public interface MessageListCallback {
        void onLoaded(final List<UpgradeMessage> upgradeMessages);
    }
}
