package com.huawei.netopen.homenetwork.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.home.HomeActivity;
import com.huawei.netopen.homenetwork.ont.StandInSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StartStandIn;
import stubs.server.StandInServer;

/**
 * Cloud login against the stand-in: the login screen, its second factor and its error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    @Before
    public void setUp() {
        StartStandIn.signedOut();
    }

    /** Job 9: account login opens the home screen. */
    @Test
    public void accountLoginOpensHome() {
        LoginActivityV3 login = Robolectric.buildActivity(LoginActivityV3.class).setup().get();
        login.findViewById(R.id.login_tvLoginTypeSwitch).performClick();
        ((EditText) login.findViewById(R.id.login_account)).setText(StandInServer.ACCOUNT);
        ((EditText) login.findViewById(R.id.login_account_pw)).setText(StandInServer.PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        StandInSession.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
