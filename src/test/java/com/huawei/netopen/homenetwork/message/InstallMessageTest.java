/*
 * Checks both ways of installing an AP that the gateway found: from the install message list, and
 * from the popup that a pushed new-device event opens on the home screen. Either way, the install
 * action must start WaitingInstallationActivity. It must also leave the AP's MAC as the first
 * entry in the gateway's one-key-connect whitelist, with status "init". assertInstallStarted
 * checks both effects after the click. setUp and tearDown share PushMessageTest's session
 * handling.
 */
package com.huawei.netopen.homenetwork.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.home.BindFlowTest;
import com.huawei.netopen.homenetwork.home.HomeActivity;
import com.huawei.netopen.homenetwork.main.WaitingInstallationActivity;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.StandInServer;

/**
 * APs the gateway found that wait to be installed: the list of install messages and the new-device popup both let
 * the AP in through the gateway's one-key-connect whitelist and open the installation screen.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallMessageTest {
    /**
     * The MAC expected as the whitelist's first entry after installing from the list.
     */
    private static final String FOUND_AP = "E8CD2D405060";
    /**
     * The MAC that the popup test announces itself through okcApFound.
     */
    private static final String NEW_AP = "E8CD2D708090";

    @Before
    public void setUp() {
        PushMessageTest.openSession();
    }

    @After
    public void tearDown() {
        PushMessageTest.closeSession();
    }

    /** A found AP is listed; install whitelists it on the gateway and opens the installation. */
    @Test
    public void installFromTheListWhitelistsTheAp() {
        InstallMessageActivity page = Robolectric.buildActivity(InstallMessageActivity.class).setup().get();
        // The install button exists only once the list has its row, so the test waits for it
        // before clicking.
        StandInSession.await(() -> page.findViewById(R.id.tv_install) != null);
        page.findViewById(R.id.tv_install).performClick();
        assertInstallStarted(page);
    }

    /**
     * An AP that comes up nearby is pushed to the home screen as a new device found, which opens the popup
     * for it; install whitelists the AP.
     */
    @Test
    public void popupInstallWhitelistsTheAp() {
        HomeActivity home = PushMessageTest.homeOnThePushChannel();
        StandInServer.okcApFound(NEW_AP, "WA8011V");
        Intent popup = BindFlowTest.awaitStarted(home, GlobalDialogActivity.class);
        // The popup's intent carries the device type sent with the event.
        assertEquals("WA8011V", popup.getStringExtra("deviceType"));
        GlobalDialogActivity dialog = Robolectric.buildActivity(GlobalDialogActivity.class, popup).setup().get();
        dialog.findViewById(R.id.positive_btn).performClick();
        assertInstallStarted(dialog, NEW_AP);
    }

    private static void assertInstallStarted(Activity page) {
        assertInstallStarted(page, FOUND_AP);
    }

    private static void assertInstallStarted(Activity page, String ap) {
        // peekNextStartedActivity leaves the intent in place, so the await does not consume it;
        // getNextStartedActivity below then takes it.
        StandInSession.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(WaitingInstallationActivity.class.getName(),
            shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Reads the whitelist back from the gateway through the SDK; only its first entry is
        // checked.
        List<OKCWhiteInfo> whiteList = StandInSession.call(cb -> HwNetopenMobileSDK.getService(IControllerService.class)
            .getOKCWhiteList(StandInServer.GATEWAY_MAC, cb));
        assertEquals(ap, whiteList.get(0).getMacAddr());
        assertEquals("init", whiteList.get(0).getStatus());
    }
}
