/*
 * Checks which screen each dashboard tool opens, and the "more tools" page, after signing in with
 * the gateway bound. Tools are found by their visible title. tap() waits until a TextView with
 * that text is laid out, walks the window's view tree to find it and clicks its parent cell.
 * tool() then polls the activity's started intents, and open() reduces the result to a class name.
 * Each read consumes the next started intent, so several open() calls in a row on one page each
 * see only their own tool's start. signIn() performs a full login.
 */
package com.huawei.netopen.homenetwork.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.common.entity.FeatureType;
import com.huawei.netopen.common.util.FeatureManageUtil;
import com.huawei.netopen.homenetwork.controlv2.internetaccess.ui.InternetAccessControlActivity;
import com.huawei.netopen.homenetwork.home.BindFlowTest;
import com.huawei.netopen.homenetwork.ont.parentscontrol.DevicesControlActivity;
import com.huawei.netopen.homenetwork.home.HomeActivity;
import com.huawei.netopen.homenetwork.login.LoginFlowTest;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.homenetwork.ont.htmlshowtop.TopologyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.huawei.netopen.homenetwork.appcontrol.AppManageActivity;
import com.huawei.netopen.homenetwork.ont.guestnetwork.NetworkVisitorShowActivity;
import com.huawei.netopen.module.core.feature.FeatureCapability;

import stubs.server.StandInServer;
import unnamed.DeviceCapability;

/**
 * The dashboard's tools: which screen each tool opens, and the "more tools" page.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    @After
    public void tearDown() {
        BindFlowTest.finish();
    }

    @Before
    public void setUp() {
        DashboardTest.signedIn();
    }

    /** Clicks the tool that shows the title and returns the screen it opens. */
    private static String open(Activity page, String title) {
        // Throws if the started intent names no component.
        return tool(page, title).getComponent().getClassName();
    }

    /** Clicks the tool that shows the title and returns what it starts. */
    public static Intent tool(Activity page, String title) {
        tap(page, title);
        // A one-element array, because the lambda may only capture effectively final locals yet
        // must hand back the intent it found.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so a poll that finds one consumes
        // it; a start left over from an earlier tap would be returned here instead.
        StandInSession.await(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Taps the page's tool of that title once it shows. */
    public static void tap(Activity page, String title) {
        // Tools are laid out on a later frame, so each poll first advances one.
        StandInSession.await(() -> DashboardTest.frame() && StandInSession.shows(page, title));
        // A tool's cell (the title's parent) takes the click.
        View[] cell = new View[1];
        // If no TextView matches, cell[0] stays null and the click below throws.
        find(page.getWindow().getDecorView(), title, cell);
        ((View) cell[0].getParent()).performClick();
    }

    /** Signs the account in on the login screen, which chooses the account's family; gives the home it opens. */
    public static Intent signIn(String account, String password) {
        // typeLogin fills in and submits the login screen; the HomeActivity start that follows is
        // awaited, and its intent is returned for the caller to start.
        return BindFlowTest.awaitStarted(LoginFlowTest.typeLogin(account, password), HomeActivity.class);
    }

    /**
     * Depth-first walk in which contentEquals compares the text exactly; a matching TextView is
     * not searched further, and later matches overwrite earlier ones, so the last match in tree
     * order wins.
     */
    private static void find(View view, String text, View[] found) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found[0] = view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** The dashboard's tools route by key: topology, Wi-Fi settings, report, protection. */
    @Test
    public void toolsOpenTheirScreens() {
        HomeActivity home = DashboardTest.home();
        // The home stays on screen between taps, so each tool is tapped on the same dashboard and
        // each open consumes only its own start.
        assertEquals(TopologyActivity.class.getName(), open(home, "Network map"));
        assertEquals(com.huawei.netopen.homenetwork.ont.wifisetting.WifiSettingNewActivity.class.getName(),
            open(home, "Wi-Fi setting"));
        assertEquals(com.huawei.netopen.homenetwork.ont.myfamilynetwork.MyFamilyNetworkReportActivity.class.getName(),
            open(home, "Network performance report"));
        // Protection goes to the access control that the gateway supports.
        String protection = open(home, "Network protection");
        // Either control screen is accepted; on failure the message is the class that actually
        // opened.
        assertTrue(protection, protection.equals(InternetAccessControlActivity.class.getName())
            || protection.equals(DevicesControlActivity.class.getName()));
    }

    /** In simplified mode the signed-in manager of the family gets app control on the dashboard; it opens. */
    @Test
    public void managerGetsAppControlInSimplifiedMode() {
        // Both features are set on the server before sign-in, so the new login sees them.
        StandInServer.setGatewayFeature(DeviceCapability.FEATURE_SIMPLIFIED, true);
        StandInServer.setGatewayFeature(FeatureCapability.APP_MANAGE_FEATURE, true);
        // The gateway's features as the app reads them anew (an earlier test's are kept in this JVM).
        FeatureManageUtil.getFeature(FeatureType.GATEWAY, StandInServer.GATEWAY_MAC).clear();
        // A full login rather than home(), so the login itself chooses the family and the
        // manager's role.
        Intent signedIn = signIn(StandInServer.ACCOUNT, StandInServer.PASSWORD);
        // The home under test is built from the login's start intent.
        HomeActivity home = StandInSession.start(HomeActivity.class, signedIn);
        assertEquals(AppManageActivity.class.getName(), open(home, "App control"));
    }

    /** The "more" button lists the tools beyond the first four, grouped; the visitor tool opens its page. */
    @Test
    public void moreToolsOpensTheRest() {
        HomeActivity home = DashboardTest.home();
        // The "more" button shows only once it has been laid out on a later frame.
        StandInSession.await(() -> DashboardTest.frame() && home.findViewById(R.id.view_more_plugin).isShown());
        home.findViewById(R.id.view_more_plugin).performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        NetManageActivity page = StandInSession.start(NetManageActivity.class, more);
        // The more-tools page is searched by title the same way the dashboard is.
        assertEquals(NetworkVisitorShowActivity.class.getName(), open(page, "Guest network"));
    }
}
