/*
 * Tests the LAN login to the gateway. openFromLoginLink builds LoginActivityV3, clicks its
 * local_login link and builds LocalLoginActivity from the intent that click starts. login() then
 * types a password and submits. Each test begins with StandInSession.signedOut() and ends with
 * StartStandIn.settle(). Success or refusal is read from the next started activity, the latest
 * toast and StartStandIn.localLogins(), which must be 1 after a success and 0 after refusals.
 */
package com.huawei.netopen.homenetwork.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.huawei.netopen.app.R;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.homenetwork.main.MainActivity;
import com.huawei.netopen.homenetwork.ont.StandInSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;
import stubs.server.StartStandIn;
import unnamed.LoginUtil;
import unnamed.Navigator;

/**
 * Local (LAN) login to the gateway from the login screen's link, against the stand-in gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalLoginTest {
    @After
    public void settle() {
        StartStandIn.settle();
    }

    @Before
    public void setUp() {
        StandInSession.signedOut();
    }

    /**
     * Public static so other test classes reach the local login screen the same way.
     * peekNextStartedActivity waits without taking the intent off the queue, and
     * getNextStartedActivity then removes it.
     */
    public static LocalLoginActivity openFromLoginLink() {
        LoginActivityV3 login = Robolectric.buildActivity(LoginActivityV3.class).setup().get();
        login.findViewById(R.id.local_login).performClick();
        StandInSession.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(LocalLoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LocalLoginActivity.class, intent).setup().get();
    }

    /** The gateway is password-only: its admin types the password alone (the account row is hidden). */
    public static void login(LocalLoginActivity local, String password) {
        // Asserts the password-only layout first, so on a gateway that asks for an account this
        // helper fails instead of filling the wrong form.
        assertEquals(View.GONE, local.findViewById(R.id.et_account).getVisibility());
        ((EditTextWithClear) local.findViewById(R.id.et_pw)).getEdtInput().setText(password);
        local.findViewById(R.id.button_login).performClick();
    }

    /** The gateway admin's password logs in on the LAN and opens the local home (MainActivity). */
    @Test
    public void adminPasswordOpensTheLocalHome() {
        LocalLoginActivity local = openFromLoginLink();
        login(local, StandInServer.GATEWAY_PASSWORD);
        StandInSession.await(() -> shadowOf(local).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
            shadowOf(local).getNextStartedActivity().getComponent().getClassName());
        // Exactly one LAN login reached the gateway.
        assertEquals(1, StartStandIn.localLogins());
        assertTrue(LoginUtil.isLocalLogin());
        // After a local login the app's home intent points at MainActivity rather than
        // HomeActivity.
        assertEquals(MainActivity.class.getName(),
            Navigator.getHomeIntent(local).getComponent().getClassName());
    }

    /**
     * A wrong gateway password is refused on the LAN: a message, no session, no next screen. On a gateway that asks for
     * account and password, so are the right password without the account and the account with a wrong password.
     */
    @Test
    public void wrongAdminPasswordIsRefused() {
        LocalLoginActivity local = openFromLoginLink();
        login(local, "Wrong@123");
        StandInSession.await(() -> ShadowToast.getLatestToast() != null);
        assertNull(shadowOf(local).getNextStartedActivity());
        assertEquals(0, StartStandIn.localLogins());
        // Puts the gateway into the mode that asks for account and password; it comes before
        // openFromLoginLink so the new screen is built for that mode.
        StandInServer.setGatewayBindAuth(false, false);
        LocalLoginActivity both = openFromLoginLink();
        ((EditTextWithClear) both.findViewById(R.id.et_pw)).getEdtInput().setText(StandInServer.GATEWAY_PASSWORD);
        // First pass: empty account with the right password. Second pass: "admin" with
        // "Wrong@123", which the end of the first pass typed in. Both must produce
        // account_pw_wrong.
        for (String account : new String[] {"", "admin"}) {
            // Cleared on each pass so the await sees this click's toast and not the previous one.
            ShadowToast.reset();
            ((EditTextWithClear) both.findViewById(R.id.et_account)).getEdtInput().setText(account);
            both.findViewById(R.id.button_login).performClick();
            StandInSession.await(
                () -> both.getString(R.string.account_pw_wrong).equals(ShadowToast.getTextOfLatestToast()));
            ((EditTextWithClear) both.findViewById(R.id.et_pw)).getEdtInput().setText("Wrong@123");
        }
        // Neither attempt may count as a LAN login.
        assertEquals(0, StartStandIn.localLogins());
    }

    /** The password tip page (nothing opens it) shows and closes with its back arrow. */
    @Test
    public void passwordTipClosesWithBack() {
        LocalLoginPasswordTipActivity tip =
            Robolectric.buildActivity(LocalLoginPasswordTipActivity.class).setup().get();
        tip.findViewById(R.id.iv_back).performClick();
        assertTrue(tip.isFinishing());
    }
}
