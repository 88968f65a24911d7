/*
 * Walks the UI from a device's detail screen to its speed-limit screen. It types one value inside
 * and one above the custom limit's range into the dialog, saves, then asks the gateway through the
 * SDK until it reports the value kept. The screens are built directly rather than through
 * StandInSession.start.
 */
package com.huawei.netopen.homenetwork.ont.devicedetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huawei.netopen.app.R;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.ui.view.SwitchButton;
import com.huawei.netopen.homenetwork.ont.GatewaySession;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.homenetwork.sta.StaDetailActivity;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HwSpeedLimit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import stubs.server.StandInServer;

/**
 * The bounds of a custom per-device speed limit (1 to 2048 Mbit/s): a value above them is refused where it is
 * typed, one inside them is what the gateway gets.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedLimitBoundsTest {
    private static final String LAPTOP = "3C22FB445566";

    @Before
    public void setUp() {
        StandInSession.open();
    }

    @Test
    public void customLimitKeepsToItsBounds() {
        StaDetailActivity device = Robolectric.buildActivity(StaDetailActivity.class,
            new Intent().putExtra("translate_mac", LAPTOP)).setup().get();
        // The nickname arriving shows the detail data has loaded before the limit row is clicked.
        StandInSession.awaitText(device, R.id.tv_sta_nickname, "Laptop");
        device.findViewById(R.id.ll_sta_limit).performClick();
        // The speed-limit screen is built from the intent the detail screen started.
        DeviceLimitSpeedActivity page = Robolectric.buildActivity(DeviceLimitSpeedActivity.class,
            shadowOf(device).getNextStartedActivity()).setup().get();
        // The switch is clicked off when it starts checked, so the custom limit is set with it
        // off.
        if (((SwitchButton) page.findViewById(R.id.swbt_glratelimit)).isChecked()) {
            page.findViewById(R.id.swbt_glratelimit).performClick();
        }
        page.findViewById(R.id.rb_ds_auto).performClick();
        EditTextWithClear input = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit);
        input.setText("100");
        // 4096 exceeds 2048, so the field keeps 100 and a toast names the range 1 to 2048.
        input.setText("4096");
        assertEquals("100", input.getInputText());
        assertEquals(page.getString(R.string.please_input_number_range_toast, 1, 2048), ShadowToast.getTextOfLatestToast());
        GatewaySession.confirm(page);
        // Once the dialog is confirmed, the top-right button sends the limit on; the poll below
        // expects the gateway to hold it.
        page.findViewById(R.id.iv_top_right).performClick();
        IControllerService ctl = HwNetopenMobileSDK.getService(IControllerService.class);
        // Each poll queries the gateway anew until LAPTOP's downlink limit reads 100.
        StandInSession.await(() -> StandInSession.<List<HwSpeedLimit>>call(
            cb -> ctl.queryStaSpeedLimit(StandInServer.GATEWAY_MAC, Collections.singletonList(LAPTOP), cb))
            .stream().anyMatch(l -> l.getDownLimitSpeed() == 100));
    }
}
