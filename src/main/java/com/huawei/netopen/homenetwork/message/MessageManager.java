/*
 * Takes pushed MessageData, converts it to MessageInfo, filters it, then inserts it into
 * TB_MESSAGE or updates the existing row there. After that it refreshes category and unread state,
 * tells Observers what changed, and may post a system notification for a new message. Special
 * events (a new terminal login, a deactivated family, a removal notice, or removal of this
 * account) are never stored; they open DialogActivity or post a notification instead.
 * handleMessage writes unreadCount just before postNotification, and updateBadgeCount reads it
 * there. The class is a process-wide singleton bound to the application context.
 */
package com.huawei.netopen.homenetwork.message;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.common.entity.MessageCategoryModel;
import com.huawei.netopen.homenetwork.home.HomeActivity;
import com.huawei.netopen.homenetwork.login.PluginEntryActivity;
import com.huawei.netopen.homenetwork.main.DialogActivity;
import com.huawei.netopen.homenetwork.main.MainActivity;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.module.core.utils.FlavorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppResources3;
import unnamed.DbManager;
import unnamed.GatewayLoginHelper;
import unnamed.HomeNetworkManager;
import unnamed.LoginUtil;
import unnamed.MessageDao;
import unnamed.MessageDao2;
import unnamed.MessageInfo;
import unnamed.MessageUtils;
import unnamed.BadgeUtils;
import unnamed.PreferenceStore;
import unnamed.ReasonTextUtils;

/**
 * Observers get a Map of msgId, familyId and operateType from notifyDataChanged, or a null
 * argument from notifyMessageChanged.
 */
public class MessageManager extends Observable {
    private static final String FAMILY_MSG_CHANNEL = "familyMsg";

    private static final MessageManager INSTANCE = new MessageManager();

    /**
     * Android vibrate pattern: start at once, vibrate 100 ms, pause 200 ms, vibrate 300 ms.
     */
    private static final long[] VIBRATE_PATTERN = {0, 100, 200, 300};

    private static final String AUTO_EXAMINATION_URL = "/autoExamination/html/autoExamination.html";

    private static final String TAG = MessageManager.class.getName();

    /**
     * Upper bound for the Xiaomi badge count; larger unread counts show as 99.
     */
    private static final int MAX_MESSAGE_COUNT = 99;

    /**
     * Set only on the insert path of handleMessage, before postNotification, so the badge uses the
     * newest total.
     */
    private int unreadCount;

    private final Context context = BaseApplication.getInstance();

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    /**
     * The sync state picks the path: 0 inserts a new row and may notify, 1 is rejected in
     * shouldProcess, and any other value updates the stored row and sends an "update" change event
     * without notifying.
     */
    public void handleMessage(MessageData messageData) {
        MessageInfo messageInfo = MessageUtils.convert(messageData);
        String familyId = messageInfo.getFamilyId();
        String accountId = messageInfo.getMsgSrcType();
        String messageId = messageInfo.getMsgId();
        String familyMsgId = messageInfo.getFamilyMsgId();
        int state = MessageDao.getMsgSyncState(familyId, familyMsgId, messageInfo.getMsgTime());

        // Service messages use different keys: family becomes familyID plus accountID, and source
        // type becomes msgSrc plus accountID. With prefs "F1" and "A9", familyId becomes "F1A9",
        // and the state is looked up again by message time with those keys.
        if (messageInfo.getCategoryType().equals("SERVICE_MESSAGE")) {
            familyId = PreferenceStore.getString("familyID") + PreferenceStore.getString("accountID");
            accountId = messageInfo.getMsgSrc() + PreferenceStore.getString("accountID");
            state = MessageDao.getMsgTimeState(familyId, messageId, familyMsgId, messageInfo.getMsgTime());
        }

        // Keep this filter ahead of any database access: rejected and special messages must not be
        // written.
        if (!shouldProcess(messageInfo, familyId, state)) {
            return;
        }

        String categoryType = messageInfo.getCategoryType();
        String categoryName = messageInfo.getCategoryName();
        String categoryNameId = messageInfo.getCategoryNameId();
        ContentValues contentValues = buildContentValues(messageInfo, familyId, accountId);
        SQLiteDatabase database = DbManager.getInstance().getDatabase();
        if (state == 0) {
            database.insert("TB_MESSAGE", null, contentValues);
            // The database handle is closed right after the single write, on both the insert and
            // the update path.
            DbManager.getInstance().closeDatabase();
            MessageDao2.saveCategory(categoryType, categoryNameId, categoryName, messageInfo.getOntMac());
            HomeNetworkManager.getInstance().updateMessageState(categoryType, categoryNameId,
                    FlavorUtil.isBelarusVersion(BaseApplication.getInstance()) ? "" : messageInfo.getOntMac());
            String event = messageInfo.getMsgContent().getMsgEvent();
            // Monitoring events also mark the shared MONITORING category, with an empty name id.
            if (MessageUtils.isMonitoringEvent(event)) {
                HomeNetworkManager.getInstance().updateMessageState("MONITORING", "", messageInfo.getOntMac());
            }
            notifyDataChanged(familyId, messageId, "add");
            // Refreshed before the notify check so that any badge drawn in postNotification uses
            // the count that includes this insert.
            unreadCount = HomeNetworkManager.getInstance().getUnreadCount();
            if (!shouldNotify(categoryType, categoryNameId)) {
                return;
            }
            // When the title is empty, the body text is shown instead.
            String title = StringUtils.isEmpty(messageInfo.getMsgContent().getTitle())
                    ? messageInfo.getMsgContent().getContent() : messageInfo.getMsgContent().getTitle();
            postNotification(event, messageInfo.getMsgSrc(), categoryType, categoryNameId, title);
        } else {
            // Rows are matched by familyId and familyMsgId; for service messages familyId is the
            // joined family+account key built above.
            database.update("TB_MESSAGE", contentValues, "familyId = ? and familyMsgId = ?",
                    new String[]{familyId, familyMsgId});
            DbManager.getInstance().closeDatabase();
            notifyDataChanged(familyId, messageId, "update");
        }
    }

    /**
     * Sends a change with no argument, so observers cannot tell which message changed and must
     * reload everything.
     */
    public void notifyMessageChanged() {
        setChanged();
        notifyObservers();
    }

    /**
     * Builder for systems before Android O. The shown text goes through
     * ReasonTextUtils.overrideTitle, and a custom sound is set only when the category model has
     * one.
     */
    private Notification buildNotification(PendingIntent pendingIntent, String event, String title,
                                           MessageCategoryModel model) {
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context);
        NotificationCompat.Builder iconNum = notification.setSmallIcon(AppResources3.drawable.ic_launcher)
                .setContentIntent(pendingIntent);
        Resources resources = context.getResources();
        iconNum.setTicker(resources.getText(AppResources3.StringIds.app_name))
                .setContentTitle(context.getResources().getText(AppResources3.StringIds.app_name))
                .setContentText(ReasonTextUtils.overrideTitle(event, title))
                .setWhen(System.currentTimeMillis())
                .setVibrate(VIBRATE_PATTERN)
                .setAutoCancel(true);
        if (!StringUtils.isEmpty(model.getSound())) {
            notification.setSound(Uri.parse(model.getSound()));
        }
        // Green ARGB light with the on/off times passed as 0 ms and 1 ms.
        notification.setLights(0xFF00FF00, 0, 1);
        return notification.build();
    }

    @SuppressLint("WrongConstant")
    private Intent createTargetIntent(String event, String accountId, String categoryType, MessageCategoryModel model) {
        Intent intent = new Intent();
        ComponentName name;
        boolean isBelarus = FlavorUtil.isBelarusVersion(BaseApplication.getInstance());
        if (isBelarus) {
            if (LoginUtil.isLocalLogin()) {
                name = new ComponentName(context.getPackageName(), MainActivity.class.getName());
            } else {
                name = new ComponentName(context.getPackageName(), HomeActivity.class.getName());
            }
        } else if ("SELF_CHECK_EVENT_REPORT".equals(event)) {
            name = new ComponentName(context.getPackageName(), PluginEntryActivity.class.getName());
            Bundle bundle = new Bundle();
            bundle.putString("entry", AUTO_EXAMINATION_URL);
            bundle.putString("name", "PLUGIN_AUTOTITLE");
            intent.putExtras(bundle);
        } else if (categoryType.equals("SERVICE_MESSAGE")) {
            name = new ComponentName(context.getPackageName(), SendMessageActivity.class.getName());
            model.setMsgSrc(accountId);
            intent.putExtra("model", model);
        } else {
            name = new ComponentName(context.getPackageName(), MessageTypeActivity.class.getName());
        }
        intent.setComponent(name);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Belarus screens get only the category type; every other target gets the whole category
        // model.
        if (isBelarus) {
            intent.putExtra("categoryType", categoryType);
        } else {
            intent.putExtra("model", model);
        }
        return intent;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private Notification buildChannelNotification(PendingIntent pendingIntent, String event, String title,
                                                  MessageCategoryModel model) {
        Notification.Builder notification = new Notification.Builder(context, FAMILY_MSG_CHANNEL);
        notification.setSmallIcon(AppResources3.drawable.ic_launcher).setContentIntent(pendingIntent)
                .setTicker(context.getResources().getText(AppResources3.StringIds.app_name))
                .setContentText(ReasonTextUtils.overrideTitle(event, title))
                .setWhen(System.currentTimeMillis())
                .setVibrate(VIBRATE_PATTERN)
                .setAutoCancel(true)
                .setShowWhen(true);
        if (!StringUtils.isEmpty(model.getSound())) {
            notification.setSound(Uri.parse(model.getSound()));
        }
        notification.setLights(0xFF00FF00, 0, 1);
        return notification.build();
    }

    /**
     * The order matters: the null checks run first because isSpecialEvent dereferences the
     * content. Special events are handled here as a side effect. A non-service message passes only
     * if its family id equals the stored familyID+accountID key, and state 1 is rejected last.
     */
    private boolean shouldProcess(MessageInfo messageInfo, String familyId, int msgSyncState) {
        if (isInvalidMessage(messageInfo)) {
            return false;
        }
        if (isSpecialEvent(messageInfo)) {
            notifyFamilyEvent(messageInfo);
            return false;
        }
        String currentKey = PreferenceStore.getString("familyID") + PreferenceStore.getString("accountID");
        if (!currentKey.equals(familyId) && !"SERVICE_MESSAGE".equals(messageInfo.getCategoryType())) {
            return false;
        }
        return msgSyncState != 1;
    }

    /**
     * True only for a DELETE_FROM_FAMILY event (case-insensitive) whose delAccountId param equals
     * the stored accountID. The comparison uses String.equals, so the param value must be a String
     * with the same text.
     */
    private static boolean isSelfRemovedFromFamily(MessageInfo messageInfo) {
        if (messageInfo == null || messageInfo.getMsgContent() == null
                || !"DELETE_FROM_FAMILY".equalsIgnoreCase(messageInfo.getMsgContent().getMsgEvent())) {
            return false;
        }
        Map<String, Object> params = messageInfo.getMsgContent().getParams();
        if (params == null || !params.containsKey("delAccountId")) {
            return false;
        }
        return PreferenceStore.getString("accountID").equals(params.get("delAccountId"));
    }

    private boolean isInvalidMessage(MessageInfo messageInfo) {
        if (messageInfo == null) {
            Logger.error(TAG, "msgObject is null");
            return true;
        } else if (messageInfo.getMsgContent() == null) {
            Logger.error(TAG, "msgObject getMsgContent is null");
            return true;
        }
        return false;
    }

    /**
     * Expects a non-null message with content; shouldProcess checks that before calling.
     */
    private static boolean isSpecialEvent(MessageInfo messageInfo) {
        return "NEW_APP_TERMINAL_LOGIN".equals(messageInfo.getMsgType()) ||
                "FAMILY_DEACTIVED".equals(messageInfo.getMsgType()) ||
                "REMOVE_FAMILY_NOTICE".equals(messageInfo.getMsgType()) || isSelfRemovedFromFamily(messageInfo);
    }

    /**
     * Maps a message onto the TB_MESSAGE columns. Both insert and update write these values, so an
     * updated row also gets msgState 0 and sendState 1.
     */
    private ContentValues buildContentValues(MessageInfo messageInfo, String familyId, String accountId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("familyId", familyId);
        contentValues.put("familyMsgId", messageInfo.getFamilyMsgId());
        // The message id is stored as an int converted from its string form.
        contentValues.put("msgId",
                com.huawei.netopen.common.utils.StringUtils.stringToInt(messageInfo.getMsgId()));
        contentValues.put("categoryName", messageInfo.getCategoryName());
        contentValues.put("categoryNameID", messageInfo.getCategoryNameId());
        contentValues.put("categoryType", messageInfo.getCategoryType());
        contentValues.put("aysncFlag", messageInfo.getAsyncFlag());
        contentValues.put("msgSrcType", accountId);
        contentValues.put("msgSrc", messageInfo.getMsgSrc());
        contentValues.put("msgSrcName", messageInfo.getMsgSrcName());
        contentValues.put("msgTime", messageInfo.getMsgTime());

        contentValues.put("msgEvent", messageInfo.getMsgContent().getMsgEvent());
        contentValues.put("title", messageInfo.getMsgContent().getTitle());
        contentValues.put("content", messageInfo.getMsgContent().getContent());
        contentValues.put("symbolicName", messageInfo.getMsgContent().getSymbolicName());
        contentValues.put("detailView", messageInfo.getMsgContent().getDetailView());
        contentValues.put("appName", messageInfo.getMsgContent().getAppName());

        JSONObject params = new JSONObject();
        try {
            // A missing params map leaves the stored params as an empty JSON object.
            Map<String, Object> msgParams = messageInfo.getMsgContent().getParams();
            if (msgParams != null) {
                for (Map.Entry<String, Object> entry : msgParams.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            Logger.error(TAG, "params Map to Json error");
        }
        contentValues.put("params", params.toString());

        contentValues.put("msgState", 0);
        contentValues.put("sendState", 1);
        contentValues.put("ontMac", messageInfo.getOntMac());
        return contentValues;
    }

    @SuppressLint("WrongConstant")
    private void notifyFamilyEvent(MessageInfo messageInfo) {
        String probableId = messageInfo.getClientId();
        String actuallyId = PreferenceStore.getString("clientId");
        Intent intent = new Intent(context, DialogActivity.class);
        String title = messageInfo.getMsgContent().getTitle();

        int type;
        if ("NEW_APP_TERMINAL_LOGIN".equals(messageInfo.getMsgType())) {
            type = 3;
            if (!StringUtils.isEmpty(probableId) && actuallyId.equals(probableId)) {
                Logger.error(TAG, "kicked out");
                type = 4;
            }
            intent.putExtra("showDialogType", type);
        } else if ("FAMILY_DEACTIVED".equals(messageInfo.getMsgType())) {
            type = 5;
            intent.putExtra("showDialogType", type);
        } else if ("REMOVE_FAMILY_NOTICE".equals(messageInfo.getMsgType())) {
            type = 7;
            title = context.getResources().getString(AppResources3.StringIds.you_have_been_users);
            intent.putExtra("showDialogType", type);
        } else {
            type = 2;
            if (messageInfo.getMsgContent() != null) {
                title = messageInfo.getMsgContent().getContent();
            }
            intent.putExtra("showDialogType", type);
        }

        if (!BaseApplication.getInstance().isAppForeground()) {
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Below Android S the intent is one-shot; from S on, FLAG_IMMUTABLE replaces that flag
            // rather than being added to it.
            int flag = PendingIntent.FLAG_ONE_SHOT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flag = PendingIntent.FLAG_IMMUTABLE;
            }
            PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, intent, flag);
            NotificationCompat.Builder notification = new NotificationCompat.Builder(this.context);
            NotificationCompat.Builder iconNum = notification.setSmallIcon(AppResources3.drawable.ic_launcher)
                    .setContentIntent(pendingIntent);
            Resources resources = this.context.getResources();
            iconNum.setTicker(resources.getText(AppResources3.StringIds.app_name))
                    .setContentTitle(this.context.getResources().getText(AppResources3.StringIds.app_name))
                    .setContentText(title)
                    .setWhen(System.currentTimeMillis())
                    .setVibrate(VIBRATE_PATTERN)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setLights(0xFF00FF00, 0, 1)
                    .setAutoCancel(true);
            // Uses the same notification id as postNotification, so a newer notification replaces
            // the earlier one in the tray.
            notificationManager.notify(AppResources3.StringIds.app_name, notification.build());
        } else {
            // Skipped when a dialog page is already showing, so dialogs do not stack.
            if (!GatewayLoginHelper.isOnDialogPage(this.context)) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * On Xiaomi the count is set on the notification's extraNotification through reflection and
     * clamped to 0..99 (150 gives 99, -3 gives 0). Reflection errors are only logged and posting
     * goes on. Other devices pass the raw count to BadgeUtils.
     */
    private void updateBadgeCount(Notification notification) {
        if (BadgeUtils.isXiaomi()) {
            try {
                Object miuiNotification = notification.getClass().getDeclaredField("extraNotification").get(notification);
                Method method = miuiNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
                method.invoke(miuiNotification, Math.max(0, Math.min(unreadCount, MAX_MESSAGE_COUNT)));
            } catch (NoSuchFieldException e) {
                Logger.error(TAG, "NoSuchFieldException", e);
            } catch (IllegalAccessException | IllegalArgumentException e) {
                Logger.error(TAG, "IllegalAccessException|IllegalArgumentException", e);
            } catch (NoSuchMethodException e) {
                Logger.error(TAG, "NoSuchMethodException", e);
            } catch (InvocationTargetException e) {
                Logger.error(TAG, "InvocationTargetException", e);
            }
        } else {
            BadgeUtils.updateBadgeCount(context, unreadCount);
        }
    }

    /**
     * With speed test enabled, every insert notifies and the checks below are skipped. Otherwise
     * no notification is sent when the stored current category type and name id both equal the
     * message's.
     */
    private static boolean shouldNotify(String categoryType, String categoryNameId) {
        if (BaseApplication.getInstance().isSpeedTestEnabled()) {
            return true;
        }

        // 当前页面不通知
        String lastCategoryType = PreferenceStore.getString("CURRENT_CATEGORYTYPE");
        boolean isSame = lastCategoryType.equals(categoryType) &&
                PreferenceStore.getString("CURRENT_CATEGORYNAMEID").equals(categoryNameId);
        if (isSame) {
            return false;
        }

        // 告警页面下不通知非家庭消息
        if (FlavorUtil.isBelarusVersion(BaseApplication.getInstance())
                && !"FAMILYMESSAGE".equals(categoryType)
                && "warn".equals(lastCategoryType)) {
            return false;
        }

        return true;
    }

    /**
     * A category whose action is 0 gets no notification and no badge update. The random request
     * code (0-9999) gives each message its own PendingIntent, so one message's extras do not take
     * over another's.
     */
    private void postNotification(String event, String accountId, String categoryType, String categoryNameId, String title) {
        MessageCategoryModel model = MessageDao2.getCategory(categoryType, categoryNameId);
        if (model.getAction() == 0) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = createTargetIntent(event, accountId, categoryType, model);

        int flag = PendingIntent.FLAG_ONE_SHOT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this.context,
                new SecureRandom().nextInt(10000), intent, flag);
        Notification notification;
        // The channel is registered before notify, because on Android O and later the system does
        // not show a notification whose channel does not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = buildChannelNotification(pendingIntent, event, title, model);
            notificationManager.createNotificationChannel(new NotificationChannel(FAMILY_MSG_CHANNEL,
                    FAMILY_MSG_CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
        } else {
            notification = buildNotification(pendingIntent, event, title, model);
        }

        // The badge is updated even when this family and account have notifications closed; the
        // isClose flag suppresses only the system notification.
        updateBadgeCount(notification);
        if (!PreferenceStore.getBoolean(PreferenceStore.getString("familyID")
                + PreferenceStore.getString("accountID") + "isClose")) {
            notificationManager.notify(AppResources3.StringIds.app_name, notification);
        }
    }

    /**
     * Sends observers which message changed and whether it was an "add" or an "update".
     */
    private void notifyDataChanged(String familyId, String msgId, String operateType) {
        Map<String, String> events = new HashMap<>();
        events.put("msgId", msgId);
        events.put("familyId", familyId);
        events.put("operateType", operateType);
        setChanged();
        notifyObservers(events);
    }
}
