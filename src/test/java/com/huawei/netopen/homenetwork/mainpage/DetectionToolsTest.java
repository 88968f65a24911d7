/*
 * Checks that a detection plug-in published on StandInServer reaches the detection page. The steps
 * must run in this order. First, the plug-in upgrade screen fetches the platform's plug-ins for
 * the gateway and finishes. Next, NetworkToolsUtils loads the tool list from what was fetched.
 * Only then is the detection page started, and it reads that list. setUp opens the session and
 * grants both location permissions before any screen starts; tearDown closes the session.
 */
package com.huawei.netopen.homenetwork.mainpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import stubs.server.StandInServer;
import unnamed.NetworkToolsUtils;

/**
 * The network detection tools: the plug-ins the platform offers, fetched by the app's plug-in upgrade, listed on
 * the detection page, each opening its page.
 */
@RunWith(RobolectricTestRunner.class)
public class DetectionToolsTest {
    @Before
    public void setUp() {
        StandInSession.open();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        StandInSession.close();
    }

    /**
     * The platform offers the Wi-Fi evaluation plug-in; once the plug-in upgrade has fetched it, the
     * detection page (opened from the tools as they are loaded) lists it, and a tap opens its page.
     */
    @Test
    public void detectionPageListsThePlatformsToolAndOpensIt() {
        StandInServer.publishPlugin("WIFI_EVALUATION");
        Intent upgrade = new Intent().putExtra("deviceId", StandInServer.GATEWAY_MAC);
        // The "deviceId" extra tells the upgrade screen which gateway to fetch for; the test waits
        // until the screen finishes itself, which marks the fetch as done.
        PluginUpgradeActivity fetch = StandInSession.start(PluginUpgradeActivity.class, upgrade);
        StandInSession.await(() -> DashboardTest.frame() && fetch.isFinishing());

        NetworkToolsUtils.loadTools(4, false);
        // Loading is polled until the detect list is no longer empty; the page started next reads
        // that list.
        StandInSession.await(() -> !NetworkToolsUtils.getNetworkDetectPlugins().isEmpty());
        // An empty SystemInfo is all the page needs to start.
        Intent open = new Intent().putExtra("system_info", new SystemInfo());
        NetworkDetectionPluginActivity page = StandInSession.start(NetworkDetectionPluginActivity.class, open);
        StandInSession.await(() -> DashboardTest.frame() && StandInSession.shows(page, "Wi-Fi evaluation"));
        // findViewById returns the first row with this id, which is the published tool's row.
        View row = page.findViewById(R.id.manage_plugin_item);
        row.performClick();
        Intent next = BindFlowTest.awaitStarted(page, PluginWebViewActivity.class);
        // The "name" extra tells the web view which plug-in to load.
        assertEquals("WIFI_EVALUATION", next.getStringExtra("name"));
    }
}
