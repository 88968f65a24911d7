/*
 * Signs in with the social login button against StandInServer. setUp first makes the platform
 * offer register types "1,2,4" and binds the SocialSignIn.CODE user under type "4" to
 * StandInServer.ACCOUNT. The test then checks that home opens, that the account is signed in and
 * that isThirdPartyLogin is stored.
 */
package com.huawei.netopen.homenetwork.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.home.HomeActivity;
import com.huawei.netopen.homenetwork.ont.StandInSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import signin.SocialSignIn;
import stubs.server.StandInServer;
import stubs.server.StartStandIn;
import unnamed.PreferenceStore;

/**
 * Cloud login with the social account (the social sign-in plug-in's stand-in hands back its user's code).
 */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {
    @Before
    public void setUp() {
        StandInSession.signedOut();
        // A platform that offers social sign-in, where the social user is bound to the account.
        StandInServer.setRegisterType("1,2,4");
        // The bind uses the code SocialSignIn hands back, so the sign-in below resolves to
        // StandInServer.ACCOUNT.
        StandInServer.bindSocialUser(StandInServer.ACCOUNT, "4", SocialSignIn.CODE);
    }

    @After
    public void tearDown() {
        StartStandIn.settle();
        // Unlike the other login tests, this one started its screen through StandInSession.start,
        // and it also calls StandInSession.close after settle.
        StandInSession.close();
    }

    /** The social sign-in signs the bound account in and opens the home screen. */
    @Test
    public void socialSignInOpensTheBoundAccountsHome() {
        LoginActivityV3 login = StandInSession.start(LoginActivityV3.class);
        // easy_login_view becomes visible asynchronously, so the test waits for it before clicking
        // weixin_login_btn.
        StandInSession.await(() -> login.findViewById(R.id.easy_login_view).getVisibility() == View.VISIBLE);
        login.findViewById(R.id.weixin_login_btn).performClick();
        assertEquals(HomeActivity.class.getName(), StartStandIn.next(login).getComponent().getClassName());
        // signedIn asks StartStandIn whether the bound account itself holds a session, not just
        // whether home opened.
        assertTrue(StartStandIn.signedIn(StandInServer.ACCOUNT));
        // The rest of the app shows the social user's name and picture for a social sign-in.
        assertTrue(PreferenceStore.getBoolean("isThirdPartyLogin"));
    }
}
