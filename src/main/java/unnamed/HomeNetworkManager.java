/*
 * Keeps per-category unread counts in the TB_MESSAGECATEGORY table, scoped by the family and
 * account ids in PreferenceStore, and caches their sum in unreadCount. Every change to the table
 * and every sync sets the cache to -1, and the next getUnreadCount sums the table again. Each
 * database method closes the database after its statement. syncMessages asks the cloud message
 * service for the messages after the newest stored id and hands each one to MessageManager.
 */
package unnamed;

import android.database.Cursor;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.common.entity.MessageModel;
import com.huawei.netopen.homenetwork.message.MessageManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.message.IMessageService;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;

import java.util.List;

/**
 * The home's message counts: each new message raises its category's count, reading a category clears it, and the
 * unread total is the sum over the current family's categories (cached until reset to -1). New messages are
 * fetched from the cloud after the newest stored one.
 */
public final class HomeNetworkManager {
    private static final String TAG = HomeNetworkManager.class.getSimpleName();

    private static final HomeNetworkManager INSTANCE = new HomeNetworkManager();

    /**
     * The WHERE clause shared by both update statements; categoryArgs fills its five placeholders
     * in this order.
     */
    private static final String CATEGORY_KEY = "familyId = ? and account = ? and categoryType = ? and categoryNameID = ?"
        + " and ontMac = ?";

    /**
     * A value of -1 means stale; the field is volatile so a reset made on one thread is seen by
     * readers on others.
     */
    private volatile int unreadCount = -1;

    /**
     * Stays -1 until set, and getMessageCount reports it as 0 until then.
     */
    private volatile int messageCount = -1;

    private HomeNetworkManager() {
    }

    public static HomeNetworkManager getInstance() {
        return INSTANCE;
    }

    /** A new message was stored in this category: its count goes up by one. */
    public void updateMessageState(String categoryType, String categoryNameId, String ontMac) {
        // IFNULL lets a category whose count is still NULL start from 0, so its first message
        // gives 1.
        DbManager.getInstance().getDatabase().execSQL("UPDATE TB_MESSAGECATEGORY SET count = IFNULL(count, 0) + 1 WHERE "
            + CATEGORY_KEY, categoryArgs(categoryType, categoryNameId, ontMac));
        DbManager.getInstance().closeDatabase();
        unreadCount = -1;
    }

    /** The category's messages were shown: its count goes back to 0. */
    public void markCategoryRead(String categoryType, String categoryNameId, String ontMac) {
        DbManager.getInstance().getDatabase().execSQL("UPDATE TB_MESSAGECATEGORY SET count = 0 WHERE " + CATEGORY_KEY,
            categoryArgs(categoryType, categoryNameId, ontMac));
        DbManager.getInstance().closeDatabase();
        unreadCount = -1;
    }

    private static Object[] categoryArgs(String categoryType, String categoryNameId, String ontMac) {
        // A null name id or MAC becomes an empty string, since a bound NULL never matches under
        // '=' in SQL.
        return new Object[] {PreferenceStore.getString("familyID"), PreferenceStore.getString("accountID"),
            categoryType, categoryNameId == null ? "" : categoryNameId, ontMac == null ? "" : ontMac};
    }

    public void setUnreadCount(int count) {
        unreadCount = count;
    }

    /** The cached total, counted again from the categories when it was reset (-1). */
    public int getUnreadCount() {
        if (unreadCount < 0) {
            unreadCount = countCategories();
        }
        return unreadCount;
    }

    public void countUnread() {
        unreadCount = countCategories();
    }

    private static int countCategories() {
        int count = 0;
        try (Cursor cursor = DbManager.getInstance().getDatabase().rawQuery(
            "SELECT SUM(count) FROM TB_MESSAGECATEGORY WHERE familyId = ? and account = ? and action != 0"
                + " and (ontMac = '' or ontMac = ?)",
            new String[] {PreferenceStore.getString("familyID"), PreferenceStore.getString("accountID"),
                PreferenceStore.getString("mac")})) {
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        }
        DbManager.getInstance().closeDatabase();
        return count;
    }

    public int getMessageCount() {
        return Math.max(messageCount, 0);
    }

    public void setMessageCount(int count) {
        messageCount = count;
    }

    /** The badge shows the new total. */
    public void notifyUnreadChanged() {
        // Resetting first makes getUnreadCount read the table instead of a cached total that may
        // be out of date.
        unreadCount = -1;
        BadgeUtils.updateBadgeCount(BaseApplication.getInstance(), getUnreadCount());
    }

    /** Counts again and fetches the messages that came in meanwhile. */
    public void refresh() {
        unreadCount = -1;
        syncMessages();
    }

    /** Asks the cloud for the messages after the newest stored one; each is stored and counted by MessageManager. */
    public void syncMessages() {
        List<MessageModel> latest = MessageDao.queryLatestMessage();
        // The first row's id is taken as the newest; with nothing stored, an empty id goes to
        // buildSyncQueryParam.
        String lastId = latest.isEmpty() ? "" : latest.get(0).getMsgId();
        IMessageService service = HwNetopenMobileSDK.getService(IMessageService.class);
        if (service == null) {
            return;
        }
        service.queryMessage(MessageDao.buildSyncQueryParam(lastId), new Callback<List<MessageData>>() {
            @Override
            public void handle(List<MessageData> messages) {
                if (messages == null) {
                    return;
                }
                // Duplicates are removed before the hand-over, so the same message is not stored
                // or counted twice.
                MessageDao2.removeDuplicateMessages(messages);
                for (MessageData message : messages) {
                    MessageManager.getInstance().handleMessage(message);
                }
                // Reset after every message is handled, so the next read includes them.
                unreadCount = -1;
            }

            @Override
            public void exception(ActionException error) {
                Logger.error(TAG, "syncMessages failed: %s", error.toString());
            }
        });
    }
}
