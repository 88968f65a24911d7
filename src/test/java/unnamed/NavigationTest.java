package unnamed;

import static org.junit.Assert.assertEquals;
import static stubs.server.StartStandIn.next;

import android.content.Context;
import android.content.Intent;

import com.huawei.netopen.common.entity.FeatureType;
import com.huawei.netopen.common.util.FeatureManageUtil;
import com.huawei.netopen.homenetwork.common.entity.ToolItem;
import com.huawei.netopen.homenetwork.home.HomeActivity;
import com.huawei.netopen.homenetwork.home.MyHomeOntListActivity;
import com.huawei.netopen.homenetwork.login.PluginEntryActivity;
import com.huawei.netopen.homenetwork.main.ApCheckNetWorkActivity;
import com.huawei.netopen.homenetwork.main.MainActivity;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.homenetwork.ont.wifisetting.WifiSettingNewActivity;
import com.huawei.netopen.homenetwork.ontmanage.ChooseInstallDeviceType;
import com.huawei.netopen.module.core.feature.FeatureCapability;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/**
 * Which screen Navigator and ToolItemLauncher open for the login mode and the gateway's features (the LAN search
 * behind "add home": BindFlowTest, DashboardTest).
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    @Before
    public void setUp() {
        StandInSession.open();
    }

    @After
    public void restore() {
        // The test switches the login type to true part-way through, so this reset keeps a failure
        // from leaving later tests in that mode.
        LoginUtil.saveLoginType(false);
    }

    /**
     * An unknown name fails with an AssertionError that names the tool, instead of passing null to
     * the launcher.
     */
    private static ToolItem tool(String name) {
        FeatureManageUtil.getFeature(FeatureType.GATEWAY, StandInServer.GATEWAY_MAC).clear();
        StandInSession.<Boolean>call(cb -> FeatureCapability.getInstance().loadFeatureList(cb));
        for (ToolItem t : NetworkToolsUtils.loadTools(1, false)) {
            if (name.equals(t.getName())) {
                return t;
            }
        }
        throw new AssertionError("no tool " + name);
    }

    /**
     * getComponent() is null for an intent without an explicit target, and that would end in a
     * NullPointerException here.
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void screensFollowLoginModeAndFeatures() {
        Context app = RuntimeEnvironment.getApplication();
        // Login type false gives HomeActivity and true gives MainActivity, as the two assertions
        // around the switch expect.
        assertEquals(HomeActivity.class.getName(), screen(Navigator.getHomeIntent(app)));
        LoginUtil.saveLoginType(true);
        assertEquals(MainActivity.class.getName(), screen(Navigator.getHomeIntent(app)));
        LoginUtil.saveLoginType(false);

        // setup() takes the activity through create, start and resume, so it can start screens
        // that next then picks up.
        MyHomeOntListActivity homes = Robolectric.buildActivity(MyHomeOntListActivity.class).setup().get();
        ToolItemLauncher.launch(homes, tool("INSTALL_DEVICE"), true, null, null);
        assertEquals(ApCheckNetWorkActivity.class.getName(), screen(next(homes)));
        StandInServer.setGatewayFeature(DeviceCapability.FEATURE_INSTALL_TYPE, true);
        ToolItemLauncher.launch(homes, tool("INSTALL_DEVICE"), true, null, null);
        assertEquals(ChooseInstallDeviceType.class.getName(), screen(next(homes)));

        ToolItemLauncher.launch(homes, tool("WIFI_SETTING"), true, null, null);
        Intent wifi = next(homes);
        assertEquals(WifiSettingNewActivity.class.getName(), screen(wifi));
        assertEquals(true, wifi.hasExtra("system_info"));

        ToolItem plugin = new ToolItem();
        plugin.setPluginFlag(true);
        plugin.setName("PLUGIN_TITLE");
        plugin.setPluginEntry("/plugins/check/index.html");
        ToolItemLauncher.launch(homes, plugin, true, null, null);
        Intent page = next(homes);
        assertEquals(PluginEntryActivity.class.getName(), screen(page));
        assertEquals("file:///plugins/check/index.html", page.getStringExtra("URL"));

    }
}
