package com.huawei.netopen.homenetwork.ontmanage;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

/**
 * The gateway screens' tests start as a guided user's app does: the stand-in (and the device's CA store it installs)
 * up, then the application starts the SDK on its built-in server (BaseApplication.initHwAuth), then the account is
 * logged in and its gateway chosen (StandInSession). A test class that ran before in the same JVM may have sent
 * requests before any start, which leaves the SDK's TLS context built without the trust manager: it is built again.
 */
public final class GatewaySession {
    private GatewaySession() {
    }

    public static void open() {
        StandInServer.start();
        BaseApplication.getInstance().initHwAuth();
        SSLCertificateManager.resetSslContext();
        SSLCertificateManager.resetNearSslContext();
        StandInSession.open();
    }

    /** Presses the confirm button of the dialog shown last (the app's two-button message dialog). */
    public static void confirmDialog() {
        StandInSession.await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
    }

    /** The gateway's LAN device of that name, as the SDK reads it. */
    public static LanDevice device(String name) {
        IControllerService ctl = HwNetopenMobileSDK.getService(IControllerService.class);
        for (LanDevice device : StandInSession.<java.util.List<LanDevice>>call(
                cb -> ctl.queryLanDeviceListEx(StandInServer.GATEWAY_MAC, cb))) {
            if (name.equals(device.getName())) {
                return device;
            }
        }
        throw new AssertionError("no device " + name);
    }
}
