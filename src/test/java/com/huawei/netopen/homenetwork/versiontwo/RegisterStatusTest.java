package com.huawei.netopen.homenetwork.versiontwo;

import static stubs.server.StartStandIn.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.home.HomeActivity;
import com.huawei.netopen.homenetwork.login.FamilyNetworkStatusActivity;
import com.huawei.netopen.homenetwork.login.upgrade.CheckUpgradeActivity;
import com.huawei.netopen.homenetwork.login.OnlyJoinFamilyActivity;
import com.huawei.netopen.homenetwork.login.welcome.WelcomeActivity;
import com.huawei.netopen.homenetwork.ont.StandInSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;
import stubs.server.StartStandIn;
import unnamed.PreferenceStore;

/**
 * The end of a gateway's set-up against the stand-in: its registration on the platform and the
 * family it belongs to, and the page that shows the home network when it is done.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterStatusTest {
    @After
    public void settle() {
        StartStandIn.settle();
    }

    @Before
    public void setUp() {
        StandInSession.signedOut();
        PreferenceStore.putString("LOCAL_ONT_MAC", StandInServer.GATEWAY_MAC);
        PreferenceStore.putString("last_cloud_mac", StandInServer.GATEWAY_MAC);
    }


    /** Job 29: a registered gateway whose family another account made leads to joining that family. */
    @Test
    public void registeredGatewayOffersItsFamily() {
        StandInSession.login("guestuser", "Guest@1234");
        // In the sign-up flow, as the login screen's register button leaves it.
        BaseApplication.getInstance().setLoginFlow(false);
        CheckGatewayRegisterStatusVtActivity check =
            Robolectric.buildActivity(CheckGatewayRegisterStatusVtActivity.class).setup().get();
        Intent join = next(check);
        assertEquals(OnlyJoinFamilyActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("Home", join.getStringExtra("familyName"));
    }

    /** Job 30: with no plug-in upgrade due for the gateway, the check goes on to home. */
    @Test
    public void noUpgradeDueGoesHome() {
        StandInSession.open();
        CheckUpgradeActivity check = Robolectric.buildActivity(CheckUpgradeActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), next(check).getComponent().getClassName());
    }

    /** Job 31: the finished set-up lists the home's APs; next returns to the start. */
    @Test
    public void homeNetworkListsTheAps() {
        StandInSession.open();
        FamilyNetworkStatusActivity status =
            Robolectric.buildActivity(FamilyNetworkStatusActivity.class).setup().get();
        StandInSession.await(() -> StandInSession.shows(status, "Living room AP"));
        status.findViewById(R.id.tv_next).performClick();
        assertEquals(WelcomeActivity.class.getName(), next(status).getComponent().getClassName());
    }
}
