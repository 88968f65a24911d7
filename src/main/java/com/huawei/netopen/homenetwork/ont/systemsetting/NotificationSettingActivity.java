package com.huawei.netopen.homenetwork.ont.systemsetting;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.huawei.netopen.app.R;
import com.huawei.netopen.module.core.activity.UIActivity;

/**
 * Message notification setting: shows whether the app may post notifications and opens the
 * system page where that is changed.
 */
public class NotificationSettingActivity extends UIActivity {
    private TextView stateView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.notification_setting_title);
        findViewById(R.id.iv_top_left).setOnClickListener(v -> finish());
        stateView = findViewById(R.id.tv_notification_state);
        findViewById(R.id.rl_notification).setOnClickListener(v -> openSystemSetting());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on return, since the user may have changed it on the system page.
        stateView.setText(NotificationManagerCompat.from(this).areNotificationsEnabled()
                ? R.string.notification_on : R.string.notification_off);
    }

    private void openSystemSetting() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        startActivity(intent);
    }
}
