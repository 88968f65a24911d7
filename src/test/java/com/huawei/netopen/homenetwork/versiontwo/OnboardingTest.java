/*
 * Robolectric tests that walk the first set-up of a pending gateway on its LAN page by page,
 * checking each step's effect in the gateway settings StartStandIn records. setUpGateway, setWifi
 * and rejoin are public static steps that chain: the WAN page's intent yields the Wi-Fi page's,
 * that yields the success page's, and rejoin turns it into the confirm page; RegisterStatusTest
 * reuses them. Each page is started with the intent that next took from the page before, so the
 * steps must run in this order. setUp leaves a signed-out app, a pending gateway and a readable
 * Wi-Fi name; settle closes the session and settles StartStandIn after each test.
 */
package com.huawei.netopen.homenetwork.versiontwo;

import static stubs.server.StartStandIn.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ScrollView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.homenetwork.login.LocalLoginActivity;
import com.huawei.netopen.homenetwork.login.LocalLoginTest;
import com.huawei.netopen.homenetwork.login.OnlyConnectErrorActivity;
import com.huawei.netopen.homenetwork.login.OnlyConnectNoActivity;
import com.huawei.netopen.homenetwork.login.OnlyConnectNormalActivity;
import com.huawei.netopen.homenetwork.login.OnlySettingWifiActivity;
import com.huawei.netopen.homenetwork.login.regist.ConfigurationRouterActivity;
import com.huawei.netopen.homenetwork.main.MainActivity;
import com.huawei.netopen.homenetwork.ont.StandInSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.time.Duration;

import stubs.server.StandInServer;
import stubs.server.StartStandIn;
import unnamed.PreferenceStore;

/**
 * The first set-up of a gateway on its LAN against the stand-in gateway: the Internet (WAN), the
 * web password, and the pages for a phone that is not on the gateway's Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    @After
    public void settle() {
        StandInSession.close();
        StartStandIn.settle();
    }

    /**
     * A gateway fresh from the factory (set-up pending) found on the phone's Wi-Fi; the phone may read the Wi-Fi's
     * name (location on and allowed); the app as a fresh install leaves it.
     */
    @Before
    public void setUp() {
        // The preferences cache is cleared before signing out, so no value cached by an earlier
        // test is seen.
        BaseSharedPreferences.clearCache();
        StandInSession.signedOut();
        // A pending set-up is what the set-up tests start from; they later expect it to have
        // become Done on the gateway.
        StartStandIn.setGatewaySetUp("Pending");
        Application app = RuntimeEnvironment.getApplication();
        // Fine and coarse location are both granted and location is switched on, the two
        // conditions the setUp comment gives for reading the Wi-Fi name.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
    }

    /** As the LAN search leaves a gateway's MAC for the pages that a test opens by themselves. */
    private static void searchedGateway() {
        // Both keys get the gateway's MAC because the legacy WAN page is built directly, with no
        // LAN search before it to store them.
        PreferenceStore.putString("LOCAL_ONT_MAC", StandInServer.GATEWAY_MAC);
        PreferenceStore.putString("last_cloud_mac", StandInServer.GATEWAY_MAC);
    }

    /**
     * The Internet page takes a static address (and refuses a malformed one), then the Wi-Fi page
     * sets the new Wi-Fi and the web password on the gateway, which is then set up; gives the success page's intent.
     */
    public static Intent setUpGateway(Intent wanIntent) {
        // Fails at once if the caller's earlier flow did not lead to the v2 WAN page, so the
        // caller's routing is checked as well.
        assertEquals(ConfigurationRouterVtActivity.class.getName(), wanIntent.getComponent().getClassName());
        ConfigurationRouterVtActivity wan = StandInSession.start(ConfigurationRouterVtActivity.class, wanIntent);
        // Waits for the description to be filled in, as the sign that the page has loaded before a
        // mode is chosen.
        StandInSession.await(() -> !StandInSession.text(wan, R.id.tv_description).isEmpty());
        // The static IP mode is chosen by clicking its visible label, as a user would, rather than
        // by the box's id.
        StandInSession.clickText(wan.getWindow().getDecorView(), wan.getString(R.string.ugw_cb_ip));
        // Static IP shows its own fields, each with its hint, not the PPPoE ones; the modes scroll.
        assertFalse(wan.findViewById(R.id.et_broadband_account).isShown());
        assertEquals(wan.getString(R.string.ip_address), String.valueOf(((EditText) wan.findViewById(R.id.et_ip_adress)).getHint()));
        // Walks up from the static IP box until it reaches a ScrollView ancestor or runs out of
        // parents (null); the not-null assert is what checks that the modes scroll.
        ViewParent scroll = wan.findViewById(R.id.cb_ip).getParent();
        while (scroll != null && !(scroll instanceof ScrollView)) {
            scroll = scroll.getParent();
        }
        assertNotNull(scroll);
        ((EditText) wan.findViewById(R.id.et_ip_adress)).setText("192.168.8");
        ((EditText) wan.findViewById(R.id.et_son_net)).setText("255.255.255.0");
        ((EditText) wan.findViewById(R.id.et_gateway)).setText("192.168.8.1");
        // The address typed above has only three parts, so next must refuse it with the
        // invalid-address toast and leave the page open.
        wan.findViewById(R.id.tv_next).performClick();
        assertEquals(wan.getString(R.string.register_invalid_ip_address), ShadowToast.getTextOfLatestToast());
        ((EditText) wan.findViewById(R.id.et_ip_adress)).setText("192.168.8.20");
        // With a full four-part address the page goes on, and next(wan) gives the Wi-Fi page's
        // intent.
        wan.findViewById(R.id.tv_next).performClick();
        Intent wifiIntent = next(wan);
        // The static mode must already be saved on the gateway by the time the Wi-Fi page is
        // opened.
        assertEquals("Static", StartStandIn.gatewaySetting("INTERNET_WAN_INFO", "AddressingType"));
        // Passing true makes the Wi-Fi password serve as the web password; the next assert checks
        // that on the gateway, and the set-up is then expected to be done.
        Intent success = setWifi(wifiIntent, true);
        assertEquals("NewWifi@2026", StartStandIn.gatewayWebPassword());
        assertEquals("Done", StartStandIn.gatewaySetUp());
        return success;
    }

    /**
     * The Wi-Fi page sets the new Wi-Fi on the gateway (with the web password when the page asks for it,
     * typed or the Wi-Fi password ticked to serve as it); gives the success page's intent.
     */
    public static Intent setWifi(Intent wifiIntent, boolean wifiPasswordAsWeb) {
        assertEquals(OnlySettingWifiVtActivity.class.getName(), wifiIntent.getComponent().getClassName());
        OnlySettingWifiVtActivity wifi = StandInSession.start(OnlySettingWifiVtActivity.class, wifiIntent);
        // The page's Wi-Fi networks are read from the gateway while it waits.
        StandInSession.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) wifi.findViewById(R.id.et_wifi_name)).setText("Flat-2.4G");
        ((EditText) wifi.findViewById(R.id.et_wifi_pazz)).setText("NewWifi@2026");
        // The web password comes either from ticking the box, which reuses the Wi-Fi password, or
        // from typing a separate one into its own field.
        if (wifiPasswordAsWeb) {
            // Until the box is ticked, the web password's row shows the rule that the page checks it by.
            assertTrue(StandInSession.shows(wifi, wifi.getString(R.string.web_pw_rule)));
            // Ticking swaps the row's text from the web password rule to the set-as-Wi-Fi note and
            // the platform's rule, which is formatted with 8 and 16 as the minimum and maximum
            // length.
            wifi.findViewById(R.id.cb_use_as_web).performClick();
            // Ticked, the Wi-Fi password follows the platform's rules, which show under it.
            assertTrue(StandInSession.shows(wifi, wifi.getString(R.string.set_webpsw_as_wifipsw) + "\n"
                + String.format(wifi.getString(R.string.register_strong_pwd_type_tip), 8, 16)));
        } else {
            ((EditText) wifi.findViewById(R.id.et_web_pw)).setText("Web@2026pw");
        }
        // tv_completed submits the page; the gateway is read only after next has taken the success
        // page's intent.
        wifi.findViewById(R.id.tv_completed).performClick();
        Intent success = next(wifi);
        assertEquals(OnlySettingWifiSuccessVtActivity.class.getName(), success.getComponent().getClassName());
        // Whichever web password option was used, the gateway's stored Wi-Fi PWD for "1" must be
        // the Wi-Fi password that was typed.
        assertEquals("NewWifi@2026", StartStandIn.gatewayWifi("1", "PWD"));
        return success;
    }

    /**
     * The success page joins the phone to the renamed Wi-Fi and opens the confirm page once it is on it;
     * gives the confirm page, which shows the new Wi-Fi's name.
     */
    public static OnlyConnectWifiSuccessVtActivity rejoin(Intent success) {
        OnlySettingWifiSuccessVtActivity joining =
            StandInSession.start(OnlySettingWifiSuccessVtActivity.class, success);
        WifiManager wm = (WifiManager) joining.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ShadowWifiManager shadowWm = shadowOf(wm);
        // Waits until the page has asked WifiManager to enable a network; the first value of
        // getLastEnabledNetwork is that network's id.
        StandInSession.await(() -> shadowWm.getLastEnabledNetwork() != null);
        int networkId = shadowWm.getLastEnabledNetwork().first;
        // The page's configuration is found by that id; preSharedKey is compared with quotes
        // because WifiConfiguration keeps WPA keys as quoted strings.
        WifiConfiguration asked = wm.getConfiguredNetworks().stream().filter(c -> c.networkId == networkId)
            .findFirst().get();
        assertEquals("\"NewWifi@2026\"", asked.preSharedKey);
        // The phone's Wi-Fi joins the network that the page asked for (one Wi-Fi state per context, as a screen
        // asks it).
        WifiInfo joined = ShadowWifiInfo.newInstance();
        // WifiConfiguration keeps the SSID quoted as well, so the quotes are stripped before it is
        // given to the WifiInfo.
        shadowOf(joined).setSSID(asked.SSID.replace("\"", ""));
        // The COMPLETED state and the same network id make the connection look finished on exactly
        // the network the page asked for.
        shadowOf(joined).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(joined).setNetworkId(networkId);
        shadowOf(wm).setConnectionInfo(joined);
        // The same WifiInfo is set on the application context's manager and on the activity's, so
        // the page sees the join whichever one it asks.
        shadowOf((WifiManager) joining.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(joined);
        // Advances the main looper by four seconds of fake time, so main-thread work that was
        // posted or delayed up to then runs before next is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent confirmed = next(joining);
        assertEquals(OnlyConnectWifiSuccessVtActivity.class.getName(), confirmed.getComponent().getClassName());
        // Built without setup, so the confirm page's own WifiManager can be given the joined
        // connection before the page's creation reads it.
        ActivityController<OnlyConnectWifiSuccessVtActivity> confirm =
            Robolectric.buildActivity(OnlyConnectWifiSuccessVtActivity.class, confirmed);
        shadowOf((WifiManager) confirm.get().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(joined);
        // setup runs here, after the connection info is set, and the Wi-Fi name shown must be the
        // renamed network.
        assertEquals("Flat-2.4G", StandInSession.text(confirm.setup().get(), R.id.tv_wifi_name));
        return confirm.get();
    }

    /**
     * From the login screen's local-login link: the pending gateway is set up on its LAN, the phone
     * re-joins its new Wi-Fi, and the admin's password then signs in to the set-up gateway's local home.
     */
    @Test
    public void pendingGatewayIsSetUpFromTheLocalLoginLink() {
        // openFromLoginLink gives the local login for the pending gateway; next on it gives the
        // WAN page's intent that the whole set-up chain starts from.
        LocalLoginActivity pending = LocalLoginTest.openFromLoginLink();
        OnlyConnectWifiSuccessVtActivity confirm = rejoin(setUpGateway(next(pending)));
        confirm.findViewById(R.id.tv_next).performClick();
        Intent again = next(confirm);
        assertEquals(LocalLoginActivity.class.getName(), again.getComponent().getClassName());
        LocalLoginActivity local = StandInSession.start(LocalLoginActivity.class, again);
        // The gateway's admin password must sign in to the set-up gateway, which is checked by the
        // next page being MainActivity.
        LocalLoginTest.login(local, StandInServer.GATEWAY_PASSWORD);
        assertEquals(MainActivity.class.getName(), next(local).getComponent().getClassName());
    }

    /**
     * Branch: skipping the Wi-Fi of a pending gateway set up from the local login marks its set-up done and
     * returns to the local login.
     */
    @Test
    public void skippedWifiOfTheLocalSetUpReturnsToTheLocalLogin() {
        // Only moves on from the local login; its intent is dropped, and the Wi-Fi page below is
        // started without it.
        next(LocalLoginTest.openFromLoginLink());
        OnlySettingWifiVtActivity wifi = StandInSession.start(OnlySettingWifiVtActivity.class);
        StandInSession.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Skip instead of complete: the Wi-Fi is not set, yet the set-up is still expected to end
        // as Done.
        wifi.findViewById(R.id.tv_skip).performClick();
        assertEquals(LocalLoginActivity.class.getName(), next(wifi).getComponent().getClassName());
        assertEquals("Done", StartStandIn.gatewaySetUp());
    }

    /** The prepare page leads to the Wi-Fi check; the v2 check finds the gateway on the LAN and goes on. */
    @Test
    public void prepareAndCheckFindTheGateway() {
        PrepareGatewayActivity prepare = Robolectric.buildActivity(PrepareGatewayActivity.class).setup().get();
        prepare.findViewById(R.id.tv_next).performClick();
        // The prepare page leads to the v1 error page's class, but the check below builds the v2
        // page directly, not from that intent.
        assertEquals(OnlyConnectErrorActivity.class.getName(), next(prepare).getComponent().getClassName());
        OnlyConnectErrorVtActivity check = Robolectric.buildActivity(OnlyConnectErrorVtActivity.class).setup().get();
        // Waits for the connect tip before clicking next, so the click comes after the page's LAN
        // check.
        StandInSession.awaitText(check, R.id.tv_description, check.getString(R.string.connect_hw_wifi_tip));
        check.findViewById(R.id.tv_next).performClick();
        assertEquals(OnlyConnectNormalVtActivity.class.getName(), next(check).getComponent().getClassName());
    }

    /** The legacy (v1) WAN page sets DHCP on the gateway and goes on to its Wi-Fi page. */
    @Test
    public void legacyWanSetToDhcp() {
        searchedGateway();
        // Built directly with no intent; the page relies on the MACs that searchedGateway stored.
        ConfigurationRouterActivity wan = Robolectric.buildActivity(ConfigurationRouterActivity.class).setup().get();
        StandInSession.await(() -> !StandInSession.text(wan, R.id.tv_description).isEmpty());
        // cb_auto selects automatic addressing, which the gateway then records as DHCP.
        wan.findViewById(R.id.cb_auto).performClick();
        wan.findViewById(R.id.tv_next).performClick();
        assertEquals(OnlySettingWifiActivity.class.getName(), next(wan).getComponent().getClassName());
        assertEquals("DHCP", StartStandIn.gatewaySetting("INTERNET_WAN_INFO", "AddressingType"));
    }

    /** Off the gateway's Wi-Fi, the pages lead to the phone's Wi-Fi settings and back to the check. */
    @Test
    public void notOnGatewayWifiLeadsToWifiSettings() {
        OnlyConnectNoActivity no = Robolectric.buildActivity(OnlyConnectNoActivity.class).setup().get();
        no.findViewById(R.id.tv_next).performClick();
        Intent errorIntent = next(no);
        assertEquals(OnlyConnectErrorActivity.class.getName(), errorIntent.getComponent().getClassName());
        OnlyConnectErrorActivity error =
            Robolectric.buildActivity(OnlyConnectErrorActivity.class, errorIntent).setup().get();
        error.findViewById(R.id.tv_next).performClick();
        Intent settings = next(error);
        // The error page must hand off to the system's Wi-Fi settings screen.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.getAction());
        // Simulates coming back from Wi-Fi settings with RESULT_OK, after which the page is
        // expected to start the normal connect page.
        shadowOf(error).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(OnlyConnectNormalActivity.class.getName(), next(error).getComponent().getClassName());
    }
}
