package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.netopen.common.entity.FeatureType;
import com.huawei.netopen.common.util.FeatureManageUtil;
import com.huawei.netopen.homenetwork.common.entity.ToolItem;
import com.huawei.netopen.homenetwork.mainpage.ToolsTest;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.homenetwork.ont.wifisetting.WifiManagementActivity;
import com.huawei.netopen.homenetwork.ont.wifisetting.WifiSettingNewActivity;
import com.huawei.netopen.module.core.feature.FeatureCapability;
import com.huawei.netopen.module.core.utils.FlavorUtil;
import com.huawei.netopen.module.core.utils.RestUtil;
import com.huawei.netopen.module.core.utils.SessionState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.StandInServer;
import stubs.server.StartStandIn;

/**
 * The tools menu (NetworkToolsUtils.loadTools, built by ToolMenuBuilder) for the features the stand-in gateway
 * reports, the login mode and the flavour.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolMenuTest {
    private final String flavour = SessionState.getServerAddress();

    private List<ToolItem> tools;

    @Before
    public void setUp() {
        StandInSession.open();
    }

    @After
    public void restore() {
        SessionState.setServerAddress(flavour);
        LoginUtil.saveLoginType(false);
        PreferenceStore.remove(RestUtil.ConfigKeys.IS_USER_MANAGER_KEY);
    }

    /** Loads the gateway's features afresh, as the home screen does, then builds the menu. */
    private List<String> menu(boolean secondGateway) {
        FeatureManageUtil.getFeature(FeatureType.GATEWAY, StandInServer.GATEWAY_MAC).clear();
        StandInSession.<Boolean>call(cb -> FeatureCapability.getInstance().loadFeatureList(cb));
        tools = NetworkToolsUtils.loadTools(1, secondGateway);
        List<String> names = new ArrayList<>();
        for (ToolItem t : tools) {
            names.add(t.getName());
        }
        return names;
    }

    private Class<?> wifiTarget() {
        for (ToolItem t : tools) {
            if ("WIFI_SETTING".equals(t.getName())) {
                return t.getTargetCls();
            }
        }
        return null;
    }

    @Test
    public void cloudAndLocalLoginsGetTheirTools() {
        assertEquals(Arrays.asList("NETWORK_TOPO", "REPORT", "INTERNET_PROTECTION", "INSTALL_DEVICE", "WIFI_SETTING",
            "NETWORK_VISITOR"), menu(false));
        assertEquals(WifiSettingNewActivity.class, wifiTarget());

        // A gateway that can't install APs, reached by local login: the network set-up entry only for a second gateway.
        StandInServer.setGatewayFeature(DeviceCapability.FEATURE_AP_INSTALL, false);
        LoginUtil.saveLoginType(true);
        assertEquals(Arrays.asList("NETWORK_TOPO", "NETWORK_CONFIG", "WIFI_SETTING", "NETWORK_VISITOR"), menu(true));
        assertEquals(Arrays.asList("NETWORK_TOPO", "WIFI_SETTING", "NETWORK_VISITOR"), menu(false));
    }

    @Test
    public void simplifiedModeOffersAppControlAndTheReducedFlavourSpeedLimit() {
        StandInServer.setGatewayFeature(DeviceCapability.FEATURE_SIMPLIFIED, true);
        StandInServer.setGatewayFeature(FeatureCapability.APP_MANAGE_FEATURE, true);
        // A member of the family, not its manager, signed in: choosing the family stores the role.
        StartStandIn.joinFromAnotherPhone("guestuser");
        ToolsTest.signIn("guestuser", "Guest@1234");
        assertEquals(Arrays.asList("NETWORK_TOPO", "WIFI_SETTING", "NETWORK_VISITOR"), menu(false));

        ToolsTest.signIn(StandInServer.ACCOUNT, StandInServer.PASSWORD);
        assertEquals(Arrays.asList("NETWORK_TOPO", "APP_CONTROL", "WIFI_SETTING", "NETWORK_VISITOR"), menu(false));

        SessionState.setServerAddress(FlavorUtil.SMART_WIFI_PACKAGE);
        assertEquals(Arrays.asList("NETWORK_TOPO", "APP_CONTROL", "SPEED_LIMIT", "WIFI_SETTING", "NETWORK_VISITOR"),
            menu(false));
        assertEquals(WifiManagementActivity.class, wifiTarget());
    }

    @Test
    public void aSpecialCarrierBuildOffersTheQuickSpeedTest() {
        // A Shandong build signed in through the cloud: its speed-test plug-in is the quick one, not the segment one.
        SessionState.setServerAddress(FlavorUtil.SHANDONG_PACKAGE);
        assertTrue(ToolMenuBuilder.isPluginSupported("QUICK_SPEED_TEST", false));
        assertFalse(ToolMenuBuilder.isPluginSupported("segmentTestSpeed", false));
    }
}
