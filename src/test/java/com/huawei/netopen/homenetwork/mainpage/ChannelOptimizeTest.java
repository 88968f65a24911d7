/*
 * Checks the dashboard's one-tap channel optimisation end to end against StandInServer. setUp
 * signs the account in with its gateway bound and turns on the gateway's radio-optimise feature
 * before any screen starts. The test then waits on the home screen for the Wi-Fi quality result,
 * presses the button, confirms the dialog and polls the gateway's channels through the SDK until
 * one band has moved. channels() is the only way the channels are read, both for the starting
 * values and inside the polling condition. tearDown ends the bind flow that signedIn() started.
 */
package com.huawei.netopen.homenetwork.mainpage;

import static org.junit.Assert.assertEquals;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.home.BindFlowTest;
import com.huawei.netopen.homenetwork.home.HomeActivity;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.module.core.feature.FeatureCapability;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.TreeMap;

import stubs.server.StandInServer;
import unnamed.WifiQualityMonitor;

/**
 * The dashboard's Wi-Fi quality and its one-tap channel optimisation, on a gateway that optimises its radios.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelOptimizeTest {
    @Before
    public void setUp() {
        DashboardTest.signedIn();
        // Set here, before the test starts the home screen, so the feature is in place when the
        // dashboard first reads the gateway.
        StandInServer.setGatewayFeature(FeatureCapability.RADIO_OPTIMIZE_FEATURE, true);
    }

    @After
    public void tearDown() {
        BindFlowTest.finish();
    }

    /** The gateway's channel of each SSID. */
    private static Map<Integer, Integer> channels() {
        // StandInSession.call hands the SDK a callback and returns the WiFiInfoAll that the
        // callback received.
        WiFiInfoAll all = StandInSession.call(cb -> HwNetopenMobileSDK.getService(IControllerService.class)
            .getWiFiInfoAll(StandInServer.GATEWAY_MAC, cb));
        // A TreeMap keyed by SSID index keeps the bands in index order; two bands with the same
        // index would leave only the later one's channel.
        Map<Integer, Integer> channels = new TreeMap<>();
        for (WifiInfo band : all.getWifiInfoList()) {
            channels.put(band.getSsidIndex(), band.getChannel());
        }
        return channels;
    }

    /**
     * Once the dashboard shows the Wi-Fi quality (from the gateway's neighbour scan), its button, confirmed,
     * starts the gateway's channel selection: a band moves to its least loaded channel.
     */
    @Test
    public void buttonMovesABandToAFreeChannel() {
        HomeActivity home = DashboardTest.home();
        String detecting = home.getString(R.string.during_detect);
        // Waits until the button is shown and the quality text is neither "- -" nor the detecting
        // text, so the scan result has arrived; frame() always returns true, so its only job is to
        // move time on with each poll.
        StandInSession.await(() -> DashboardTest.frame() && home.findViewById(R.id.btn_speed_test).isShown()
            && !"- -".equals(StandInSession.text(home, R.id.net_quality))
            && !detecting.equals(StandInSession.text(home, R.id.net_quality)));
        // Starting channels are 6 for SSID index 1 and 36 for index 5; a missing index gives null,
        // and unboxing it fails the test.
        assertEquals(6, (int) channels().get(1));
        assertEquals(36, (int) channels().get(5));
        home.findViewById(R.id.btn_speed_test).performClick();
        // The button only opens a dialog; the optimisation starts once OK is clicked.
        StandInSession.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        // The band that the scan chose goes to its least loaded channel: 11 at 2.4 GHz, 149 at 5 GHz.
        boolean g5 = WifiQualityMonitor.getInstance().getPreferredRadioType() == RadioType.G5;
        // Each poll re-reads every channel from the gateway until the preferred band reports its
        // target channel.
        StandInSession.await(() -> channels().get(g5 ? 5 : 1) == (g5 ? 149 : 11));
    }
}
