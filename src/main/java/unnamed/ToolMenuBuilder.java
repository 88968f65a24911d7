/*
 * Builds the tools menu and filters plugin metadata by login mode (local or remote), build flavor,
 * device capabilities and Wi-Fi state. buildToolItems lists the registered service pages first,
 * then adds the fixed ServiceEntry tools in a set order, each behind its own condition.
 * filterAppMetas keeps the plugins whose name is on the current flavor's allow-list, once per
 * name. isPluginSupported lets through only the active speed-test variant and gates a few named
 * plugins. The static lists and entries never change, and every condition is read again on each
 * call.
 */
package unnamed;

import android.content.res.Resources;

import com.huawei.netopen.homenetwork.appcontrol.AppManageActivity;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.common.entity.ToolItem;
import com.huawei.netopen.homenetwork.main.ApCheckNetWorkActivity;
import com.huawei.netopen.homenetwork.mainpage.NetworkDetectionPluginActivity;
import com.huawei.netopen.homenetwork.ont.guestnetwork.NetworkVisitorShowActivity;
import com.huawei.netopen.homenetwork.ont.htmlshowtop.TopologyActivity;
import com.huawei.netopen.homenetwork.ont.myfamilynetwork.InternetProtectionActivity;
import com.huawei.netopen.homenetwork.ont.myfamilynetwork.MyFamilyNetworkReportActivity;
import com.huawei.netopen.homenetwork.ont.speedlimitconfig.SpeedLimitConfigActivity;
import com.huawei.netopen.homenetwork.ont.wifisetting.NetworkConfigActivity;
import com.huawei.netopen.homenetwork.ont.wifisetting.WifiInfoNewActivity;
import com.huawei.netopen.homenetwork.ont.wifisetting.WifiManagementActivity;
import com.huawei.netopen.homenetwork.ont.wifisetting.WifiSettingNewActivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;
import com.huawei.netopen.module.core.feature.FeatureCapability;
import com.huawei.netopen.module.core.utils.FlavorUtil;
import com.huawei.netopen.module.core.utils.ServerRegionUtil;
import com.huawei.netopen.module.core.utils.SessionState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 统一构建「工具」菜单。
 */
public final class ToolMenuBuilder {

    /**
     * The three speed-test plugin names. isPluginSupported accepts only the one that matches the
     * current settings.
     */
    private static final List<String> speedTestToolNames = Collections
            .unmodifiableList(Arrays.asList(new String[]{"QUICK_SPEED_TEST", "segmentTestSpeed", "segmentTestSpeedv2"}));

    private static final ServiceEntry networkTopoTool = new ServiceEntry("NETWORK_TOPO",
            AppResources3.drawable.tools_network_topo, AppResources3.StringIds.network_topo_title, TopologyActivity.class);

    private static final ServiceEntry wifiSettingTool = new ServiceEntry("WIFI_SETTING",
            AppResources3.drawable.ic_wifi_manage, AppResources3.StringIds.wifi_management, WifiManagementActivity.class);

    private static final ServiceEntry internetProtectionTool = new ServiceEntry("INTERNET_PROTECTION",
            AppResources3.drawable.icon_parent_ctrl, AppResources3.StringIds.network_protection,
            InternetProtectionActivity.class);

    private static final ServiceEntry installDeviceTool = new ServiceEntry("INSTALL_DEVICE",
            AppResources3.drawable.ic_device_install, AppResources3.StringIds.ap_install, ApCheckNetWorkActivity.class);

    private static final ServiceEntry reportTool = new ServiceEntry("REPORT", AppResources3.drawable.net_report,
            AppResources3.StringIds.network_performance_report, MyFamilyNetworkReportActivity.class);

    private static final ServiceEntry netDetectionTool = new ServiceEntry("NET_DETECTION_TOOL",
            AppResources3.drawable.icon_net_detect, AppResources3.StringIds.net_detection_plugin,
            NetworkDetectionPluginActivity.class);

    private static final ServiceEntry networkConfigTool = new ServiceEntry("NETWORK_CONFIG",
            AppResources3.drawable.ic_net_config, AppResources3.StringIds.register_network_settings,
            NetworkConfigActivity.class);

    private static final ServiceEntry appControlTool = new ServiceEntry("APP_CONTROL",
            AppResources3.drawable.ic_app_control, AppResources3.StringIds.app_manage_page_title,
            AppManageActivity.class);

    private static final ServiceEntry networkVisitorTool = new ServiceEntry("NETWORK_VISITOR",
            AppResources3.drawable.visitor_net, AppResources3.StringIds.networkVistor,
            NetworkVisitorShowActivity.class);

    private static final ServiceEntry speedLimitTool = new ServiceEntry("SPEED_LIMIT", AppResources3.drawable.ic_speed_limit,
            AppResources3.StringIds.speed_limit_title, SpeedLimitConfigActivity.class);

    /**
     * Allow-list used by isInToolList for the full flavor.
     */
    private static final List<String> fullToolNames = Collections
            .unmodifiableList(Arrays.asList(new String[]{"Topology", "WIFI_EVALUATION", "SUPPORT_GREENSURF",
                    "DISTRIBUTED_TEST", "PLUGIN_TITLE", "segmentTestSpeed", "HOME_REPORT_PLUGIN_NAME",
                    "QUICK_SPEED_TEST", "segmentTestSpeedv2"}));

    /**
     * Allow-list for the reduced flavor. It has WIFI_EVALUATION_V3 in place of WIFI_EVALUATION and
     * lacks SUPPORT_GREENSURF, HOME_REPORT_PLUGIN_NAME and QUICK_SPEED_TEST.
     */
    private static final List<String> reducedToolNames = Collections.unmodifiableList(
            Arrays.asList(new String[]{"Topology", "WIFI_EVALUATION_V3", "DISTRIBUTED_TEST", "PLUGIN_TITLE", "segmentTestSpeed", "segmentTestSpeedv2"}));

    private ToolMenuBuilder() {
    }

    /**
     * Returns false for PARENT_CONTROL on local login, and for WIFI_SETTING when the system info
     * reports no Wi-Fi band and wifiLevel is 0 or below. Every other name is visible.
     */
    private static boolean isToolVisible(String toolName, int wifiLevel) {
        if ("PARENT_CONTROL".equals(toolName) && LoginUtil.isLocalLogin()) {
            return false;
        }
        // System info is read from the shared holder on each call. When it is null, isWifiBandNone
        // returns false and WIFI_SETTING stays visible.
        SystemInfo systemInfo = SystemInfoHolder.getInstance().getSystemInfo();
        if ("WIFI_SETTING".equals(toolName) && isWifiBandNone(systemInfo, wifiLevel)) {
            return false;
        }
        return true;
    }

    /**
     * For a speed-test name, true only if it is the single active variant: segmentTestSpeedv2 when
     * quick test is on and speedTestV2Supported is true, QUICK_SPEED_TEST when quick test is on and speedTestV2Supported is false,
     * otherwise segmentTestSpeed. ACCEPT_NAME needs a remote login and the reduced flavor,
     * HOME_REPORT_PLUGIN_NAME needs a remote login and the full flavor, and PLUGIN_AUTOTITLE is
     * always rejected. Any other name passes.
     */
    static boolean isPluginSupported(String toolName, boolean speedTestV2Supported) {
        if (speedTestToolNames.contains(toolName)) {
            String activeSpeedTestName;
            // Example: quick test on and speedTestV2Supported true makes segmentTestSpeedv2
            // active, so QUICK_SPEED_TEST and segmentTestSpeed return false. Quick test off makes
            // segmentTestSpeed active whatever the flag is.
            if (SpeedTestHelper.isQuickSpeedTestEnabled()) {
                activeSpeedTestName = speedTestV2Supported ? "segmentTestSpeedv2" : "QUICK_SPEED_TEST";
            } else {
                activeSpeedTestName = "segmentTestSpeed";
            }
            if (activeSpeedTestName.equals(toolName)) {
                return true;
            }
            return false;
        } else if ("ACCEPT_NAME".equals(toolName)) {
            // ACCEPT_NAME passes only when both conditions fail: a remote login on the reduced
            // flavor.
            if (LoginUtil.isLocalLogin() || !FlavorUtil.isReducedFlavor()) {
                return false;
            }
            return true;
        } else if ("HOME_REPORT_PLUGIN_NAME".equals(toolName)) {
            // The mirror of the ACCEPT_NAME rule: it passes only for a remote login on the full
            // flavor.
            return (FlavorUtil.isReducedFlavor() || LoginUtil.isLocalLogin()) ? false : true;
        } else {
            return !"PLUGIN_AUTOTITLE".equals(toolName);
        }
    }

    /**
     * Keeps the input order and the first AppMeta for each allowed name. Example: on the full
     * flavor, [Topology, X, Topology] gives just the first Topology. list must not be null.
     */
    public static List<AppMeta> filterAppMetas(List<AppMeta> list) {
        ArrayList filtered = new ArrayList();
        ArrayList addedNames = new ArrayList();
        for (AppMeta appMeta : list) {
            String name = appMeta.getName();
            if (isInToolList(name) && !addedNames.contains(name)) {
                filtered.add(appMeta);
                addedNames.add(name);
            }
        }
        return filtered;
    }

    static List<ToolItem> buildToolItems(int wifiLevel, boolean secondGatewayConnect) {
        List<ToolItem> toolItems = new ArrayList();
        // Registered service pages come first, in the registry's order, before any fixed tool.
        for (PageConfig pageConfig : ServiceRegistry.getInstance().getServices()) {
            toolItems.add(appToToolItem(pageConfig));
        }
        if (isToolVisible(networkTopoTool.getName(), wifiLevel)) {
            toolItems.add(toToolItem(networkTopoTool));
        }
        // In simplified mode only app control and speed limit can be added here. Report,
        // protection, network config and install device are never added in this mode.
        if (DeviceCapability.isSimplifiedMode()) {
            boolean managementEnabled = BaseApplication.getInstance().isManagementEnabled();
            // App control needs management enabled, a remote login and app-control support.
            if (managementEnabled && !LoginUtil.isLocalLogin() && FeatureCapability.getInstance().isAppControlSupported()) {
                toolItems.add(toToolItem(appControlTool));
            }
            // Speed limit needs management enabled, the user speed-limit feature and the reduced
            // flavor.
            if (managementEnabled && FeatureCapability.getInstance().isFeatureSupported("SUPPORT_USER_SPEED_LIMIT")
                    && FlavorUtil.isReducedFlavor()) {
                toolItems.add(toToolItem(speedLimitTool));
            }
        } else {
            // The remote-login tools and the network-config entry are exclusive: secondGatewayConnect is consulted
            // only on a local login.
            if (!LoginUtil.isLocalLogin()) {
                toolItems.add(toToolItem(reportTool));
                toolItems.add(toToolItem(internetProtectionTool));
            } else if (secondGatewayConnect) {
                toolItems.add(toToolItem(networkConfigTool));
            }
            // Added after the login-dependent items for both login modes, subject to its own
            // capability and flavor check.
            addInstallDeviceItem(toolItems);
        }
        if (isToolVisible(wifiSettingTool.getName(), wifiLevel)) {
            ToolItem wifiItem = toToolItem(wifiSettingTool);
            // Wi-Fi-info-only mode takes priority over flavor and switches the target to
            // WifiInfoNewActivity. Otherwise the full flavor switches it to
            // WifiSettingNewActivity. The reduced flavor keeps WifiManagementActivity with its
            // original title and icon.
            if (SessionState.isWifiInfoOnly()) {
                wifiItem.setTargetCls(WifiInfoNewActivity.class);
                wifiItem.setTitle(BaseApplication.getInstance().getResources().getString(AppResources3.StringIds.wifi_info));
                wifiItem.setIconResourceId(AppResources3.drawable.ic_signal_settings_lined);
            } else if (!FlavorUtil.isReducedFlavor()) {
                wifiItem.setTargetCls(WifiSettingNewActivity.class);
                wifiItem.setTitle(BaseApplication.getInstance().getResources().getString(AppResources3.StringIds.wifi_setting));
                wifiItem.setIconResourceId(AppResources3.drawable.ic_signal_settings_lined);
            }
            toolItems.add(wifiItem);
        }
        // Added on every path, so the visitor tool is always the last item.
        toolItems.add(toToolItem(networkVisitorTool));
        return toolItems;
    }

    private static ToolItem toToolItem(ServiceEntry serviceEntry) {
        // Creates a new ToolItem on each call. The setters applied to the Wi-Fi item therefore
        // leave the shared wifiSettingTool entry unchanged.
        return new ToolItem(serviceEntry.getName(),
                BaseApplication.getInstance().getResources().getString(serviceEntry.getIconRes()),
                serviceEntry.getTitleRes(), false, serviceEntry.getTargetClass());
    }

    private static ToolItem appToToolItem(PageConfig pageConfig) {
        // Maps a registered page the same way as toToolItem: name, looked-up string, resource id,
        // false, target activity.
        return new ToolItem(pageConfig.getName(),
                BaseApplication.getInstance().getResources().getString(pageConfig.getLayoutResId()),
                pageConfig.getMenuResId(), false, pageConfig.getActivityClass());
    }

    private static void addInstallDeviceItem(List<ToolItem> list) {
        // Needs device install support and the full flavor. Otherwise nothing is added.
        if (!DeviceCapability.isInstallUnsupported() && !FlavorUtil.isReducedFlavor()) {
            list.add(toToolItem(installDeviceTool));
        }
    }

    private static boolean isWifiBandNone(SystemInfo systemInfo, int wifiLevel) {
        // With no system info the band cannot be checked, so the Wi-Fi tool is treated as visible.
        if (systemInfo == null) {
            return false;
        }
        // Both conditions must hold: the reported bands are the literal "none" and wifiLevel is 0
        // or below. A positive wifiLevel keeps the tool visible.
        if ("none".equals(systemInfo.getWiFiBands()) && wifiLevel <= 0) {
            return true;
        }
        return false;
    }

    public static boolean isAnyFeatureEnabled() {
        // All four conditions must hold: a LinkHome or regional flavor, a remote login,
        // extended-feature support and a server region that requires login.
        return (FlavorUtil.isLinkHome() || FlavorUtil.isRegionalFlavor()) && !LoginUtil.isLocalLogin()
                && FeatureCapability.getInstance().isExtendedFeatureSupported() && ServerRegionUtil.isLoginRequired();
    }

    private static boolean isInToolList(String name) {
        // The allow-list is chosen by flavor on each call.
        return (FlavorUtil.isReducedFlavor() ? reducedToolNames : fullToolNames).contains(name);
    }
}
