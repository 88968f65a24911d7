/*
 * Shows the network protection screen with up to two entries: parent control and a green-surfing
 * plugin. init first finds the views and loads the green-surf tool list. updateViews then decides
 * which entries and the divider to reveal, and only after that are click listeners attached.
 * Parent control checks whether the phone is on the local network and opens either the local
 * access-control screen or the remote device-control screen. The green-surfing entry opens
 * PluginEntryActivity with the first tool's name, title and plugin URL.
 */
package com.huawei.netopen.homenetwork.ont.myfamilynetwork;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.homenetwork.common.entity.ToolItem;
import com.huawei.netopen.homenetwork.controlv2.internetaccess.ui.InternetAccessControlActivity;
import com.huawei.netopen.homenetwork.login.PluginEntryActivity;
import com.huawei.netopen.homenetwork.ont.parentscontrol.DevicesControlActivity;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.CallbackTypes;
import com.huawei.netopen.module.core.utils.FlavorUtil;

import java.util.List;

import unnamed.LoginUtil;
import unnamed.NetworkStateManager;
import unnamed.NetworkToolsUtils;
import unnamed.R;
import unnamed.ToolMenuBuilder;
import unnamed.UrlUtils;

public class InternetProtectionActivity extends UIActivity {
    /**
     * tag
     */
    private static final String TAG = InternetProtectionActivity.class.getSimpleName();

    /**
     * 根据用户端类型来显示家长管控
     */
    private LinearLayout parentCtrlLayout;

    /**
     * 绿色上网插件
     */
    private LinearLayout greenSurfingLayout;

    /**
     * GSF 插件信息
     */
    private ToolItem toolItem;

    /**
     * GSF Icon
     */
    private ImageView gsfIcon;

    /**
     * GSF Name
     */
    private TextView gsfName;

    /**
     * GSF Tips
     */
    private TextView gsfTip;

    /**
     * 绿色上网分割线
     */
    private View dividerLine;

    /**
     * 返回按钮
     */
    private ImageView backButton;

    /**
     * 工具集合
     */
    private List<ToolItem> toolItems;

    /**
     * Must run before updateViews and bindListeners, which use the views and the tool list set
     * here. updateViews only ever makes the entries and divider visible, so their starting
     * visibility comes from the layout.
     */
    private void initViews() {
        parentCtrlLayout = findViewById(R.id.ll_parent_ctrl);
        greenSurfingLayout = findViewById(R.id.ll_green_surfing);
        gsfIcon = findViewById(R.id.iv_gsf_icon);
        gsfName = findViewById(R.id.tv_gsf_name);
        gsfTip = findViewById(R.id.tv_gsf_tip);
        dividerLine = findViewById(R.id.divider_line);

        backButton = findViewById(R.id.iv_top_left);
        TextView titleView = findViewById(R.id.iv_top_title);
        titleView.setText(R.string.network_protection);

        // updateViews calls isEmpty on this list, so it is expected to be non-null.
        toolItems = NetworkToolsUtils.getGreenSurfTools();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onParentCtrlClick(View v) {
        // The callback decides the target: a true result opens InternetAccessControlActivity and a
        // false one opens DevicesControlActivity. The application context is used both for the
        // check and for the intent.
        NetworkStateManager.getInstance().checkLocalNetwork(getApplicationContext(), true,
                new CallbackTypes.CallbackAdapter<Boolean>() {
            @Override
            public void handle(Boolean isLocal) {
                Intent intent = new Intent();
                if (isLocal) {
                    // 本地
                    intent.setClass(getApplicationContext(), InternetAccessControlActivity.class);
                } else {
                    // 远端
                    intent.setClass(getApplicationContext(), DevicesControlActivity.class);
                }
                startActivity(intent);
            }
        });
    }

    /**
     * toolItem is set only in updateViews when the green-surfing entry is shown, so a click while
     * it is null just logs and returns.
     */
    private void jumpToPluginEntry(View v) {
        if (toolItem == null) {
            Logger.error(TAG, "jumpToPluginEntryActivity: toolItem == null");
            return;
        }
        Intent intent = new Intent();
        // FLAG_ACTIVITY_SINGLE_TOP reuses a PluginEntryActivity already at the top of the task
        // instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, PluginEntryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", toolItem.getName());
        // The URL goes in as a direct extra, while name and title go through the bundle; putExtras
        // merges both into the same extras.
        intent.putExtra("URL", UrlUtils.getPluginUrl(this, toolItem.getName(), toolItem.getPluginEntry()));
        bundle.putString("title", toolItem.getTitle());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Called last in init, so listeners are attached only after the views exist and toolItem has
     * been decided.
     */
    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClick);
        parentCtrlLayout.setOnClickListener(this::onParentCtrlClick);
        greenSurfingLayout.setOnClickListener(this::jumpToPluginEntry);
    }

    private void updateViews() {
        // wefttr版本下隐藏家长管控入口
        boolean isParentCtrlShow = !FlavorUtil.isWefttr() && !LoginUtil.isLocalLogin();
        // Besides the flavor check, a local login also hides the entry, so only a non-local login
        // on another flavor shows it.
        if (isParentCtrlShow) {
            parentCtrlLayout.setVisibility(View.VISIBLE);
        }

        // The entry appears only if at least one green-surf tool exists and ToolMenuBuilder
        // reports an enabled feature. Only the first tool in the list is used.
        boolean isShowGSF = !toolItems.isEmpty() && ToolMenuBuilder.isAnyFeatureEnabled();
        if (isShowGSF) {
            toolItem = toolItems.get(0);
            greenSurfingLayout.setVisibility(View.VISIBLE);
            String iconPath = toolItem.getPluginIconPath();
            // A plugin icon file takes priority; otherwise the tool's bundled resource icon is
            // shown.
            if (iconPath != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(iconPath);
                gsfIcon.setImageBitmap(bitmap);
            } else {
                gsfIcon.setImageResource(toolItem.getIconResourceId());
            }
            gsfName.setText(toolItem.getTitle());
            // The tip values are joined via the collection's toString with the brackets stripped,
            // so values "a" and "b" show as "a, b". Any brackets inside a tip are removed as well.
            gsfTip.setText(toolItem.getTips().values().toString().replace("[", "").replace("]", ""));
        }

        // The divider separates the two entries, so it shows only when both are visible.
        if (isParentCtrlShow && isShowGSF) {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_internet_protection;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();

        updateViews();

        bindListeners();
    }

    @Override
    protected void setStatusBar(int background, boolean isDark, boolean isPlaceholderStatusBar) {
        // The caller's background and placeholder flag are ignored, so the bar is always gray with
        // a placeholder.
        background = R.color.bg_gray;
        super.setStatusBar(background, isDark, true);
    }

}
