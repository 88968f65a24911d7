/*
 * Shows the no-connection screen with swipe-back disabled and a status bar fixed to the theme
 * color. Back closes it, and the next text opens OnlyConnectErrorActivity on top, leaving this
 * screen in the back stack.
 */
package com.huawei.netopen.homenetwork.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.module.core.activity.UIActivity;

import unnamed.AppResources3.IdResources;
import unnamed.AppResources3.color;
import unnamed.AppResources3.layout;

public class OnlyConnectNoActivity extends UIActivity {

    private void bindListeners() {
        ImageView leftButton = (ImageView) findViewById(IdResources.iv_top_leftbutton);
        TextView nextTV = (TextView) findViewById(IdResources.tv_next);
        leftButton.setOnClickListener((v) -> onBackClick(v));
        nextTV.setOnClickListener((v) -> onNextClick(v));
    }

    /**
     * Static entry point: the caller passes its own activity, which starts this screen with no
     * extras.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, OnlyConnectNoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return layout.activity_only_connect_no;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        bindListeners();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onNextClick(View v) {
        Intent intent = new Intent(OnlyConnectNoActivity.this, OnlyConnectErrorActivity.class);
        startActivity(intent);
    }

    @Override
    protected void setStatusBar(int barColor, boolean isDark, boolean isPlaceholderStatusBar) {
        // Always uses the theme color and light icons, ignoring the values passed in.
        super.setStatusBar(color.theme_color, false, isPlaceholderStatusBar);
    }
}
