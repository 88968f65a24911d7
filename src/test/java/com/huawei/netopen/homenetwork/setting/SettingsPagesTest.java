/*
 * Tests the entries of MyFragment's page under Robolectric against StandInServer. setUp signs in
 * and hosts the fragment in a bare FragmentActivity. Each test opens a page through the intent the
 * entry records, checking the target class on the way. Feedback tests submit through the real form
 * and then read the tickets back through FeedbackUtil, or add a reply on the server, before
 * opening the list and detail pages. The licence tests check that the URLs the web views load name
 * assets that exist.
 */
package com.huawei.netopen.homenetwork.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.home.fragment.MyFragment;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackQueryType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetUserFeedbacksResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedbackStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.List;

import stubs.server.StandInServer;
import unnamed.FeedbackUtil;

/** The "me" page's entries against the stand-in: feedback and its tickets, region, licences. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
    /**
     * Hosts the fragment; every page under test is opened from a click on one of its entries.
     */
    private FragmentActivity me;

    @After
    public void tearDown() {
        StandInSession.close();
    }

    @Before
    public void setUp() {
        SignedIn.open();
        me = StandInSession.start(FragmentActivity.class);
        // commitNow adds the fragment at once, so its views exist before the first findViewById.
        me.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
    }

    /** Starts the page that the "me" page's entry opens. */
    private <T extends Activity> T open(int entry, Class<T> page) {
        me.findViewById(entry).performClick();
        Intent next = shadowOf(me).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        return StandInSession.start(page, next);
    }

    /**
     * Reads every ticket from page 0 with query type ALL, through FeedbackUtil rather than any
     * page.
     */
    private static List<UserFeedback> tickets() {
        return StandInSession.<GetUserFeedbacksResult>call(cb -> FeedbackUtil.queryUserFeedbacks(0,
            FeedbackQueryType.ALL, cb)).getUserFeedbackList();
    }

    /**
     * Clicks a row of the latest selection dialog, using a view built from its adapter, since the
     * dialog's list does not have to have laid its rows out.
     */
    private static void pickRow(int row) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lv_select_items);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /**
     * Fills in the content, picks the first type in the type dialog, submits, and waits until the
     * form finishes. The form is returned so callers can use its top-right button.
     */
    private FeedbackActivity submit(String text) {
        FeedbackActivity form = open(R.id.rl_feedback, FeedbackActivity.class);
        ((EditText) form.findViewById(R.id.et_content)).setText(text);
        form.findViewById(R.id.type).performClick();
        pickRow(0);
        form.findViewById(R.id.btn_submit).performClick();
        StandInSession.await(form::isFinishing);
        return form;
    }

    /** A problem described and typed is filed with the cloud. */
    @Test
    public void feedbackIsFiled() {
        submit("Wi-Fi drops at night");
        List<UserFeedback> tickets = tickets();
        assertEquals(1, tickets.size());
        // Only requires the typed text at the end of the stored content, so anything stored before
        // it does not matter.
        assertTrue(tickets.get(0).getContent().endsWith("Wi-Fi drops at night"));
    }

    /** The ticket list counts the pending ticket and deletes it on request. */
    @Test
    public void ticketListShowsAndDeletesTheTicket() {
        FeedbackActivity form = submit("Dropouts");
        form.findViewById(R.id.iv_top_right).performClick();
        FeedbackListActivity list = StandInSession.start(FeedbackListActivity.class,
            shadowOf(form).getNextStartedActivity());
        // The untreated count reads 1 once the list has loaded the single pending ticket.
        StandInSession.awaitText(list, R.id.tv_untreated_num, "1");
        assertTrue(StandInSession.shows(list, "Dropouts"));
        // The delete control is found by its text anywhere in the window.
        StandInSession.clickText(list.getWindow().getDecorView(), list.getString(R.string.delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        // Polls the server until the ticket is gone.
        StandInSession.await(() -> tickets().isEmpty());
    }

    /**
     * A ticket the operator replied to shows its whole text and the reply; its detail, opened from the list,
     * evaluates it resolved.
     */
    @Test
    public void repliedTicketIsEvaluatedResolved() {
        FeedbackActivity form = submit("Wi-Fi drops at night");
        // The reply is added after the form has finished and before the list opens, so the list's
        // load already sees it.
        StandInServer.replyToFeedback(StandInServer.ACCOUNT, "Channel changed");
        form.findViewById(R.id.iv_top_right).performClick();
        FeedbackListActivity list = StandInSession.start(FeedbackListActivity.class,
            shadowOf(form).getNextStartedActivity());
        StandInSession.await(() -> StandInSession.shows(list, list.getString(R.string.feedback_replied)));
        assertTrue(StandInSession.shows(list, "Wi-Fi drops at night"));
        list.findViewById(R.id.handle).performClick();
        QuestionDetailActivity detail = StandInSession.start(QuestionDetailActivity.class,
            shadowOf(list).getNextStartedActivity());
        // The detail page shows the whole description, not a shortened one.
        assertEquals("Wi-Fi drops at night", StandInSession.text(detail, R.id.tv_description));
        assertEquals("Channel changed", StandInSession.text(detail, R.id.reply_content));
        detail.findViewById(R.id.btn_resolved).performClick();
        StandInSession.await(detail::isFinishing);
        // The status is read back from the server, so it shows that the evaluation reached the
        // cloud.
        assertEquals(UserFeedbackStatus.RESOLVED, tickets().get(0).getStatus());
    }

    /** The region page shows the account's server address. */
    @Test
    public void regionShowsTheServer() {
        RegionActivity page = open(R.id.rl_region, RegionActivity.class);
        // The expected address is the loopback address that the signed-in account's server uses.
        assertEquals("127.0.0.1", StandInSession.text(page, R.id.tv_address));
    }

    /** The licence pages load the notices that ship with the app. */
    @Test
    public void licencePagesLoadTheShippedNotices() throws Exception {
        OpenCodeLicenseActivity licences = open(R.id.rl_open_source, OpenCodeLicenseActivity.class);
        assertShipped(shadowOf((WebView) licences.findViewById(R.id.hwv_show_license)).getLastLoadedUrl());
        ThirdpartySdkListActivity sdks = open(R.id.rl_thirdsdk_list, ThirdpartySdkListActivity.class);
        assertShipped(shadowOf((WebView) sdks.findViewById(R.id.wv_show_thirdsdk)).getLastLoadedUrl());
    }

    private void assertShipped(String url) throws Exception {
        try (InputStream page = me.getAssets().open(url.replace("file:///android_asset/", ""))) {
            assertNotNull(page);
            assertTrue(page.read() >= 0);
        }
    }
}
