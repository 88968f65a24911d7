/*
 * Shows the connection-error screen that OnlyConnectNoActivity opens. Back and the previous text
 * both close it, and the next text opens the system Wi-Fi settings. When the settings screen
 * returns, whatever its result, OnlyConnectNormalActivity is started with fromWhere set to true.
 * Swipe-back is disabled, and the status bar is fixed to the theme color with light icons.
 */
package com.huawei.netopen.homenetwork.login;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.module.core.activity.UIActivity;

import unnamed.AppResources3.IdResources;
import unnamed.AppResources3.color;
import unnamed.AppResources3.layout;

public class OnlyConnectErrorActivity extends UIActivity {

    private static final String TAG = OnlyConnectErrorActivity.class.getSimpleName();
    private static final String FROM_WHERE_KEY = "fromWhere";
    /**
     * Request code for the Wi-Fi settings screen; onActivityResult does not check it.
     */
    private static final int REQUEST_WIFI_SETTINGS = 1;

    private void bindListeners() {
        ImageView leftButton = (ImageView) findViewById(IdResources.iv_top_leftbutton);
        TextView preTV = (TextView) findViewById(IdResources.tv_pre);
        leftButton.setOnClickListener((v) -> onBackClick(v));
        preTV.setOnClickListener((v) -> onPreviousClick(v));
        TextView nextTV = (TextView) findViewById(IdResources.tv_next);
        nextTV.setOnClickListener((v) -> onOpenWifiClick(v));
    }

    @Override
    protected int getLayoutId() {
        return layout.activity_only_connect_error;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        bindListeners();
    }

    /**
     * If no activity handles the Wi-Fi settings action, the error is only logged and the screen
     * stays as it is.
     */
    private void openWifiSettings() {
        Intent wifiSettingIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        try {
            startActivityForResult(wifiSettingIntent, REQUEST_WIFI_SETTINGS);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "ActivityNotFoundException ", e);
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onPreviousClick(View v) {
        finish();
    }

    private void onOpenWifiClick(View v) {
        openWifiSettings();
    }

    /**
     * Any returned result, whatever its request code or result code, opens
     * OnlyConnectNormalActivity with fromWhere=true. This screen is not finished, so it stays in
     * the back stack.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
        @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle mBundles = new Bundle();
        mBundles.putBoolean(FROM_WHERE_KEY, true);
        Intent intent = new Intent(OnlyConnectErrorActivity.this,
                OnlyConnectNormalActivity.class);
        intent.putExtras(mBundles);
        startActivity(intent);
    }

    @Override
    protected void setStatusBar(int barColor, boolean isDark, boolean isPlaceholderStatusBar) {
        // Always uses the theme color and light icons, ignoring the values passed in.
        super.setStatusBar(color.theme_color, false, isPlaceholderStatusBar);
    }
}
