/*
 * Static catalogue of tool items for the network tools screens. loadTools must run first: it
 * resets the shared tools list, adds cloud plugins that pass a per-app gateway feature check, then
 * adds the menu-built tools, and every getter iterates that list. The getters each return a fresh
 * filtered list but hand back the same ToolItem objects, attaching tip maps built from string
 * resources, so tips set by one getter are seen by all holders of that item.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.common.entity.ToolItem;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.DeviceMetaService;
import com.huawei.netopen.mobile.sdk.service.smarthome.IDeviceMetaService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;
import com.huawei.netopen.module.core.utils.LanguageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NetworkToolsUtils {

    private static final String TAG = "NetworkToolsUtils";

    /**
     * Null until loadTools runs; each loadTools call replaces it rather than appending.
     */
    private static List<ToolItem> tools;

    /**
     * Looked up from the SDK once, when the class is first loaded.
     */
    private static IDeviceMetaService deviceMetaService = HwNetopenMobileSDK.getService(DeviceMetaService.class);

    private NetworkToolsUtils() {
    }

    public static List<ToolItem> getTools() {
        return tools;
    }

    /**
     * Returns a list of zero or one item: the first tool named "SUPPORT_GREENSURF", with its tips
     * set on the shared item.
     */
    public static List<ToolItem> getGreenSurfTools() {
        List<ToolItem> list = new ArrayList<ToolItem>();
        for (ToolItem item : tools) {
            if ("SUPPORT_GREENSURF".equals(item.getName())) {
                item.setTips(buildGreenSurfTips());
                list.add(item);
                break;
            }
        }
        return list;
    }

    public static List<ToolItem> loadTools(int wifiLevel, boolean secondGatewayConnect) {
        tools = new ArrayList<>();
        // Plugins are added from inside the hasGatewayFeatures callbacks, so they land in tools
        // whenever those callbacks run, placed before or among the menu tools accordingly.
        loadCloudPlugins();
        addCloudTools(wifiLevel, secondGatewayConnect);

        Logger.info(TAG, "All cloud platform plugins :%s", tools.size());

        return tools;
    }

    /**
     * Main page list: drops green surf, the visitor tool, detect and report plugins, and the
     * detection entry when no detect plugins exist.
     */
    public static List<ToolItem> getMainPagePlugins() {
        List<ToolItem> pluginList = new ArrayList<ToolItem>();
        // Also sets tips on the detect tools as a side effect; the list is rebuilt again for each
        // tool inside the loop.
        int diagnoseCount = getNetworkDetectPlugins().size();
        for (ToolItem tool : tools) {
            if (tool.getName().equals("NET_DETECTION_TOOL") && diagnoseCount == 0) {
                continue;
            }
            if ("SUPPORT_GREENSURF".equals(tool.getName())) {
                continue;
            }
            // The detect and report lists hold the same objects taken from tools, so contains
            // finds them.
            if (tool.getName().equals("NETWORK_VISITOR") || getNetworkDetectPlugins().contains(tool)
                    || getNetworkReportPlugins().contains(tool)) {
                continue;
            }
            pluginList.add(tool);
        }
        Logger.info(TAG, "Main page display plugins :%s", pluginList.size());
        return pluginList;
    }

    /**
     * Collects the three diagnosis tools, gives each its own tip map, and sorts them by name.
     */
    public static List<ToolItem> getNetworkDetectPlugins() {
        List<ToolItem> diagnoseList = new ArrayList<ToolItem>();
        for (ToolItem tool : tools) {
            Map<String, String> tip = null;
            if (tool.getName().equals("PLUGIN_TITLE")) {
                // The tip key differs from the tool name: "PLUGIN_TITLE" gets its tip under
                // "ONE_CLICK_DIAGNOSIS".
                tip = buildOneClickTips();
            } else if (tool.getName().equals("DISTRIBUTED_TEST")) {
                tip = buildDistributedTestTips();
            } else if (tool.getName().equals("WIFI_EVALUATION")) {
                tip = buildWifiEvaluationTips();
            } else {
                continue;
            }
            tool.setTips(tip);
            diagnoseList.add(tool);
        }
        // Plain string order, e.g. "DISTRIBUTED_TEST", "PLUGIN_TITLE", "WIFI_EVALUATION", whatever
        // order they had in tools.
        Collections.sort(diagnoseList, new Comparator<ToolItem>() {
            @Override
            public int compare(ToolItem o1, ToolItem o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
        Logger.info(TAG, "network detect plugins :%s", diagnoseList.size());
        return diagnoseList;
    }

    public static List<ToolItem> getNetworkReportPlugins() {
        List<ToolItem> reportList = new ArrayList<ToolItem>();
        for (ToolItem tool : tools) {
            if (tool.getName().equals("HOME_REPORT_PLUGIN_NAME")) {
                tool.setTips(buildReportTips());
                reportList.add(tool);
            }
        }
        Logger.info(TAG, "network report plugins :%s", reportList.size());
        return reportList;
    }

    /**
     * Unlike getMainPagePlugins, this keeps green surf and the detect plugins and always drops the
     * "NET_DETECTION_TOOL" entry.
     */
    public static List<ToolItem> getMainPageDisplayTools() {
        List<ToolItem> pluginList = new ArrayList<>();
        for (ToolItem tool : tools) {
            if (TextUtils.equals(tool.getName(), "NETWORK_VISITOR")) {
                continue;
            }
            if (getNetworkReportPlugins().contains(tool)) {
                continue;
            }
            if (tool.getName().equals("NET_DETECTION_TOOL")) {
                continue;
            }
            pluginList.add(tool);
        }
        Logger.info(TAG, "Main page display plugins :%s", pluginList.size());
        return pluginList;
    }

    /**
     * True as soon as any app is named "segmentTestSpeedv2"; an empty list gives false.
     */
    private static boolean containsSpeedTest(List<AppMeta> apps) {
        boolean hasSpeedTest = false;
        for (AppMeta appMeta : apps) {
            if ("segmentTestSpeedv2".equals(appMeta.getName())) {
                hasSpeedTest = true;
                break;
            }
        }
        return hasSpeedTest;
    }

    public static String getResourceString(String path, String key) {
        // The path is joined without a separator, so it must already end with one, e.g. "/p/"
        // gives "/p/resource_<locale>.properties".
        String tempPath = path + "resource_" + LanguageUtil.getLocaleName() + ".properties";
        if (!new File(tempPath).exists()) {
            // When no file exists for the current locale, the en_US file under the same path is
            // read instead.
            tempPath = path + "resource_en_US.properties";
        }
        return FileUtil.getPropertiesValue(tempPath, key);
    }

    private static void addCloudTools(int wifiLevel, boolean secondGatewayConnect) {
        List<ToolItem> toolItems = ToolMenuBuilder.buildToolItems(wifiLevel, secondGatewayConnect);
        // Appended after the plugin step has started, so these tools follow any plugins added
        // synchronously.
        tools.addAll(toolItems);
    }

    private static void loadCloudPlugins() {
        // 获取云的AppMeta信息
        String gwCloudPluginMacPro = PreferenceStore.getString("last_cloud_mac");
        // Fetched synchronously; the filter below decides which apps are considered at all.
        final List<AppMeta> apps = deviceMetaService.getAppList();
        // 过滤插件列表
        List<AppMeta> filterAppMetaList = ToolMenuBuilder.filterAppMetas(apps);
        // Computed once over the filtered list and captured by every callback below.
        final boolean speedTestv2Supported = containsSpeedTest(filterAppMetaList);
        if (!filterAppMetaList.isEmpty()) {
            for (final AppMeta appMeta : filterAppMetaList) {
                // Each app is checked against the gateway whose MAC was stored under
                // "last_cloud_mac"; only a true result that also passes isPluginSupported adds a
                // tool.
                appMeta.hasGatewayFeatures(gwCloudPluginMacPro, new Callback<Boolean>() {
                    @Override
                    public void handle(Boolean result) {
                        if (result && ToolMenuBuilder.isPluginSupported(appMeta.getName(), speedTestv2Supported)) {
                            ToolItem toolItem = new ToolItem();
                            toolItem.setPluginFlag(true);
                            String entry = appMeta.getEntry();
                            toolItem.setPluginEntry(entry);
                            String icon = appMeta.getIcon();
                            toolItem.setPluginIconPath(icon);
                            String resPath = appMeta.getResourcePath();
                            // The title field of AppMeta is used as a key into the plugin's
                            // localized properties file.
                            String title = getResourceString(resPath, appMeta.getTitle());
                            toolItem.setTitle(title);
                            String mame = appMeta.getName();
                            toolItem.setName(mame);
                            Map<String, String> tipMap = appMeta.getManifestInfo();
                            // The app's manifest map becomes the tool's tips, unlike the menu
                            // tools whose tips come from the builders below.
                            toolItem.setTips(tipMap);

                            tools.add(toolItem);
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        // A failed feature check only logs; that plugin is left out of tools.
                        Logger.error(TAG, "getNetworkPlugin hasGatewayFeatures: ", e);
                    }
                });
            }
        }
    }

    /**
     * Each tip builder returns a new single-entry map whose value is read from string resources at
     * call time, so it follows the current locale.
     */
    private static Map<String, String> buildDistributedTestTips() {
        Map<String, String> tip = new HashMap<>();
        String resources = BaseApplication.getInstance().getResources().getString(AppResources3.StringIds.plugin_distributed_test_des);
        tip.put("PLUGIN_DISTRIBUTED_TEST", resources);
        return tip;
    }

    private static Map<String, String> buildGreenSurfTips() {
        Map<String, String> tip = new HashMap<>();
        String resources = BaseApplication.getInstance().getResources().getString(AppResources3.StringIds.green_surf_content);
        tip.put("SUPPORT_GREENSURF", resources);
        return tip;
    }

    private static Map<String, String> buildReportTips() {
        Map<String, String> tip = new HashMap<>();
        String resources = BaseApplication.getInstance().getResources().getString(AppResources3.StringIds.network_report_des);
        tip.put("HOME_REPORT_PLUGIN_NAME", resources);
        return tip;
    }

    private static Map<String, String> buildOneClickTips() {
        Map<String, String> tip = new HashMap<>();
        String resources = BaseApplication.getInstance().getResources().getString(AppResources3.StringIds.plugin_oneclick_check_des);
        tip.put("ONE_CLICK_DIAGNOSIS", resources);
        return tip;
    }

    private static Map<String, String> buildWifiEvaluationTips() {
        Map<String, String> tip = new HashMap<>();
        String resources = BaseApplication.getInstance().getResources().getString(AppResources3.StringIds.plugin_wifi_quality_des);
        tip.put("PLUGIN_WIFI_EVALUATION", resources);
        return tip;
    }

}
