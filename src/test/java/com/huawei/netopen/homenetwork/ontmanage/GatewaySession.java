package com.huawei.netopen.homenetwork.ontmanage;

import android.app.Activity;
import android.content.Intent;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

/**
 * The gateway screens' tests start as a guided user's app does: the stand-in (and the device's CA store it installs)
 * up, then the application starts the SDK on its built-in server (BaseApplication.initHwAuth), then the account is
 * logged in and its gateway chosen (StandInSession). A test class that ran before in the same JVM may have sent
 * requests before any start, which leaves the SDK's TLS context built without the trust manager: it is built again.
 */
public final class GatewaySession {
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private GatewaySession() {
    }

    public static void open() {
        StandInServer.start();
        BaseApplication.getInstance().initHwAuth();
        SSLCertificateManager.resetSslContext();
        SSLCertificateManager.resetNearSslContext();
        StandInSession.open();
    }

    /** Starts a screen as the app does (created, started, resumed); close() ends it after the test. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    /**
     * Ends the screens the test started, last first, so that their own onDestroy stops their polling and unregisters
     * them from the app's singletons before the next test.
     */
    public static void close() {
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = STARTED.get(i);
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished by the screen itself
            }
        }
        STARTED.clear();
    }

    /** Presses the confirm button of the dialog shown last (the app's two-button message dialog). */
    public static void confirmDialog() {
        StandInSession.await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
    }

    /** The gateway's LAN device of that name, as the SDK reads it. */
    public static LanDevice device(String name) {
        IControllerService ctl = HwNetopenMobileSDK.getService(IControllerService.class);
        for (LanDevice device : StandInSession.<List<LanDevice>>call(
                cb -> ctl.queryLanDeviceListEx(StandInServer.GATEWAY_MAC, cb))) {
            if (name.equals(device.getName())) {
                return device;
            }
        }
        throw new AssertionError("no device " + name);
    }
}
