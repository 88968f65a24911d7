/*
 * Read-only screen that shows the account's region and the server address saved under the SERVERIP
 * preference, with a back arrow that finishes it.
 */
package com.huawei.netopen.homenetwork.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.netopen.module.core.activity.UIActivity;

import unnamed.AccountHelper;
import unnamed.AppResources;
import unnamed.PreferenceStore;

public class RegionActivity extends UIActivity {
    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LAYOUT.activity_region;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ((TextView) findViewById(AppResources.ID.iv_top_title)).setText(AppResources.STRING.region);

        View viewBack = findViewById(AppResources.ID.iv_top_left);
        viewBack.setOnClickListener(this::onBackClick);

        TextView regionText = (TextView) findViewById(AppResources.ID.tv_region);
        // The region text comes from AccountHelper for this activity.
        regionText.setText(AccountHelper.getRegion(this));
        TextView addressText = (TextView) findViewById(AppResources.ID.tv_address);
        addressText.setText(PreferenceStore.getPreference("SERVERIP"));
    }

    @Override
    protected void setStatusBar(int statusColor, boolean isDark, boolean isPlaceholderStatusBar) {
        // Always uses the gray background with isDark true, ignoring the caller's colour and flag.
        super.setStatusBar(AppResources.COLOR.activity_gray_bg_v3, true, isPlaceholderStatusBar);
    }
}
