/*
 * Binds an AP's LAN port to the set-top box through the AP page and its STB configuration page
 * against StandInServer. ap picks the first AP in the gateway's device list, and its MAC is used
 * both to open the page and to read back the ports. stbPorts reads the gateway's bound ports for
 * that MAC. The configuration page reads ports after a delay, so the test advances the main looper
 * while it waits.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApStbModel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import java.util.Collections;
import java.util.List;

import stubs.server.StandInServer;

/**
 * The AP's set-top-box (IPTV) LAN ports against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StbPortTest {
    private IControllerService ctl;

    @Before
    public void setUp() {
        StandInSession.open();
        ctl = HwNetopenMobileSDK.getService(IControllerService.class);
    }

    @After
    public void tearDown() {
        StandInSession.close();
    }

    /**
     * Returns the first LAN device flagged as an AP. If the gateway lists none, the test fails.
     */
    private LanDevice ap() {
        for (LanDevice device : StandInSession.<List<LanDevice>>call(
            cb -> ctl.queryLanDeviceListEx(StandInServer.GATEWAY_MAC, cb))) {
            if (device.isAp()) {
                return device;
            }
        }
        throw new AssertionError("no AP");
    }

    /**
     * Finds the entry for the given AP's MAC among all APs' STB port lists. An AP with no entry
     * gives an empty list, so contains and equality checks still work.
     */
    private List<String> stbPorts(String apMac) {
        for (ApStbModel model : StandInSession.<List<ApStbModel>>call(
            cb -> ctl.getAllApStbPort(StandInServer.GATEWAY_MAC, cb))) {
            if (apMac.equals(model.getApMac())) {
                return model.getStbPortList();
            }
        }
        return Collections.emptyList();
    }

    /** From the AP's page the user binds its LAN1 to the set-top box, which the AP then holds. */
    @Test
    public void lanPortBoundToTheSetTopBox() {
        LanDevice device = ap();
        ApManageActivity ap = StandInSession.start(ApManageActivity.class,
            new Intent().putExtra(BaseApManageActivity.EXTRA_LAN_DEVICE, device));
        View entry = ap.findViewById(R.id.rl_stb_configuration);
        // The STB entry becomes visible only after the AP page has loaded, so the test waits for
        // it before clicking.
        StandInSession.await(() -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();
        StbConfigurationActivity page = StandInSession.start(StbConfigurationActivity.class, shadowOf(ap).getNextStartedActivity());
        ListView ports = page.findViewById(R.id.ap_lan_port_list);
        // The screen reads this AP's bound ports a second after it opens, then lists its ports and ends its wait.
        StandInSession.await(() -> {
            // Each poll moves the main looper's clock on by 100 ms, so the delayed read can run.
            // The poll ends once two ports are listed and the loading dialog is no longer showing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ports.getChildCount() == 2 && !ShadowDialog.getLatestDialog().isShowing();
        });
        // The first port row is LAN1, as the final assertion shows.
        ports.getChildAt(0).performClick();
        page.findViewById(R.id.iv_top_right).performClick();
        // The save asks for confirmation. The wait holds until a dialog with a positive button is
        // up.
        StandInSession.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        StandInSession.await(() -> stbPorts(device.getMac()).contains("LAN1"));
        // LAN1 is the only port bound on this AP.
        assertEquals(Collections.singletonList("LAN1"), stbPorts(device.getMac()));
    }
}
