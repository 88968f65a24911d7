/*
 * Drives the home shell's dashboard through Robolectric against StandInServer, and provides the
 * setup helpers that the other dashboard tests call. signedIn() starts the bind flow, records the
 * account in PreferenceStore and binds the push service. home() and homeShell() then bring up
 * HomeActivity the way the app does after binding: a first HomeActivity binds the gateway's MAC,
 * and the screen is rebuilt from the HomeActivity start that this produces. frame() advances the
 * main looper and is meant to sit inside await conditions. Every test ends with
 * BindFlowTest.finish().
 */
package com.huawei.netopen.homenetwork.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.home.BindFlowTest;
import com.huawei.netopen.homenetwork.home.HomeActivity;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.homenetwork.home.MyHomeOntListActivity;
import com.huawei.netopen.homenetwork.home.OntBindSearchActivity;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.message.WebsocketService;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FamilyInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.server.StandInServer;
import unnamed.LoginUtil;
import unnamed.PreferenceStore;

/**
 * The home shell's network dashboard against the stand-in: the gateway's state, the switcher, family
 * settings, the tools and the one-tap channel optimisation.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @After
    public void tearDown() {
        BindFlowTest.finish();
    }

    @Before
    public void setUp() {
        // Every test starts signed in, with push bound, before any activity exists.
        signedIn();
    }

    /** The account signed in with its gateway bound, as the login leaves the app, and the push service bound. */
    public static void signedIn() {
        BindFlowTest.start();
        PreferenceStore.put("userAccount", StandInServer.ACCOUNT);
        bindPushService();
    }

    /** As the device does, binding the push service hands its binder to the app. */
    public static void bindPushService() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates WebsocketService and runs its onCreate; the binder its onBind
        // returns is registered, so any bindService call to that component receives it directly.
        WebsocketService service = Robolectric.setupService(WebsocketService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebsocketService.class),
            service.onBind(new Intent(app, WebsocketService.class)));
    }

    /** The home with the account's gateway chosen, as the app enters it once the gateway is bound. */
    public static HomeActivity home() {
        return homeShell().get();
    }

    /**
     * Returns the controller rather than just the activity, so a test can drive the second
     * HomeActivity's lifecycle (pause, resume); home() takes only its activity.
     */
    public static ActivityController<HomeActivity> homeShell() {
        // Set before the first HomeActivity is started below.
        LoginUtil.getInstance().setStatus(2);
        HomeActivity first = StandInSession.start(HomeActivity.class);
        HomeNavigator.bindOntByMac(first, StandInServer.GATEWAY_MAC);
        // Binding by MAC makes the app start HomeActivity again; that intent is awaited and the
        // returned screen is built from it, so the dashboard under test is the second one, with
        // the gateway chosen.
        Intent again = BindFlowTest.awaitStarted(first, HomeActivity.class);
        return StandInSession.screen(HomeActivity.class, again);
    }

    /** Lets a display frame pass (lists lay out their rows on the next frame). */
    public static boolean frame() {
        // Moves the main looper's clock on by 17 ms and runs whatever falls due; returning true
        // lets it lead an && condition, so every await poll advances time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(17));
        return true;
    }

    private static List<FamilyInfo> families() {
        // StandInSession.call returns the list its callback got; each call reads the server
        // afresh.
        return StandInSession.call(cb -> HwNetopenMobileSDK.getService(IUserService.class).queryFamilyInfoList(cb));
    }

    /** The cloud home shell shows the dashboard with the bound gateway online. */
    @Test
    public void dashboardShowsTheGatewayOnline() {
        HomeActivity home = home();
        StandInSession.awaitText(home, R.id.tv_ont_status, "Online");
    }

    /** Branch: once the gateway goes offline, the dashboard shows it offline when the user comes back to it. */
    @Test
    public void dashboardShowsTheGatewayGoneOffline() {
        ActivityController<HomeActivity> shell = homeShell();
        StandInSession.awaitText(shell.get(), R.id.tv_ont_status, "Online");
        // Only the server changes here; the open screen keeps showing "Online" until it queries
        // again.
        StandInServer.setGatewayOnline(false);
        // Pausing and resuming the same activity stands for the user leaving and coming back,
        // which is when the dashboard reads the status anew.
        shell.pause().resume();
        StandInSession.awaitText(shell.get(), R.id.tv_ont_status, "Offline");
    }

    /** The home switcher lists the account's homes; "add home" searches the LAN for another gateway. */
    @Test
    public void homeListShowsTheHomesAndAddsOne() {
        HomeActivity home = home();
        home.findViewById(R.id.home_user_blank).performClick();
        // Robolectric starts nothing by itself, so the switcher's intent is taken and the list is
        // built from it.
        Intent open = shadowOf(home).getNextStartedActivity();
        MyHomeOntListActivity list = StandInSession.start(MyHomeOntListActivity.class, open);
        // Rows are laid out on a later frame, so each poll advances one frame before looking for
        // "Home".
        StandInSession.await(() -> frame() && StandInSession.shows(list, "Home"));
        list.findViewById(R.id.iv_top_right).performClick();
        BindFlowTest.awaitStarted(list, OntBindSearchActivity.class);
    }

    /** Family settings rename the home, then unbind the gateway (the family goes). */
    @Test
    public void familySettingsRenameAndUnbind() {
        HomeActivity home = home();
        home.findViewById(R.id.home_setting).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        MyFamilySettingActivity settings = StandInSession.start(MyFamilySettingActivity.class, open);
        ListView rows = settings.findViewById(R.id.list_view_setting_info);
        // Row 0 is the home name; clicking it opens the rename dialog, picked up as the latest
        // dialog.
        shadowOf(rows).performItemClick(0);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Flat");
        StandInSession.clickText(dialog.getWindow().getDecorView(), "OK");
        // Reads the first family back from the server until the new name shows there.
        StandInSession.await(() -> "Flat".equals(families().get(0).getFamilyName()));
        // Row 3 is unbind; after OK the app leaves for its login screen.
        shadowOf(rows).performItemClick(3);
        StandInSession.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        BindFlowTest.awaitStarted(settings, unnamed.Navigator.getLoginClass());
        // Signs in again, so the family query after it runs in a new session, where the account
        // has no family left.
        BindFlowTest.loginAs(StandInServer.ACCOUNT, StandInServer.PASSWORD);
        assertTrue(families().isEmpty());
    }
}
