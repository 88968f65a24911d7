/*
 * Exercises the Wi-Fi tool pages one by one against StandInServer. Each test builds a page and
 * waits until it has loaded the gateway's data, then makes a change and confirms it through
 * GatewaySession. It then polls the controller service until the gateway reports the new value.
 * Two tests take the gateway offline first, to check that a failed reply leaves the setting as it
 * was and, for sensitivity, that the same pick can be retried.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.homenetwork.ont.GatewaySession;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.homenetwork.ont.wifisetting.detail.WifiDetailActivity;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DualbandCombineStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiTimerResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SteeringSensitivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTimer;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTransmitPowerLevel;
import com.huawei.netopen.module.core.feature.FeatureCapability;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/**
 * The Wi-Fi tools against the stand-in: the hub, the info page, the SSID list, channel, signal strength, timer,
 * band steering (optimisation: WifiOptimizeTest).
 */
@RunWith(RobolectricTestRunner.class)
public class WifiToolsTest {
    private IControllerService ctl;

    /**
     * The gateway MAC that every read-back and setter here addresses.
     */
    private static final String MAC = StandInServer.GATEWAY_MAC;

    @Before
    public void setUp() {
        StandInSession.open();
        ctl = HwNetopenMobileSDK.getService(IControllerService.class);
    }

    private WifiInfo band(int ssidIndex) {
        return StandInSession.call(cb -> ctl.getWifiInfo(MAC, ssidIndex, cb));
    }

    private static Intent withSystemInfo() {
        // A freshly constructed SystemInfo, carried under the key the pages read.
        return new Intent().putExtra("system_info", new SystemInfo());
    }

    /** The hub offers the signal-strength row the gateway's features allow, and opens the settings and channel page. */
    @Test
    public void hubOpensSettingsAndChannel() {
        StandInSession.<Boolean>call(cb -> FeatureCapability.getInstance().loadFeatureList(cb)); // as the home page does
        WifiManagementActivity hub = Robolectric.buildActivity(WifiManagementActivity.class, withSystemInfo()).setup().get();
        // Visible here because the features loaded just above allow it, which is why that load
        // must come before the hub is built.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.rl_wifi_power_level).getVisibility());
        hub.findViewById(R.id.rl_wifi_info).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so the next assertion
        // sees only the intent from the quality row's click.
        assertEquals(WifiSettingNewActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.rl_wifi_quality).performClick();
        assertEquals(SettingChannelActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    /** Switching the 2.4 GHz band off on the info page, confirmed, switches it off on the gateway. */
    @Test
    public void infoPageSwitchesTheBandOff() {
        WifiInfoNewActivity page = Robolectric.buildActivity(WifiInfoNewActivity.class, withSystemInfo()).setup().get();
        StandInSession.await(() -> StandInSession.shows(page, page.getString(R.string.wifi_24g_enable)));
        ViewGroup cards = page.findViewById(R.id.ll_wifi_info);
        // The first card is the 2.4 GHz band; its on/off switch asks for a confirmation, which
        // GatewaySession.confirm answers.
        cards.getChildAt(0).findViewById(R.id.ssv_switch).performClick();
        GatewaySession.confirm(page);
        StandInSession.await(() -> !band(1).isEnable());
        // The 5 GHz band stays on, so only the switched band changed.
        assertTrue(band(5).isEnable());
    }

    /** A Wi-Fi added on the detail page (opened by "Add Wi-Fi") is held by the gateway. */
    @Test
    public void addedWifiReachesTheGateway() {
        WifiSettingsWeFttrActivity list = Robolectric.buildActivity(WifiSettingsWeFttrActivity.class, withSystemInfo()).setup().get();
        // Waits until the list shows the 5 GHz SSID, so the page has loaded before Add Wi-Fi is
        // tapped.
        StandInSession.await(() -> StandInSession.shows(list, "Home-5G"));
        list.findViewById(R.id.btn_add_wifi).performClick();
        // The detail page is built from the intent the add button fired, so it starts in the add
        // flow.
        Intent next = shadowOf(list).getNextStartedActivity();
        WifiDetailActivity detail = Robolectric.buildActivity(WifiDetailActivity.class, next).setup().get();
        ((EditTextWithClear) detail.findViewById(R.id.et_ssid_name)).setText("Office");
        ((EditTextWithClear) detail.findViewById(R.id.et_wifi_pazz)).setText("Office@2024");
        detail.findViewById(R.id.iv_top_right).performClick();
        GatewaySession.confirm(detail);
        StandInSession.await(() -> {
            // Reads the full SSID list rather than a single band, since the index of the new Wi-Fi
            // is not known here.
            WiFiInfoAll all = StandInSession.call(cb -> ctl.getWiFiInfoAll(MAC, cb));
            return all.getWifiInfoList().stream().anyMatch(w -> "Office".equals(w.getSsid()));
        });
    }

    /** On the add page a Wi-Fi that is encrypted keeps its password row when the first bandwidth is picked. */
    @Test
    public void firstBandwidthKeepsThePasswordRow() {
        WifiSettingsWeFttrActivity list = Robolectric.buildActivity(WifiSettingsWeFttrActivity.class, withSystemInfo()).setup().get();
        StandInSession.await(() -> StandInSession.shows(list, "Home-5G"));
        list.findViewById(R.id.btn_add_wifi).performClick();
        WifiDetailActivity detail = Robolectric.buildActivity(WifiDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.ll_bandwidth).performClick();
        ListView bandwidths = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select_items);
        // Position and id 0 select the first bandwidth in the choice dialog.
        bandwidths.performItemClick(bandwidths.getChildAt(0), 0, 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_wifi_pazz).getVisibility());
    }

    /** With the bands combined the detail page offers Open and WPA/WPA2; WPA/WPA2, picked and saved, is the gateway's. */
    @Test
    public void combinedBandsSaveThePickedEncryption() {
        // The dual-band flag is set only on the local copy handed to the page; nothing is sent to
        // the gateway here.
        WifiInfo info = band(1);
        info.setDualbandCombine(DualbandCombineStatus.DUALBAND_COMBINE_ON);
        WifiDetailActivity detail = Robolectric.buildActivity(WifiDetailActivity.class, new Intent().putExtra("wifiInfo", info)).setup().get();
        detail.findViewById(R.id.encrypt).performClick();
        ListView modes = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select_items);
        // Position 1 is WPA/WPA2, the second of the two modes offered.
        modes.performItemClick(modes.getChildAt(1), 1, 1);
        detail.findViewById(R.id.iv_top_right).performClick();
        GatewaySession.confirm(detail);
        // MIXD_WPA2_WPA_PSK is the value the gateway reports for the WPA/WPA2 entry.
        StandInSession.await(() -> band(1).getEncrypt() == EncryptMode.MIXD_WPA2_WPA_PSK);
    }

    /** The channel page shows the 2.4 GHz channel's load; optimising moves the band to the least loaded channel. */
    @Test
    public void channelOptimiseMovesTheBand() {
        SettingChannelActivity page = Robolectric.buildActivity(SettingChannelActivity.class, withSystemInfo()).setup().get();
        // The strong-conflict status shows the channel load has been read, so optimising starts
        // from loaded data.
        StandInSession.awaitText(page, R.id.tv_bandwidth_status, page.getString(R.string.channel_conflict_strong));
        page.findViewById(R.id.bt_network_optimize).performClick();
        GatewaySession.confirm(page);
        StandInSession.await(() -> band(1).getChannel() == 11);
        // The 5 GHz band stays on channel 36; only the 2.4 GHz band moves.
        assertEquals(36, band(5).getChannel());
    }

    /** Picking the sleep mode, confirmed, lowers the gateway's transmit power. */
    @Test
    public void signalModeSetsTheTransmitPower() {
        WifiSignalStrengthModeActivity page = Robolectric.buildActivity(WifiSignalStrengthModeActivity.class).setup().get();
        ListView modes = page.findViewById(R.id.lv_wifi_signal_mode);
        // Waits for the list to become enabled before tapping the first entry, which is the sleep
        // mode.
        StandInSession.await(modes::isEnabled);
        modes.performItemClick(modes.getChildAt(0), 0, 0);
        GatewaySession.confirm(page);
        StandInSession.await(() -> PowerLevel.SLEEP == StandInSession.<WifiTransmitPowerLevel>call(
                cb -> ctl.getWifiTransmitPowerLevel(MAC, cb)).getPowerLevel());
    }

    /** A failed command reply: with the gateway unreachable the mode change shows an error and changes nothing. */
    @Test
    public void failedReplyShowsAnErrorAndKeepsThePower() {
        WifiSignalStrengthModeActivity page = Robolectric.buildActivity(WifiSignalStrengthModeActivity.class).setup().get();
        ListView modes = page.findViewById(R.id.lv_wifi_signal_mode);
        StandInSession.await(modes::isEnabled);
        // Taken offline only after the page has loaded, so the loading succeeds and only the
        // change fails.
        StandInServer.setGatewayOnline(false);
        modes.performItemClick(modes.getChildAt(0), 0, 0);
        GatewaySession.confirm(page);
        StandInSession.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // Back online before the read-back, which would otherwise go to the offline gateway as
        // well.
        StandInServer.setGatewayOnline(true);
        // SUPERSTRONG is the level the gateway had before the failed change, so nothing was
        // applied.
        assertEquals(PowerLevel.SUPERSTRONG, StandInSession.<WifiTransmitPowerLevel>call(
            cb -> ctl.getWifiTransmitPowerLevel(MAC, cb)).getPowerLevel());
    }

    /** The timer switched on, confirmed, is on at the gateway, with the times the gateway had. */
    @Test
    public void timerSwitchedOn() {
        WifiTimer times = new WifiTimer();
        // The times are put on the gateway through the SDK before the page opens, so the page
        // loads them rather than choosing its own.
        times.setStartTime("22:30");
        times.setEndTime("06:15");
        StandInSession.<SetWifiTimerResult>call(cb -> ctl.setWifiTimer(MAC, times, cb));
        WifiTimerSwitchActivity page = Robolectric.buildActivity(WifiTimerSwitchActivity.class).setup().get();
        // An enabled save button marks the page as loaded.
        StandInSession.await(() -> page.findViewById(R.id.btn_save).isEnabled());
        page.findViewById(R.id.sb_wifi_timer).performClick();
        // confirmIfAsked is used because the switch may or may not raise a confirmation.
        GatewaySession.confirmIfAsked(page);
        StandInSession.await(() -> StandInSession.<WifiTimer>call(cb -> ctl.getWifiTimer(MAC, cb)).isEnabled());
        WifiTimer saved = StandInSession.call(cb -> ctl.getWifiTimer(MAC, cb));
        // The times are joined into one string, so a single assertion checks that both survived
        // the switch.
        assertEquals("22:30-06:15", saved.getStartTime() + "-" + saved.getEndTime());
    }

    /** A band-steering sensitivity picked and confirmed is the gateway's. */
    @Test
    public void steeringSensitivityIsSet() {
        WifiSensitivityActivity page = Robolectric.buildActivity(WifiSensitivityActivity.class).setup().get();
        ListView levels = page.findViewById(R.id.lv_wifi_switch_sensitivity);
        StandInSession.await(levels::isEnabled);
        // Position and id 2 match Sensitivity.values()[2] below, so the list order has to follow
        // the enum order.
        levels.performItemClick(levels.getChildAt(2), 2, 2);
        GatewaySession.confirm(page);
        StandInSession.await(() -> SteeringSensitivity.Sensitivity.values()[2] == StandInSession.<SteeringSensitivity>call(
                cb -> ctl.querySteeringSensitivity(MAC, cb)).getSensitivity());
    }

    /** A sensitivity that the unreachable gateway did not take can be picked again, and is then set. */
    @Test
    public void steeringSensitivityRetriedAfterAFailure() {
        WifiSensitivityActivity page = Robolectric.buildActivity(WifiSensitivityActivity.class).setup().get();
        ListView levels = page.findViewById(R.id.lv_wifi_switch_sensitivity);
        StandInSession.await(levels::isEnabled);
        StandInServer.setGatewayOnline(false);
        levels.performItemClick(levels.getChildAt(2), 2, 2);
        GatewaySession.confirm(page);
        // Waits for two things: a toast for the failure, and the list enabled again so that the
        // second pick can be made.
        StandInSession.await(() -> ShadowToast.getTextOfLatestToast() != null && levels.isEnabled());
        StandInServer.setGatewayOnline(true);
        // The same entry as before; the test passes only if the page accepts a repeat of the pick
        // that failed.
        levels.performItemClick(levels.getChildAt(2), 2, 2);
        GatewaySession.confirm(page);
        StandInSession.await(() -> SteeringSensitivity.Sensitivity.values()[2] == StandInSession.<SteeringSensitivity>call(
                cb -> ctl.querySteeringSensitivity(MAC, cb)).getSensitivity());
    }
}
