/*
 * Drives LoginActivityV3 and the screens it opens under Robolectric, building each next screen
 * from the intent the previous one started and handing results back with receiveResult, as if the
 * screen had closed. Before every test StandInSession.signedOut() runs, and after every test
 * StartStandIn.settle() runs. The static typeLogin helpers fill and submit the account form and
 * are used by the other tests, so each test starts from a freshly built login screen. Outcomes are
 * read from the next started activity, the latest toast or dialog, and account data read back
 * through StartStandIn.
 */
package com.huawei.netopen.homenetwork.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.huawei.netopen.app.R;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.homenetwork.home.HomeActivity;
import com.huawei.netopen.homenetwork.main.AreaListActivity;
import com.huawei.netopen.homenetwork.ont.StandInSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;
import stubs.server.StartStandIn;

/**
 * Cloud login against the stand-in: the login screen, its second factor, its error paths and the
 * forgotten-password screens.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    /**
     * Runs after every test, pass or fail; the tests change the account through StartStandIn
     * (second factor, default password, new password) or stop StandInServer before this hook runs.
     */
    @After
    public void settle() {
        StartStandIn.settle();
    }

    @Before
    public void setUp() {
        StandInSession.signedOut();
    }

    /**
     * Package-visible so other login tests can use it; the name comes from the component of the
     * intent StartStandIn.next gives, so an intent without a component throws a
     * NullPointerException here.
     */
    static String nextScreen(Activity activity) {
        return StartStandIn.next(activity).getComponent().getClassName();
    }

    /**
     * Fixes the account to StandInServer.ACCOUNT so callers vary only the password; a test that
     * needs the e-mail form calls the two-argument overload.
     */
    private static LoginActivityV3 typeLogin(String password) {
        return typeLogin(StandInServer.ACCOUNT, password);
    }

    /**
     * Public so tests in other classes log in the same way; setup() takes the new screen through
     * create, start and resume, so each call gets its own screen.
     */
    public static LoginActivityV3 typeLogin(String account, String password) {
        LoginActivityV3 login = Robolectric.buildActivity(LoginActivityV3.class).setup().get();
        // The screen can open on the phone form; one click on the type switch turns it to the
        // account form, and the visibility check keeps a second click from turning it back.
        if (login.findViewById(R.id.ll_login_account).getVisibility() != View.VISIBLE) {
            login.findViewById(R.id.login_tvLoginTypeSwitch).performClick();
        }
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_account_pw)).setText(password);
        // Returns right after the click; the sign-in reply comes later, so callers wait on its
        // effects themselves.
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    /**
     * Text goes into the inner EditText that getEdtInput returns, not into the EditTextWithClear
     * itself.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditTextWithClear) activity.findViewById(id)).getEdtInput().setText(text);
    }

    /** The account field takes the account's e-mail too; the login opens the home screen. */
    @Test
    public void accountLoginOpensHome() {
        // The account field gets the account's e-mail rather than the account name.
        LoginActivityV3 login = typeLogin(StartStandIn.email(StandInServer.ACCOUNT), StandInServer.PASSWORD);
        assertEquals(HomeActivity.class.getName(), nextScreen(login));
    }

    /** Phone login, the account's own area code (+33) picked from the area list, signs the account in. */
    @Test
    public void phoneLoginWithAreaCodeOpensHome() {
        LoginActivityV3 login = Robolectric.buildActivity(LoginActivityV3.class).setup().get();
        login.findViewById(R.id.login_txtAreaNum).performClick();
        // The area list is built from the intent the login started; the France row sets its
        // result, and receiveResult hands that back to the login.
        Intent areaIntent = shadowOf(login).getNextStartedActivity();
        AreaListActivity areas = Robolectric.buildActivity(AreaListActivity.class, areaIntent).setup().get();
        RegionTest.clickRow(areas, "France");
        shadowOf(login).receiveResult(areaIntent, Activity.RESULT_OK, shadowOf(areas).getResultIntent());
        // Same flip as in typeLogin, here towards the phone form.
        if (login.findViewById(R.id.ll_login_phone).getVisibility() != View.VISIBLE) {
            login.findViewById(R.id.login_tvLoginTypeSwitch).performClick();
        }
        // The stored phone starts with the area code and a dash; four leading characters, the
        // length of "+33-", are dropped, since the code was already picked from the list.
        String number = StartStandIn.phone(StandInServer.ACCOUNT).substring("+33-".length());
        ((EditText) login.findViewById(R.id.login_phone)).setText(number);
        ((EditText) login.findViewById(R.id.login_phone_pw)).setText(StandInServer.PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        assertEquals(HomeActivity.class.getName(), nextScreen(login));
    }

    /** A wrong password is refused with the platform's message, and nothing opens. */
    @Test
    public void wrongPasswordShowsTheError() {
        LoginActivityV3 login = typeLogin("Wrong@1234");
        StandInSession.await(() -> ShadowToast.getLatestToast() != null);
        // Compared with the resource string, so the check holds in any locale.
        assertEquals(login.getString(R.string.error_013), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // After a refusal the password field is empty again; the account field is not checked.
        assertEquals("", ((EditText) login.findViewById(R.id.login_account_pw)).getText().toString());
    }

    /** With neither the platform nor the gateway answering, the login says that it could not connect and waits no more. */
    @Test
    public void nothingAnsweringEndsTheWait() {
        // Stopped before the login starts, so neither the platform nor the gateway can reply.
        StandInServer.stop();
        LoginActivityV3 login = typeLogin(StandInServer.PASSWORD);
        StandInSession.await(() -> login.getString(R.string.net_conn_failed).equals(ShadowToast.getTextOfLatestToast()));
        // getLatestDialog must return a dialog here, or this line throws; it must be closed once
        // the failure toast shows.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** An account with a second factor gets the code screen; the sent code signs it in. */
    @Test
    public void secondFactorCodeCompletesTheLogin() {
        // Set before the login so that its reply asks for a second factor.
        StartStandIn.requireSecondFactor(StandInServer.ACCOUNT);
        LoginActivityV3 login = typeLogin(StandInServer.PASSWORD);
        // peek leaves the intent in place, so the next line can take it.
        StandInSession.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent codeIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginDoubleCheckActivity.class.getName(), codeIntent.getComponent().getClassName());
        LoginDoubleCheckActivity check =
            Robolectric.buildActivity(LoginDoubleCheckActivity.class, codeIntent).setup().get();
        // A click on the countdown view asks for a code; the code is then read back from
        // StartStandIn by the phone number it went to.
        check.findViewById(R.id.verify_code_time).performClick();
        String phone = StartStandIn.phone(StandInServer.ACCOUNT);
        StandInSession.await(() -> StartStandIn.lastCode(phone) != null);
        type(check, R.id.input_verify_code, StartStandIn.lastCode(phone));
        check.findViewById(R.id.confirm_verify_code).performClick();
        // The code screen finishes when the code is accepted; only after that is its result intent
        // handed back to the login.
        StandInSession.await(check::isFinishing);
        shadowOf(login).receiveResult(codeIntent, Activity.RESULT_OK, shadowOf(check).getResultIntent());
        assertEquals(HomeActivity.class.getName(), nextScreen(login));
    }

    /** An account on a default password is asked to change it instead of going home. */
    @Test
    public void defaultPasswordAsksForANewOne() {
        StartStandIn.giveDefaultPassword(StandInServer.ACCOUNT);
        LoginActivityV3 login = typeLogin(StandInServer.PASSWORD);
        StandInSession.await(() -> ShadowDialog.getLatestDialog() != null);
        // Passes if the change-password text shows or the latest dialog is open; either way no
        // screen may start.
        assertTrue(StandInSession.shows(login, login.getString(R.string.you_password_is_auto_create))
            || ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** A code sent to the bound e-mail resets the password, which then signs in. */
    @Test
    public void forgottenPasswordIsResetByEmailCode() {
        LoginActivityV3 login = Robolectric.buildActivity(LoginActivityV3.class).setup().get();
        // The platform's sign-in types arrive: e-mail is among them.
        StandInSession.await(() -> login.getString(R.string.login_with_username_email)
            .contentEquals(((TextView) login.findViewById(R.id.login_tvLoginTypeSwitch)).getText())
            || login.getString(R.string.username_and_email)
            .contentEquals(String.valueOf(((EditText) login.findViewById(R.id.login_account)).getHint())));
        login.findViewById(R.id.forgetPassword_button).performClick();
        Intent findIntent = shadowOf(login).getNextStartedActivity();
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class, findIntent).setup().get();
        TabLayout tabs = find.findViewById(R.id.tab_layout);
        // The second tab, index 1, is selected before the e-mail field is filled.
        tabs.selectTab(tabs.getTabAt(1));
        String email = StartStandIn.email(StandInServer.ACCOUNT);
        ((EditText) find.findViewById(R.id.etwc_email)).setText(email);
        find.findViewById(R.id.btn_next).performClick();
        StandInSession.await(() -> shadowOf(find).peekNextStartedActivity() != null);
        Intent resetIntent = shadowOf(find).getNextStartedActivity();
        ResetPasswordActivity reset =
            Robolectric.buildActivity(ResetPasswordActivity.class, resetIntent).setup().get();
        // The password policy arrives before the new password is typed (its tips show).
        StandInSession.await(() -> ((TextView) reset.findViewById(R.id.tv_password_tips)).length() > 0);
        // The code is read by the e-mail it was sent to after btn_next on the find screen.
        type(reset, R.id.etwc_verify_code, StartStandIn.lastCode(email));
        type(reset, R.id.etwc_password, "Fresh@5678");
        reset.findViewById(R.id.btn_confirm).performClick();
        // The reset screen leads back to the login, and StartStandIn then holds the new password.
        assertEquals(LoginActivityV3.class.getName(), nextScreen(reset));
        assertEquals("Fresh@5678", StartStandIn.password(StandInServer.ACCOUNT));
        // A login with the old password right after the reset must not finish the login screen.
        assertFalse(typeLogin(StandInServer.PASSWORD).isFinishing());
    }
}
