package com.huawei.netopen.homenetwork.sta;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.ont.GatewaySession;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.homenetwork.ont.device.ConnectedDeviceActivity;
import com.huawei.netopen.homenetwork.ont.speedlimitconfig.SpeedLimitConfigActivity;
import com.huawei.netopen.homenetwork.ont.speedlimitconfig.userspeedlimit.UserSpeedLimitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home's devices against the stand-in: the device lists, one device's page, and the
 * speed-limit hub.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    @Before
    public void setUp() {
        GatewaySession.open();
    }

    /** Job 84: the online tab lists the gateway's clients. */
    @Test
    public void onlineTabListsTheClients() {
        ConnectedDeviceActivity page = Robolectric.buildActivity(ConnectedDeviceActivity.class).setup().get();
        StandInSession.await(() -> StandInSession.shows(page, "Phone"));
        assertTrue(StandInSession.shows(page, "TV"));
    }

    /** Job 85: a device's page, opened by MAC as the lists open it, shows its name. */
    @Test
    public void devicePageShowsTheDevice() {
        Intent intent = new Intent().putExtra("translate_mac", "3C22FB445566");
        StaDetailActivity page = Robolectric.buildActivity(StaDetailActivity.class, intent).setup().get();
        StandInSession.awaitText(page, R.id.tv_sta_nickname, "Laptop");
    }

    /** Job 88: the SPEED_LIMIT tool's hub opens the gateway-wide user speed limit. */
    @Test
    public void speedLimitHubOpensUserSpeedLimit() {
        SpeedLimitConfigActivity hub = Robolectric.buildActivity(SpeedLimitConfigActivity.class).setup().get();
        hub.findViewById(R.id.rl_user_speed_limit).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(UserSpeedLimitActivity.class.getName(), next.getComponent().getClassName());
    }
}
