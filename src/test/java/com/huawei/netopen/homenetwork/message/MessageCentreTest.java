/*
 * Checks the message centre, the message history, pushed family events and bulletins against the
 * messages StandInServer holds. setUp opens the push session, takes the gateway offline and back
 * online so that two alarm messages exist, syncs them as the home screen does, and waits until
 * both count as unread, so every test starts from those two. The centre is MessageTypeActivity;
 * its rows open HistoryMessageActivity for a category, or BulletinMessageActivity. Each next
 * screen is built from the intent the previous one started. Read state is checked through
 * HomeNetworkManager and UpgradeMessageDb.
 */
package com.huawei.netopen.homenetwork.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.common.ui.view.BadgeView;
import com.huawei.netopen.homenetwork.ont.StandInSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;
import stubs.server.StartStandIn;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.HomeNetworkManager;
import unnamed.MessageDao2;
import unnamed.UpgradeMessageDb;

/**
 * The message centre and the history of the home's notifications, fed from the stand-in's messages the way the home
 * screen syncs them (the gateway went offline, then came back).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
    @Before
    public void setUp() throws InterruptedException {
        PushMessageTest.openSession();
        StandInServer.setGatewayOnline(false);
        // The pause keeps the offline and online events apart in time; the history test expects
        // online first and offline second.
        Thread.sleep(5);
        StandInServer.setGatewayOnline(true);
        HomeNetworkManager.getInstance().syncMessages();
        // The sync finishes later, so the unread count is polled until it reaches 2, one for each
        // alarm.
        StandInSession.await(() -> HomeNetworkManager.getInstance().getUnreadCount() == 2);
    }

    @After
    public void tearDown() {
        PushMessageTest.closeSession();
    }

    /** The centre's notification row shows the unread count and the latest text, and opens the history. */
    @Test
    public void centreShowsLatestAndOpensHistory() {
        MessageTypeActivity centre = Robolectric.buildActivity(MessageTypeActivity.class).setup().get();
        String latest = "Gateway " + StandInServer.GATEWAY_MAC + " is online.";
        StandInSession.await(() -> StandInSession.shows(centre, latest));
        RecyclerView rows = centre.findViewById(R.id.rv_message_type);
        // Child 1 of the list is the notification row, whose latest text and badge are checked.
        View row = rows.getChildAt(1);
        assertEquals(latest, ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // The badge shows the two unread alarms from setUp.
        assertEquals("2", ((BadgeView) row.findViewById(R.id.count_badge)).getText().toString());
        row.performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(HistoryMessageActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The history words each message by its template, newest first, and marks the category read. */
    @Test
    public void historyListsNewestFirstAndMarksRead() {
        Intent intent = new Intent().putExtra(HistoryMessageActivity.EXTRA_MESSAGE_CATEGORY,
            MessageDao2.getCategory("ALARM", ""));
        HistoryMessageActivity history = Robolectric.buildActivity(HistoryMessageActivity.class, intent).setup().get();
        ListView list = history.findViewById(R.id.lv_hiostroy_message);
        // Two rows are expected: the online and offline alarms from setUp.
        StandInSession.await(() -> list.getChildCount() == 2);
        assertEquals("Gateway " + StandInServer.GATEWAY_MAC + " is online.",
            ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("Gateway " + StandInServer.GATEWAY_MAC + " went offline.",
            ((TextView) list.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
        // Opening the history marks the category read, so the unread count drops from 2 to 0.
        StandInSession.await(() -> HomeNetworkManager.getInstance().getUnreadCount() == 0);
    }

    /**
     * A pushed family event: the family is told by push that a member joined by himself; the notification
     * opens the centre on its category, whose history words the event by its template.
     */
    @Test
    public void pushedFamilyEventIsInItsHistory() throws ReflectiveOperationException {
        PushMessageTest.homeOnThePushChannel();
        // The NotificationManager of the context PushMessageTest provides, which is the one the
        // checks below read.
        NotificationManager nm = (NotificationManager) PushMessageTest.managerContext()
            .getSystemService(Context.NOTIFICATION_SERVICE);
        // The synced alarms' notifications, cleared.
        nm.cancelAll();
        // The join arrives as a push from another member's device, through the push channel opened
        // above.
        StartStandIn.joinFromAnotherPhone("guestuser");
        // The join's own notification, taken when it shows (the app's notifications share one id: a later one replaces it).
        AtomicReference<Notification> joinNotice = new AtomicReference<>();
        // Each poll scans every posted notification and keeps the last one whose text is "New
        // member".
        StandInSession.await(() -> {
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                if ("New member".contentEquals(shadowOf(n).getContentText())) {
                    joinNotice.set(n);
                }
            }
            return joinNotice.get() != null;
        });
        // The saved intent is what tapping the notification would start; the centre is built from
        // it.
        Intent tapped = shadowOf(joinNotice.get().contentIntent).getSavedIntent();
        MessageTypeActivity centre = Robolectric.buildActivity(MessageTypeActivity.class, tapped).setup().get();
        String joined = "guestuser joined the family.";
        StandInSession.await(() -> StandInSession.shows(centre, joined));
        ((RecyclerView) centre.findViewById(R.id.rv_message_type)).getChildAt(1).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        HistoryMessageActivity history = Robolectric.buildActivity(HistoryMessageActivity.class, next).setup().get();
        ListView list = history.findViewById(R.id.lv_hiostroy_message);
        // Newest first: the join heads the category's history.
        StandInSession.await(() -> list.getChildCount() > 0);
        assertEquals(joined, ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }

    /** The centre fetches the operator's bulletins; the bulletin row opens them, and shown they are read. */
    @Test
    public void bulletinsAreFetchedShownAndRead() {
        MessageTypeActivity centre = Robolectric.buildActivity(MessageTypeActivity.class).setup().get();
        String bulletin = "Network maintenance on Sunday from 02:00 to 04:00.";
        RecyclerView rows = centre.findViewById(R.id.rv_message_type);
        // Scrolls so that row 2, the bulletin row, gets laid out; findViewByPosition returns null
        // for a row that is not laid out.
        rows.scrollToPosition(2);
        // Waiting for the bulletin text also makes sure row 2 exists before it is clicked.
        StandInSession.await(() -> StandInSession.shows(centre, bulletin));
        rows.getLayoutManager().findViewByPosition(2).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        BulletinMessageActivity list = Robolectric.buildActivity(BulletinMessageActivity.class, next).setup().get();
        StandInSession.await(() -> StandInSession.shows(list, bulletin));
        AtomicReference<Integer> unread = new AtomicReference<>();
        StandInSession.await(() -> {
            // Each poll re-queries the unread bulletins; equals against a boxed 0 stays false
            // while no callback has answered yet and unread is still null.
            UpgradeMessageDb.queryUnreadMessages(messages -> unread.set(messages.size()));
            return Integer.valueOf(0).equals(unread.get());
        });
    }
}
