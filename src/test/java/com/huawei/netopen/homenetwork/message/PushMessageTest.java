/*
 * Drives the app's message path end to end against StandInServer: a message pushed over the
 * channel the home screen joins, and the notices the message sync raises when the account signs in
 * elsewhere or its family is removed. openSession and closeSession wrap each test here and in
 * MessageRulesTest. They reset the process-wide state that outlives a test: MessageManager
 * observers, the WebSocketClient, NetworkSettingsManager's flag, the message tables and the unread
 * count. Notifications and started screens are looked for through managerContext(), since
 * MessageManager keeps the application it was made with, which need not be the current test's.
 */
package com.huawei.netopen.homenetwork.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.app.R;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.homenetwork.common.entity.MessageModel;
import com.huawei.netopen.homenetwork.home.HomeActivity;
import com.huawei.netopen.homenetwork.main.DialogActivity;
import com.huawei.netopen.homenetwork.mainpage.DashboardTest;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.message.IMessageService;
import com.huawei.netopen.mobile.sdk.service.message.WebSocketClient;
import com.huawei.netopen.mobile.sdk.service.message.WebsocketService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import stubs.server.StandInServer;
import stubs.server.StartStandIn;
import unnamed.DbManager;
import unnamed.HomeNetworkManager;
import unnamed.LoginUtil;
import unnamed.MessageDao;
import unnamed.NetworkSettingsManager;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    /** StandInSession.open() with the push channel, message stores and login state that earlier tests left let go. */
    public static void openSession() {
        StandInSession.open();
        // As the login screen leaves a cloud login with its gateway chosen (an earlier test may have left another).
        LoginUtil.setLocalLogin(false);
        LoginUtil.getInstance().setStatus(LoginUtil.STATUS_OFF);
        // Screens and the push channel of earlier tests' applications are let go: the next home screen registers anew.
        MessageManager.getInstance().deleteObservers();
        // Disconnects any channel an earlier test left open before this test's home screen joins
        // anew.
        WebSocketClient.getInstance().disconnect();
        try {
            // The private registered flag is cleared by reflection. A renamed field fails the test
            // with an AssertionError instead of running with the flag left set.
            Field registered = NetworkSettingsManager.class.getDeclaredField("registered");
            registered.setAccessible(true);
            registered.set(NetworkSettingsManager.getInstance(), false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // DbManager keeps the database of the JVM's first application; each test starts without stored messages.
        for (String table : new String[] {"TB_MESSAGE", "TB_MESSAGECATEGORY"}) {
            // A null where-clause deletes every row. Each getDatabase is paired with a
            // closeDatabase so the reset leaves no use of the database open.
            DbManager.getInstance().getDatabase().delete(table, null, null);
            DbManager.getInstance().closeDatabase();
        }
        HomeNetworkManager.getInstance().setUnreadCount(-1);
    }

    @After
    public void tearDown() {
        closeSession();
    }

    /**
     * Ends the session with the test's application: the push channel closes, its screens stop observing the
     * messages, the app's workers finish (or run on), and the database is let go by the message stores that keep it
     * open (MessageDao2 marks and category checks leave their use open), so the next test begins with it closed.
     */
    public static void closeSession() {
        WebSocketClient.getInstance().disconnect();
        MessageManager.getInstance().deleteObservers();
        ThreadPoolExecutor workers = (ThreadPoolExecutor) ThreadUtils.getDefaultExecutorservice();
        // Runs at most 300 rounds of a main-looper idle and a 10 ms sleep, about 3 s; after that
        // the session ends with any worker still running.
        for (int i = 0; i < 300 && workers.getActiveCount() > 0; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // The fixed 1000 has to exceed the uses of the database a test can leave open, each call
        // releasing one.
        for (int i = 0; i < 1000; i++) {
            DbManager.getInstance().closeDatabase();
        }
    }

    /** The home screen joins the push channel; a pushed message is stored and notified. */
    @Test
    public void pushedMessageIsStoredAndNotified() throws ReflectiveOperationException {
        openSession();
        homeOnThePushChannel();
        // sendMessage goes to StandInServer, which hands the text back over the push channel.
        // call() waits only for the Boolean answer of the send itself.
        StandInSession.<Boolean>call(cb -> HwNetopenMobileSDK.getService(IMessageService.class)
            .sendMessage("dinner is ready", cb));
        // This is the notification manager of MessageManager's application, where its
        // notifications are posted.
        NotificationManager nm = (NotificationManager) managerContext().getSystemService(Context.NOTIFICATION_SERVICE);
        StandInSession.await(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        List<MessageModel> stored = MessageDao.queryLatestMessage();
        assertEquals("dinner is ready", stored.get(0).getContent());
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        // The notification's PendingIntent is unwrapped to the intent it saved; tapping the
        // notification opens MessageTypeActivity.
        assertEquals(MessageTypeActivity.class.getName(),
            shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** The home screen, which joins the push channel (the push service bound as the device binds it). */
    static HomeActivity homeOnThePushChannel() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, WebsocketService.class);
        // Registers the binder of a WebsocketService created for the test, so the shadow
        // application answers the home screen's bindService with this intent by connecting it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
            new ComponentName(app, WebsocketService.class), Robolectric.setupService(WebsocketService.class).onBind(bind));
        // Built directly rather than through StandInSession.start, so StandInSession.close does
        // not end this screen.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits until StandInServer counts at least one open push channel, meaning the home screen
        // has joined.
        StandInSession.await(() -> StandInServer.openPushChannels() > 0);
        return home;
    }

    /**
     * The account signed in on another phone; the messages synced as the home screen syncs them, the app
     * opens the same-account notice (the dialog screen while the app is in front, else a notification).
     */
    @Test
    public void signInElsewhereOpensTheNotice() throws ReflectiveOperationException {
        openSession();
        // Logs the same account in from another client, which leaves the message that the sync
        // below turns into the notice.
        StartStandIn.signInElsewhere(StandInServer.ACCOUNT, StandInServer.PASSWORD);
        // The home screen syncs the messages once told of the network, whose state the system keeps (sticky).
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        homeOnThePushChannel();
        NotificationManager nm = (NotificationManager) managerContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The activity is started through the instrumentation of the application MessageManager was made with.
        Instrumentation manager = ((ActivityThread) ReflectionHelpers.getField(
            ((Application) managerContext()).getBaseContext(), "mMainThread")).getInstrumentation();
        // A one-slot array lets the lambda below keep the intent it found.
        Intent[] notice = new Intent[1];
        // Each poll takes the next started intent off the shadow's queue. Screens started before
        // DialogActivity are therefore consumed and passed over.
        StandInSession.await(() -> DashboardTest.frame()
            && (notice[0] = ReflectionHelpers.callInstanceMethod(shadowOf(manager), "getNextStartedActivity")) != null
            && DialogActivity.class.getName().equals(notice[0].getComponent().getClassName()));
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        assertEquals(DialogActivity.class.getName(), notice[0].getComponent().getClassName());
        assertEquals(DialogActivity.TYPE_SAME_ACCOUNT_LOGIN, notice[0].getIntExtra(DialogActivity.EXTRA_SHOW_DIALOG_TYPE, 0));
        DialogActivity dialog = StandInSession.start(DialogActivity.class, notice[0]);
        assertTrue(StandInSession.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
            dialog.getString(R.string.same_account_login_tip)) != null);
    }

    /**
     * The application MessageManager posts through: the one it was made with (a device has one per process, the test
     * JVM one per test).
     */
    static Context managerContext() throws ReflectiveOperationException {
        // Reads MessageManager's private field context; a missing field propagates as
        // ReflectiveOperationException out of the test.
        Field context = MessageManager.class.getDeclaredField("context");
        context.setAccessible(true);
        return (Context) context.get(MessageManager.getInstance());
    }

    /**
     * The administrator, on another phone, adds the account to the family and deletes the family; the account,
     * in no family now, is handed the notice that it was removed, which opens the dialog screen.
     */
    @Test
    public void removedFamilyOpensTheNotice() throws ReflectiveOperationException {
        openSession();
        // From another phone, the administrator ACCOUNT adds the guest account to the family. The
        // guest then logs in on this SDK, and the administrator deletes the family.
        StartStandIn.fromAnotherPhone(StandInServer.ACCOUNT, "POST", "rest/app/family/member/v1/member",
            new JSONObject(true).fluentPut("accountList", "guestuser"));
        StandInSession.login("guestuser", "Guest@1234");
        StartStandIn.fromAnotherPhone(StandInServer.ACCOUNT, "DELETE", "rest/app/family/v1/family",
            new JSONObject(true));
        // The sync is started straight on HomeNetworkManager, with no home screen open.
        HomeNetworkManager.getInstance().syncMessages();
        NotificationManager nm = (NotificationManager) managerContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent[] notice = new Intent[1];
        // Takes whichever notice appears first. With no notification yet, it is the next screen
        // started from the test's application; otherwise it is the saved intent of the first
        // notification.
        StandInSession.await(() -> (notice[0] = shadowOf(nm).getAllNotifications().isEmpty()
            ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
            : shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent()) != null);
        assertEquals(DialogActivity.TYPE_USER_LIMIT, notice[0].getIntExtra(DialogActivity.EXTRA_SHOW_DIALOG_TYPE, 0));
    }
}
