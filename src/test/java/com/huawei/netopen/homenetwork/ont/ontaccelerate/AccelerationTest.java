package com.huawei.netopen.homenetwork.ont.ontaccelerate;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.system.ISystemService;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceAccState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.StandInServer;

/**
 * Job 109, per-app acceleration against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccelerationTest {
    @Before
    public void setUp() {
        StandInSession.open();
    }

    /** The page shows game acceleration off; its switch turns it on for the gateway. */
    @Test
    public void switchTurnsGameAccelerationOn() {
        AccelerationManageActivity page = Robolectric.buildActivity(AccelerationManageActivity.class).setup().get();
        StandInSession.await(() -> StandInSession.text(page, R.id.banner_text).endsWith(page.getString(R.string.acceleration_closed)));
        page.findViewById(R.id.change_acceleration).performClick();
        ISystemService sys = HwNetopenMobileSDK.getService(ISystemService.class);
        StandInSession.await(() -> StandInSession.<List<DeviceAccState>>call(
            cb -> sys.getAccStrategyState(StandInServer.GATEWAY_MAC, cb)).stream()
            .anyMatch(state -> "GAME".equals(state.getAccApp()) && state.getAccState() == 1));
    }
}
