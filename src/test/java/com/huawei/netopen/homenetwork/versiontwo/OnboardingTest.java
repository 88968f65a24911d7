package com.huawei.netopen.homenetwork.versiontwo;

import static stubs.server.StartStandIn.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.login.LocalLoginActivity;
import com.huawei.netopen.homenetwork.login.OnlyConnectErrorActivity;
import com.huawei.netopen.homenetwork.login.OnlyConnectNoActivity;
import com.huawei.netopen.homenetwork.login.OnlyConnectNormalActivity;
import com.huawei.netopen.homenetwork.login.OnlySettingWifiActivity;
import com.huawei.netopen.homenetwork.login.regist.ConfigurationRouterActivity;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;
import stubs.server.StartStandIn;
import unnamed.PasswordPolicyHelper;
import unnamed.PreferenceStore;

/**
 * The first set-up of a gateway on its LAN against the stand-in gateway: the Internet (WAN), the
 * web password, and the pages for a phone that is not on the gateway's Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    @After
    public void settle() {
        StartStandIn.settle();
    }

    /** A gateway fresh from the factory (set-up pending) found on the phone's Wi-Fi. */
    @Before
    public void setUp() {
        StandInSession.signedOut();
        StartStandIn.setGatewaySetUp("Pending");
        PreferenceStore.putString("LOCAL_ONT_MAC", StandInServer.GATEWAY_MAC);
        PreferenceStore.putString("last_cloud_mac", StandInServer.GATEWAY_MAC);
    }


    /** Job 25: the local login of a pending gateway opens the WAN page; DHCP is set on the gateway. */
    @Test
    public void wanSetToDhcpGoesOnToWifi() {
        Intent pending = new Intent().putExtra("isPending", true);
        LocalLoginActivity local = Robolectric.buildActivity(LocalLoginActivity.class, pending).setup().get();
        Intent wanIntent = next(local);
        assertEquals(ConfigurationRouterVtActivity.class.getName(), wanIntent.getComponent().getClassName());
        ConfigurationRouterVtActivity wan =
            Robolectric.buildActivity(ConfigurationRouterVtActivity.class, wanIntent).setup().get();
        StandInSession.await(() -> !StandInSession.text(wan, R.id.tv_description).isEmpty());
        wan.findViewById(R.id.cb_auto).performClick();
        wan.findViewById(R.id.tv_next).performClick();
        assertEquals(OnlySettingWifiVtActivity.class.getName(), next(wan).getComponent().getClassName());
        assertEquals("DHCP", StartStandIn.gatewaySetting("INTERNET_WAN_INFO", "AddressingType"));
    }

    /** Job 26: the new Wi-Fi name, password and web password are set on the gateway, and the success page opens. */
    @Test
    public void wifiPasswordIsSetThenConfirmed() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        // As the pending gateway's local login leaves it.
        BaseApplication.getInstance().setCurrentUser("Pending");
        OnlySettingWifiVtActivity wifi = Robolectric.buildActivity(OnlySettingWifiVtActivity.class).setup().get();
        StandInSession.await(() -> wifi.findViewById(R.id.tv_completed).getAlpha() == 1f);
        ((EditText) wifi.findViewById(R.id.et_wifi_name)).setText("Home-2.4G");
        ((EditText) wifi.findViewById(R.id.et_wifi_pazz)).setText("NewWifi@2026");
        ((EditText) wifi.findViewById(R.id.et_web_pw)).setText("Web@2026pw");
        wifi.findViewById(R.id.tv_completed).performClick();
        Intent success = next(wifi);
        assertEquals(OnlySettingWifiSuccessVtActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("NewWifi@2026", StartStandIn.gatewayWifi("1", "PWD"));
        assertEquals("Web@2026pw", StartStandIn.gatewayWebPassword());
        assertEquals("Done", StartStandIn.gatewaySetUp());
    }

    /** Job 28: the web user's password is set on the gateway; skipping marks the set-up done. */
    @Test
    public void webPasswordIsSetOnTheGateway() {
        BaseApplication.getInstance().setCurrentUser("Pending");
        // The password rules the sign-up screens fetched from the platform.
        PasswordPolicyHelper.fetchStrategyWithParam(RuntimeEnvironment.getApplication(), new GetCloudFeatureParam(),
            (rule, verifyRule) -> { });
        StandInSession.await(() -> PasswordPolicyHelper.meetsStrengthRules("Web@2026pw".toCharArray()));
        SetUserWebPasswordVtActivity web = Robolectric.buildActivity(SetUserWebPasswordVtActivity.class).setup().get();
        ((EditText) web.findViewById(R.id.et_wifi_pazz)).setText("Web@2026pw");
        web.findViewById(R.id.tv_completed).performClick();
        assertEquals(CheckGatewayRegisterStatusVtActivity.class.getName(), next(web).getComponent().getClassName());
        assertEquals("Web@2026pw", StartStandIn.gatewayWebPassword());
        web.findViewById(R.id.tv_skip).performClick();
        StandInSession.await(() -> "Done".equals(StartStandIn.gatewaySetUp()));
    }

    /** Job 32: the prepare page leads to the Wi-Fi check; the v2 check finds the gateway on the LAN and goes on. */
    @Test
    public void prepareAndCheckFindTheGateway() {
        PrepareGatewayActivity prepare = Robolectric.buildActivity(PrepareGatewayActivity.class).setup().get();
        prepare.findViewById(R.id.tv_next).performClick();
        assertEquals(OnlyConnectErrorActivity.class.getName(), next(prepare).getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
            .setLocationEnabled(true);
        OnlyConnectErrorVtActivity check = Robolectric.buildActivity(OnlyConnectErrorVtActivity.class).setup().get();
        StandInSession.awaitText(check, R.id.tv_description, check.getString(R.string.connect_hw_wifi_tip));
        check.findViewById(R.id.tv_next).performClick();
        assertEquals(OnlyConnectNormalVtActivity.class.getName(), next(check).getComponent().getClassName());
    }

    /** Job 33: the legacy (v1) WAN page sets DHCP on the gateway and goes on to its Wi-Fi page. */
    @Test
    public void legacyWanSetToDhcp() {
        ConfigurationRouterActivity wan = Robolectric.buildActivity(ConfigurationRouterActivity.class).setup().get();
        StandInSession.await(() -> !StandInSession.text(wan, R.id.tv_description).isEmpty());
        wan.findViewById(R.id.cb_auto).performClick();
        wan.findViewById(R.id.tv_next).performClick();
        assertEquals(OnlySettingWifiActivity.class.getName(), next(wan).getComponent().getClassName());
        assertEquals("DHCP", StartStandIn.gatewaySetting("INTERNET_WAN_INFO", "AddressingType"));
    }

    /** Job 24: off the gateway's Wi-Fi, the pages lead to the phone's Wi-Fi settings and back to the check. */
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
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.getAction());
        shadowOf(error).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(OnlyConnectNormalActivity.class.getName(), next(error).getComponent().getClassName());
    }
}
