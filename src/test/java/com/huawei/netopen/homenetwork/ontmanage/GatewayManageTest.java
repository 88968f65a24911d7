/*
 * Opens each gateway or AP management screen under Robolectric inside a StandInSession that is
 * opened before and closed after every test. After acting on a screen, most tests read the result
 * straight from the gateway through the SDK's IControllerService or IUserService, so the check
 * does not depend only on what the screen shows. StandInSession.call turns the SDK's callback
 * calls into return values, and StandInSession.await holds a test until a condition is met.
 * StandInServer changes the gateway or its devices (offline, uplink values) before a screen
 * starts. The helpers gatewayLed, radioOn and listedDevices read back the LED, the radios and the
 * listed device names.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.common.ui.view.SwitchButton;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.homenetwork.ont.device.listfragment.DeviceItem;
import com.huawei.netopen.homenetwork.main.WaitingInstallationActivity;
import com.huawei.netopen.homenetwork.ont.GatewaySession;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.homenetwork.ontmanage.ontrestart.RestartTimeSettingActivity;
import com.huawei.netopen.homenetwork.ontmanage.ontrestart.ScheduleRestartActivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanHardwareSwitchInfo;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayRebootTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubs.server.StandInServer;
import unnamed.SystemInfoHolder;

/**
 * Gateway and AP management against the stand-in: the gateway page, its devices, the AP list
 * and one AP's page.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayManageTest {
    /**
     * Fetched in setUp after the session opens, so each test gets it anew; used to read gateway
     * state without going through the screens.
     */
    private IControllerService ctl;

    @After
    public void tearDown() {
        // Closes the session every test opened in setUp, pass or fail.
        StandInSession.close();
    }

    @Before
    public void setUp() {
        StandInSession.open();
        // Taken after open(), which comes first in this method.
        ctl = HwNetopenMobileSDK.getService(IControllerService.class);
    }

    /**
     * Reads the LED of the gateway at GATEWAY_MAC; StandInSession.call waits for the callback and
     * returns its LedInfo.
     */
    private LedStatus gatewayLed() {
        LedInfo info = StandInSession.call(cb -> ctl.getLedStatus(StandInServer.GATEWAY_MAC, cb));
        return info.getLedStatus();
    }

    /** The page shows the gateway's name; its LED switch turns the gateway's LED off. */
    @Test
    public void gatewayPageShowsNameAndSwitchesLedOff() {
        OntManageActivity page = StandInSession.start(OntManageActivity.class);
        // The title must show the gateway's name before the switch is touched.
        StandInSession.awaitText(page, R.id.iv_top_title, "Home gateway");
        CompoundButton led = page.findViewById(R.id.sv_led_control);
        // Waits until the switch shows the LED as on, so the click below turns it off rather than
        // acting on an unloaded state.
        StandInSession.await(led::isChecked);
        // The switch is pressed before the click, as a finger would press it.
        led.setPressed(true);
        led.performClick();
        StandInSession.await(() -> gatewayLed() == LedStatus.OFF);
    }

    /** The gateway's name from its page: a blank name is refused and the dialog stays; a new one is the gateway's, and the one the app keeps (the topology shows it). */
    @Test
    public void gatewayRenamedFromItsPageBlankRefused() {
        OntManageActivity page = StandInSession.start(OntManageActivity.class);
        StandInSession.awaitText(page, R.id.tv_ont_online_state, "Online");
        page.findViewById(R.id.ll_ont_nickname).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView name = dialog.findViewById(R.id.et_name);
        // Spaces only count as blank: the name is refused with new_device_name_not_null and the
        // dialog stays open for the second try.
        name.setText("  ");
        dialog.findViewById(R.id.positive_btn).performClick();
        assertEquals(page.getString(R.string.new_device_name_not_null), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        name.setText("Study gateway");
        dialog.findViewById(R.id.positive_btn).performClick();
        StandInSession.awaitText(page, R.id.iv_top_title, "Study gateway");
        // The new name is checked in the title, at the gateway at GATEWAY_MAC and in what
        // SystemInfoHolder keeps.
        assertEquals("Study gateway", StandInSession.<String>call(cb -> ctl.getGatewayName(StandInServer.GATEWAY_MAC, cb)));
        assertEquals("Study gateway", SystemInfoHolder.getInstance().getGatewayName());
    }

    /** The restart button, once confirmed, restarts the gateway (its up time starts again). */
    @Test
    public void restartConfirmedRestartsTheGateway() throws Exception {
        OntManageActivity page = StandInSession.start(OntManageActivity.class);
        StandInSession.awaitText(page, R.id.tv_ont_online_state, "Online");
        // The 1500 ms pause lets the up time grow before the restart, so the up time of 0 checked
        // at the end comes from the restart.
        Thread.sleep(1500);
        page.findViewById(R.id.bt_restart).performClick();
        // The restart runs only after GatewaySession confirms the question the button raises.
        GatewaySession.confirm(page);
        StandInSession.await(() -> page.getString(R.string.catmanager_ont_restart_success)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, StandInSession.<SystemInfo>call(cb -> ctl.getSystemInfo(StandInServer.GATEWAY_MAC, cb))
                .getSysDuration());
    }

    /** A failed command reply (the gateway offline) is shown as an error and puts the switch back. */
    @Test
    public void ledSwitchGoesBackWhenTheGatewayDoesNotAnswer() {
        OntManageActivity page = StandInSession.start(OntManageActivity.class);
        StandInSession.awaitText(page, R.id.tv_ont_online_state, "Online");
        CompoundButton led = page.findViewById(R.id.sv_led_control);
        StandInSession.await(led::isChecked);
        // Set back in the finally block so that a failed wait cannot leave the gateway offline for
        // the checks after the try.
        StandInServer.setGatewayOnline(false);
        try {
            led.setPressed(true);
            led.performClick();
            // Released after the click, completing the press that began two lines above.
            led.setPressed(false);
            StandInSession.await(() -> page.getString(R.string.setting_fail).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            StandInServer.setGatewayOnline(true);
        }
        // The switch is back on and the gateway's LED still ON, so the failed command changed
        // nothing.
        assertTrue(led.isChecked());
        assertEquals(LedStatus.ON, gatewayLed());
    }

    /**
     * The device-info row opens the details of the gateway that the page shows; an optical gateway's "more"
     * shows its optical module's power, a transmit power out of its range in red.
     */
    @Test
    public void deviceInfoRowShowsTheGatewayDetails() {
        // Set before the page starts; the test expects the second value, 6.2, as the transmit
        // power shown in red, and the third, -18.5, as the receive power.
        StandInServer.setUplink("4", "6.2", "-18.5");
        OntManageActivity page = StandInSession.start(OntManageActivity.class);
        StandInSession.awaitText(page, R.id.tv_ont_online_state, "Online");
        page.findViewById(R.id.rl_device_info).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        OntDetailActivity details = StandInSession.start(OntDetailActivity.class, next);
        // The model and firmware version must both appear on the details screen.
        StandInSession.await(() -> StandInSession.shows(details, "SI-GW100"));
        assertTrue(StandInSession.shows(details, "1.0.0"));
        // The more button is clicked only once it is shown.
        StandInSession.await(() -> details.findViewById(R.id.ont_more).isShown());
        details.findViewById(R.id.ont_more).performClick();
        OntMoreDetailActivity more = StandInSession.start(OntMoreDetailActivity.class,
            shadowOf(details).getNextStartedActivity());
        String dBm = more.getString(R.string.unit_dBm);
        // Each power is shown as the number followed by unit_dBm, for example "-18.5" plus that
        // unit.
        StandInSession.await(() -> ("-18.5" + dBm).equals(StandInSession.text(more, R.id.rx_optical_content)));
        TextView tx = more.findViewById(R.id.tx_optical_content);
        assertEquals("6.2" + dBm, tx.getText().toString());
        // The red is compared as a resolved color with the text's current color.
        assertEquals(more.getColor(R.color.red), tx.getCurrentTextColor());
    }

    /** The AP list's offline tab shows when the AP went offline. */
    @Test
    public void offlineApShowsWhenItWentOffline() {
        // Taken just before the AP goes offline; formatted as MM/dd HH:mm in English and followed
        // by a space and the offline string, it must match the text on the offline tab.
        long at = System.currentTimeMillis();
        // The AP is named by its MAC; the test below deletes the same AP.
        StandInServer.deviceGoesOffline("E8CD2D102030");
        ApListActivity page = StandInSession.start(ApListActivity.class);
        page.findViewById(R.id.tv_tab_offline).performClick();
        StandInSession.await(() -> StandInSession.shows(page, "Living room AP"));
        assertTrue(StandInSession.shows(page, new SimpleDateFormat("MM/dd HH:mm", Locale.ENGLISH).format(new Date(at))
            + " " + page.getString(R.string.offline)));
    }

    /** Switching the 5 GHz radio off, once confirmed, turns the gateway's 5 GHz radio off. */
    @Test
    public void fiveGhzRadioSwitchedOff() {
        FrequencySwitchActivity page = StandInSession.start(FrequencySwitchActivity.class);
        SwitchButton radio5g = page.findViewById(R.id.sBtnFrequencyChannel5G);
        StandInSession.await(radio5g::isChecked);
        // Switching the radio off raises a question; confirm below must follow for the command to
        // go out.
        radio5g.performClick();
        GatewaySession.confirm(page);
        StandInSession.await(() -> !radioOn(RadioType.G5));
        // The 2.4 GHz radio stays on, so only the 5 GHz radio changed.
        assertTrue(radioOn(RadioType.G2P4));
    }

    /**
     * Asks for every radio at once with RadioType.ALL and returns the enable flag of the first
     * entry for the band.
     */
    private boolean radioOn(RadioType band) {
        GetWlanHardwareSwitchParam param = new GetWlanHardwareSwitchParam();
        param.setRadioType(RadioType.ALL);
        for (WlanHardwareSwitchInfo info : StandInSession.<List<WlanHardwareSwitchInfo>>call(
                cb -> ctl.getWlanHardwareSwitch(StandInServer.GATEWAY_MAC, param, cb))) {
            if (info.getRadioType() == band) {
                return info.isEnable();
            }
        }
        // A band missing from the reply fails the test instead of being read as switched off.
        throw new AssertionError("no radio " + band);
    }

    /** The schedule switched on, then its time saved from the setting page, in the gateway's reboot task. */
    @Test
    public void scheduledRebootSwitchedOnAndSaved() {
        IUserService usr = HwNetopenMobileSDK.getService(IUserService.class);
        ScheduleRestartActivity page = StandInSession.start(ScheduleRestartActivity.class);
        // A non-empty time shows that the reboot task has loaded before the switch is clicked.
        StandInSession.await(() -> !StandInSession.text(page, R.id.setting_time).isEmpty());
        page.findViewById(R.id.restart_master).performClick();
        // Polls the task at the gateway until it reports the schedule enabled.
        StandInSession.await(() -> StandInSession.<GatewayRebootTask>call(
                cb -> usr.getGatewayRebootTask(StandInServer.GATEWAY_MAC, cb)).isEnable());
        page.findViewById(R.id.ll_restart_setting).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        RestartTimeSettingActivity setting = StandInSession.start(RestartTimeSettingActivity.class, next);
        // Saves the time that the setting page shows, unchanged; the task's cron expression must
        // then start with "0 02 00 ?".
        setting.findViewById(R.id.iv_top_right).performClick();
        StandInSession.await(() -> StandInSession.<GatewayRebootTask>call(
                cb -> usr.getGatewayRebootTask(StandInServer.GATEWAY_MAC, cb)).getCron().startsWith("0 02 00 ?"));
    }

    /** The gateway's connected devices, APs left out. */
    @Test
    public void connectedDevicesListTheGatewaysClients() {
        OntConnectDevActivity page = StandInSession.start(OntConnectDevActivity.class);
        StandInSession.await(() -> StandInSession.shows(page, "Phone"));
        // The sorted names are only those three, so no AP row is listed.
        assertEquals(Arrays.asList("Laptop", "Phone", "TV"), listedDevices(page));
    }

    /** The names of the device rows of the page's device list, sorted. */
    private static List<String> listedDevices(Activity page) {
        RecyclerView list = page.findViewById(R.id.rv_device_list);
        List<String> names = new ArrayList<>();
        // Only DeviceItem rows count; other row kinds in the adapter are skipped.
        RecyclerViewAdapter rows = (RecyclerViewAdapter) list.getAdapter();
        for (int i = 0; i < rows.getItemCount(); i++) {
            if (rows.getDataItem(i) instanceof DeviceItem) {
                names.add(((DeviceItem) rows.getDataItem(i)).device.getName());
            }
        }
        // Sorting makes the adapter's row order irrelevant to the comparison.
        Collections.sort(names);
        return names;
    }

    /** The AP page's device-info row shows the AP's model and versions as the gateway reports them. */
    @Test
    public void apDetailsShowWhatTheGatewayReports() {
        // The AP page gets its device as a LanDevice through EXTRA_LAN_DEVICE, looked up by name
        // through GatewaySession.
        Intent intent = new Intent().putExtra(BaseApManageActivity.EXTRA_LAN_DEVICE, GatewaySession.device("Living room AP"));
        ApManageActivity ap = StandInSession.start(ApManageActivity.class, intent);
        ap.findViewById(R.id.rl_device_info).performClick();
        Intent next = shadowOf(ap).getNextStartedActivity();
        ApContentActivity page = StandInSession.start(ApContentActivity.class, next);
        StandInSession.await(() -> StandInSession.shows(page, "WA8021V5"));
        assertTrue(StandInSession.shows(page, "1.0.1"));
        // The name row shows the AP's name as the device passed to the page.
        assertEquals("Living room AP", StandInSession.text(page, R.id.tv_device_name));
    }

    /** The AP page's connected-devices row lists the AP's clients. */
    @Test
    public void apConnectedDevicesListTheApsClients() {
        Intent intent = new Intent().putExtra(BaseApManageActivity.EXTRA_LAN_DEVICE, GatewaySession.device("Living room AP"));
        ApManageActivity ap = StandInSession.start(ApManageActivity.class, intent);
        ap.findViewById(R.id.rl_connect_device).performClick();
        Intent next = shadowOf(ap).getNextStartedActivity();
        ApConnectDeviceActivity page = StandInSession.start(ApConnectDeviceActivity.class, next);
        StandInSession.await(() -> StandInSession.shows(page, "Tablet"));
        assertEquals(Arrays.asList("Tablet"), listedDevices(page));
    }

    /** The AP's clients are listed still when the page is made again (a rotation). */
    @Test
    public void apConnectedDevicesListedAfterARotation() {
        Intent intent = new Intent().putExtra(BaseApManageActivity.EXTRA_LAN_DEVICE, GatewaySession.device("Living room AP"));
        ApManageActivity ap = StandInSession.start(ApManageActivity.class, intent);
        ap.findViewById(R.id.rl_connect_device).performClick();
        // recreate() rebuilds the activity as a rotation would; page.get() afterwards gives the
        // new instance.
        ActivityController<ApConnectDeviceActivity> page = StandInSession.screen(ApConnectDeviceActivity.class,
            shadowOf(ap).getNextStartedActivity()).recreate();
        StandInSession.await(() -> StandInSession.shows(page.get(), "Tablet"));
        assertEquals(Arrays.asList("Tablet"), listedDevices(page.get()));
    }

    /** The chosen AP model goes to the WPS step, whose start opens the wait for the AP. */
    @Test
    public void chosenApModelGoesToTheWpsStep() {
        // With okcCapability true the model choice leads to the WPS step.
        Intent intent = new Intent().putExtra("okcCapability", true);
        ChooseInstallDeviceType page = StandInSession.start(ChooseInstallDeviceType.class, intent);
        GridView types = page.findViewById(R.id.gv_ap_type);
        // Clicks position 1, the second model in the grid, whose model the WPS step then shows as
        // WA8011V5.
        types.performItemClick(types.getChildAt(1), 1, 1);
        Intent next = shadowOf(page).getNextStartedActivity();
        StartApWpsActivity wps = StandInSession.start(StartApWpsActivity.class, next);
        assertEquals("WA8011V5", StandInSession.text(wps, R.id.tv_ap_model));
        wps.findViewById(R.id.btn_start_wps).performClick();
        Intent wait = shadowOf(wps).getNextStartedActivity();
        assertEquals(WaitingInstallationActivity.class.getName(), wait.getComponent().getClassName());
        // The chosen model is passed on to the waiting screen as its deviceType extra.
        assertEquals("WA8011V5", wait.getStringExtra("deviceType"));
    }

    /** The AP list's online tab. */
    @Test
    public void apListShowsTheOnlineAp() {
        ApListActivity page = StandInSession.start(ApListActivity.class);
        StandInSession.await(() -> StandInSession.shows(page, "Living room AP"));
    }

    /** An AP gone offline is deleted from its page. */
    @Test
    public void offlineApIsDeletedFromItsPage() {
        // The AP goes offline before its page starts.
        StandInServer.deviceGoesOffline("E8CD2D102030");
        Intent intent = new Intent().putExtra(BaseApManageActivity.EXTRA_LAN_DEVICE, GatewaySession.device("Living room AP"));
        ApManageActivity page = StandInSession.start(ApManageActivity.class, intent);
        StandInSession.awaitText(page, R.id.tv_ap_device_name, "Living room AP");
        page.findViewById(R.id.btn_delete_ap).performClick();
        // The page finishes once the delete is done.
        StandInSession.await(page::isFinishing);
        // The gateway's own LAN device list must no longer hold a device of that name.
        assertTrue(StandInSession.<List<LanDevice>>call(cb -> ctl.queryLanDeviceListEx(StandInServer.GATEWAY_MAC, cb))
            .stream().noneMatch(d -> "Living room AP".equals(d.getName())));
    }
}
