/*
 * Shows a static tip screen about the local login password. Swipe-back is disabled, so only the
 * back icon closes it.
 */
package com.huawei.netopen.homenetwork.login;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.huawei.netopen.module.core.activity.UIActivity;

import unnamed.AppResources;

public class LocalLoginPasswordTipActivity extends UIActivity {
    @Override
    protected int getLayoutId() {
        return AppResources.layout.activity_local_login_pw_tip;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        setSwipeBackEnable(false);
        ImageView backView = findViewById(AppResources.id.iv_back);
        backView.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v) {
        finish();
    }
}
