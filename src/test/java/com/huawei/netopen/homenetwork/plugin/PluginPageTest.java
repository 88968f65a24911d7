package com.huawei.netopen.homenetwork.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.common.entity.ToolItem;
import com.huawei.netopen.homenetwork.home.HomeActivity;
import com.huawei.netopen.homenetwork.login.PluginEntryActivity;
import com.huawei.netopen.homenetwork.mainpage.DashboardTest;
import com.huawei.netopen.homenetwork.mainpage.NetManageActivity;
import com.huawei.netopen.homenetwork.mainpage.ToolsTest;
import com.huawei.netopen.homenetwork.message.PushMessageTest;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

import stubs.server.StandInServer;
import unnamed.NetworkToolsUtils;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class PluginPageTest {
    @Before
    public void setUp() throws IOException {
        PushMessageTest.openSession();
        install(Paths.get("stubs/plugin/WIFI_EVALUATION"));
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

    /** The plug-in unpacked into the account's plug-in directory, as an installed plug-in lies there. */
    static void install(Path plugin) throws IOException {
        Path target = Paths.get(PluginManager.getPluginDir(), plugin.getFileName().toString());
        try (Stream<Path> files = Files.walk(plugin)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path to = target.resolve(plugin.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(file, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        PluginManager.getInstance().refreshPluginList();
    }

    /** The Wi-Fi evaluation tool as the detection tools list finds it among the installed plug-ins. */
    private static ToolItem wifiEvaluationTool() {
        NetworkToolsUtils.loadTools(4, false);
        StandInSession.await(() -> !NetworkToolsUtils.getNetworkDetectPlugins().isEmpty());
        return NetworkToolsUtils.getNetworkDetectPlugins().get(0);
    }

    /**
     * Job 114: the Wi-Fi evaluation tool, found among the detection plug-ins, opens its page in the plug-in web view;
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

    /**
     * Job 114: the Internet speed-test tool, among the dashboard's further tools once the plug-in is installed, opens
     * its page after the location permission; the page's test (dispatched as the web view hands it to the bridge) is
     * run by the speed-test module against the platform's host, which answers the page's callback with the latency,
     * download and upload it measured.
     */
    @Test
    public void speedTestPageMeasuresTheInternet() throws ReflectiveOperationException, IOException, JSONException {
        install(Paths.get("stubs/plugin/DISTRIBUTED_TEST"));
        PreferenceStore.put("userAccount", StandInServer.ACCOUNT);
        DashboardTest.bindPushService();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeActivity home = DashboardTest.home();
        StandInSession.await(() -> DashboardTest.frame() && home.findViewById(R.id.view_more_plugin).isShown());
        home.findViewById(R.id.view_more_plugin).performClick();
        NetManageActivity more = StandInSession.start(NetManageActivity.class, shadowOf(home).getNextStartedActivity());
        Intent open = ToolsTest.tool(more, "Internet speed test");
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
     * Job 115: the same plug-in in the plug-in engine's page (opened as ToolItemLauncher opens a plug-in tool); its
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
}
