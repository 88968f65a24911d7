/*
 * Small helpers that the gateway screens' tests layer on StandInSession: finding and clicking a
 * dialog's affirmative button, and looking up a LAN device by name through the SDK. Every wait
 * goes through StandInSession.await and shares its 20 s limit.
 */
package com.huawei.netopen.homenetwork.ont;

import android.app.Activity;
import android.view.View;

import com.huawei.netopen.app.R;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stubs.server.StandInServer;

/**
 * What the gateway screens' tests share beyond StandInSession: their dialogs confirmed, the gateway's LAN devices.
 */
public final class GatewaySession {
    private GatewaySession() {
    }

    /** Clicks the confirm (or yes) button of the dialog the screen shows last. */
    public static void confirm(Activity screen) {
        StandInSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String yes = screen.getString(R.string.dialog_yes);
        // Clicks the dialog_yes label when the dialog shows it, else the confirm label. clickText
        // fails the test when neither is shown.
        StandInSession.clickText(dialog,
            StandInSession.find(dialog, yes) != null ? yes : screen.getString(R.string.confirm));
    }

    /** Confirms the dialog if the screen asks. */
    public static void confirmIfAsked(Activity screen) {
        // Runs pending main-looper tasks first, so a dialog posted by the preceding click is
        // already showing when checked.
        ShadowLooper.idleMainLooper();
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            confirm(screen);
        }
    }

    /** The gateway's LAN device of that name, as the SDK reads it. */
    public static LanDevice device(String name) {
        IControllerService ctl = HwNetopenMobileSDK.getService(IControllerService.class);
        // Queries GATEWAY_MAC's devices once and returns the first whose name matches; no match
        // fails the test.
        for (LanDevice device : StandInSession.<List<LanDevice>>call(
                cb -> ctl.queryLanDeviceListEx(StandInServer.GATEWAY_MAC, cb))) {
            if (name.equals(device.getName())) {
                return device;
            }
        }
        throw new AssertionError("no device " + name);
    }
}
