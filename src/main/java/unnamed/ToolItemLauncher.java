/*
 * Opens whatever a tapped home tool stands for. launch and openTool send items that are flagged as
 * plugins, or that carry a plugin icon path, down the plugin path, and all others down the native
 * path. A plugin item is one of four kinds: a speed test, gated by connection, feature and gateway
 * checks and then a permission request before the caller's action runs; a report item that runs
 * the action at once; a segment speed item; or a generic plugin page. Native items are matched by
 * name to special screens or launched by their target class.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.utils.IpUtils;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.common.entity.ToolItem;
import com.huawei.netopen.homenetwork.controlv2.ControlListActivity;
import com.huawei.netopen.homenetwork.controlv2.internetaccess.ui.InternetAccessControlActivity;
import com.huawei.netopen.homenetwork.login.PluginEntryActivity;
import com.huawei.netopen.homenetwork.ont.htmlshowtop.TopologyActivity;
import com.huawei.netopen.homenetwork.ont.parentscontrol.DevicesControlActivity;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.feature.FeatureCapability;
import com.huawei.netopen.module.core.utils.CallbackAdapter;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 首页组建点击事件
 */
public final class ToolItemLauncher {

    /**
     * Six names that go through checkSpeedTestAccess; every name in segmentSpeedToolNames is also
     * listed here. "segmentTestSpeed" without the v2 suffix is in neither list, so it reaches
     * startSegmentSpeed instead.
     */
    private static final List<String> speedTestToolNames = Collections
            .unmodifiableList(Arrays.asList("WIFI_EVALUATION", "WIFI_EVALUATION_V3", "DISTRIBUTED_TEST",
                    "QUICK_SPEED_TEST", "segmentTestSpeedv2", "ACCEPT_NAME"));

    /**
     * The subset of speed tests that is refused outright when there is no connection.
     */
    private static final List<String> segmentSpeedToolNames = Collections
            .unmodifiableList(Arrays.asList("ACCEPT_NAME", "segmentTestSpeedv2", "QUICK_SPEED_TEST"));

    private ToolItemLauncher() {
    }

    private static void runSpeedTest(UIActivity activity, PermissionHelper.Action callback) {
        // The caller's action runs only if PermissionHelper invokes this wrapper; nothing here
        // runs it directly.
        PermissionHelper.getInstance().requestPermission(activity, 0, false, new PermissionHelper.Action() {
            @Override
            public void run() {
                callback.run();
            }
        });
    }

    private static void checkSpeedTestAccess(UIActivity activity, boolean connected, String name,
                                             final PermissionHelper.Action callback) {
        // Example: "QUICK_SPEED_TEST" while offline gets the error toast and stops.
        // "WIFI_EVALUATION" while offline is not in the subset and goes on to the gateway check.
        if (!connected && segmentSpeedToolNames.contains(name)) {
            ToastUtil.show(activity, AppResources3.StringIds.error_020);
            return;
        }
        // Only "segmentTestSpeedv2", on a device supporting SUPPORT_SEGMENT_SPEED_EVENT, skips the
        // gateway check. Every other speed test needs checkCurrentGateway to report true before
        // the permission request.
        if ("segmentTestSpeedv2".equals(name)
                && FeatureCapability.getInstance().isFeatureSupported("SUPPORT_SEGMENT_SPEED_EVENT")) {
            runSpeedTest(activity, callback);
        } else {
            GatewayLoginHelper.checkCurrentGateway(activity, new CallbackAdapter<Boolean>() {
                @Override
                public void handle(Boolean ready) {
                    if (ready) {
                        runSpeedTest(activity, callback);
                    } else {
                        ToastUtil.showLong(activity, activity.getString(AppResources3.StringIds.claro_wifi_mac_not_match_tip));
                    }
                }
            });
        }
    }

    private static void startSegmentSpeed(final UIActivity activity, boolean connected, final ToolItem item) {
        // Checked before the feature query, so an offline tap never reaches FeatureCapability.
        if (!connected) {
            ToastUtil.show(activity, AppResources3.StringIds.error_020);
            return;
        }
        FeatureCapability.getInstance().checkFeatureSupport("SUPPORT_SEG_SPEED", new CallbackAdapter<Boolean>() {
            @Override
            public void handle(Boolean capable) {
                if (capable) {
                    activity.startActivity(createPluginIntent(activity, item));
                } else {
                    // The toast text is the localized message followed by the user name and a
                    // period.
                    ToastUtil.show(activity, activity.getString(AppResources3.StringIds.segspeed_no_support)
                            + BaseApplication.getInstance().getUserName() + ".");
                }
            }
        });
    }

    private static void openNativeTool(Activity activity, ToolItem item, boolean connected, SystemInfo systemInfo) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // An item without a target class opens nothing, not even the install screen.
        if (item.getTargetCls() == null) {
            return;
        }
        if (TextUtils.equals(item.getName(), "INSTALL_DEVICE")) {
            Navigator.launch(activity, Navigator.getInstallClass());
        } else {
            // FAMILY_DEVICE seeds DEVICE_NUM with "0" when it is empty and is launched without the
            // system_info extra, which only the remaining names receive.
            if ("FAMILY_DEVICE".equals(item.getName())) {
                if (StringUtils.isEmpty(PreferenceStore.getString("DEVICE_NUM"))) {
                    PreferenceStore.putString("DEVICE_NUM", "0");
                }
            } else {
                if ("WIFI_SETTING".equals(item.getName())) {
                    if (!connected && !LoginUtil.isLocalLogin()) {
                        ToastUtil.show(activity, AppResources3.StringIds.error_020);
                    }

                } else if ("NETWORK_TOPO".equals(item.getName())) {
                    // These three names return early and open their screens through their own
                    // helpers, skipping the system_info extra and the launch below.
                    openNetworkTopology(activity);
                    return;
                } else if ("PARENT_CONTROL".equals(item.getName())) {
                    openParentControl(activity, item);
                    return;
                } else if ("INTERNET_PROTECTION".equals(item.getName())) {
                    openInternetProtection(activity);
                    return;
                }
                intent.putExtra("system_info", systemInfo);
            }
            intent.setClass(activity, item.getTargetCls());
            activity.startActivity(intent);
        }
    }

    private static void openPluginTool(Activity activity, ToolItem item, boolean connected,
                                       PermissionHelper.Action action) {
        // In the speed-test and segment branches the activity is cast to UIActivity, which throws
        // ClassCastException for any other Activity.
        if (speedTestToolNames.contains(item.getName())) {
            checkSpeedTestAccess((UIActivity) activity, connected, item.getName(), action);
        } else if ("HOME_REPORT_PLUGIN_NAME".equals(item.getName())) {
            action.run();
        } else if ("segmentTestSpeed".equals(item.getName())) {
            startSegmentSpeed((UIActivity) activity, connected, item);
        } else {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClass(activity, PluginEntryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", item.getTitle());
            bundle.putString("name", item.getName());
            bundle.putString("URL", "file://" + item.getPluginEntry());
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    private static void openInternetProtection(Activity activity) {
        NetworkStateManager.getInstance().checkInternetAccessSupport(activity, true, new CallbackAdapter<Boolean>() {
            @Override
            public void handle(Boolean asupported) {
                // Nothing starts until the support check calls back; then exactly one of the two
                // screens is opened.
                Intent intent = new Intent();
                if (asupported) {
                    intent.setClass(activity, InternetAccessControlActivity.class);
                } else {
                    intent.setClass(activity, DevicesControlActivity.class);
                }
                activity.startActivity(intent);
            }
        });
    }


    private static void openParentControl(Activity activity, ToolItem item) {
        NetworkStateManager.getInstance().checkInternetAccessSupport(activity, true, new CallbackAdapter<Boolean>() {
            @Override
            public void handle(Boolean asupported) {
                Intent intent = new Intent();
                if (asupported) {
                    intent.setClass(activity, ControlListActivity.class);
                } else {
                    // Without support, the screen is the item's own target class, which
                    // openNativeTool has already checked is non-null.
                    intent.setClass(activity, item.getTargetCls());
                }
                activity.startActivity(intent);
            }

        });

    }

    private static Intent createPluginIntent(UIActivity activity, ToolItem item) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(activity, PluginEntryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", item.getTitle());
        bundle.putString("name", item.getName());
        bundle.putString("URL", UrlUtils.buildPluginUrl(activity, item.getName(), item.getPluginEntry()));
        intent.putExtras(bundle);
        return intent;
    }

    public static void openTool(Activity activity, ToolItem item, boolean connected, SystemInfo systemInfo,
                                PermissionHelper.Action action) {
        new Intent().addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A plugin icon path alone is enough to take the plugin path, even when isPlugin is false.
        if (item.isPlugin() || item.getPluginIconPath() != null) {
            openPluginTool(activity, item, connected, action);
        } else {
            openNativeTool(activity, item, connected, systemInfo);
        }
    }

    /** The form in which the tool list opens a tool. */
    public static void launch(Activity activity, ToolItem item, boolean connected, SystemInfo systemInfo,
                              PermissionHelper.Action action) {
        // Passes every argument to openTool unchanged.
        openTool(activity, item, connected, systemInfo, action);
    }

    // 拓扑页面位于插件目录的上一级目录中
    private static void openNetworkTopology(Activity activity) {
        final Intent intent = new Intent(activity, TopologyActivity.class);
        // Example: a disk dir of "/data/app/plugins" is cut at its last separator to "/data/app",
        // then the topology page path is appended. A dir with no separator would make substring
        // throw. The page receives the device IP as its IP query parameter.
        String entry = PluginManager.getDiskDir().substring(0,
                PluginManager.getDiskDir().lastIndexOf(File.separator))
                + "/com.huawei.ifield.topo.app/topo/html/index.html";

        intent.putExtra("url", "file://" + entry + "?IP=" + IpUtils.getIpAddress(activity));

        activity.startActivity(intent);
    }

}
