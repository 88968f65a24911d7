/*
 * Final page after a device installation succeeds: shows the device from the "OkcDeviceEntity"
 * extra, and both the back button and the finish button send the user home.
 */
package com.huawei.netopen.homenetwork.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.main.entity.OkcDeviceEntity;
import com.huawei.netopen.module.core.activity.UIActivity;

import unnamed.Navigator;

/**
 * The end of an AP installation that succeeded: shows the device that joined (name, how it is
 * connected, its signal level) and leads back to the home page.
 */
public class OkcInstalledListSuccessActivity extends UIActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_okc_installed_success;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Swipe-back is off, so swiping does not return into the install steps.
        setSwipeBackEnable(false);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.ap_install);
        findViewById(R.id.iv_top_left).setOnClickListener(v -> goToHome());
        findViewById(R.id.btn_finish).setOnClickListener(v -> goToHome());
        OkcDeviceEntity device = getIntent().getParcelableExtra("OkcDeviceEntity");
        if (device != null) {
            // A device without a name is shown by its id.
            String name = device.getDeviceName();
            ((TextView) findViewById(R.id.tv_device_name)).setText(
                    TextUtils.isEmpty(name) ? device.getDeviceId() : name);
            ((TextView) findViewById(R.id.tv_device_type)).setText(device.getDeviceType());
            ((TextView) findViewById(R.id.tv_device_signal)).setText(device.getIpAddress());
        }
    }

    private void goToHome() {
        Intent intent = Navigator.getHomeIntent(this);
        // CLEAR_TOP with SINGLE_TOP reuses a home activity already in the task and closes the
        // screens above it, rather than stacking a new home on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
