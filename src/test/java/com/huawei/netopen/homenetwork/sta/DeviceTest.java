/*
 * Robolectric tests that drive the device list, device detail and speed-limit activities against
 * StandInServer, and check the results on the gateway through the SDK's IControllerService as well
 * as on screen. Every test runs inside a session that setUp opens and tearDown closes. Server
 * state is changed before a page starts (a device taken offline, a controlled device added, the
 * gateway set offline) because the pages read that state as they come up. Gateway-side results are
 * polled with StandInSession.await, because the pages apply changes asynchronously and the tests
 * cannot assert them right after a click.
 */
package com.huawei.netopen.homenetwork.sta;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.common.ui.view.SwitchButton;
import com.huawei.netopen.homenetwork.controlv2.Controlled;
import com.huawei.netopen.homenetwork.ont.GatewaySession;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.homenetwork.ont.device.ConnectedDeviceActivity;
import com.huawei.netopen.homenetwork.ont.devicedetail.DeviceLimitSpeedActivity;
import com.huawei.netopen.homenetwork.ont.speedlimitconfig.SpeedLimitConfigActivity;
import com.huawei.netopen.homenetwork.ont.speedlimitconfig.userspeedlimit.UserSpeedLimitActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HwGlobalSpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HwSpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import stubs.server.StandInServer;
import stubs.server.StartStandIn;
import unnamed.ParentControlManager;
import unnamed.ParentControlManager.ControlSnapshot;
import unnamed.TimedCache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home's devices against the stand-in: the device lists, one device's page, and the
 * speed-limit hub.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    /**
     * MAC of the client that StandInServer lists under the name TV; tests take it offline and then
     * expect rows and pages named TV.
     */
    private static final String TV = "0016F2778899";

    @Before
    public void setUp() {
        // Paired with close in tearDown; every test below assumes this session is open when it
        // starts pages or calls the SDK.
        StandInSession.open();
    }

    @After
    public void tearDown() {
        StandInSession.close();
    }

    /**
     * The online tab lists the gateway's clients; one gone offline is on the offline tab with the time it
     * was last seen online (when it went offline), where a long press deletes it from the gateway.
     */
    @Test
    public void onlineTabListsTheClients() {
        // Taken offline before the page starts, so the first list the page reads already has TV on
        // the offline tab.
        StandInServer.deviceGoesOffline(TV);
        ConnectedDeviceActivity page = StandInSession.start(ConnectedDeviceActivity.class);
        // Waits for an online client before switching tabs, so the tab click lands on a page that
        // has finished its first load.
        StandInSession.await(() -> StandInSession.shows(page, "Phone"));
        page.findViewById(R.id.tv_tab_offline).performClick();
        StandInSession.await(() -> StandInSession.shows(page, "TV"));
        // Expected label: the offline time formatted as month/day hour:minute in the default time
        // zone, with a trailing space, followed directly by the offline string; Locale.ENGLISH
        // fixes the digits so the text can match.
        assertTrue(StandInSession.shows(page, new SimpleDateFormat("MM/dd HH:mm ", Locale.ENGLISH)
            .format(new Date(StartStandIn.wentOffline(TV))) + page.getString(R.string.offline)));
        View row = StandInSession.find(page.getWindow().getDecorView(), "TV");
        // Climbs from the name's text view to the view whose parent is the RecyclerView, which is
        // the whole row, because the long press is made on the row; it relies on the name sitting
        // inside a RecyclerView.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // The delete asks for confirmation in a dialog, and GatewaySession.confirm answers it
        // before the gateway is checked.
        GatewaySession.confirm(page);
        // Success is judged on the gateway: the LAN device list queried through the SDK is polled
        // until no device named TV remains.
        StandInSession.await(() -> StandInSession.<List<LanDevice>>call(cb -> HwNetopenMobileSDK
            .getService(IControllerService.class).queryLanDeviceListEx(StandInServer.GATEWAY_MAC, cb)).stream()
            .noneMatch(d -> "TV".equals(d.getName())));
    }

    /** A device's page, opened by MAC as the lists open it, shows its name; gone offline, it is deleted there. */
    @Test
    public void devicePageShowsTheDevice() {
        StandInServer.deviceGoesOffline(TV);
        // translate_mac carries the MAC, the same extra the device lists put on the intent.
        Intent intent = new Intent().putExtra("translate_mac", TV);
        StaDetailActivity page = StandInSession.start(StaDetailActivity.class, intent);
        StandInSession.awaitText(page, R.id.tv_sta_nickname, "TV");
        // Waits for the delete button to be shown before clicking, so the click is not made before
        // the page has loaded the offline device.
        StandInSession.await(() -> page.findViewById(R.id.btn_device_detail_delete).isShown());
        page.findViewById(R.id.btn_device_detail_delete).performClick();
        GatewaySession.confirm(page);
        StandInSession.await(() -> StandInSession.<List<LanDevice>>call(cb -> HwNetopenMobileSDK
            .getService(IControllerService.class).queryLanDeviceListEx(StandInServer.GATEWAY_MAC, cb)).stream()
            .noneMatch(d -> "TV".equals(d.getName())));
    }

    /** The page of a device under parental control shows its control row. */
    @Test
    public void controlledDevicePageShowsItsControl() {
        // The gateway supports the new (per-device) parental control, so the page reads that control.
        Controlled.add("A4C3F0112233");
        // The app's control cache (kept for the process, read by earlier pages) reads the gateway again.
        AtomicBoolean read = new AtomicBoolean();
        // Both callbacks set the flag, so the wait below ends whether the read succeeds or fails;
        // the snapshot itself is never checked, only that a fresh read happened before the page
        // opens.
        ParentControlManager.getInstance().fetchCurrent(new TimedCache.ResultCallback<ControlSnapshot>("test") {
            @Override
            public void onResult(ControlSnapshot snapshot, boolean isCache, boolean isCacheExpired) {
                read.set(true);
            }

            @Override
            public void exception(ActionException e) {
                read.set(true);
            }
        });
        // The page is started only after this read, so it sees the control added above rather than
        // data cached by an earlier page in the same process.
        StandInSession.await(read::get);
        Intent intent = new Intent().putExtra("translate_mac", "A4C3F0112233");
        StaDetailActivity page = StandInSession.start(StaDetailActivity.class, intent);
        StandInSession.awaitText(page, R.id.tv_sta_nickname, "Phone");
        // Awaited rather than asserted at once, since the control row can appear after the
        // nickname.
        StandInSession.await(() -> page.findViewById(R.id.ll_sta_control).isShown());
    }

    /**
     * The SPEED_LIMIT tool's hub opens the gateway-wide user speed limit; switched on there with a 30 Mbps
     * download limit and applied, it is the gateway's limit.
     */
    @Test
    public void speedLimitHubOpensUserSpeedLimit() {
        SpeedLimitConfigActivity hub = StandInSession.start(SpeedLimitConfigActivity.class);
        hub.findViewById(R.id.rl_user_speed_limit).performClick();
        // getNextStartedActivity takes the intent the click produced; its class is asserted first,
        // then the page is started with that same intent so it gets whatever extras the hub set.
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(UserSpeedLimitActivity.class.getName(), next.getComponent().getClassName());
        UserSpeedLimitActivity page = StandInSession.start(UserSpeedLimitActivity.class, next);
        // Selects the third download choice, which the poll below expects to reach the gateway as
        // 30.
        applyGlobalDownloadLimit(page);
        IControllerService ctl = HwNetopenMobileSDK.getService(IControllerService.class);
        StandInSession.await(() -> {
            HwGlobalSpeedLimit limit = StandInSession.call(cb -> ctl.queryGlobalSpeedLimit(StandInServer.GATEWAY_MAC, cb));
            // Upload must stay 0 because only a download choice was made; isGlobalLimit shows the
            // switch's state reached the gateway too.
            return limit.isGlobalLimit() && limit.getDownloadLimit() == 30 && limit.getUploadLimit() == 0;
        });
    }

    /**
     * The user speed limit's page keeps the limits it shows when a pull-to-refresh fails (the gateway
     * offline); an upload limit applied then keeps the global limit and its download limit on the gateway.
     */
    @Test
    public void failedRefreshKeepsTheShownLimits() {
        UserSpeedLimitActivity page = StandInSession.start(UserSpeedLimitActivity.class);
        applyGlobalDownloadLimit(page);
        IControllerService ctl = HwNetopenMobileSDK.getService(IControllerService.class);
        // Waits for the first apply to land on the gateway before taking it offline, so the failed
        // refresh cannot race the apply.
        StandInSession.await(() -> StandInSession.<HwGlobalSpeedLimit>call(
            cb -> ctl.queryGlobalSpeedLimit(StandInServer.GATEWAY_MAC, cb)).getDownloadLimit() == 30);

        StandInServer.setGatewayOnline(false);
        try {
            View refresh = page.findViewById(R.id.rv_refresh);
            // A synthetic pull gesture at x=10: down at y=0, a small move to y=10, a long drag to
            // y=3000, and release there; the events go straight to the view's onTouchEvent, and
            // the progress assert below shows that the release started a refresh.
            for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 10},
                {MotionEvent.ACTION_MOVE, 3000}, {MotionEvent.ACTION_UP, 3000}}) {
                refresh.onTouchEvent(MotionEvent.obtain(0, 0, step[0], 10, step[1], 0));
            }
            View progress = page.findViewById(R.id.refresh_progress);
            // Checked right after the release, with no looper idling, so the refresh has to show
            // its progress synchronously; it is awaited to hide once the offline refresh has
            // failed.
            assertEquals(View.VISIBLE, progress.getVisibility());
            StandInSession.await(() -> progress.getVisibility() == View.GONE);
        } finally {
            // Restored in finally so a failed assertion inside does not leave the gateway offline
            // for the rest of the test.
            StandInServer.setGatewayOnline(true);
        }
        // The download limit that was shown before the refresh must survive the failure unchanged.
        assertEquals("30Mbps", StandInSession.text(page, R.id.tv_down_speed));
        page.findViewById(R.id.ll_up_speed).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select_items);
        // Second upload choice (position 1); the poll below expects it as 10 on the gateway.
        // performItemClick takes the row view, its position and its id, here the same index.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        page.findViewById(R.id.btn_apply).performClick();
        StandInSession.await(() -> StandInSession.<HwGlobalSpeedLimit>call(
            cb -> ctl.queryGlobalSpeedLimit(StandInServer.GATEWAY_MAC, cb)).getUploadLimit() == 10);
        // Read once more after the poll to check that the upload apply kept the global flag and
        // the earlier download limit of 30.
        HwGlobalSpeedLimit limit = StandInSession.call(cb -> ctl.queryGlobalSpeedLimit(StandInServer.GATEWAY_MAC, cb));
        assertTrue(limit.isGlobalLimit());
        assertEquals(30, limit.getDownloadLimit());
    }

    /** On the user speed limit's page, as read: switches the global limit on with the third download choice, applies. */
    private static void applyGlobalDownloadLimit(UserSpeedLimitActivity page) {
        // Waits for the download row to show the no-limit text, so it expects a gateway without a
        // download limit and a page that has finished reading it.
        StandInSession.awaitText(page, R.id.tv_down_speed, page.getString(R.string.limit_nolimit));
        // A click toggles the switch, so this assumes the switch starts off, as it does on a
        // gateway without a global limit.
        page.findViewById(R.id.hs_global_limit).performClick();
        page.findViewById(R.id.ll_down_speed).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select_items);
        // Picks position 2, the third choice, from the list in the latest dialog, which the click
        // on the download row opened.
        choices.performItemClick(choices.getChildAt(2), 2, 2);
        page.findViewById(R.id.btn_apply).performClick();
    }

    /**
     * Builds the detail page for the laptop's MAC with Robolectric.buildActivity(...).setup() and
     * waits for the nickname Laptop, so the tests below start from a loaded page.
     */
    private StaDetailActivity laptopPage() {
        Intent intent = new Intent().putExtra("translate_mac", "3C22FB445566");
        StaDetailActivity page = Robolectric.buildActivity(StaDetailActivity.class, intent).setup().get();
        StandInSession.awaitText(page, R.id.tv_sta_nickname, "Laptop");
        return page;
    }

    /** The device's page opens its information page, which shows the device's address. */
    @Test
    public void infoPageShowsTheDevice() {
        StaDetailActivity page = laptopPage();
        page.findViewById(R.id.tv_sta_detail).performClick();
        StaDeviceDetailActivity info =
            Robolectric.buildActivity(StaDeviceDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // The information page is built from the intent the detail page started, and must show
        // this device's LAN address.
        assertTrue(StandInSession.shows(info, "192.168.1.3"));
    }

    /** A download limit picked on the device's limit page is the gateway's limit for the device. */
    @Test
    public void deviceSpeedLimitReachesTheGateway() {
        StaDetailActivity page = laptopPage();
        page.findViewById(R.id.ll_sta_limit).performClick();
        DeviceLimitSpeedActivity limit =
            Robolectric.buildActivity(DeviceLimitSpeedActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // The switch is clicked only if it starts checked, so it ends off either way before the
        // per-device choice is made.
        if (((SwitchButton) limit.findViewById(R.id.swbt_glratelimit)).isChecked()) {
            limit.findViewById(R.id.swbt_glratelimit).performClick();
        }
        // rb_ds_video is expected to reach the gateway as a download limit of 4 for this device,
        // as the poll below checks.
        limit.findViewById(R.id.rb_ds_video).performClick();
        // Clicking iv_top_right is what sends the choice; nothing is asserted on screen, only the
        // gateway is polled.
        limit.findViewById(R.id.iv_top_right).performClick();
        IControllerService ctl = HwNetopenMobileSDK.getService(IControllerService.class);
        // Queries only this device's limits and passes once any returned entry has a download
        // limit of 4.
        StandInSession.await(() -> StandInSession.<List<HwSpeedLimit>>call(
            cb -> ctl.queryStaSpeedLimit(StandInServer.GATEWAY_MAC, Collections.singletonList("3C22FB445566"), cb))
            .stream().anyMatch(l -> l.getDownLimitSpeed() == 4));
    }
}
