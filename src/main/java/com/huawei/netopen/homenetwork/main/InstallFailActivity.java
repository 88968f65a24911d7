/*
 * Shown after an install attempt fails, this screen offers a retry and a way home. The retry first
 * asks WpsController whether the model supports WPS; if not, it moves straight to
 * WaitingInstallationActivity. If the model does support WPS, a local login first queries the WPS
 * status and falls back to enabling WPS, while other logins enable WPS directly. Any success opens
 * WaitingInstallationActivity with the same okcCapability and deviceType and closes this screen.
 */
package com.huawei.netopen.homenetwork.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.RestUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import unnamed.AppResources3;
import unnamed.LoginUtil;
import unnamed.Navigator;
import unnamed.PreferenceStore;
import unnamed.WpsController;

/**
 * The type Install fail activity.
 */
public class InstallFailActivity extends UIActivity {
    private static final String EXTRA_DEVICE_TYPE = "deviceType";

    /**
     * Passed through unchanged to the WPS support check and to WaitingInstallationActivity.
     */
    private boolean okcCapability;

    private String deviceType;

    private HwButton startInstantButton;

    private HwButton exitButton;

    /**
     * Start.
     *
     * @param context the context
     */
    public static void start(Context context, boolean okcCapability, String deviceType) {
        // Both values are read back by readIntentExtras; a missing extra is read as false or null.
        Intent intent = new Intent(context, InstallFailActivity.class);
        intent.putExtra("okcCapability", okcCapability);
        intent.putExtra(EXTRA_DEVICE_TYPE, deviceType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_install_fail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // Clears the stored register step by writing an empty string under the key from RestUtil
        // before the screen is built.
        PreferenceStore.setString(RestUtil.ConfigKeys.registerStepKey(), "");
        initViews();
        readIntentExtras();
        bindListeners();
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing home instance and drops the activities above
     * it; finish also ends this screen if it was not among them.
     */
    private void goToHome() {
        Intent intent = Navigator.getHomeIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        okcCapability = intent.getBooleanExtra("okcCapability", false);
        deviceType = intent.getStringExtra(EXTRA_DEVICE_TYPE);
    }

    private void initViews() {
        findViewById(AppResources3.id.iv_top_left).setOnClickListener(this::onHomeClicked);
        TextView textView = (TextView) findViewById(AppResources3.id.iv_top_title);
        textView.setText(AppResources3.string.ap_install);

        startInstantButton = (HwButton) findViewById(AppResources3.id.btn_start_instant);
        exitButton = (HwButton) findViewById(AppResources3.id.btn_exit);
    }

    /**
     * Unlike goToHome, this does not call finish, so this screen closes only if CLEAR_TOP removes
     * it.
     */
    private void onHomeClicked(View view) {
        Intent mainHomeIntent = Navigator.getHomeIntent(this);
        mainHomeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(mainHomeIntent);
    }

    private void onStartInstantClicked(View view) {
        WpsController.checkModelWpsSupport(deviceType, okcCapability, new WpsController.WpsModelCallback() {
            @Override
            public void onSuccess() {
                // Local logins check the current WPS status first; other logins show the waiting
                // screen and enable WPS at once.
                if (LoginUtil.isLocalLogin()) {
                    waitAndRetryInstall();
                } else {
                    showWaitingScreen();
                    queryInstallStatus();
                }
            }

            @Override
            public void onFailure() {
                WaitingInstallationActivity.startForOkcCheck(InstallFailActivity.this, okcCapability, deviceType);
                finish();
            }
        });
    }

    private void onExitClicked(View view) {
        goToHome();
        finish();
    }

    /**
     * On status success the install continues; on failure WPS is enabled instead, and the waiting
     * screen stays up until that call ends.
     */
    private void waitAndRetryInstall() {
        showWaitingScreen();
        WpsController.getInstance().queryWpsStatus(new WpsController.WpsCallback() {

            @Override
            public void onSuccess() {
                dismissWaitingScreen();
                // The next screen opens only while getLastActivity() is still this type, but
                // finish runs in either case.
                if (getLastActivity() instanceof InstallFailActivity) {
                    WaitingInstallationActivity.startForOkcCheck(InstallFailActivity.this, okcCapability, deviceType);
                }
                finish();
            }

            @Override
            public void onFailure() {
                queryInstallStatus();
            }
        });
    }

    private void bindListeners() {
        startInstantButton.setOnClickListener(this::onStartInstantClicked);
        exitButton.setOnClickListener(this::onExitClicked);
    }

    /**
     * Enables WPS. On failure only the waiting screen is dismissed, and the user stays here to
     * retry or exit.
     */
    private void queryInstallStatus() {
        WpsController.getInstance().enableWps(new WpsController.WpsCallback() {
            @Override
            public void onSuccess() {
                dismissWaitingScreen();

                if (getLastActivity() instanceof InstallFailActivity) {
                    WaitingInstallationActivity.startForOkcCheck(InstallFailActivity.this, okcCapability, deviceType);
                }
                finish();
            }

            @Override
            public void onFailure() {
                dismissWaitingScreen();
            }
        });

    }
}
