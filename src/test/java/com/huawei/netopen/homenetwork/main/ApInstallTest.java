/*
 * Tests the AP install flow on the gateway StandInServer.GATEWAY_MAC through the SDK's
 * IControllerService. setUp fetches that service after opening a session, and wifi and whiteList
 * use it to read the gateway's state back. The pages run delayed steps on Robolectric's paused
 * main looper. later, next and started therefore advance its clock (200 ms or 20 ms each poll)
 * while StandInSession.await polls for the screen to change. The check test turns both radios off
 * and follows ApCheckNetWorkActivity as it switches them on and sets one Wi-Fi password. The
 * install tests start from InstallMessageActivity and let StandInServer.okcApJoins decide whether
 * FOUND_AP joins. tearDown always ends through BindFlowTest.finish.
 */
package com.huawei.netopen.homenetwork.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.home.BindFlowTest;
import com.huawei.netopen.homenetwork.main.entity.OkcDeviceEntity;
import com.huawei.netopen.homenetwork.mainpage.DashboardTest;
import com.huawei.netopen.homenetwork.message.InstallMessageActivity;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.homenetwork.ontmanage.ChooseInstallDeviceType;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWiFiRadioSwtichResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiWpsState;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiWpsStateResult;
import com.huawei.netopen.module.core.utils.WifiBandUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import java.util.List;

import stubs.server.StandInServer;
import unnamed.LanDeviceManager;

/**
 * Installing an AP: the environment check of the gateway's Wi-Fi, and the wait for the AP to join.
 */
@RunWith(RobolectricTestRunner.class)
public class ApInstallTest {
    /**
     * Device id of the AP the install messages offer. The waiting screen shows it as
     * colon-separated pairs, and the success Intent's OkcDeviceEntity carries it unchanged.
     */
    private static final String FOUND_AP = "E8CD2D405060";

    /**
     * Assigned only after StandInSession.open in setUp, so every SDK call made through it runs
     * with a session.
     */
    private IControllerService ctl;

    @Before
    public void setUp() {
        StandInSession.open();
        ctl = HwNetopenMobileSDK.getService(IControllerService.class);
    }

    @After
    public void tearDown() {
        BindFlowTest.finish();
    }

    /** Lets 200 ms of the main looper's clock pass (the page's delayed steps). */
    private static boolean later() {
        // Returns true so it can open an && inside an await condition: each poll advances the
        // clock first, then checks the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return true;
    }

    private WiFiInfoAll wifi() {
        // Each call reads the gateway again through StandInSession.call, which hands back the
        // callback's result. The assertions therefore see the radios as they are at that moment.
        return StandInSession.call(cb -> ctl.getWiFiInfoAll(StandInServer.GATEWAY_MAC, cb));
    }

    /**
     * With the gateway's radios off, the check (opened as the install tool opens it) shows the Wi-Fi off;
     * "start Wi-Fi" switches the radios on, the check read again shows the Wi-Fi on, and "start" goes on to the
     * choice of AP model.
     */
    @Test
    public void checkSwitchesTheRadiosOn() {
        // Both bands are switched off through the SDK before the page opens, so it starts with the
        // Wi-Fi off and offers Check_txtStartWiFi.
        for (String band : new String[] {"2.4G", "5G"}) {
            StandInSession.<SetWiFiRadioSwtichResult>call(
                cb -> ctl.setWifiHardwareSwitch(StandInServer.GATEWAY_MAC, band, false, cb));
        }
        ActivityController<ApCheckNetWorkActivity> check =
            StandInSession.screen(ApCheckNetWorkActivity.class, new Intent());
        ApCheckNetWorkActivity page = check.get();
        // Check_txtStartWiFi is shown only after the page's asynchronous read, so the test polls
        // before clicking it.
        StandInSession.await(() -> page.findViewById(R.id.Check_txtStartWiFi).isShown());
        page.findViewById(R.id.Check_txtStartWiFi).performClick();
        // Both radios, then the 5 GHz band and, two seconds later, the 2.4 GHz band.
        StandInSession.await(() -> later() && page.findViewById(R.id.Check_txtWiFi2_4G).isShown());
        assertEquals("true", wifi().getGet2P4GHardwareSwitch());
        assertEquals("true", wifi().getGet5GHardwareSwitch());

        // Read again, the check shows the Wi-Fi on; the encryption asks for a new password, which both bands take.
        check.pause().resume();
        // After the pause and resume the page reads the gateway again. The animation on
        // Check_imgWiFiNormal clearing is taken as the end of that read.
        StandInSession.await(() -> page.findViewById(R.id.Check_imgWiFiNormal).getAnimation() == null);
        assertEquals(page.getString(R.string.ap_install_check_wifi_enable),
            StandInSession.text(page, R.id.Check_txtWifiState));
        assertTrue(page.findViewById(R.id.Check_txtWiFi2_4G).isShown());
        assertTrue(page.findViewById(R.id.Check_txtWiFi5G).isShown());
        page.findViewById(R.id.Check_txtSetPwd).performClick();
        // The password dialog is taken as the latest dialog Robolectric recorded after the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_pw_txt)).setText("Fresh#Wifi2024");
        // The dialog is confirmed by its "OK" text rather than a view id.
        StandInSession.clickText(dialog.getWindow().getDecorView(), "OK");
        // The 2.4 GHz band follows the 5 GHz one two seconds later.
        StandInSession.await(() -> later() && wifi().getWifiInfoList().stream()
            .allMatch(band -> "Fresh#Wifi2024".equals(band.getPassword())));
        // The start button must be enabled once both bands hold the new password, before it is
        // clicked.
        assertTrue(page.findViewById(R.id.Check_btnStart).isEnabled());
        page.findViewById(R.id.Check_btnStart).performClick();
        // peekNextStartedActivity polls without removing the Intent, which getNextStartedActivity
        // then takes off the queue.
        StandInSession.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(ChooseInstallDeviceType.class.getName(),
            shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    private List<OKCWhiteInfo> whiteList() {
        // Reads the gateway's current whitelist, used to check that the AP's entry is removed
        // whether the install ends in success or failure.
        return StandInSession.call(cb -> ctl.getOKCWhiteList(StandInServer.GATEWAY_MAC, cb));
    }

    /** Lets the looper's clock run until the page starts a screen, which it returns. */
    private static Intent next(Activity page) {
        // Unlike the StartStandIn.next used in other tests, this one advances the main clock 200
        // ms on every poll, so delayed page steps can start the screen.
        StandInSession.await(() -> later() && shadowOf(page).peekNextStartedActivity() != null);
        return shadowOf(page).getNextStartedActivity();
    }

    /** The waiting screen, opened as the page that whitelists the AP opens it, once it watches the whitelist. */
    private WaitingInstallationActivity waitFor(Activity installer) {
        // The waiting screen is built from the Intent the installer started. Its state text naming
        // E8:CD:2D:40:50:60 marks that it is now following the whitelisted AP.
        WaitingInstallationActivity waiting = StandInSession.start(WaitingInstallationActivity.class, next(installer));
        StandInSession.await(() -> StandInSession.text(waiting, R.id.waiting_txtState).contains("E8:CD:2D:40:50:60"));
        return waiting;
    }

    /** The found AP installed from the install messages: the waiting screen. */
    private WaitingInstallationActivity installFromTheList() {
        InstallMessageActivity list = StandInSession.start(InstallMessageActivity.class, new Intent());
        // tv_install exists only once the messages have loaded, so it is looked up by polling
        // before the click.
        StandInSession.await(() -> list.findViewById(R.id.tv_install) != null);
        list.findViewById(R.id.tv_install).performClick();
        return waitFor(list);
    }

    /**
     * The found AP installed from the install messages; the waiting screen follows it through the gateway's
     * whitelist until it is online as the gateway's AP, then shows the success screen, the whitelist entry gone.
     */
    @Test
    public void waitingScreenSeesTheApJoin() {
        WaitingInstallationActivity waiting = installFromTheList();

        // Passing true makes FOUND_AP join as the gateway's AP. The waiting screen must then move
        // to the success page with the whitelist emptied.
        StandInServer.okcApJoins(FOUND_AP, true);
        assertEquals(OkcInstalledListSuccessActivity.class.getName(), next(waiting).getComponent().getClassName());
        assertTrue(whiteList().isEmpty());
    }

    /** Lets the looper's clock run along (20 ms a step) until the page starts a screen, which it returns. */
    private static Intent started(Activity page) {
        StandInSession.await(() -> {
            // Steps the clock 20 ms a poll, finer than later's 200 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return shadowOf(page).peekNextStartedActivity() != null;
        });
        return shadowOf(page).getNextStartedActivity();
    }

    /**
     * Branch: the installation fails; the failure screen follows, and its retry starts WPS on both bands of the
     * gateway (the model the gateway found pairs by WPS) and waits for the AP again: the AP that was online before
     * (the wired one) is not taken for the new one, the AP that then pairs and joins is.
     */
    @Test
    public void failedInstallRetriesByWps() {
        // The user comes from the home, which reads the gateway's devices.
        DashboardTest.signedIn();
        // The home's read fills LanDeviceManager's cache with the devices already online. The
        // retry below must not mistake the wired AP among them for the new one.
        DashboardTest.home();
        StandInSession.await(() -> LanDeviceManager.getInstance().getCachedData() != null);
        WaitingInstallationActivity waiting = installFromTheList();

        // Passing false makes the join fail. The waiting screen goes to InstallFailActivity, and
        // the whitelist entry is removed on this path too.
        StandInServer.okcApJoins(FOUND_AP, false);
        Intent failed = next(waiting);
        assertEquals(InstallFailActivity.class.getName(), failed.getComponent().getClassName());
        assertTrue(whiteList().isEmpty());
        InstallFailActivity fail = StandInSession.start(InstallFailActivity.class, failed);
        assertTrue(StandInSession.shows(fail, fail.getString(R.string.ap_install_failed)));
        // The retry button is found by its ap_install_again text and must start a new waiting
        // screen.
        StandInSession.clickText(fail.getWindow().getDecorView(), fail.getString(R.string.ap_install_again));
        Intent retry = next(fail);
        assertEquals(WaitingInstallationActivity.class.getName(), retry.getComponent().getClassName());
        // WPS must be on at SSID index 1 and at the index WifiBandUtils gives for 5 GHz, the two
        // bands the retry switches on.
        for (int band : new int[] {1, WifiBandUtils.get5gSsidIndex()}) {
            assertEquals(WifiWpsState.ON, StandInSession.<WifiWpsStateResult>call(
                cb -> ctl.getWifiWpsStatus(StandInServer.GATEWAY_MAC, band, cb)).getWpsStatus());
        }

        WaitingInstallationActivity again = StandInSession.start(WaitingInstallationActivity.class, retry);
        // At least three seconds of wall time pass while the clock moves in 200 ms steps, so the
        // new waiting screen has checked the gateway several times before the assertion.
        long polled = System.currentTimeMillis() + 3000;
        StandInSession.await(() -> later() && System.currentTimeMillis() > polled);
        // Nothing started yet shows the AP already online from the home's read was not taken as
        // the installed one.
        assertNull(shadowOf(again).peekNextStartedActivity());
        StandInServer.okcApJoins(FOUND_AP, true);
        // The gateway's device list that the app keeps for a minute is read anew.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The 61-second jump lets the device list be read afresh; started then steps 20 ms at a
        // time until the success screen starts.
        Intent success = started(again);
        assertEquals(OkcInstalledListSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The success Intent's entity must be FOUND_AP, which separates the newly joined AP from
        // the one that was online before.
        assertEquals(FOUND_AP, ((OkcDeviceEntity) success.getParcelableExtra("OkcDeviceEntity")).getDeviceId());
    }
}
