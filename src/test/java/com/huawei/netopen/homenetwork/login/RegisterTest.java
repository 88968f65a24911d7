/*
 * Walks the sign-up paths from the login screen. Each activity is built from the Intent the
 * previous one started, which the statically imported StartStandIn.next returns. The first test
 * goes from the privacy acceptance straight to RegisterByUserNameActivity. The second marks the
 * gateway set-up as Pending, grants location and switches it on, then goes through the Internet
 * and Wi-Fi set-up screens before reaching registration. The third fills the user-name form with
 * the code StartStandIn recorded and reads back the stored password. Each test starts signed out
 * and ends with StartStandIn.settle.
 */
package com.huawei.netopen.homenetwork.login;

import static stubs.server.StartStandIn.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.home.HomeActivity;
import com.huawei.netopen.homenetwork.login.regist.RegisterByUserNameActivity;
import com.huawei.netopen.homenetwork.main.PrivateStatementV3Activity;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.homenetwork.versiontwo.ConfigurationRouterVtActivity;
import com.huawei.netopen.homenetwork.versiontwo.OnboardingTest;
import com.huawei.netopen.homenetwork.versiontwo.OnlyConnectWifiSuccessVtActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StartStandIn;

/**
 * Signing up from the login screen against the stand-in: the privacy statement, the gateway
 * search, the user-name registration.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @After
    public void settle() {
        StartStandIn.settle();
    }

    @Before
    public void setUp() {
        // Every test starts with no session, as a new user would at the login screen.
        StandInSession.signedOut();
    }


    /** Register opens the privacy statement; accepting it finds the gateway and opens sign-up. */
    @Test
    public void acceptedPrivacyLeadsToSignUp() {
        LoginActivityV3 login = Robolectric.buildActivity(LoginActivityV3.class).setup().get();
        login.findViewById(R.id.register_button).performClick();
        // The register button's Intent must target the privacy statement before that screen is
        // built from it.
        Intent privacyIntent = next(login);
        assertEquals(PrivateStatementV3Activity.class.getName(), privacyIntent.getComponent().getClassName());
        PrivateStatementV3Activity privacy =
            Robolectric.buildActivity(PrivateStatementV3Activity.class, privacyIntent).setup().get();
        ((CheckBox) privacy.findViewById(R.id.cb_dialog_check)).setChecked(true);
        // The agreement box is ticked before confirm is clicked, matching the order a user must
        // follow on this page.
        privacy.findViewById(R.id.tv_privacy_confirm).performClick();
        assertEquals(RegisterByUserNameActivity.class.getName(), next(privacy).getComponent().getClassName());
    }

    /**
     * For a new user, signing up finds a gateway fresh from the factory; its set-up (the Internet, then the
     * Wi-Fi) done and the phone on the new Wi-Fi, next leads to the account's sign-up (the registration wait asks the
     * platform with an account the user doesn't have yet).
     */
    @Test
    public void newUserSignsUpOnceTheGatewayIsSetUp() {
        // With the gateway's set-up Pending, confirming the privacy statement leads to
        // ConfigurationRouterVtActivity rather than straight to sign-up as in the first test.
        StartStandIn.setGatewaySetUp("Pending");
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted and location is switched on in the shadow
        // LocationManager before the login screen starts, ahead of the gateway search that follows
        // the privacy step.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        LoginActivityV3 login = Robolectric.buildActivity(LoginActivityV3.class).setup().get();
        login.findViewById(R.id.register_button).performClick();
        PrivateStatementV3Activity privacy =
            Robolectric.buildActivity(PrivateStatementV3Activity.class, next(login)).setup().get();
        ((CheckBox) privacy.findViewById(R.id.cb_dialog_check)).setChecked(true);
        privacy.findViewById(R.id.tv_privacy_confirm).performClick();
        ConfigurationRouterVtActivity wan =
            Robolectric.buildActivity(ConfigurationRouterVtActivity.class, next(privacy)).setup().get();
        // The page fills tv_description only after its asynchronous read, so the test waits for
        // non-empty text before clicking cb_auto and next.
        StandInSession.await(() -> !StandInSession.text(wan, R.id.tv_description).isEmpty());
        wan.findViewById(R.id.cb_auto).performClick();
        wan.findViewById(R.id.tv_next).performClick();
        // setWifi and rejoin are OnboardingTest's steps for the Wi-Fi page and the phone's return
        // to the new network. They end on the success screen, whose next must lead to sign-up.
        OnlyConnectWifiSuccessVtActivity confirm = OnboardingTest.rejoin(OnboardingTest.setWifi(next(wan), false));
        confirm.findViewById(R.id.tv_next).performClick();
        assertEquals(RegisterByUserNameActivity.class.getName(), next(confirm).getComponent().getClassName());
    }

    /** A user name, password and the sent code register the account, which opens home. */
    @Test
    public void userNameRegistrationOpensHome() {
        RegisterByUserNameActivity register =
            Robolectric.buildActivity(RegisterByUserNameActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_user_name)).setText("newuser");
        // Only the user name is filled before the code is requested. The code is read back later
        // from StartStandIn under that same user name.
        register.findViewById(R.id.btn_get_verify_code).performClick();
        // The screen marks the user name as verified once the code is on its way.
        TextView rule = register.findViewById(R.id.tv_username_rule);
        // The colour change comes asynchronously, so it is polled before the passwords and code
        // are filled in.
        StandInSession.await(() -> rule.getCurrentTextColor() == Color.BLACK);
        ((EditText) register.findViewById(R.id.et_pw)).setText("Newuser@2026");
        ((EditText) register.findViewById(R.id.et_pw_again)).setText("Newuser@2026");
        ((EditText) register.findViewById(R.id.et_verify_code)).setText(StartStandIn.lastCode("newuser"));
        register.findViewById(R.id.tv_next).performClick();
        // Registering signs the new account straight in, so the next screen is home rather than
        // login.
        assertEquals(HomeActivity.class.getName(), next(register).getComponent().getClassName());
        // Reading the password from StartStandIn checks what the server stored, not just what the
        // screen showed.
        assertEquals("Newuser@2026", StartStandIn.password("newuser"));
    }
}
