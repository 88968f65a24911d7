package com.huawei.netopen.homenetwork.mainpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.home.BindFlowTest;
import com.huawei.netopen.homenetwork.main.PluginUpgradeActivity;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.homenetwork.plugin.PluginWebViewActivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;
import unnamed.NetworkToolsUtils;

/**
 * The network detection tools: the plug-ins the platform offers, fetched by the app's plug-in upgrade, listed on
 * the detection page, each opening its page.
 */
@RunWith(RobolectricTestRunner.class)
public class DetectionToolsTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        StandInSession.open();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // finished by itself
            }
        }
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Job 113: the platform offers the Wi-Fi evaluation plug-in; once the plug-in upgrade has fetched it, the
     * detection page (opened from the tools as they are loaded) lists it, and a tap opens its page.
     */
    @Test
    public void detectionPageListsThePlatformsToolAndOpensIt() {
        StandInServer.publishPlugin("WIFI_EVALUATION");
        Intent upgrade = new Intent().putExtra("deviceId", StandInServer.GATEWAY_MAC);
        PluginUpgradeActivity fetch = open(PluginUpgradeActivity.class, upgrade);
        StandInSession.await(() -> DashboardTest.frame() && fetch.isFinishing());

        NetworkToolsUtils.loadTools(4, false);
        StandInSession.await(() -> !NetworkToolsUtils.getNetworkDetectPlugins().isEmpty());
        Intent open = new Intent().putExtra("system_info", new SystemInfo());
        NetworkDetectionPluginActivity page = open(NetworkDetectionPluginActivity.class, open);
        StandInSession.await(() -> DashboardTest.frame() && StandInSession.shows(page, "Wi-Fi evaluation"));
        View row = page.findViewById(R.id.manage_plugin_item);
        row.performClick();
        Intent next = BindFlowTest.awaitStarted(page, PluginWebViewActivity.class);
        assertEquals("WIFI_EVALUATION", next.getStringExtra("name"));
    }
}
