/*
 * WPS step of the AP install. launch puts the AP model and a flag in the Intent. init shows the
 * model and waits for the start button. The button passes both values to
 * WaitingInstallationActivity.startForOkcCheck and closes this page.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.main.WaitingInstallationActivity;
import com.huawei.netopen.module.core.activity.UIActivity;

/**
 * WPS guide step of the AP install for the chosen model: tells the user to power the AP on and
 * press its WPS button, then hands on to the waiting screen, which turns on the gateway's WPS and
 * waits for the AP to join.
 */
public class StartApWpsActivity extends UIActivity {
    private static final String EXTRA_DEVICE_TYPE = "deviceType";

    private static final String EXTRA_OKC_CAPABILITY = "okcCapability";

    /**
     * Callers should start this page through launch, so the extra keys stay private to this class.
     */
    public static void launch(Context context, String deviceType, boolean okcCapable) {
        Intent intent = new Intent(context, StartApWpsActivity.class);
        intent.putExtra(EXTRA_DEVICE_TYPE, deviceType);
        intent.putExtra(EXTRA_OKC_CAPABILITY, okcCapable);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ap_wps;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        String deviceType = getIntent().getStringExtra(EXTRA_DEVICE_TYPE);
        // The flag is false when the extra is missing.
        boolean okcCapable = getIntent().getBooleanExtra(EXTRA_OKC_CAPABILITY, false);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.ap_install);
        findViewById(R.id.iv_top_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_ap_model)).setText(deviceType);
        findViewById(R.id.btn_start_wps).setOnClickListener(v -> {
            WaitingInstallationActivity.startForOkcCheck(this, okcCapable, deviceType);
            // Finishing right after the hand-off means Back from the waiting screen skips this
            // guide step.
            finish();
        });
    }
}
