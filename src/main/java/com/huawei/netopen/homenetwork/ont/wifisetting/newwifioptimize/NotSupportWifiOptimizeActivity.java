/*
 * Screen shown when Wi-Fi optimization is not available. getLayoutId supplies its layout to the
 * base UIActivity, and init then wires the back button to finish and sets the header title. Use
 * start to open it from a Context.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting.newwifioptimize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.netopen.module.core.activity.UIActivity;

import unnamed.AppResources;

public class NotSupportWifiOptimizeActivity extends UIActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, NotSupportWifiOptimizeActivity.class);
        context.startActivity(intent);
    }

    private void bindViews() {
        findViewById(AppResources.ItemIds.iv_top_left).setOnClickListener(this::onBackClick);
        TextView tvTitle = findViewById(AppResources.ItemIds.iv_top_title);
        // The header reuses the channel title string.
        tvTitle.setText(AppResources.StringRes.channel_title);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.activity_not_support_wifi_optimize;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        bindViews();
    }
}
