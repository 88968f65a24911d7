/*
 * Builds the more-apps network management screen from a JSON list of ToolItem passed in the
 * "netManageList" extra. The tools are indexed by name and assembled into five ToolCategory groups
 * in a fixed order, then handed with the "system_info" SystemInfo to a ToolGroupAdapter. Each
 * group picks named tools from the map, and some entries depend on DeviceCapability, SessionState
 * or ToolMenuBuilder. The Wi-Fi group also creates local ToolItems that open the Wi-Fi setting
 * activities directly.
 */
package com.huawei.netopen.homenetwork.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.utils.JsonUtil;
import com.huawei.netopen.homenetwork.common.entity.ToolItem;
import com.huawei.netopen.homenetwork.ont.wifisetting.SettingChannelActivity;
import com.huawei.netopen.homenetwork.ont.wifisetting.WifiSignalStrengthModeActivity;
import com.huawei.netopen.homenetwork.ont.wifisetting.WifiTimerSwitchActivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.SessionState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.R;
import unnamed.DeviceCapability;
import unnamed.ToolCategory;
import unnamed.ToolGroupAdapter;
import unnamed.ToolMenuBuilder;

/**
 * 网络管家
 */
public class NetManageActivity extends UIActivity {

    private static final String TAG = NetManageActivity.class.getSimpleName();

    private ImageView backButton;

    private TextView titleView;

    private ToolGroupAdapter toolAdapter;

    /**
     * Filled only by buildToolGroups; the adapter shows groups in the order they are added here.
     */
    private List<ToolCategory> toolGroups = new ArrayList<>();

    private SystemInfo systemInfo;

    /**
     * A name missing from the JSON list makes toolMap.get return null, which is passed to addItem
     * as is.
     */
    private void addNetworkAssuranceGroup(Map<String, ToolItem> toolMap) {
        ToolCategory networkAssuranceGroup = new ToolCategory(getString(R.string.network_assurance));
        // The GreenSurf entry is added only when ToolMenuBuilder reports that at least one feature
        // is enabled.
        if (ToolMenuBuilder.isAnyFeatureEnabled()) {
            networkAssuranceGroup.addItem(toolMap.get("SUPPORT_GREENSURF"));
        }
        if (networkAssuranceGroup.getItems() != null) {
            toolGroups.add(networkAssuranceGroup);
        }

    }

    private void addNetworkReportGroup(Map<String, ToolItem> toolMap) {
        ToolCategory networkReportGroup = new ToolCategory(getString(R.string.network_report));
        networkReportGroup.addItem(toolMap.get("REPORT"));
        if (DeviceCapability.supportsHomeReport()) {
            networkReportGroup.addItem(toolMap.get("HOME_REPORT_PLUGIN_NAME"));
        }
        if (networkReportGroup.getItems() != null) {
            toolGroups.add(networkReportGroup);
        }

    }

    private void addSmartDetectionGroup(Map<String, ToolItem> toolMap) {
        ToolCategory smartDetectionGroup = new ToolCategory(getString(R.string.network_smart_detection));
        smartDetectionGroup.addItem(toolMap.get("PLUGIN_TITLE"));
        smartDetectionGroup.addItem(toolMap.get("WIFI_EVALUATION"));
        smartDetectionGroup.addItem(toolMap.get("DISTRIBUTED_TEST"));
        if (smartDetectionGroup.getItems() != null) {
            toolGroups.add(smartDetectionGroup);
        }

    }

    private void addOtherGroup(Map<String, ToolItem> toolMap) {
        ToolCategory otherGroup = new ToolCategory(getString(R.string.device_type_other));
        otherGroup.addItem(toolMap.get("NETWORK_CONFIG"));
        otherGroup.addItem(toolMap.get("INSTALL_DEVICE"));
        if (otherGroup.getItems() != null) {
            toolGroups.add(otherGroup);
        }

    }

    private void buildToolGroups(List<ToolItem> allTools) {
        Map<String, ToolItem> toolMap = new HashMap<>();
        // Keyed by getName, so if two tools share a name the later one replaces the earlier one.
        for (ToolItem tool : allTools) {
            toolMap.put(tool.getName(), tool);
        }

        // This fixed call order gives the screen its group order: Wi-Fi, assurance, smart
        // detection, report, other.
        addWifiManagementGroup(toolMap);
        addNetworkAssuranceGroup(toolMap);
        addSmartDetectionGroup(toolMap);
        addNetworkReportGroup(toolMap);
        addOtherGroup(toolMap);
    }

    /**
     * Unlike the other groups, this one is added with no check and always holds the local channel
     * entry. So whenever the parsed list is non-empty the screen shows at least this group.
     */
    private void addWifiManagementGroup(Map<String, ToolItem> toolMap) {
        ToolCategory wifiManagementGroup = new ToolCategory(getString(R.string.wifi_management));
        wifiManagementGroup.addItem(toolMap.get("NETWORK_VISITOR"));
        if (DeviceCapability.supportsWifiAdvancedSettings()) {
            // The signal strength mode entry is hidden in no-verify-bind sessions, while the timer
            // switch entry still appears.
            if (!SessionState.isNoVerifyBindOnt()) {
                wifiManagementGroup.addItem(
                        new ToolItem("wifiPower", getString(R.string.optimize_wifi_signal_mode_title), R.drawable.ic_radiowave_lined, false,
                                WifiSignalStrengthModeActivity.class));
            }
            wifiManagementGroup.addItem(
                    new ToolItem("wifiTimer", getString(R.string.wifi_time_switch), R.drawable.ic_timer, false, WifiTimerSwitchActivity.class));
        }
        wifiManagementGroup.addItem(
                new ToolItem("wifiQuality", getString(R.string.channel_title), R.drawable.icon_wifi_optimize, false, SettingChannelActivity.class));

        toolGroups.add(wifiManagementGroup);
    }


    private void initViews() {
        backButton = findViewById(R.id.iv_top_left);
        titleView = findViewById(R.id.iv_top_title);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void initToolList() {
        titleView.setText(R.string.network_more_apps);
        Intent intent = getIntent();
        String netManageJson = intent.getStringExtra("netManageList");
        systemInfo = intent.getParcelableExtra("system_info");
        List<ToolItem> netManageItems = JsonUtil.parseArray(netManageJson, ToolItem.class);
        // If parsing gives null or an empty list, no adapter is set and only the title bar is
        // shown.
        if (netManageItems == null || netManageItems.isEmpty()) {
            return;
        }

        buildToolGroups(netManageItems);
        toolAdapter = new ToolGroupAdapter(this, toolGroups, systemInfo);
        ListView list = findViewById(R.id.list_view_plugin);
        list.setAdapter(toolAdapter);
    }

    private void bindListeners() {
        backButton.setOnClickListener(view -> onBackClick(view));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_manage;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        initToolList();
        bindListeners();
    }

    @Override
    protected void setStatusBar(int color, boolean isDark, boolean isPlaceholderStatusBar) {
        // Ignores the requested color and always uses gray_background_v3, while keeping the
        // caller's dark and placeholder flags.
        super.setStatusBar(R.color.gray_background_v3, isDark, isPlaceholderStatusBar);

    }
}
