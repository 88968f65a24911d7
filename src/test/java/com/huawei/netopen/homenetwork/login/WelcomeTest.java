/*
 * Exercises WelcomeActivity's choice of screen after its splash delay. Without isGuided it opens
 * OnlyRegionChooseActivity, and accepting that notice sets isGuided and opens login. A guided
 * launch goes home only after StandInSession.open has made a session. changeOffered and
 * leftGoesHome split the expiry path and share the welcome field. The first launches with a
 * password valid for 3 more days, checks the prompt and clicks OK. The second waits for the
 * password page to finish, passes its result to that same launcher and expects home, so
 * changeOffered must run first in each test.
 */
package com.huawei.netopen.homenetwork.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.homenetwork.home.HomeActivity;
import com.huawei.netopen.homenetwork.login.welcome.WelcomeActivity;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.homenetwork.ont.systemsetting.ModifyPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.server.StandInServer;
import stubs.server.StartStandIn;
import unnamed.PreferenceStore;

/**
 * The launcher against the stand-in: the first run's privacy notice, then the session check that
 * sends a signed-in user home and anyone else to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    /** The launcher of the test that starts it through the expiry prompt. */
    private WelcomeActivity welcome;

    @After
    public void settle() {
        StartStandIn.settle();
    }

    @Before
    public void setUp() {
        StandInSession.signedOut();
    }

    /** The launcher, past the splash delay after which it looks at the session. */
    private static WelcomeActivity launch() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advances the main looper's clock by two seconds so the delayed session check runs before
        // the caller asks which screen started.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return welcome;
    }

    /** The first launch opens the first-run privacy notice. */
    @Test
    public void firstLaunchOpensThePrivacyNotice() {
        // setUp only signs out, so isGuided is unset, which getBoolean reads as false, and the
        // notice opens instead of login.
        assertEquals(OnlyRegionChooseActivity.class.getName(), LoginFlowTest.nextScreen(launch()));
    }

    /** Accepting the notice marks the app guided and opens the login screen. */
    @Test
    public void acceptingTheNoticeOpensLogin() {
        OnlyRegionChooseActivity notice = Robolectric.buildActivity(OnlyRegionChooseActivity.class).setup().get();
        ((CheckBox) notice.findViewById(R.id.cb_agree_checked)).setChecked(true);
        // Confirm is clicked with cb_agree_checked ticked; that is the path on which isGuided must
        // afterwards be true.
        notice.findViewById(R.id.tv_confirm).performClick();
        assertEquals(LoginActivityV3.class.getName(), LoginFlowTest.nextScreen(notice));
        assertTrue(BaseSharedPreferences.getBoolean("isGuided", false));
    }

    /** A guided launch with a valid session goes home; without one it opens the login screen. */
    @Test
    public void sessionCheckPicksHomeOrLogin() {
        BaseSharedPreferences.setBoolean("isGuided", true);
        PreferenceStore.putString("firstComing", "Y");
        // Each launch builds a fresh WelcomeActivity. The first, with no session, must reach
        // login; the second, after StandInSession.open, must reach home.
        assertEquals(LoginActivityV3.class.getName(), LoginFlowTest.nextScreen(launch()));
        StandInSession.open();
        assertEquals(HomeActivity.class.getName(), LoginFlowTest.nextScreen(launch()));
    }

    /**
     * A restored session whose password expires within the platform's warning time tells the days left and
     * offers the change, whose OK gives the password page to open.
     */
    private Intent changeOffered() {
        BaseSharedPreferences.setBoolean("isGuided", true);
        PreferenceStore.putString("firstComing", "Y");
        StandInSession.open();
        // Three valid days make the prompt's text carry "3", which is matched below against
        // pw_expired_need_change_tip formatted with "3".
        StandInServer.setPasswordValidDays(StandInServer.ACCOUNT, 3);
        welcome = launch();
        // The prompt appears after the launch's asynchronous check, so the test polls until the
        // latest dialog exists and is showing.
        StandInSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The fully formatted tip is searched for in the dialog's view tree. A change to the
        // string's format arguments would make this lookup fail.
        assertTrue(StandInSession.find(dialog, welcome.getString(R.string.pw_expired_need_change_tip, "3")) != null);
        dialog.findViewById(R.id.positive_btn).performClick();
        Intent change = StartStandIn.next(welcome);
        assertEquals(ModifyPasswordActivity.class.getName(), change.getComponent().getClassName());
        // The password page opened from this prompt must carry password_expired as true.
        assertTrue(change.getBooleanExtra("password_expired", false));
        return change;
    }

    /** The password page, once left, hands its result to the start, which goes on home. */
    private void leftGoesHome(Intent change, ModifyPasswordActivity page) {
        // The page finishes by itself after a change or the back arrow. Its result code and Intent
        // can be read only once it has finished.
        StandInSession.await(page::isFinishing);
        // Robolectric doesn't pass results between separately built activities. The page's result
        // is handed to the launcher by hand, matched to the change Intent the launcher started.
        shadowOf(welcome).receiveResult(change, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals(HomeActivity.class.getName(), LoginFlowTest.nextScreen(welcome));
    }

    /** The password changed on the page that the expiry prompt opened, the start goes on home. */
    @Test
    public void expiringPasswordOffersTheChange() {
        Intent change = changeOffered();
        // The page is started with the prompt's Intent, so it carries the password_expired extra.
        ModifyPasswordActivity page = StandInSession.start(ModifyPasswordActivity.class, change);
        ((TextView) page.findViewById(R.id.et_modify_password_old_psw)).setText(StandInServer.PASSWORD);
        ((TextView) page.findViewById(R.id.et_modify_password_new_psw)).setText("Newer@5678");
        // The old password is StandInServer.PASSWORD, so the server can accept the change before
        // the page finishes.
        page.findViewById(R.id.btn_modify_password).performClick();
        leftGoesHome(change, page);
    }

    /** The password page left with its back arrow, unchanged, the start goes on home as the prompt's cancel. */
    @Test
    public void changeLeftUnchangedGoesOnHome() {
        Intent change = changeOffered();
        ModifyPasswordActivity page = StandInSession.start(ModifyPasswordActivity.class, change);
        // No field is filled; the back arrow alone must still finish the page and let the launcher
        // go home.
        page.findViewById(R.id.iv_top_left).performClick();
        leftGoesHome(change, page);
    }
}
