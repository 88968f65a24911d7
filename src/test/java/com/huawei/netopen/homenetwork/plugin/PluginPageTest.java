package com.huawei.netopen.homenetwork.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.homenetwork.common.entity.ToolItem;
import com.huawei.netopen.homenetwork.home.BindFlowTest;
import com.huawei.netopen.homenetwork.home.HomeActivity;
import com.huawei.netopen.homenetwork.login.PluginEntryActivity;
import com.huawei.netopen.homenetwork.main.PluginUpgradeActivity;
import com.huawei.netopen.homenetwork.mainpage.DashboardTest;
import com.huawei.netopen.homenetwork.mainpage.ToolsTest;
import com.huawei.netopen.homenetwork.message.PushMessageTest;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import stubs.server.StandInServer;
import unnamed.NetworkToolsUtils;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class PluginPageTest {
    @Before
    public void setUp() {
        // The preferences' cache outlives a test's application: each app starts without an earlier one's plug-ins.
        BaseSharedPreferences.clearCache();
        PushMessageTest.openSession();
    }

    @After
    public void tearDown() throws IOException {
        try (Stream<Path> files = Files.walk(Paths.get(PluginManager.getPluginDir()))) {
            files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
        PluginManager.getInstance().refreshPluginList();
        StandInSession.close();
        PushMessageTest.closeSession();
    }

    /**
     * The dashboard, as the signed-in user comes to it, once the platform offers the plug-in (stubs/plugin/NAME):
     * the home's plug-in check prompts the upgrade, whose "Upgrade now" opens the upgrade page, which fetches it
     * onto the phone; back on the dashboard, once it shows the gateway online.
     */
    private static HomeActivity offered(String plugin) {
        StandInServer.publishPlugin(plugin);
        PreferenceStore.put("userAccount", StandInServer.ACCOUNT);
        DashboardTest.bindPushService();
        ActivityController<HomeActivity> shell = DashboardTest.homeShell();
        HomeActivity home = shell.get();
        String upgradeNow = home.getString(R.string.dialog_update_once);
        Dialog[] prompt = new Dialog[1];
        StandInSession.await(() -> (prompt[0] = ShadowDialog.getShownDialogs().stream().filter(dialog ->
            dialog.isShowing() && StandInSession.find(dialog.getWindow().getDecorView(), upgradeNow) != null)
            .findFirst().orElse(null)) != null);
        // Its first choice is "Upgrade now".
        ListView choices = prompt[0].findViewById(R.id.lv_select_items);
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        Intent open = BindFlowTest.awaitStarted(home, PluginUpgradeActivity.class);
        shell.pause();
        PluginUpgradeActivity upgrade = StandInSession.start(PluginUpgradeActivity.class, open);
        StandInSession.await(() -> DashboardTest.frame() && upgrade.isFinishing());
        shell.resume();
        StandInSession.awaitText(home, R.id.tv_ont_status, "Online");
        return home;
    }

    /** The Wi-Fi evaluation tool as the detection tools list finds it among the plug-ins that the upgrade fetched. */
    private static ToolItem wifiEvaluationTool() {
        offered("WIFI_EVALUATION");
        NetworkToolsUtils.loadTools(4, false);
        StandInSession.await(() -> !NetworkToolsUtils.getNetworkDetectPlugins().isEmpty());
        return NetworkToolsUtils.getNetworkDetectPlugins().get(0);
    }

    /**
     * The Wi-Fi evaluation tool, found among the detection plug-ins, opens its page in the plug-in web view;
     * the page's bridge call for the access points (dispatched as the web view hands it to the bridge) is answered
     * from the gateway into the page's callback.
     */
    @Test
    public void wifiEvaluationPageAsksTheGatewayForItsAps() throws ReflectiveOperationException {
        ToolItem tool = wifiEvaluationTool();
        Intent intent = new Intent().putExtra("url", tool.getPluginEntry()).putExtra("name", tool.getName())
            .putExtra("title", tool.getTitle());
        PluginWebViewActivity page = Robolectric.buildActivity(PluginWebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.dwv_web);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("file://" + tool.getPluginEntry()));

        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        Object sent = bridge.getClass().getMethod("call", String.class, String.class)
            .invoke(bridge, "getSpecifiedAPList", "{\"data\":null,\"_dscbstub\":\"dscb1\"}");
        assertEquals("{\"code\":0}", sent);
        StandInSession.await(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("dscb1"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"deviceName\":\"Living room AP\""));
    }

    /** The system's permission ask, once the screen opens it. */
    private static Intent ask(Activity screen) {
        Intent[] ask = new Intent[1];
        StandInSession.await(() -> (ask[0] = shadowOf(screen).getNextStartedActivity()) != null
            && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(ask[0].getAction()));
        return ask[0];
    }

    /**
     * The Internet speed-test tool, among the dashboard's tools once the upgrade has fetched the plug-in
     * that the platform offers, asks for the location: an interrupted ask (the system hands back nothing) opens
     * nothing; asked again and allowed, it opens its page; the page's test (dispatched as the web view hands it to the
     * bridge) is run by the speed-test module against the platform's host, which answers the page's callback with the
     * latency, download and upload it measured.
     */
    @Test
    public void speedTestPageMeasuresTheInternet() throws ReflectiveOperationException, JSONException {
        HomeActivity home = offered("DISTRIBUTED_TEST");
        ToolsTest.tap(home, "Internet speed test");
        // The ask ends without an answer (the system hands back no permissions).
        shadowOf(home).receiveResult(ask(home), Activity.RESULT_CANCELED, null);
        DashboardTest.frame();
        assertNull(shadowOf(home).peekNextStartedActivity());

        ToolsTest.tap(home, "Internet speed test");
        Intent ask = ask(home);
        String[] asked = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // The user allows them (each result 0, granted).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        shadowOf(home).receiveResult(ask, Activity.RESULT_OK, new Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[asked.length]));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(PluginWebViewActivity.class.getName(), open.getComponent().getClassName());
        PluginWebViewActivity page = StandInSession.start(PluginWebViewActivity.class, open);
        WebView web = page.findViewById(R.id.dwv_web);
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        bridge.getClass().getMethod("call", String.class, String.class)
            .invoke(bridge, "startSpeedTest", "{\"data\":{\"size\":1048576},\"_dscbstub\":\"dscb1\"}");
        StandInSession.await(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("\"finished\""));
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        JSONObject result = new JSONObject(answer.substring(answer.indexOf("{\"code\""), answer.indexOf(");"))).getJSONObject("data");
        assertTrue(result.toString(), result.getDouble("download") > 0 && result.getDouble("upload") > 0);

        // The page's stop ends a run: the run answers that it stopped.
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.invoke(bridge, "startSpeedTest", "{\"data\":{\"size\":67108864},\"_dscbstub\":\"dscb2\"}");
        call.invoke(bridge, "stopSpeedTest", "{\"data\":null,\"_dscbstub\":\"dscb3\"}");
        StandInSession.await(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("dscb2")
            && shadowOf(web).getLastEvaluatedJavascript().contains("\"stopped\""));
    }

    /**
     * On a gateway with the segment speed test (SUPPORT_SEG_SPEED), the dashboard's segment speed-test tool
     * (among its first) opens its page in the plug-in engine's page; the page's AppJSBridge calls start the gateway's
     * test of two segments, read its result until the gateway has measured them, and keep the record, which the
     * history then lists.
     */
    @Test
    public void segmentSpeedTestRunsOnTheGateway() throws ReflectiveOperationException, JSONException {
        StandInServer.setGatewayFeature("SUPPORT_SEG_SPEED", true);
        Intent open = ToolsTest.tool(offered("segmentTestSpeed"), "Segment speed test");
        assertEquals(PluginEntryActivity.class.getName(), open.getComponent().getClassName());
        PluginEntryActivity page = StandInSession.start(PluginEntryActivity.class, open);
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.fl_content_container)).getChildAt(0);
        Object bridge = shadowOf(web).getJavascriptInterface("AppJSBridge");
        Method start = bridge.getClass().getMethod("segmentStartTest", String.class, String.class, String.class,
            String.class);
        String segments = "{\"segmentTestSpeedSettingList\":[{\"Index\":\"1\",\"TestRange\":\"GATEWAY_SERVER\","
            + "\"DownLoadSwitch\":\"TRUE\",\"UpLoadSwitch\":\"TRUE\",\"Duration\":1},{\"Index\":\"%s\","
            + "\"TestRange\":\"AP_SERVER\",\"DownLoadSwitch\":\"TRUE\",\"Duration\":1}]}";
        // Two segments under one index are refused before the gateway is asked.
        start.invoke(bridge, String.format(segments, "1"), "", "started", "failed");
        StandInSession.await(() -> called(web, "failed"));
        assertEquals("-5", answer(web).getString("errCode"));
        start.invoke(bridge, String.format(segments, "2"), "", "started", "failed");
        StandInSession.await(() -> called(web, "started"));
        String taskId = answer(web).getString("taskId");

        Method result = bridge.getClass().getMethod("segmentGetTestResult", String.class, String.class, String.class,
            String.class);
        StandInSession.await(() -> {
            try {
                result.invoke(bridge, "{\"taskId\":\"" + taskId + "\"}", "", "showResult", "failed");
                Thread.sleep(200);
            } catch (ReflectiveOperationException | InterruptedException e) {
                throw new AssertionError(e);
            }
            return String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("FINISHED");
        });
        String shown = shadowOf(web).getLastLoadedUrl();
        JSONArray measured = new JSONArray(shown.substring(shown.indexOf('['), shown.lastIndexOf(']') + 1));
        JSONObject segment = measured.getJSONObject(0);
        assertTrue(segment.toString(), segment.getLong("downloadSpeed") > 0 && segment.getLong("uploadSpeed") > 0);
        assertTrue(measured.getJSONObject(1).getLong("downloadSpeed") > 0);

        bridge.getClass().getMethod("segmentSaveTestRecord", String.class, String.class, String.class, String.class)
            .invoke(bridge, "{\"mac\":\"" + StandInServer.GATEWAY_MAC + "\",\"recordInfo\":{\"testType\":\"0\","
                + "\"subRecordList\":[{\"range\":\"GATEWAY_SERVER\",\"downloadAverageSpeed\":\""
                + segment.getString("downloadSpeed") + "\",\"uploadAverageSpeed\":\"" + segment.getString("uploadSpeed")
                + "\"}]}}", "", "showHistory", "failed");
        StandInSession.await(() -> called(web, "showHistory"));
        long now = System.currentTimeMillis();
        bridge.getClass().getMethod("segmentGetTestHistoryRecord", String.class, String.class, String.class,
            String.class).invoke(bridge, "{\"mac\":\"" + StandInServer.GATEWAY_MAC + "\",\"startDate\":\""
            + (now - 60000) + "\",\"endDate\":\"" + (now + 60000) + "\",\"limitCount\":\"20\",\"offset\":\"0\"}",
            "", "showRecords", "failed");
        StandInSession.await(() -> called(web, "showRecords"));
        assertEquals(segment.getString("downloadSpeed"), answer(web).getJSONArray("recordList").getJSONObject(0)
            .getJSONArray("subRecordList").getJSONObject(0).getString("downloadAverageSpeed"));
    }

    /** Whether the app last called the engine page's function back. */
    private static boolean called(WebView web, String function) {
        return String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript: " + function + "(");
    }

    /** The object that the app last handed the engine page's function. */
    private static JSONObject answer(WebView web) throws JSONException {
        String url = shadowOf(web).getLastLoadedUrl();
        return new JSONObject(url.substring(url.indexOf('(') + 1, url.lastIndexOf(')')));
    }

    /**
     * The same plug-in in the plug-in engine's page (opened as ToolItemLauncher opens a plug-in tool); its
     * AppJSBridge call for the Wi-Fi is answered from the gateway by calling the page's function back.
     */
    @Test
    public void enginePageAsksTheGatewayForItsWifi() throws ReflectiveOperationException {
        ToolItem tool = wifiEvaluationTool();
        Intent intent = new Intent().putExtra("title", tool.getTitle()).putExtra("name", tool.getName())
            .putExtra("URL", "file://" + tool.getPluginEntry());
        PluginEntryActivity page = Robolectric.buildActivity(PluginEntryActivity.class, intent).setup().get();
        ViewGroup container = page.findViewById(R.id.fl_content_container);
        WebView web = (WebView) container.getChildAt(0);
        StandInSession.await(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains(tool.getPluginEntry()));

        Object bridge = shadowOf(web).getJavascriptInterface("AppJSBridge");
        bridge.getClass().getMethod("getWifiInfo", String.class, String.class, String.class, String.class)
            .invoke(bridge, "1", "", "showWifi", "");
        StandInSession.await(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript: showWifi("));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"ssid\":\"Home-2.4G\""));
    }

    /**
     * The plug-in engine's page asks to switch to a Wi-Fi that the phone has saved but that is out of range now:
     * the page is told it failed, and the phone keeps the saved Wi-Fi.
     */
    @Test
    public void enginePageSwitchToAnAbsentWifiKeepsItSaved() throws ReflectiveOperationException {
        ToolItem tool = wifiEvaluationTool();
        Intent intent = new Intent().putExtra("title", tool.getTitle()).putExtra("name", tool.getName())
            .putExtra("URL", "file://" + tool.getPluginEntry());
        PluginEntryActivity page = Robolectric.buildActivity(PluginEntryActivity.class, intent).setup().get();
        // The phone's saved Wi-Fi (the host keeps one Wi-Fi state for each context: the page's is the bridge's).
        WifiManager wifi = page.getSystemService(WifiManager.class);
        WifiConfiguration saved = new WifiConfiguration();
        saved.SSID = "\"Office\"";
        wifi.addNetwork(saved);
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.fl_content_container)).getChildAt(0);
        StandInSession.await(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains(tool.getPluginEntry()));

        Object bridge = shadowOf(web).getJavascriptInterface("AppJSBridge");
        bridge.getClass().getMethod("switchWifi", String.class, String.class, String.class)
            .invoke(bridge, "{\"ssid\":\"Office\",\"password\":\"Office@2024\"}", "main", "switched");
        StandInSession.await(() -> called(web, "switched"));
        assertEquals("javascript: switched({\"errCode\":\"-1\"})", shadowOf(web).getLastLoadedUrl());
        assertEquals(1, wifi.getConfiguredNetworks().size());
    }

    /**
     * A link on the plug-in engine's page to a web address is not followed (its AppJSBridge stays with the
     * plug-in's own pages); one to the plug-in's own page is left to the web view.
     */
    @Test
    public void enginePageFollowsOnlyLocalLinks() {
        ToolItem tool = wifiEvaluationTool();
        Intent intent = new Intent().putExtra("title", tool.getTitle()).putExtra("name", tool.getName())
            .putExtra("URL", "file://" + tool.getPluginEntry());
        PluginEntryActivity page = Robolectric.buildActivity(PluginEntryActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.fl_content_container)).getChildAt(0);
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.example.com/"));
        assertFalse(client.shouldOverrideUrlLoading(web, "file://" + tool.getPluginEntry()));
    }

    /**
     * The plug-in in the plug-in engine's page asks for the gateway's name with its frame name; the page's
     * function is called back with the name as a script string.
     */
    @Test
    public void enginePageAsksTheGatewayForItsName() throws ReflectiveOperationException {
        ToolItem tool = wifiEvaluationTool();
        Intent intent = new Intent().putExtra("title", tool.getTitle()).putExtra("name", tool.getName())
            .putExtra("URL", "file://" + tool.getPluginEntry());
        PluginEntryActivity page = Robolectric.buildActivity(PluginEntryActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.fl_content_container)).getChildAt(0);
        StandInSession.await(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains(tool.getPluginEntry()));

        Object bridge = shadowOf(web).getJavascriptInterface("AppJSBridge");
        bridge.getClass().getMethod("getGatewayName", String.class, String.class, String.class)
            .invoke(bridge, "main", "showName", "failed");
        StandInSession.await(() -> called(web, "showName"));
        assertEquals("javascript: showName(\"Home gateway\")", shadowOf(web).getLastLoadedUrl());
    }
}
