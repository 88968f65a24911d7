/*
 * Gateway preparation screen: opening it marks the SDK as not initialized and keeps the "replace"
 * extra. The next button passes that extra on to OnlyConnectErrorActivity, while the back arrow
 * and previous button both just close the screen.
 */
package com.huawei.netopen.homenetwork.versiontwo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.login.OnlyConnectErrorActivity;
import com.huawei.netopen.module.core.activity.UIActivity;

import unnamed.AppResources;

public class PrepareGatewayActivity extends UIActivity {

    private String replaceExtra;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.activity_prepare_gateway;
    }

    @Override
    protected void setStatusBar(int colorRes, boolean dark, boolean isPlaceholderStatusBar) {
        super.setStatusBar(AppResources.color.theme_color, false, isPlaceholderStatusBar);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // Runs on every creation of this screen, before its views are bound.
        BaseApplication.getInstance().setSdkInitialized(false);
        // Null when the caller supplied no replace extra; it is forwarded as is.
        replaceExtra = getIntent().getStringExtra("replace");
        initViews();
    }

    private void initViews() {
        ImageView exit = findViewById(AppResources.IdResources.iv_top_leftbutton);

        TextView next = findViewById(AppResources.IdResources.tv_next);

        TextView preTv = findViewById(AppResources.IdResources.tv_pre);
        preTv.setOnClickListener(this::onPreClick);
        exit.setOnClickListener(this::onBackClick);
        next.setOnClickListener(this::onNextClick);
    }


    private void onPreClick(View v) {
        finish();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onNextClick(View v) {
        Intent intent = new Intent(this, OnlyConnectErrorActivity.class);
        intent.putExtra("replace", replaceExtra);
        startActivity(intent);
    }
}
