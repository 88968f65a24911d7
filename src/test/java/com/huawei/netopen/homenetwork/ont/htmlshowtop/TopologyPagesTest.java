/*
 * Each test signs in through DashboardTest.signedIn and is wound up by BindFlowTest.finish; the a1
 * and a2 prefixes set the order the NAME_ASCENDING sorter runs them in. A page is opened as the
 * app opens it, then pageCall makes its script's bridge call from the test. pageCall checks the
 * synchronous return and waits for the asynchronous answer the app evaluates in the web view.
 * source() reads the page's own file from the loaded URL.
 */
package com.huawei.netopen.homenetwork.ont.htmlshowtop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.homenetwork.home.BindFlowTest;
import com.huawei.netopen.homenetwork.login.welcome.WelcomeActivity;
import com.huawei.netopen.homenetwork.mainpage.DashboardTest;
import com.huawei.netopen.homenetwork.mainpage.ToolsTest;
import com.huawei.netopen.homenetwork.message.InstallMessageActivity;
import com.huawei.netopen.homenetwork.ont.GatewaySession;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.homenetwork.ontmanage.ApManageActivity;
import com.huawei.netopen.homenetwork.ontmanage.BaseApManageActivity;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteInfo;
import com.huawei.netopen.module.core.dsbridge.DWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import stubs.server.StandInServer;
import unnamed.PreferenceStore;

/**
 * The bundled pages of the network topology and of an AP's install position: what the page's script asks the app
 * through its bridge (window._dsbridge), answered from the stand-in. The topology page runs first: after another
 * page's requests in the same process some of its gateway requests are answered only when the SDK's queue times out
 * (about 20 s), which is a matter of the shared SDK state between tests, not of the pages.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class TopologyPagesTest {
    @After
    public void tearDown() {
        BindFlowTest.finish();
    }

    @Before
    public void setUp() {
        DashboardTest.signedIn();
    }

    /** The text of the page file that the web view loaded (its query left off). */
    public static String source(WebView web) throws IOException {
        // The last loaded URL carries a query; splitting at the first '?' leaves the file URI that
        // Paths.get reads.
        URI page = URI.create(shadowOf(web).getLastLoadedUrl().split("\\?")[0]);
        return new String(Files.readAllBytes(Paths.get(page)), StandardCharsets.UTF_8);
    }

    /** Calls a bridge method as the page's script does and waits for the answer the app hands back to the page. */
    private static String pageCall(Activity page, String method) throws Exception {
        DWebView web = page.findViewById(R.id.dwv_web);
        ShadowWebView shadow = shadowOf(web);
        // getJavascriptInterface returns the object the app registered under that name; the cast
        // fails if it is of another type.
        DWebView.InnerJavascriptInterface bridge =
            (DWebView.InnerJavascriptInterface) shadow.getJavascriptInterface("_dsbridge");
        // The argument names its callback cb1 in _dscbstub. The bridge's immediate return must
        // carry code 0, and the answer itself comes later.
        assertEquals(0, new JSONObject(bridge.call(method, "{\"data\":{},\"_dscbstub\":\"cb1\"}")).getInt("code"));
        // String.valueOf turns the null seen before any script ran into text. Only the last
        // evaluated script is looked at, so a later one hides the answer.
        StandInSession.await(() -> String.valueOf(shadow.getLastEvaluatedJavascript()).contains("window[\"cb1\"]"));
        return shadow.getLastEvaluatedJavascript();
    }

    /**
     * The tools menu's topology opens the bundled page (given the phone's address), which asks the app for the
     * network: the gateway, its AP and their clients.
     */
    @Test
    public void a1TopologyPageGetsTheHomeNetwork() throws Exception {
        // The welcome screen unpacks the bundled pages at start.
        StandInSession.start(WelcomeActivity.class);
        // Waits until the welcome screen has recorded the topology pages as unpacked and
        // DashboardTest.frame() holds.
        StandInSession.await(() -> DashboardTest.frame()
            && BaseSharedPreferences.getBoolean(PreferenceStore.LOCAL_ZIP_TOPO, false));
        Intent intent = ToolsTest.tool(DashboardTest.home(), "Network map");
        // The URL must carry the phone's address as its IP query; a failure prints the URL.
        assertTrue(intent.getStringExtra("url"), intent.getStringExtra("url").endsWith("?IP=192.168.1.100"));
        TopologyActivity page = StandInSession.start(TopologyActivity.class, intent);
        // The page's source is checked to call getRealTopo, so calling it from the test matches
        // what the script asks.
        assertTrue(source(page.findViewById(R.id.dwv_web)).contains("call('getRealTopo'"));
        String answer = pageCall(page, "getRealTopo");
        // The answer must name the gateway, its AP and both clients.
        for (String name : new String[] {"Home gateway", "Living room AP", "Tablet", "Phone"}) {
            assertTrue(answer, answer.contains(name));
        }
    }

    /**
     * The AP found nearby, installed from the install messages, joins over the gateway's Wi-Fi; its page's
     * install-position button opens the page, which gets the home's APs.
     */
    @Test
    public void a2InstallPositionPageGetsTheAps() throws Exception {
        InstallMessageActivity list = StandInSession.start(InstallMessageActivity.class, new Intent());
        // Waits for the install button to exist before clicking it.
        StandInSession.await(() -> list.findViewById(R.id.tv_install) != null);
        list.findViewById(R.id.tv_install).performClick();
        IControllerService ctl = HwNetopenMobileSDK.getService(IControllerService.class);
        // Clicking install puts the AP on the gateway's OKC white list; the test waits until that
        // list is no longer empty.
        StandInSession.await(() -> !StandInSession.<List<OKCWhiteInfo>>call(
            cb -> ctl.getOKCWhiteList(StandInServer.GATEWAY_MAC, cb)).isEmpty());
        // okcApJoins has StandInServer report the AP joined, so GatewaySession.device can find it
        // below.
        StandInServer.okcApJoins("E8CD2D405060", true);
        // The AP's page is given the LAN device as the SDK reads it, found by name.
        ApManageActivity ap = StandInSession.start(ApManageActivity.class,
            new Intent().putExtra(BaseApManageActivity.EXTRA_LAN_DEVICE, GatewaySession.device("WA8011V")));
        StandInSession.await(() -> ap.findViewById(R.id.bt_install_position).isShown());
        ap.findViewById(R.id.bt_install_position).performClick();
        ApInstallPositionActivity page = StandInSession.start(ApInstallPositionActivity.class,
            shadowOf(ap).getNextStartedActivity());
        String answer = pageCall(page, "getApList");
        // The answer must carry both APs' MACs, including the one that just joined.
        assertTrue(answer, answer.contains("E8CD2D102030") && answer.contains("E8CD2D405060"));
    }
}
