package com.huawei.netopen.homenetwork.versiontwo;

import static stubs.server.StartStandIn.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;

import com.huawei.netopen.app.R;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.homenetwork.home.BindFlowTest;
import com.huawei.netopen.homenetwork.home.HomeActivity;
import com.huawei.netopen.homenetwork.home.OntBindSearchActivity;
import com.huawei.netopen.homenetwork.login.LoginActivityV3;
import com.huawei.netopen.homenetwork.login.FamilyNetworkStatusActivity;
import com.huawei.netopen.homenetwork.login.upgrade.CheckUpgradeActivity;
import com.huawei.netopen.homenetwork.login.OnlyJoinFamilyActivity;
import com.huawei.netopen.homenetwork.login.welcome.WelcomeActivity;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UnbindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FamilyInfo;
import com.huawei.netopen.module.core.utils.DownloadSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.StandInServer;
import stubs.server.StartStandIn;
import unnamed.PasswordPolicyHelper;
import unnamed.PreferenceStore;

/**
 * The end of a gateway's set-up against the stand-in: its registration on the platform and the
 * family it belongs to, and the page that shows the home network when it is done.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterStatusTest {
    @After
    public void settle() {
        BindFlowTest.finish();
        StartStandIn.settle();
    }

    @Before
    public void setUp() {
        BaseSharedPreferences.clearCache();
        StandInSession.signedOut();
    }

    /** The phone may read the Wi-Fi's name (location on and allowed). */
    private static void grantLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
    }

    /**
     * An account without a gateway, signed in on the login screen, adds one from its home
     * that is not set up yet (the gateway of another account's family): it sets the gateway up, the phone re-joins
     * its new Wi-Fi, and the registration wait leads it to joining that family.
     */
    @Test
    public void addedGatewayIsSetUpThenOffersItsFamily() {
        StartStandIn.setGatewaySetUp("Pending");
        grantLocation();
        LoginActivityV3 login = StandInSession.start(LoginActivityV3.class);
        if (login.findViewById(R.id.ll_login_account).getVisibility() != View.VISIBLE) {
            login.findViewById(R.id.login_tvLoginTypeSwitch).performClick();
        }
        ((EditText) login.findViewById(R.id.login_account)).setText("guestuser");
        ((EditText) login.findViewById(R.id.login_account_pw)).setText("Guest@1234");
        login.findViewById(R.id.login_button).performClick();
        HomeActivity home =
            StandInSession.start(HomeActivity.class, BindFlowTest.awaitStarted(login, HomeActivity.class));
        StandInSession.await(() -> home.findViewById(R.id.iv_add_ont_icon) != null);
        home.findViewById(R.id.iv_add_ont_icon).performClick();
        Intent search = BindFlowTest.awaitStarted(home, OntBindSearchActivity.class);
        OntBindSearchActivity bind = StandInSession.start(OntBindSearchActivity.class, search);
        bind.findViewById(R.id.ll_ont_bind_view).performClick();
        OnlyConnectWifiSuccessVtActivity confirm = OnboardingTest.rejoin(OnboardingTest.setUpGateway(next(bind)));
        confirm.findViewById(R.id.tv_next).performClick();
        Intent check = next(confirm);
        assertEquals(CheckGatewayRegisterStatusVtActivity.class.getName(), check.getComponent().getClassName());
        Intent join = next(StandInSession.start(CheckGatewayRegisterStatusVtActivity.class, check));
        assertEquals(OnlyJoinFamilyActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("Home", join.getStringExtra("familyName"));
    }

    /**
     * A registered gateway without a family that binds without its admin's password is bound to the
     * set-up account's new family at once; the page of the finished set-up lists the home's APs, and next returns
     * to the start.
     */
    @Test
    public void unverifiedBindingOpensTheHomeNetwork() {
        StandInSession.open();
        StandInSession.<UnbindGatewayResult>call(cb -> HwNetopenMobileSDK.getService(IUserService.class)
            .unbindGateway(StandInServer.GATEWAY_MAC, cb));
        StandInServer.setGatewayBindAuth(true, true);
        CheckGatewayRegisterStatusVtActivity check = StandInSession.start(CheckGatewayRegisterStatusVtActivity.class);
        Intent done = next(check);
        assertEquals(FamilyNetworkStatusActivity.class.getName(), done.getComponent().getClassName());
        List<FamilyInfo> families =
            StandInSession.call(cb -> HwNetopenMobileSDK.getService(IUserService.class).queryFamilyInfoList(cb));
        assertEquals(StandInServer.GATEWAY_MAC, families.get(0).getMac());
        FamilyNetworkStatusActivity status = StandInSession.start(FamilyNetworkStatusActivity.class, done);
        StandInSession.await(() -> StandInSession.shows(status, "Living room AP"));
        status.findViewById(R.id.tv_next).performClick();
        assertEquals(WelcomeActivity.class.getName(), next(status).getComponent().getClassName());
    }

    /**
     * A gateway that reports no set-up state binds the same way, then has its Wi-Fi set alone; once
     * the phone is back on it, the web password that is still to come is set on the gateway.
     */
    @Test
    public void gatewayWithoutSetUpStateGoesOnToItsWebPassword() {
        StandInSession.open();
        StandInSession.<UnbindGatewayResult>call(cb -> HwNetopenMobileSDK.getService(IUserService.class)
            .unbindGateway(StandInServer.GATEWAY_MAC, cb));
        StandInServer.setGatewayBindAuth(true, true);
        StartStandIn.setGatewaySetUp("");
        grantLocation();
        Intent wifi = next(StandInSession.start(CheckGatewayRegisterStatusVtActivity.class));
        OnlyConnectWifiSuccessVtActivity confirm = OnboardingTest.rejoin(OnboardingTest.setWifi(wifi, false));
        assertEquals("", StartStandIn.gatewayWebPassword());
        confirm.findViewById(R.id.tv_next).performClick();
        Intent open = next(confirm);
        assertEquals(SetUserWebPasswordVtActivity.class.getName(), open.getComponent().getClassName());
        SetUserWebPasswordVtActivity web = StandInSession.start(SetUserWebPasswordVtActivity.class, open);
        // The empty field shows the platform's password rules (its default: 8 to 16 characters, three kinds).
        EditText password = web.findViewById(R.id.et_wifi_pazz);
        StandInSession.await(() -> password.getHint() != null);
        assertEquals(String.format(web.getString(R.string.register_strong_pwd_type_tip), 8, 16), password.getHint().toString());
        ((EditText) web.findViewById(R.id.et_wifi_pazz)).setText("Web@2026pw");
        // The page has the platform's password rules once it has come up.
        StandInSession.await(() -> PasswordPolicyHelper.meetsStrengthRules("Web@2026pw".toCharArray()));
        web.findViewById(R.id.tv_completed).performClick();
        assertEquals(CheckGatewayRegisterStatusVtActivity.class.getName(), next(web).getComponent().getClassName());
        assertEquals("Web@2026pw", StartStandIn.gatewayWebPassword());
    }

    /** A set-up step stays with the account that reached it: another account signed in on the phone leaves it. */
    @Test
    public void setUpStepStaysWithItsAccount() {
        StandInSession.open();
        BindFlowTest.loginAs(StandInServer.ACCOUNT, StandInServer.PASSWORD);
        StandInSession.start(OnlySettingWifiSuccessVtActivity.class);
        BindFlowTest.loginAs("guestuser", "Guest@1234");
        StandInSession.start(FamilyNetworkStatusActivity.class);
        assertEquals("install_ap", PreferenceStore.getString("register_step" + StandInServer.ACCOUNT));
    }

    /** With no plug-in upgrade due for the gateway, the check goes on to home. */
    @Test
    public void noUpgradeDueGoesHome() {
        StandInSession.open();
        CheckUpgradeActivity check = Robolectric.buildActivity(CheckUpgradeActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), next(check).getComponent().getClassName());
    }

    /**
     * With the gateway's plug-ins behind and downloads on Wi-Fi allowed, the check says it is updating,
     * brings them up to date and goes on to home.
     */
    @Test
    public void dueUpgradeShowsUpdatingThenGoesHome() {
        StandInSession.open();
        StandInServer.setGatewayPluginsOutdated(true);
        PreferenceStore.putBoolean(DownloadSettings.KEY_ALLOW_WIFI_NETWORK_DOWNLOAD, true);
        CheckUpgradeActivity check = Robolectric.buildActivity(CheckUpgradeActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), next(check).getComponent().getClassName());
        assertEquals(check.getString(R.string.plugin_updating), StandInSession.text(check, R.id.tv_notice));
        assertFalse(StartStandIn.gatewayPluginsOutdated());
    }
}
