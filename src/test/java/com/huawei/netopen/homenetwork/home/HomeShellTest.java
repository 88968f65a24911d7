package com.huawei.netopen.homenetwork.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.huawei.netopen.app.R;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.homenetwork.login.LocalLoginActivity;
import com.huawei.netopen.homenetwork.login.welcome.WelcomeActivity;
import com.huawei.netopen.homenetwork.main.MainActivity;
import com.huawei.netopen.homenetwork.main.PluginUpgradeActivity;
import com.huawei.netopen.homenetwork.mainpage.DashboardTest;
import com.huawei.netopen.homenetwork.mainpage.MyFamilyNetworkFragmentNew;
import com.huawei.netopen.homenetwork.message.GlobalDialogActivity;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.homenetwork.ont.htmlshowtop.TopologyPagesTest;
import com.huawei.netopen.homenetwork.setting.FeedbackActivity;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;
import com.huawei.netopen.module.core.dsbridge.DWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.StandInServer;
import stubs.server.StartStandIn;
import unnamed.LoginUtil;
import unnamed.PreferenceStore;

/**
 * The two home shells and the home's tabs against the stand-in: the LAN session's home, the knowledge tab, the
 * "me" tab and the plug-in upgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {
    @After
    public void tearDown() {
        BindFlowTest.finish();
    }

    @Before
    public void setUp() {
        DashboardTest.signedIn();
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Local login from the "no gateway yet" home (with the gateway's admin password) opens the LAN home
     * shell, whose dashboard shows the gateway.
     */
    @Test
    public void localLoginOpensTheLanHome() {
        LoginUtil.getInstance().setStatus(2);
        HomeActivity home = StandInSession.start(HomeActivity.class);
        home.findViewById(R.id.tv_local_login).performClick();
        // The phone has not logged in to this gateway before: the gateway's admin password is asked first.
        Intent ask = BindFlowTest.awaitStarted(home, LocalLoginActivity.class);
        LocalLoginActivity login = StandInSession.start(LocalLoginActivity.class, ask);
        ((EditText) login.findViewById(R.id.et_account)).setText(StandInServer.GATEWAY_ADMIN);
        ((EditText) login.findViewById(R.id.et_pw)).setText(StandInServer.GATEWAY_PASSWORD);
        login.findViewById(R.id.button_login).performClick();
        Intent main = BindFlowTest.awaitStarted(login, MainActivity.class);
        assertTrue(LoginUtil.isLocalLogin());
        MainActivity shell = StandInSession.start(MainActivity.class, main);
        StandInSession.awaitText(shell, R.id.tv_ont_status, "Online");
    }

    /** A network change under the LAN home (the "no gateway yet" home below it) that finds the same gateway. */
    @Test
    public void networkChangeUnderTheLanHome() {
        localLoginOpensTheLanHome();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The homes' gateway searches were asked first, so they have been answered once this one is.
        StandInSession.<List<SearchedUserGateway>>call(cb -> HwNetopenMobileSDK.getService(IUserService.class)
            .searchGateway(cb));
        assertTrue(LoginUtil.isLocalLogin());
    }

    /** A device prompt closed over the "no gateway yet" home tells the home the messages changed; the home stays. */
    @Test
    public void promptClosedOverTheNoGatewayHome() {
        LoginUtil.getInstance().setStatus(2);
        HomeActivity home = StandInSession.start(HomeActivity.class);
        ActivityController<GlobalDialogActivity> prompt =
            StandInSession.screen(GlobalDialogActivity.class, new Intent().putExtra("mac", "E8CD2D708090"));
        prompt.get().findViewById(R.id.tv_know).performClick();
        prompt.pause().stop().destroy();
        assertFalse(home.isFinishing());
    }

    /** The knowledge tab shows the bundled page; an article it lists opens through the app's bridge. */
    @Test
    public void knowledgeTabOpensAnArticle() throws Exception {
        // The welcome screen unpacks the bundled pages at start.
        StandInSession.start(WelcomeActivity.class);
        StandInSession.await(() -> DashboardTest.frame()
            && BaseSharedPreferences.getBoolean(PreferenceStore.LOCAL_ZIP_KNOWLEDGE, false));
        HomeActivity home = DashboardTest.home();
        ((RadioButton) home.findViewById(R.id.rb_knowledge)).setChecked(true);
        StandInSession.await(() -> find(home.getWindow().getDecorView(), DWebView.class) != null);
        DWebView page = (DWebView) find(home.getWindow().getDecorView(), DWebView.class);
        DWebView.InnerJavascriptInterface bridge =
            (DWebView.InnerJavascriptInterface) Shadows.shadowOf(page).getJavascriptInterface("_dsbridge");
        // The page names an article by its path under the knowledge plug-in's folder.
        Matcher article = Pattern.compile("openArticle\\('([^']+)'\\)").matcher(TopologyPagesTest.source(page));
        assertTrue(article.find());
        bridge.call("openUrl", "{\"data\":{\"url\":\"" + article.group(1) + "\"},\"_dscbstub\":\"cb1\"}");
        Intent detail = BindFlowTest.awaitStarted(home, KnowledgeDetailActivity.class);
        assertTrue(new File(URI.create(detail.getStringExtra("URL"))).isFile());
    }

    /** The "me" tab shows the account and opens its settings rows. */
    @Test
    public void meTabOpensFeedback() {
        HomeActivity home = DashboardTest.home();
        ((RadioButton) home.findViewById(R.id.rb_my)).setChecked(true);
        StandInSession.awaitText(home, R.id.tv_username, StandInServer.ACCOUNT);
        home.findViewById(R.id.rl_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(),
            shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The plug-in upgrade checks the gateway's and the phone's plug-ins, brings the gateway's outdated ones to
     * the platform's versions and closes when done.
     */
    @Test
    public void pluginUpgradeRunsThroughAndCloses() {
        StandInServer.setGatewayPluginsOutdated(true);
        Intent intent = new Intent().putExtra("deviceId", StandInServer.GATEWAY_MAC);
        PluginUpgradeActivity page = StandInSession.start(PluginUpgradeActivity.class, intent);
        StandInSession.await(() -> DashboardTest.frame() && page.isFinishing());
        assertFalse(StartStandIn.gatewayPluginsOutdated());
    }

    /** A screen that goes back to the home (a new intent) leaves the shell with one home fragment, the new one. */
    @Test
    public void returningHomeLeavesOneHomeFragment() {
        ActivityController<HomeActivity> shell = DashboardTest.homeShell();
        StandInSession.awaitText(shell.get(), R.id.tv_ont_status, "Online");
        shell.newIntent(new Intent(shell.get(), HomeActivity.class));
        DashboardTest.frame();
        assertEquals(1, shell.get().getSupportFragmentManager().getFragments().stream()
            .filter(fragment -> fragment instanceof MyFamilyNetworkFragmentNew).count());
    }
}
