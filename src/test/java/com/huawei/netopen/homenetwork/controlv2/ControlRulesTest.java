/*
 * Drives the control pages under Robolectric and checks what they refuse and what they send back.
 * Each test runs in a session that setUp opens with SignedIn.open and tearDown closes through
 * StandInSession. Pages are started by StandInSession.start from intents built like the app's, and
 * gateway state is seeded and read back through Controlled. Outcomes are judged by the latest
 * toast, whether the page is finishing and the result intent it set. The blocklist helpers go in
 * order: blocklistWith seeds the gateway and opens the page, then addSite types into the dialog
 * that btn_add shows.
 */
package com.huawei.netopen.homenetwork.controlv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.controlv2.view.DurationHourAndMinutePicker;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.homenetwork.ont.parentscontrol.view.time.HourAndMinutePicker;
import com.huawei.netopen.homenetwork.setting.SignedIn;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SingleUrlConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The rules the control screens rest on: period bounds, the daily duration, the blocklist's limits at the gateway. */
@RunWith(RobolectricTestRunner.class)
public class ControlRulesTest {
    @After
    public void tearDown() {
        StandInSession.close();
    }

    @Before
    public void setUp() {
        SignedIn.open();
    }

    /**
     * Every period page starts from 7:00 to 23:00, so each case below changes only the picker it
     * is about.
     */
    private static TimePeriodSettingActivity periodPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimePeriodSettingActivity.class)
            .putExtra("startTime", "7:00").putExtra("endTime", "23:00");
        return StandInSession.start(TimePeriodSettingActivity.class, intent);
    }

    /** A period must end after it starts, on the same day; an equal end is refused with its own message. */
    @Test
    public void periodMustEndAfterItStarts() {
        // The intent's start "7:00" and an end of "07:00" count as the same time, so saving shows
        // the same-time message and leaves the page open.
        TimePeriodSettingActivity same = periodPage();
        ((HourAndMinutePicker) same.findViewById(R.id.end_time)).setTime("07:00");
        same.findViewById(R.id.btn_save).performClick();
        assertEquals(same.getString(R.string.time_can_not_same), ShadowToast.getTextOfLatestToast());
        assertFalse(same.isFinishing());

        // 22:00 to 06:00 would cross midnight, and a period must lie within one day, so this gets
        // the format error rather than the same-time message.
        TimePeriodSettingActivity overnight = periodPage();
        ((HourAndMinutePicker) overnight.findViewById(R.id.start_time)).setTime("22:00");
        ((HourAndMinutePicker) overnight.findViewById(R.id.end_time)).setTime("06:00");
        overnight.findViewById(R.id.btn_save).performClick();
        assertEquals(overnight.getString(R.string.parent_control_set_time_farmat_error),
            ShadowToast.getTextOfLatestToast());
        assertFalse(overnight.isFinishing());

        // 18:30 to the intent's 23:00 is valid: the page finishes and returns the new start under
        // the same "startTime" key it was given.
        TimePeriodSettingActivity evening = periodPage();
        ((HourAndMinutePicker) evening.findViewById(R.id.start_time)).setTime("18:30");
        evening.findViewById(R.id.btn_save).performClick();
        assertTrue(evening.isFinishing());
        assertEquals("18:30", shadowOf(evening).getResultIntent().getStringExtra("startTime"));
    }

    /**
     * Seeds the phone's blocklist with count sites named site0.example.com, site1.example.com and
     * so on, saves it, opens the page and waits for its first load; the tests pass 31, one short
     * of the limit.
     */
    private static UrlBlockListActivity blocklistWith(int count) {
        Controlled.add(Controlled.PHONE);
        InternetControlConfig config = Controlled.config(Controlled.PHONE);
        List<SingleUrlConfig> urls = config.getDefaultParam().getUrlCfg().getUrlList();
        for (int i = 0; i < count; i++) {
            SingleUrlConfig url = new SingleUrlConfig();
            url.setUrl("site" + i + ".example.com");
            urls.add(url);
        }
        Controlled.save(config);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UrlBlockListActivity.class)
            .putExtra("mac", Controlled.PHONE);
        UrlBlockListActivity page = StandInSession.start(UrlBlockListActivity.class, intent);
        Controlled.awaitAnswer();
        return page;
    }

    private static void addSite(UrlBlockListActivity page, String site) {
        page.findViewById(R.id.btn_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_add_website)).setText(site);
        dialog.findViewById(R.id.positive_btn).performClick();
        Controlled.awaitAnswer();
    }

    /**
     * Counts on the gateway, not on the page, so only a site that was actually saved counts.
     */
    private static int blockedSites() {
        return Controlled.config(Controlled.PHONE).getDefaultParam().getUrlCfg().getUrlList().size();
    }

    /** The gateway holds 32 sites and no site twice; the page says which limit a refused site hit. */
    @Test
    public void blocklistRefusesRepeatsAndOverflow() {
        // site3.example.com is already among the 31, so it is refused as a repeat and the count
        // stays 31; last.example.com takes the 32nd place; one-more.example.com would be the 33rd
        // and gets the limit message.
        UrlBlockListActivity page = blocklistWith(31);
        addSite(page, "site3.example.com");
        assertEquals(page.getString(R.string.repeatedly_adding_blocklist), ShadowToast.getTextOfLatestToast());
        assertEquals(31, blockedSites());
        addSite(page, "last.example.com");
        assertEquals(32, blockedSites());
        addSite(page, "one-more.example.com");
        assertEquals(page.getString(R.string.control_blocknumber_limit), ShadowToast.getTextOfLatestToast());
        assertEquals(32, blockedSites());
    }

    /** A site ticked for deletion stays ticked while the list scrolls past it (its row is reused), and is deleted. */
    @Test
    public void tickedSiteIsDeletedAfterScrolling() {
        UrlBlockListActivity page = blocklistWith(31);
        // iv_top_right switches the list to selection; the looper is run so the check boxes exist
        // before row 0, site0.example.com, is ticked.
        page.findViewById(R.id.iv_top_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = page.findViewById(R.id.lv_block_list);
        ((CheckBox) list.getChildAt(0).findViewById(R.id.cb_select)).performClick();
        // Twenty scrolls of 100 pixels move row 0 off the screen, so its row view is reused for
        // another site; the tick must stay with the site, not the view.
        for (int i = 0; i < 20; i++) {
            list.scrollListBy(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // In this mode btn_add deletes the ticked sites: 31 become 30, and site0.example.com is
        // the one gone.
        page.findViewById(R.id.btn_add).performClick();
        Controlled.awaitAnswer();
        List<SingleUrlConfig> left = Controlled.config(Controlled.PHONE).getDefaultParam().getUrlCfg().getUrlList();
        assertEquals(30, left.size());
        assertFalse(left.stream().anyMatch(url -> "site0.example.com".equals(url.getUrl())));
    }

    /**
     * Opens the duration page for the first entry of a one-day configuration (Sunday, 60 minutes),
     * sets the given minutes, saves with iv_top_right and returns what the page sent back.
     */
    private static Intent durationResult(int minutes) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeDurationSettingActivity.class)
            .putExtra("position", 0).putExtra("durationCfg", "[{\"day\":\"Sun\",\"duration\":\"60\"}]");
        TimeDurationSettingActivity page = StandInSession.start(TimeDurationSettingActivity.class, intent);
        ((DurationHourAndMinutePicker) page.findViewById(R.id.time)).setTime(minutes);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        page.findViewById(R.id.iv_top_right).performClick();
        return shadowOf(page).getResultIntent();
    }

    /** A daily duration goes to the gateway in minutes for the chosen days; the "no limit" entry goes as -1. */
    @Test
    public void dailyDurationNoLimitIsSentAsMinusOne() {
        // 10 × 60 + 50 = 650 minutes come back as 650, with the entry's day "Sun"; -1 comes back
        // as -1, not the 0 that a missing extra would give.
        Intent limited = durationResult(10 * 60 + 50);
        assertEquals(650, limited.getIntExtra("minutes", 0));
        assertEquals("Sun", limited.getStringExtra("days"));
        assertEquals(-1, durationResult(-1).getIntExtra("minutes", 0));
    }
}
