/*
 * Drives the parental-control screens end to end under Robolectric and checks what ends up in each
 * device's saved scheme. Each test signs in, resets the controlled devices and opens a page with
 * StandInSession. It clicks real views, then polls with StandInSession.await until the config read
 * back through Controlled shows the change. A page that opens another is followed by taking its
 * next started intent from the shadow and starting that activity with it. A child page's result is
 * handed back with receiveResult. Small helpers repeat the list-to-detail path, tick rows of the
 * day dialog and read one day's duration.
 */
package com.huawei.netopen.homenetwork.controlv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.homenetwork.setting.SignedIn;
import com.google.android.material.tabs.TabLayout;
import com.huawei.netopen.homenetwork.controlv2.parentctrl.AppClassConfigActivity;
import com.huawei.netopen.homenetwork.controlv2.parentctrl.AppClassConfigCustomActivity;
import com.huawei.netopen.homenetwork.controlv2.parentctrl.ConfigFragment;
import com.huawei.netopen.homenetwork.controlv2.view.DurationHourAndMinutePicker;
import com.huawei.netopen.homenetwork.controlv2.view.SimpleHistogram;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SingleDayTimeDurationConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimePeriodCfg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** The PARENT_CONTROL tool's screens against the stand-in gateway: controlled devices and their schemes. */
@RunWith(RobolectricTestRunner.class)
public class ControlSchemeTest {
    /**
     * MAC of the second device in the copy test, which picks it by its "TV" label and then reads
     * its config by this MAC.
     */
    private static final String TV = "0016F2778899";

    @After
    public void tearDown() {
        // Pairs with SignedIn.open in setUp, so every test opens and closes its own session.
        StandInSession.close();
    }

    @Before
    public void setUp() {
        SignedIn.open();
        // Tests count and index the controlled devices (isEmpty, size() == 2, get(0)), so each
        // test starts from the list freshDevices resets.
        Controlled.freshDevices();
    }

    /** Opens a controlled device's detail as the list opens it. */
    private static ControlDetailActivity openDetail(String name) {
        ControlListActivity list = StandInSession.start(ControlListActivity.class);
        Controlled.tapRow(list, R.id.lv_control_list, name);
        // Under Robolectric the tap only records the intent. Starting the detail with that same
        // intent gives it the extras the list put in.
        Intent next = shadowOf(list).getNextStartedActivity();
        return StandInSession.start(ControlDetailActivity.class, next);
    }

    /** The list shows the controlled devices; a long press removes one from control. */
    @Test
    public void listShowsAndRemovesControlledDevices() {
        Controlled.add(Controlled.PHONE);
        ControlListActivity list = StandInSession.start(ControlListActivity.class);
        Controlled.tapRow(list, R.id.lv_control_list, "Phone");
        ListView rows = list.findViewById(R.id.lv_control_list);
        // Position 0 with a null view works because Phone is the only controlled device here. The
        // dialog that follows must be confirmed before the removal happens.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        StandInSession.await(() -> Controlled.devices().isEmpty());
    }

    /** A device picked on the add page comes under control and its detail opens. */
    @Test
    public void addPutsTheDeviceUnderControl() {
        AddControlActivity page = StandInSession.start(AddControlActivity.class);
        Controlled.tapRow(page, R.id.lv_add_control_list, "Phone");
        // The add page finishes once the device is under control, so its next started intent is
        // read only after that.
        StandInSession.await(page::isFinishing);
        assertEquals(ControlDetailActivity.class.getName(),
            shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Index 0 is Phone because the list started empty and only Phone was picked.
        assertEquals(Controlled.PHONE, Controlled.devices().get(0).getMac());
    }

    /** Tapping "allow all" on the detail sets the device's policy on the gateway. */
    @Test
    public void detailSetsAllowAll() {
        Controlled.add(Controlled.PHONE);
        ControlDetailActivity page = openDetail("Phone");
        page.findViewById(R.id.ll_all_allow).performClick();
        StandInSession.await(() -> Controlled.config(Controlled.PHONE).getPolicy()
            == BaseInternetControlConfig.InternetControlPolicy.AllowAll);
    }

    /** With "allow all" set, the custom icon on the detail puts the device on the custom scheme. */
    @Test
    public void customIconLeavesAllowAllForCustom() {
        Controlled.add(Controlled.PHONE);
        ControlDetailActivity page = openDetail("Phone");
        page.findViewById(R.id.ll_all_allow).performClick();
        // The tip showing means the page itself is in allow-all, so the custom tap that follows
        // leaves that state.
        StandInSession.await(() -> page.findViewById(R.id.tv_all_allow_tip).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.iv_all_custom).performClick();
        StandInSession.await(() -> Controlled.config(Controlled.PHONE).getPolicy()
            == BaseInternetControlConfig.InternetControlPolicy.Custom);
    }

    /** The scheme is copied to a device picked on the copy page. */
    @Test
    public void schemeIsCopiedToAnotherDevice() {
        Controlled.add(Controlled.PHONE);
        InternetControlConfig phone = Controlled.config(Controlled.PHONE);
        // Saving AllowAll on the gateway before the detail opens gives the copied scheme a policy
        // that the final check can look for on TV.
        phone.setPolicy(BaseInternetControlConfig.InternetControlPolicy.AllowAll);
        Controlled.save(phone);
        ControlDetailActivity detail = openDetail("Phone");
        detail.findViewById(R.id.iv_top_right).performClick();
        // The top-right icon opens a popup window rather than an activity, so its menu row is
        // reached through the application shadow's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
            .findViewById(R.id.tv_clone_scheme).performClick();
        CopyControlSchemeActivity copy = StandInSession.start(CopyControlSchemeActivity.class,
            shadowOf(detail).getNextStartedActivity());
        Controlled.tapRow(copy, R.id.lv_add_control_list, "TV");
        // Two devices show that TV came under control through the copy. TV's policy matching
        // Phone's shows the scheme came along.
        StandInSession.await(() -> Controlled.devices().size() == 2
            && Controlled.config(TV).getPolicy() == BaseInternetControlConfig.InternetControlPolicy.AllowAll);
    }

    /** A daily duration set for Monday, and widened to Tuesday in the day dialog, is saved for both. */
    @Test
    public void mondayDurationIsSaved() {
        Controlled.add(Controlled.PHONE);
        ControlDetailActivity detail = openDetail("Phone");
        detail.findViewById(R.id.rl_time_duration).performClick();
        TimeDurationActivity week = StandInSession.start(TimeDurationActivity.class,
            shadowOf(detail).getNextStartedActivity());
        ListView days = week.findViewById(R.id.lv_time_duration);
        // Row 1 is Monday, since rows count from Sunday as in tickDays. The clicked view is built
        // by the adapter for that row, and the position and id are both 1.
        days.performItemClick(days.getAdapter().getView(1, null, days), 1, 1);
        Intent open = shadowOf(week).getNextStartedActivity();
        TimeDurationSettingActivity setting = StandInSession.start(TimeDurationSettingActivity.class, open);
        ((DurationHourAndMinutePicker) setting.findViewById(R.id.time)).setTime(120);
        // Lets delayed main-thread work run before the day dialog is opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        setting.findViewById(R.id.tv_day).performClick();
        // Only Tuesday is named. Monday came from the row that opened the page, and tickDays
        // leaves rows that are already ticked alone.
        tickDays(2);
        setting.findViewById(R.id.iv_top_right).performClick();
        // Robolectric does not pass the result between the two started activities by itself, so
        // the setting page's result code and intent go to the week page by hand, keyed by the
        // intent that opened it.
        shadowOf(week).receiveResult(open, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        StandInSession.await(() -> "120".equals(durationOf(Controlled.config(Controlled.PHONE), "Mon"))
            && "120".equals(durationOf(Controlled.config(Controlled.PHONE), "Tue")));
    }

    /** Ticks the given rows (0 is Sunday) of the day dialog that is showing, where not yet ticked, and confirms it. */
    private static void tickDays(int... rows) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView days = dialog.findViewById(R.id.lv_duration_week);
        for (int row : rows) {
            android.widget.CheckBox box = days.getAdapter().getView(row, null, days).findViewById(R.id.cb_select);
            // A click toggles the box, so ticking without this check would clear a day that was
            // already chosen.
            if (!box.isChecked()) {
                box.performClick();
            }
        }
        // The picked days count only once the dialog is confirmed.
        dialog.findViewById(R.id.positive_btn).performClick();
    }

    /**
     * Returns null when the day has no entry, so "120".equals(...) stays false and the await keeps
     * polling instead of failing.
     */
    private static String durationOf(InternetControlConfig config, String day) {
        for (SingleDayTimeDurationConfig d : config.getDefaultParam().getTimeDurationCfg().getCfg()) {
            if (day.equals(d.getDay())) {
                return d.getDuration();
            }
        }
        return null;
    }

    /** A period added on the periods page, with its days picked in the day dialog, is saved with the scheme. */
    @Test
    public void addedPeriodIsSaved() {
        Controlled.add(Controlled.PHONE);
        ControlDetailActivity detail = openDetail("Phone");
        detail.findViewById(R.id.rl_time_period).performClick();
        TimePeriodActivity periods = StandInSession.start(TimePeriodActivity.class,
            shadowOf(detail).getNextStartedActivity());
        periods.findViewById(R.id.btn_add).performClick();
        Intent open = shadowOf(periods).getNextStartedActivity();
        TimePeriodSettingActivity setting = StandInSession.start(TimePeriodSettingActivity.class, open);
        setting.findViewById(R.id.tv_day).performClick();
        // Rows 0 and 6 are Sunday and Saturday, the two days checked in repeatDay below.
        tickDays(0, 6);
        setting.findViewById(R.id.btn_save).performClick();
        shadowOf(periods).receiveResult(open, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        // The scheme's period list goes from empty to one entry only once the result handed to the
        // periods page has been saved.
        StandInSession.await(() -> Controlled.config(Controlled.PHONE).getDefaultParam().getTimePeriodCfg().size() == 1);
        TimePeriodCfg saved = Controlled.config(Controlled.PHONE).getDefaultParam().getTimePeriodCfg().get(0);
        // No times are set in this test, so 07:00-23:00 is what the setting page saves when left
        // unchanged.
        assertEquals("07:00-23:00", saved.getStartTime() + "-" + saved.getEndTime());
        assertTrue(saved.getRepeatDay().contains("Sun") && saved.getRepeatDay().contains("Sat"));
    }

    /** The usage page shows the device's time online per app class from the gateway. */
    @Test
    public void usageShowsOnlineTimePerClass() throws Exception {
        Controlled.add(Controlled.PHONE);
        ControlDetailActivity detail = openDetail("Phone");
        detail.findViewById(R.id.iv_top_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
            .findViewById(R.id.tv_internet_access_details).performClick();
        TimeStatActivity stat = StandInSession.start(TimeStatActivity.class,
            shadowOf(detail).getNextStartedActivity());
        // names is private in SimpleHistogram, so it is read by reflection.
        Field names = SimpleHistogram.class.getDeclaredField("names");
        names.setAccessible(true);
        List<?> classes = (List<?>) names.get(stat.findViewById(R.id.sh_duration_statistics));
        // The list is fetched once, so the await sees its entries only if the histogram adds to
        // that same list object.
        StandInSession.await(() -> classes.size() == 8);
        assertTrue(classes.contains(stat.getString(R.string.control_game)));
    }

    /**
     * A class of the detail opens its own app page, where tapping an app's row switches it off on the
     * gateway; the custom scheme page has a tab for each app class.
     */
    @Test
    public void customSchemeShowsEveryAppClass() {
        Controlled.add(Controlled.PHONE);
        ControlDetailActivity detail = openDetail("Phone");
        // The grid is filled from the gateway's answer, so the test waits for at least one class
        // before picking one.
        StandInSession.await(() -> ((android.widget.GridView) detail.findViewById(R.id.gv_class_control))
            .getAdapter().getCount() > 0);
        android.widget.GridView classes = detail.findViewById(R.id.gv_class_control);
        // The final check looks in the "video" class, so the class at grid position 1 is expected
        // to be video.
        classes.getAdapter().getView(1, null, classes).findViewById(R.id.rl_class).performClick();
        AppClassConfigActivity single = StandInSession.start(AppClassConfigActivity.class,
            shadowOf(detail).getNextStartedActivity());
        assertTrue(single.getSupportFragmentManager().findFragmentById(R.id.fl_app_config_content)
            instanceof ConfigFragment);
        // A finger on the switch of the Movies row, under its vendor's header: the row takes the tap and saves the
        // app off.
        StandInSession.await(() -> StandInSession.shows(single, "Movies"));
        View row = (View) StandInSession.find(single.getWindow().getDecorView(), "Movies").getParent();
        View onOff = row.findViewById(R.id.sw_checked);
        // The centre of the switch in the row's coordinates, since its left and top are relative
        // to the row.
        float x = onOff.getLeft() + onOff.getWidth() / 2f;
        float y = onOff.getTop() + onOff.getHeight() / 2f;
        // Down and up go to the row rather than the switch, 10 ms apart at the same point, so the
        // row's own touch handling decides what the tap does.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        StandInSession.await(() -> Controlled.config(Controlled.PHONE).getDefaultParam().getClassCfg().stream()
            .anyMatch(c -> "video".equals(c.getClassName()) && c.getAppList().getDisableList().contains("movies")));
        detail.findViewById(R.id.tv_all_custom).performClick();
        AppClassConfigCustomActivity custom = StandInSession.start(AppClassConfigCustomActivity.class,
            shadowOf(detail).getNextStartedActivity());
        // Eight tabs, matching the eight classes the usage test expects in the histogram.
        assertEquals(8, ((TabLayout) custom.findViewById(R.id.tab_layout)).getTabCount());
    }

    /**
     * A class's app page opened with no scheme handed to it fetches the device's scheme and lists its apps; the custom
     * scheme page so opened has a tab for each app class.
     */
    @Test
    public void classPageWithoutSchemeFetchesIt() {
        Controlled.add(Controlled.PHONE);
        // The intent carries only the MAC and the class index, with no scheme, so the page must
        // fetch the scheme itself before "Movies" can show.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AppClassConfigActivity.class);
        open.putExtra("mac", Controlled.PHONE);
        open.putExtra("index", "video");
        AppClassConfigActivity single = StandInSession.start(AppClassConfigActivity.class, open);
        StandInSession.await(() -> StandInSession.shows(single, "Movies"));
        Intent openCustom = new Intent(RuntimeEnvironment.getApplication(), AppClassConfigCustomActivity.class);
        openCustom.putExtra("mac", Controlled.PHONE);
        // Opened the same way with only a MAC, the custom page must also fetch the scheme to reach
        // eight tabs.
        AppClassConfigCustomActivity custom = StandInSession.start(AppClassConfigCustomActivity.class, openCustom);
        StandInSession.await(() -> ((TabLayout) custom.findViewById(R.id.tab_layout)).getTabCount() == 8);
    }

    /** A site added to the blocklist is saved with the device's scheme. */
    @Test
    public void blockedSiteIsSaved() {
        Controlled.add(Controlled.PHONE);
        ControlDetailActivity detail = openDetail("Phone");
        detail.findViewById(R.id.ll_black).performClick();
        UrlBlockListActivity page = StandInSession.start(UrlBlockListActivity.class,
            shadowOf(detail).getNextStartedActivity());
        // Lets the page's first gateway answer arrive before the add button is used.
        Controlled.awaitAnswer();
        page.findViewById(R.id.btn_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_add_website)).setText("games.example.com");
        dialog.findViewById(R.id.positive_btn).performClick();
        // Exactly one URL means the added site is saved and the list started empty, and the next
        // line then checks which site it is.
        StandInSession.await(() -> Controlled.config(Controlled.PHONE).getDefaultParam().getUrlCfg().getUrlList()
            .size() == 1);
        assertEquals("games.example.com", Controlled.config(Controlled.PHONE).getDefaultParam().getUrlCfg()
            .getUrlList().get(0).getUrl());
    }
}
