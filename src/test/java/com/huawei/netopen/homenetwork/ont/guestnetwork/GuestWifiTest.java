/*
 * Opens the guest network page against StandInServer and waits until it shows the guest network's
 * name. It then clicks the switch and asks the gateway through the SDK until the guest network
 * reports enabled.
 */
package com.huawei.netopen.homenetwork.ont.guestnetwork;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GuestWifiInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

/**
 * Guest Wi-Fi against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestWifiTest {
    @Before
    public void setUp() {
        StandInSession.open();
    }

    /** The page shows the gateway's guest network; its switch turns the network on at the gateway. */
    @Test
    public void switchTurnsTheGuestNetworkOn() {
        IControllerService ctl = HwNetopenMobileSDK.getService(IControllerService.class);
        // Built directly, so StandInSession.close does not end this screen.
        NetworkVisitorShowActivity page = Robolectric.buildActivity(NetworkVisitorShowActivity.class).setup().get();
        StandInSession.await(() -> StandInSession.shows(page, "Home-Guest"));
        page.findViewById(R.id.open_guest_network).performClick();
        // Each poll makes a fresh query that returns once answered, and the outer await bounds the
        // retries.
        StandInSession.await(() -> StandInSession.<GuestWifiInfo>call(cb -> ctl.getGuestWifiInfo(StandInServer.GATEWAY_MAC, cb))
            .isEnabled());
    }
}
