/*
 * Drives the app's gateway-binding screens under Robolectric. Each test resets shared state with
 * start() in setUp and finish() in tearDown. It opens HomeActivity with the login status set to 2,
 * clicks through to OntBindSearchActivity and then to a family screen. It checks the outcome by
 * querying the family list through the SDK's IUserService. awaitStarted polls an activity's shadow
 * until an intent for the wanted screen turns up, and other test classes reuse it along with
 * finish and loginAs.
 */
package com.huawei.netopen.homenetwork.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.huawei.netopen.app.R;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.login.OnlyJoinFamilyActivity;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.homenetwork.versiontwo.CreateFamilyVtActivity;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FamilyInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UnbindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;

import com.huawei.netopen.mobile.sdk.service.message.WebSocketClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.StandInNetwork;
import stubs.server.StandInServer;
import unnamed.LoginUtil;
import unnamed.PreferenceStore;

/**
 * Finding the gateway on the LAN and binding it: the "no gateway yet" home, the bind-search screen and the
 * family step it leads to (create a family, or join the one the gateway has), against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BindFlowTest {
    @Before
    public void setUp() {
        // start() and finish() are public static so that other test classes can share the same
        // reset; HomeShellTest uses finish() as its own tearDown.
        start();
    }

    @After
    public void tearDown() {
        finish();
    }

    /** Closes the screens the test opened and puts the login state back, so that nothing of this test stays. */
    public static void finish() {
        StandInSession.close();
        // Puts back the login status that searchAndOpen and other tests change, so the next test
        // starts from the default status.
        LoginUtil.getInstance().setStatus(LoginUtil.STATUS_DEFAULT);
        // getInstance hands out one shared client, so it is disconnected here rather than carried
        // into the next test.
        WebSocketClient.getInstance().disconnect();
    }

    /**
     * The app as a fresh install leaves it (the preference cache is static and outlives a test's application), then
     * StandInSession.open().
     */
    public static void start() {
        // Cleared before open() so the session reads defaults and not values cached by an earlier
        // test.
        BaseSharedPreferences.clearCache();
        StandInSession.open();
    }

    /** Logs in as another account of the stand-in, as the login screen leaves it. */
    public static void loginAs(String account, String password) {
        StandInSession.login(account, password);
        // Also stores the account under "userAccount", so screens that read the current account
        // from preferences see this account and not the default one.
        PreferenceStore.put("userAccount", account);
    }

    /**
     * Waits until from has started screen and returns that intent. Each poll removes the next
     * started intent from the shadow's queue, so any intents for other screens that came earlier
     * are discarded and no later call can see them. The AtomicReference carries the match out of
     * the lambda, which cannot assign a local variable.
     */
    public static Intent awaitStarted(Activity from, Class<?> screen) {
        AtomicReference<Intent> next = new AtomicReference<>();
        StandInSession.await(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                next.set(i);
            }
            return next.get() != null;
        });
        return next.get();
    }

    /**
     * A fresh query of the current account's families on every call; StandInSession.call turns the
     * callback into a return value, so tests can poll it inside await until a bind shows up.
     */
    private static List<FamilyInfo> families() {
        return StandInSession.call(cb -> HwNetopenMobileSDK.getService(IUserService.class).queryFamilyInfoList(cb));
    }

    /** Opens the bind screen as the home's add button does: a LAN search, then the screen with what it found. */
    private static OntBindSearchActivity searchAndOpen() {
        // Set before start() so HomeActivity reads it when created; the click on iv_add_ont_icon
        // that follows depends on the home it builds.
        LoginUtil.getInstance().setStatus(2);
        HomeActivity home = StandInSession.start(HomeActivity.class);
        home.findViewById(R.id.iv_add_ont_icon).performClick();
        // The intent the click produced is passed to start(), so the bind screen gets the search
        // results as extras, exactly as when opened from the home.
        Intent open = awaitStarted(home, OntBindSearchActivity.class);
        return StandInSession.start(OntBindSearchActivity.class, open);
    }

    /** The "no gateway yet" home's add button searches the LAN and opens the bind screen with it. */
    @Test
    public void addGatewaySearchesTheLan() {
        OntBindSearchActivity bind = searchAndOpen();
        // The results arrive as the parcelable list extra "searchGatewayList"; the first entry
        // must be the gateway whose MAC is StandInServer.GATEWAY_MAC.
        ArrayList<SearchedUserGateway> found = bind.getIntent().getParcelableArrayListExtra("searchGatewayList");
        assertNotNull(found);
        assertEquals(StandInServer.GATEWAY_MAC, found.get(0).getDeviceMac());
        assertEquals(View.VISIBLE, bind.findViewById(R.id.ll_bind_view).getVisibility());
    }

    /** Branch: no gateway answers on the LAN: the no-gateway view, whose tip opens the install guide. */
    @Test
    public void noGatewayOnTheLanShowsTheInstallGuide() {
        // Joining the NO_GATEWAY network before the search leaves the LAN search empty, so the
        // bind screen opens on rl_no_bind_view instead of ll_bind_view.
        StandInNetwork.joinWifi(BaseApplication.getInstance(), StandInNetwork.NO_GATEWAY);
        OntBindSearchActivity bind = searchAndOpen();
        assertEquals(View.VISIBLE, bind.findViewById(R.id.rl_no_bind_view).getVisibility());
        bind.findViewById(R.id.tv_not_found_ont_tip).performClick();
        // Read from the shadow without awaitStarted: the test expects the tip's click to start the
        // guide at once.
        Intent guide = shadowOf(bind).getNextStartedActivity();
        assertEquals(OntInstallGuidActivity.class.getName(), guide.getComponent().getClassName());
        OntInstallGuidActivity page = StandInSession.start(OntInstallGuidActivity.class, guide);
        assertTrue(page.getWindow().getDecorView().isShown());
    }

    /** A free gateway found on the LAN is bound by creating a family with its admin password. */
    @Test
    public void freeGatewayCreatesAFamily() {
        // Unbinds the gateway through the SDK first, so the search finds it free and the bind row
        // leads to CreateFamilyVtActivity rather than the join screen.
        StandInSession.<UnbindGatewayResult>call(cb -> HwNetopenMobileSDK.getService(IUserService.class)
            .unbindGateway(StandInServer.GATEWAY_MAC, cb));
        OntBindSearchActivity bind = searchAndOpen();
        bind.findViewById(R.id.ll_ont_bind_view).performClick();
        Intent create = awaitStarted(bind, CreateFamilyVtActivity.class);
        CreateFamilyVtActivity page = StandInSession.start(CreateFamilyVtActivity.class, create);
        ((EditText) page.findViewById(R.id.et_ont_account)).setText(StandInServer.GATEWAY_ADMIN);
        ((EditText) page.findViewById(R.id.et_ont_password)).setText(StandInServer.GATEWAY_PASSWORD);
        // Confirms the input_admin_password prompt is on screen before the confirm text is
        // clicked.
        assertTrue(StandInSession.shows(page, page.getString(R.string.input_admin_password)));
        StandInSession.clickText(page.getWindow().getDecorView(), page.getString(R.string.confirm));
        // The bind completes asynchronously, so the family list is polled until it is non-empty,
        // then its first family must carry the gateway's MAC.
        StandInSession.await(() -> !families().isEmpty());
        assertEquals(StandInServer.GATEWAY_MAC, families().get(0).getMac());
    }

    /** A gateway that already has a family leads another account to join that family. */
    @Test
    public void boundGatewayJoinsItsFamily() {
        // The gateway keeps its family here, so a different account, guestuser, finds it already
        // bound and is sent to OnlyJoinFamilyActivity.
        loginAs("guestuser", "Guest@1234");
        OntBindSearchActivity bind = searchAndOpen();
        bind.findViewById(R.id.ll_ont_bind_view).performClick();
        Intent join = awaitStarted(bind, OnlyJoinFamilyActivity.class);
        OnlyJoinFamilyActivity page = StandInSession.start(OnlyJoinFamilyActivity.class, join);
        ((EditText) page.findViewById(R.id.et_ont_account)).setText(StandInServer.GATEWAY_ADMIN);
        // A wrong admin password offers the local login.
        ((EditText) page.findViewById(R.id.et_ont_password)).setText("Wrong@123");
        page.findViewById(R.id.button_bind).performClick();
        // The failure is signalled by tv_description showing bind_fail_tips; the local_login link
        // must be visible with it.
        StandInSession.awaitText(page, R.id.tv_description, page.getString(R.string.bind_fail_tips));
        assertTrue(page.findViewById(R.id.local_login).isShown());
        ((EditText) page.findViewById(R.id.et_ont_password)).setText(StandInServer.GATEWAY_PASSWORD);
        page.findViewById(R.id.button_bind).performClick();
        StandInSession.await(() -> !families().isEmpty());
        // After the right password the guest belongs to the gateway's family, expected under the
        // name "Home".
        assertEquals("Home", families().get(0).getFamilyName());
    }
}
