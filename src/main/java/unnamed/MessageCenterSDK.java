/*
 * Keeps one instance, made eagerly, whose handleCategory marks messages as read in the local
 * database. Every TB_MESSAGE row of the current family and account in the given category with
 * msgState 1 is set to 2.
 */
package unnamed;

import android.content.ContentValues;

import com.huawei.netopen.homenetwork.common.entity.MessageCategoryModel;

/**
 * Message centre entry of the message list: opening a category marks its unread messages read.
 */
public final class MessageCenterSDK {
    public static final String UPDATE_MESSAGE_CATEGORY_ACTION = "unnamed.action.UPDATE_MESSAGE_CATEGORY";

    private static final MessageCenterSDK INSTANCE = new MessageCenterSDK();

    private MessageCenterSDK() {
    }

    public static MessageCenterSDK getInstance() {
        return INSTANCE;
    }

    public void handleCategory(MessageCategoryModel category) {
        ContentValues values = new ContentValues();
        values.put("msgState", "2");
        // The familyId argument is the stored familyID and accountID strings joined with nothing
        // between them; only rows still at state 1 match, so running it again changes nothing.
        DbManager.getInstance().getDatabase().update("TB_MESSAGE", values,
                "familyId = ? and categoryType = ? and msgState = ?",
                new String[]{PreferenceStore.getString("familyID") + PreferenceStore.getString("accountID"),
                    category.getCategoryType(), "1"});
    }
}
