/*
 * Lists network report entries: a fixed performance-report row plus any report plugins. initViews,
 * the only step of init, reads the SystemInfo passed in the intent. It loads report plugins only
 * when the flavor is not Wefttr and the device supports reports, and it hides the separator line
 * when the list is empty. A plugin tap goes through ToolItemLauncher with the Wi-Fi state and
 * SystemInfo, which opens PluginWebViewActivity from its launch callback. The performance row
 * opens MyFamilyNetworkReportActivity.
 */
package com.huawei.netopen.homenetwork.ont.myfamilynetwork;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.common.entity.ToolItem;
import com.huawei.netopen.homenetwork.mainpage.DetectToolAdapter;
import com.huawei.netopen.homenetwork.mainpage.NetworkDetectionPluginActivity;
import com.huawei.netopen.homenetwork.plugin.PluginWebViewActivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.FlavorUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceCapability;
import unnamed.NetworkToolsUtils;
import unnamed.PermissionHelper;
import unnamed.R;
import unnamed.ToolItemLauncher;

public class NetworkReportActivity extends UIActivity implements View.OnClickListener {
    private static final String TAG = NetworkDetectionPluginActivity.class.getSimpleName();

    /**
     * Read from the system_info extra; it is null when the intent carries no such extra, and it is
     * passed on to ToolItemLauncher.
     */
    private SystemInfo systemInfo;

    private void initViews() {
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.network_report);
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        ((LinearLayout) findViewById(R.id.rl_net_performance_report)).setOnClickListener(this);

        systemInfo = getIntent().getParcelableExtra("system_info");
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(RecyclerView.VERTICAL);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.net_report_recyclerview);
        recyclerView.setLayoutManager(layout);

        // Starts as an empty list, so the line check and the adapter still work when plugins are
        // not loaded.
        List<ToolItem> reportPlugins = new ArrayList<>();
        if (!FlavorUtil.isWefttr() && DeviceCapability.isReportSupported()) {
            reportPlugins = NetworkToolsUtils.getNetworkReportPlugins();
        }
        // With zero plugins, the separator line is hidden.
        updateLineVisibility(reportPlugins.size());
        DetectToolAdapter rvAdapter = new DetectToolAdapter(reportPlugins);
        recyclerView.setAdapter(rvAdapter);

        rvAdapter.setListener(this::onToolItemClick);
    }

    /**
     * ToolItemLauncher decides whether to proceed; the web view opens only if it calls onLaunch.
     */
    private void onToolItemClick(ToolItem item) {
        new Intent().addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ToolItemLauncher.openTool(this, item, BaseApplication.getInstance().isWifiConfigured(), systemInfo,
                new PermissionHelper.LaunchCallback() {
                    @Override
                    public void onLaunch() {
                        jumpToPluginWebView(item);
                    }
                });
    }

    /**
     * The plugin entry is passed as the "url" extra as it stands, while name and title go through
     * the bundle.
     */
    private void jumpToPluginWebView(ToolItem item) {
        if (item == null) {
            Logger.error(TAG, "jumpToPluginWebViewActivity: toolItem == null");
            return;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, PluginWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", item.getName());
        intent.putExtra("url", item.getPluginEntry());
        bundle.putString("title", item.getTitle());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * This only hides the line; with a non-zero count, the line keeps its layout visibility.
     */
    private void updateLineVisibility(int count) {
        View line = findViewById(R.id.view_line);
        if (count == 0) {
            line.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_report_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    public void onClick(View v) {
        // Only the performance-report row is handled here; clicks from other views are ignored.
        if (v.getId() == R.id.rl_net_performance_report) {
            Intent intent = new Intent(this, MyFamilyNetworkReportActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void setStatusBar(int background, boolean isDark, boolean isPlaceholderStatusBar) {
        // The caller's arguments are ignored: a gray bar with a placeholder and dark icons.
        background = R.color.bg_gray;
        super.setStatusBar(background, true, true);
    }
}
