package com.huawei.netopen.homenetwork.versiontwo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.home.BindFlowTest;
import com.huawei.netopen.homenetwork.login.LocalLoginActivity;
import com.huawei.netopen.homenetwork.ont.StandInSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.time.Duration;

import stubs.server.StandInServer;
import stubs.server.StartStandIn;
import unnamed.PreferenceStore;

/**
 * After the first set-up renames the gateway's Wi-Fi, the phone joins the new network and the app confirms it and
 * goes on (job 27), against the stand-in gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class RejoinWifiTest {
    private ActivityController<OnlyConnectWifiSuccessVtActivity> confirmScreen;

    @Before
    public void setUp() {
        StandInSession.signedOut();
        StartStandIn.setGatewaySetUp("Pending");
        PreferenceStore.putString("LOCAL_ONT_MAC", StandInServer.GATEWAY_MAC);
        PreferenceStore.putString("last_cloud_mac", StandInServer.GATEWAY_MAC);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
    }

    @After
    public void tearDown() {
        if (confirmScreen != null) {
            confirmScreen.pause().stop().destroy();
        }
        BindFlowTest.finish();
        StartStandIn.settle();
    }

    /**
     * The phone's Wi-Fi connection as each screen reads it: Robolectric keeps one WifiManager state per context (a
     * device has one Wi-Fi), so the joined network is set on each context the screens ask.
     */
    private static void onWifi(Context context, WifiInfo info) {
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** Lets the screens' timers run on the main looper for the given time. */
    private static void pass(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Job 27: the success page joins the phone to the renamed Wi-Fi, confirms it, and goes on to the local login. */
    @Test
    public void phoneRejoinsTheRenamedWifi() {
        // As the pending gateway's local login leaves it.
        BaseApplication.getInstance().setCurrentUser("Pending");
        BaseApplication.getInstance().setLoggedIn(true);
        OnlySettingWifiVtActivity wifi = StandInSession.start(OnlySettingWifiVtActivity.class);
        StandInSession.await(() -> wifi.findViewById(R.id.tv_completed).getAlpha() == 1f);
        ((EditText) wifi.findViewById(R.id.et_wifi_name)).setText("Flat-2.4G");
        ((EditText) wifi.findViewById(R.id.et_wifi_pazz)).setText("NewWifi@2026");
        ((EditText) wifi.findViewById(R.id.et_web_pw)).setText("Web@2026pw");
        wifi.findViewById(R.id.tv_completed).performClick();
        Intent success = BindFlowTest.awaitStarted(wifi, OnlySettingWifiSuccessVtActivity.class);
        assertEquals("Flat-2.4G", StartStandIn.gatewayWifi("1", "SSID"));

        OnlySettingWifiSuccessVtActivity joining = StandInSession.start(OnlySettingWifiSuccessVtActivity.class, success);
        // The phone's Wi-Fi joins the network that the page asked for.
        WifiManager wm = (WifiManager) joining.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ShadowWifiManager shadowWm = shadowOf(wm);
        StandInSession.await(() -> shadowWm.getLastEnabledNetwork() != null);
        int networkId = shadowWm.getLastEnabledNetwork().first;
        WifiConfiguration asked = wm.getConfiguredNetworks().stream().filter(c -> c.networkId == networkId)
            .findFirst().get();
        assertEquals("\"Flat-2.4G\"", asked.SSID);
        assertEquals("\"NewWifi@2026\"", asked.preSharedKey);
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID(asked.SSID.replace("\"", ""));
        shadowOf(joined).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(joined).setNetworkId(networkId);
        onWifi(RuntimeEnvironment.getApplication(), joined);
        onWifi(joining, joined);
        pass(1);
        pass(3);

        Intent confirmed = BindFlowTest.awaitStarted(joining, OnlyConnectWifiSuccessVtActivity.class);
        confirmScreen = Robolectric.buildActivity(OnlyConnectWifiSuccessVtActivity.class, confirmed);
        onWifi(confirmScreen.get(), joined);
        OnlyConnectWifiSuccessVtActivity confirm = confirmScreen.setup().get();
        assertEquals("Flat-2.4G", StandInSession.text(confirm, R.id.tv_wifi_name));
        confirm.findViewById(R.id.tv_next).performClick();
        BindFlowTest.awaitStarted(confirm, LocalLoginActivity.class);
    }
}
