/*
 * Checks per-app acceleration end to end: the management page first shows acceleration closed, its
 * switch turns GAME on for the gateway, a page opened afresh lists device records, and a record
 * opens AccelerationRecordActivity with its data shown. Success is judged by asking ISystemService
 * for the gateway's strategy state, not by what the page displays. setUp and tearDown open and
 * close StandInSession around the test.
 */
package com.huawei.netopen.homenetwork.ont.ontaccelerate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.system.ISystemService;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceAccState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.StandInServer;

/**
 * Per-app acceleration against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccelerationTest {
    @Before
    public void setUp() {
        StandInSession.open();
    }

    @After
    public void tearDown() {
        StandInSession.close();
    }

    /**
     * The page shows game acceleration off; its switch turns it on for the gateway. Opened again, the page lists the
     * acceleration of the devices online; a device's record opens its records of the week.
     */
    @Test
    public void switchTurnsGameAccelerationOn() {
        AccelerationManageActivity page = Robolectric.buildActivity(AccelerationManageActivity.class).setup().get();
        // Waits until the banner text ends with the closed wording, so the state has loaded before
        // the switch is pressed.
        StandInSession.await(() -> StandInSession.text(page, R.id.banner_text).endsWith(page.getString(R.string.acceleration_closed)));
        page.findViewById(R.id.change_acceleration).performClick();
        ISystemService sys = HwNetopenMobileSDK.getService(ISystemService.class);
        // Polls the server until some state has app GAME and state 1, since the switch's request
        // may finish after performClick returns.
        StandInSession.await(() -> StandInSession.<List<DeviceAccState>>call(
            cb -> sys.getAccStrategyState(StandInServer.GATEWAY_MAC, cb)).stream()
            .anyMatch(state -> "GAME".equals(state.getAccApp()) && state.getAccState() == 1));

        // A new page instance is started so that its list loads after GAME has been turned on.
        AccelerationManageActivity again = StandInSession.start(AccelerationManageActivity.class);
        ListView records = again.findViewById(R.id.acceleration_list);
        StandInSession.await(() -> records.getAdapter() != null && records.getAdapter().getCount() > 0);
        // The row view is created directly from the adapter rather than read from the laid-out
        // children, and the click goes to the record view inside it.
        records.getAdapter().getView(0, null, records).findViewById(R.id.acceleration_record).performClick();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(AccelerationRecordActivity.class.getName(), next.getComponent().getClassName());
        // The record page is started with the intent the click produced, so it opens for the
        // clicked device.
        AccelerationRecordActivity record = StandInSession.start(AccelerationRecordActivity.class, next);
        StandInSession.await(() -> record.findViewById(R.id.data_view).getVisibility() == View.VISIBLE);
    }
}
