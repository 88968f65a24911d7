/*
 * Shows the system bulletin list. init sets up the title, the back button and an adapter over an
 * empty list, then asks UpgradeMessageDb for valid messages. The query callback appends the
 * results to that same list, refreshes the adapter, marks version messages read and switches
 * between the list and the no-data layout. Tapping an item whose adapter content equals the
 * version-update key opens the update detail screen.
 */
package com.huawei.netopen.homenetwork.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.homenetwork.common.entity.UpgradeMessage;
import com.huawei.netopen.homenetwork.ont.systemsetting.UpdateDetailActivity;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;
import unnamed.AppResources.IdResources;
import unnamed.AppResources.layout;
import unnamed.AppResources.StringRes;
import unnamed.UpgradeMessageAdapter;
import unnamed.UpgradeMessageDb;

/**
 * 系统公告消息界面
 *
 */
public class BulletinMessageActivity extends UIActivity {
    /**
     * The same list instance is handed to the adapter in initAdapter, so addMessages only has to
     * append to it and notify the adapter.
     */
    private List<UpgradeMessage> upgradeMessages;

    private UpgradeMessageAdapter adapter;

    private LinearLayout noDataLayout;

    private ListView listView;

    /**
     * 初始化列表适配器
     */
    private void initAdapter() {
        upgradeMessages = new ArrayList<>();
        adapter = new UpgradeMessageAdapter(this, upgradeMessages);
        listView.setAdapter(adapter);

        // listView is assigned in initViews, so init has to call initViews before initAdapter.
        listView.setOnItemClickListener(this::onItemClick);
    }

    private void initViews() {
        findViewById(IdResources.iv_top_left).setOnClickListener(this::onBackClick);
        ((TextView) findViewById(IdResources.iv_top_title)).setText(StringRes.system_bulletin);
        listView = findViewById(IdResources.lv_hiostroy_message);
        noDataLayout = findViewById(IdResources.ll_not_data);
    }


    /**
     * Elements are treated as UpgradeMessage items. Version messages are marked read every time
     * results arrive, even when the result is empty. The empty state is computed from the whole
     * list, so an empty result on an empty list shows the no-data layout.
     */
    private void addMessages(List messages){
        upgradeMessages.addAll(messages);
        adapter.notifyDataSetChanged();
        UpgradeMessageDb.markVersionMessagesRead();
        updateEmptyState(upgradeMessages.isEmpty());
    }

    /**
     * 点击消息跳转到版本升级说明界面
     */
    private void onItemClick(AdapterView parent, View view, int position, long index){
        // The adapter is read back from the parent; it is the same object set in initAdapter. Only
        // an exact match of the key opens a screen, and any other content, including null, does
        // nothing.
        UpgradeMessageAdapter curMsgAdapter = (UpgradeMessageAdapter) parent.getAdapter();
        String type = curMsgAdapter.getContent(position);
        if (TextUtils.equals(type, "version_update_msg_key")) {
            startActivity(new Intent(this, UpdateDetailActivity.class));
        }
    }


    private void onBackClick(View view) {
        finish();
    }

    /**
     * Exactly one of the no-data layout and the list is visible at a time.
     */
    private void updateEmptyState(boolean empty) {
        noDataLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return layout.activity_bulletin_message;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        initAdapter();
        //获取升级消息记录
        queryUpgradeMessage();
    }

    /**
     * 查看最新的升级消息记录
     */
    private void queryUpgradeMessage() {
        UpgradeMessageDb.queryValidMessages(data -> addMessages(data));
    }

    @Override
    protected void setStatusBar(int color, boolean isDark, boolean isPlaceholderStatusBar) {
        // The passed color is ignored in favour of the gray background color, while the other two
        // flags pass through unchanged.
        super.setStatusBar(AppResources.color.activity_gray_bg_v3, isDark, isPlaceholderStatusBar);
    }
}
