/*
 * Adds a timed speed-limit period through the app's pages and confirms that the gateway holds it.
 * The hub's period row opens the policy list, the list's empty-state add button opens the period
 * page, and saving with an end time of 22:00 must produce a policy ending at 22:00 when
 * querySpeedLimitPolicy is asked. Each page is built with Robolectric from the intent the previous
 * page started, and setUp opens StandInSession first.
 */
package com.huawei.netopen.homenetwork.ont.speedlimitconfig;

import static org.robolectric.Shadows.shadowOf;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.homenetwork.ont.parentscontrol.view.time.HourAndMinutePicker;
import com.huawei.netopen.homenetwork.ont.speedlimitconfig.speedlimit.SpeedLimitPeriodActivity;
import com.huawei.netopen.homenetwork.ont.speedlimitconfig.speedlimit.SpeedLimitTimePeriodActicity;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HwSpeedLimitPolicy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.StandInServer;

/**
 * Timed speed-limit policies against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedLimitPolicyTest {
    @Before
    public void setUp() {
        StandInSession.open();
    }

    /** A period added from the policy list (hub, then add) is a policy of the gateway. */
    @Test
    public void addedPeriodIsAPolicyOfTheGateway() {
        SpeedLimitConfigActivity hub = Robolectric.buildActivity(SpeedLimitConfigActivity.class).setup().get();
        hub.findViewById(R.id.rl_speed_limit_period).performClick();
        SpeedLimitPeriodActivity list =
            Robolectric.buildActivity(SpeedLimitPeriodActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        // Waits until the list's own add button is hidden, meaning the list has loaded empty; that
        // is why the empty-state add button is clicked next.
        StandInSession.await(() -> !list.findViewById(R.id.bt_period_add).isShown());
        list.findViewById(R.id.bt_empty_add).performClick();
        SpeedLimitTimePeriodActicity period = Robolectric.buildActivity(SpeedLimitTimePeriodActicity.class,
            shadowOf(list).getNextStartedActivity()).setup().get();
        ((HourAndMinutePicker) period.findViewById(R.id.end_time)).setTime("22:00");
        // Only the end time is set; the start keeps whatever the page filled in.
        period.findViewById(R.id.btn_save).performClick();
        IControllerService ctl = HwNetopenMobileSDK.getService(IControllerService.class);
        // Polls the gateway until some policy ends at 22:00, since the save may reach the server
        // after the click returns.
        StandInSession.await(() -> StandInSession.<List<HwSpeedLimitPolicy>>call(
            cb -> ctl.querySpeedLimitPolicy(StandInServer.GATEWAY_MAC, cb)).stream()
            .anyMatch(p -> "22:00".equals(p.getEndTime())));
    }
}
