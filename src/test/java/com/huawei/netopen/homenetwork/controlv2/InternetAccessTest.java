package com.huawei.netopen.homenetwork.controlv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.common.utils.DateUtil;
import com.huawei.netopen.homenetwork.controlv2.internetaccess.ui.AppControlActivity;
import com.huawei.netopen.homenetwork.controlv2.internetaccess.ui.AppControlViewModel;
import com.huawei.netopen.homenetwork.controlv2.internetaccess.ui.ControlDeviceDetailActivity;
import com.huawei.netopen.homenetwork.controlv2.internetaccess.ui.DurationAndPeriodSettingActivity;
import com.huawei.netopen.homenetwork.controlv2.internetaccess.ui.InternetAccessControlActivity;
import com.huawei.netopen.homenetwork.controlv2.internetaccess.ui.SelectControlDeviceActivity;
import com.huawei.netopen.homenetwork.controlv2.internetaccess.ui.SurfingDurationSettingFragment;
import com.huawei.netopen.homenetwork.controlv2.internetaccess.ui.SurfingPeriodSettingFragment;
import com.huawei.netopen.homenetwork.controlv2.internetaccess.ui.TimeRestrictionViewModel;
import com.huawei.netopen.homenetwork.controlv2.view.DurationHourAndMinutePicker;
import com.huawei.netopen.homenetwork.mainpage.DashboardTest;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.homenetwork.setting.SignedIn;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.Supplier;

import stubs.server.StandInServer;
import unnamed.DeviceConfigManager;

/** The internet-protection tool's access control (the newer screens) against the stand-in gateway. */
@RunWith(RobolectricTestRunner.class)
public class InternetAccessTest {
    @After
    public void tearDown() {
        StandInSession.close();
    }

    @Before
    public void setUp() {
        SignedIn.open();
        Controlled.freshDevices();
        // The manager keeps the controlled devices for the process; the home page clears them as it
        // shows a gateway, and each test starts from a freshly seeded one.
        DeviceConfigManager.getInstance().clearDevices();
    }

    /** The list shows the controlled device; pausing its control allows it everything. */
    @Test
    public void listPausesControlOfADevice() {
        Controlled.add(Controlled.PHONE);
        InternetAccessControlActivity page = StandInSession.start(InternetAccessControlActivity.class);
        Controlled.click(page, "Phone");
        Controlled.click(page, page.getString(R.string.pause_device_control));
        StandInSession.await(() -> Controlled.config(Controlled.PHONE).getPolicy()
            == BaseInternetControlConfig.InternetControlPolicy.AllowAll);
    }

    /** A device picked on the add page comes under control and its detail opens. */
    @Test
    public void pickedDeviceComesUnderControl() {
        InternetAccessControlActivity list = StandInSession.start(InternetAccessControlActivity.class);
        StandInSession.await(() -> StandInSession.shows(list, list.getString(R.string.widget_text_nodata)));
        list.findViewById(R.id.btn_add_control).performClick();
        SelectControlDeviceActivity page = StandInSession.start(SelectControlDeviceActivity.class,
            shadowOf(list).getNextStartedActivity());
        Controlled.click(page, "TV");
        StandInSession.await(page::isFinishing);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ControlDeviceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("0016F2778899", Controlled.devices().get(0).getMac());
    }

    /** Opened from a station's detail, the add page opens the detail of the device picked there. */
    @Test
    public void pickedDeviceFromStationDetailOpensItsDetail() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SelectControlDeviceActivity.class);
        open.putExtra("fromStaDetail", true);
        SelectControlDeviceActivity page = StandInSession.start(SelectControlDeviceActivity.class, open);
        StandInSession.await(() -> page.findViewById(R.id.tv_device_name) != null);
        String name = ((TextView) page.findViewById(R.id.tv_device_name)).getText().toString();
        String mac = DeviceConfigManager.getInstance().getUnconfiguredDevices().stream()
            .filter(device -> name.equals(device.getName())).findFirst().get().getMac();
        Controlled.click(page, name);
        StandInSession.await(page::isFinishing);
        assertEquals(mac, shadowOf(page).getNextStartedActivity().getStringExtra("mac"));
    }

    /** Opens the controlled Phone's detail as the list opens it. */
    private static ControlDeviceDetailActivity openDetail() {
        Controlled.add(Controlled.PHONE);
        InternetAccessControlActivity list = StandInSession.start(InternetAccessControlActivity.class);
        Controlled.click(list, "Phone");
        ControlDeviceDetailActivity detail = StandInSession.start(ControlDeviceDetailActivity.class,
            shadowOf(list).getNextStartedActivity());
        StandInSession.await(() -> detail.findViewById(R.id.ll_time_manage).hasOnClickListeners());
        return detail;
    }

    /** The detail labels the device's online time and removes the device from control. */
    @Test
    public void detailRemovesTheDevice() {
        ControlDeviceDetailActivity detail = openDetail();
        View onlineTime = (View) detail.findViewById(R.id.today_already_time).getParent();
        assertNotNull(StandInSession.find(onlineTime, detail.getString(R.string.today_online_time)));
        detail.findViewById(R.id.delete_control_device).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        StandInSession.await(() -> Controlled.devices().isEmpty());
    }

    /**
     * The app-control page opened from the detail has a tab for each app class of the scheme; the first lists
     * the gateway's apps of its class by name.
     */
    @Test
    public void appControlShowsTheClasses() {
        ControlDeviceDetailActivity detail = openDetail();
        detail.findViewById(R.id.ll_app_manage).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        int classes = open.getIntExtra("typeCount", 0);
        AppControlActivity apps = StandInSession.start(AppControlActivity.class, open);
        RecyclerView titles = apps.findViewById(R.id.app_title_list);
        StandInSession.await(() -> titles.getAdapter().getItemCount() == classes);
        assertEquals(5, classes);
        StandInSession.await(() -> DashboardTest.frame() && StandInSession.shows(apps, apps.getString(R.string.app_chess)));
    }

    /**
     * The app choice confirmed on the app-control page is saved on the gateway; the page then says that the
     * setting succeeded and is free again.
     */
    @Test
    public void appControlSaveSaysItSucceeded() {
        ControlDeviceDetailActivity detail = openDetail();
        detail.findViewById(R.id.ll_app_manage).performClick();
        AppControlActivity apps = StandInSession.start(AppControlActivity.class,
            shadowOf(detail).getNextStartedActivity());
        StandInSession.await(() -> DashboardTest.frame() && StandInSession.shows(apps, apps.getString(R.string.app_chess)));
        apps.findViewById(R.id.iv_top_right).performClick();
        AppControlViewModel model = new ViewModelProvider(apps).get(AppControlViewModel.class);
        StandInSession.await(() -> model.getSaveResult().getValue() != null);
        assertEquals(apps.getString(R.string.setting_succeed), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /** The time page opens on the duration tab with the duration list; the period tab shows the periods. */
    @Test
    public void timeTabsShowTheirOwnPages() {
        ControlDeviceDetailActivity detail = openDetail();
        detail.findViewById(R.id.ll_time_manage).performClick();
        DurationAndPeriodSettingActivity page = StandInSession.start(DurationAndPeriodSettingActivity.class,
            shadowOf(detail).getNextStartedActivity());
        Supplier<Fragment> shown = () -> page.getSupportFragmentManager().getFragments().stream()
            .filter(Fragment::isResumed).findFirst().get();
        assertTrue(shown.get() instanceof SurfingDurationSettingFragment);
        page.findViewById(R.id.ll_period_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown.get() instanceof SurfingPeriodSettingFragment);
    }

    /** The time page reloaded while the gateway is offline says that the gateway is offline. */
    @Test
    public void timePageReloadWhileOfflineShowsTheError() {
        ControlDeviceDetailActivity detail = openDetail();
        detail.findViewById(R.id.ll_time_manage).performClick();
        DurationAndPeriodSettingActivity page = StandInSession.start(DurationAndPeriodSettingActivity.class,
            shadowOf(detail).getNextStartedActivity());
        StandInServer.setGatewayOnline(false);
        ShadowToast.reset();
        // As the page's pull-to-refresh does.
        new ViewModelProvider(page).get(TimeRestrictionViewModel.class).setEnabled(Controlled.PHONE, true);
        StandInSession.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(ErrorMessageUtil.getErrorMessage("020"), ShadowToast.getTextOfLatestToast());
    }

    /**
     * A daily duration added for today is saved with the scheme; the detail, as it reloads, shows the
     * time left today.
     */
    @Test
    public void todaysDurationIsSavedAndCountsDown() {
        ControlDeviceDetailActivity detail = openDetail();
        detail.findViewById(R.id.ll_time_manage).performClick();
        DurationAndPeriodSettingActivity page = StandInSession.start(DurationAndPeriodSettingActivity.class,
            shadowOf(detail).getNextStartedActivity());
        Fragment duration = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            duration = f instanceof SurfingDurationSettingFragment ? f : duration;
        }
        duration.requireView().findViewById(R.id.add_time_setting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DurationHourAndMinutePicker) dialog.findViewById(R.id.time_duration)).setTime(90);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dialog.findViewById(new int[] {R.id.sunday_box, R.id.mon_box, R.id.tue_box, R.id.wed_box, R.id.thu_box,
            R.id.fri_box, R.id.sat_box}[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1]).performClick();
        dialog.findViewById(R.id.positive_btn).performClick();
        StandInSession.await(() -> Controlled.config(Controlled.PHONE).getDefaultParam().getTimeDurationCfg().getCfg()
            .stream().anyMatch(day -> "90".equals(day.getDuration())));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        StandInSession.awaitText(detail, R.id.tv_time_remains,
            detail.getString(R.string.today_remain) + DateUtil.calculateTime(detail, "90"));
    }
}
