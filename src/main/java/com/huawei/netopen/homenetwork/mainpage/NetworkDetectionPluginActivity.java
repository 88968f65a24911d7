/*
 * Lists the network detection plugins from NetworkToolsUtils in a vertical RecyclerView and opens
 * the one the user taps. A tap goes through ToolItemLauncher.openTool with the current gateway and
 * the SystemInfo from the intent. Once its listener reports a grant, openPluginWebView starts
 * PluginWebViewActivity with the tool's name, title and entry URL.
 */
package com.huawei.netopen.homenetwork.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.common.entity.ToolItem;
import com.huawei.netopen.homenetwork.plugin.PluginWebViewActivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.List;

import unnamed.R;
import unnamed.NetworkToolsUtils;
import unnamed.PermissionHelper;
import unnamed.ToolItemLauncher;

public class NetworkDetectionPluginActivity extends UIActivity {
    private static final String TAG = NetworkDetectionPluginActivity.class.getSimpleName();

    private SystemInfo systemInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_detected;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        TextView tvTopTitle = findViewById(R.id.iv_top_title);
        tvTopTitle.setText(R.string.net_detection_plugin);
        findViewById(R.id.iv_top_left).setOnClickListener(v -> onBackClick(v));
        Intent intent = getIntent();
        // Null when the extra is absent; it is passed as is to ToolItemLauncher.
        systemInfo = intent.getParcelableExtra("system_info");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recyclerView = findViewById(R.id.net_detect_recyclerview);
        recyclerView.setLayoutManager(layoutManager);
        List<ToolItem> detectionPlugins = NetworkToolsUtils.getNetworkDetectPlugins();
        DetectToolAdapter adapter = new DetectToolAdapter(detectionPlugins);
        recyclerView.setAdapter(adapter);
        // Each tap hands the tapped ToolItem to jumpToPlugin.
        adapter.setListener(toolItem -> jumpToPlugin(toolItem));
    }

    private void jumpToPlugin(ToolItem toolItem) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // openPluginWebView is reached only through the onGranted callback passed here.
        ToolItemLauncher.openTool(this, toolItem, BaseApplication.getInstance().getCurrentGateway(),
                systemInfo, new PermissionHelper.OnGrantedListener() {
                    @Override
                    public void onGranted() {
                        openPluginWebView(toolItem);
                    }
                });
    }

    private void openPluginWebView(ToolItem toolItem) {
        // A null item is logged and no screen is opened.
        if (toolItem == null) {
            Logger.error(TAG, "jumpToPluginWebViewActivity: toolItem == null");
            return;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        intent.setClass(NetworkDetectionPluginActivity.this, PluginWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", toolItem.getName());
        // The URL goes straight onto the intent, while name and title go into a Bundle merged by
        // putExtras, so all three end up as extras of the same intent.
        intent.putExtra("url", toolItem.getPluginEntry());
        bundle.putString("title", toolItem.getTitle());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void setStatusBar(int color, boolean isDark,boolean isPlaceholderStatusBar) {
        // Ignores its arguments and always applies bg_gray with the dark and placeholder flags set
        // to true.
        super.setStatusBar(R.color.bg_gray, true, true);
    }
}
