/*
 * After the router's Wi-Fi has been set, tries to move the phone onto that network and shows
 * whether it worked. init stores a registration step and reads the target WifiInfo. It then either
 * posts a delayed check (password-reset-only mode) or starts a countdown whose ticks call
 * connectWifi. Once the supplicant reports the target SSID, connectWifi cancels the countdown and
 * posts the same delayed check. The handler compares the phone's current SSID with the target: a
 * match opens OnlyConnectWifiSuccessActivity, a mismatch shows an error. If the countdown runs out
 * first, the system Wi-Fi settings open, and onResume repeats the check when the user comes back.
 */
package com.huawei.netopen.homenetwork.login;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.homenetwork.ont.wifisetting.WifiUtil2;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.RestUtil;

import java.util.Locale;

import unnamed.AppResources3;
import unnamed.PreferenceStore;

public class OnlySettingWifiSuccessActivity extends UIActivity {

    private static final String TAG = OnlySettingWifiSuccessActivity.class.getSimpleName();

    /**
     * With a 1-second interval this gives about 15 ticks, each one a connection attempt.
     */
    private static final long COUNTDOWN_DURATION_MS = 15 * 1000;

    private static final long COUNTDOWN_INTERVAL_MS = 1000;

    private static final String QUOTE = "\"";

    /**
     * The only message ever posted; handleMessage never reads msg.what.
     */
    private static final int MSG_CHECK_WIFI = 0x31;

    private static final int CHECK_WIFI_DELAY_MS = 3000;

    private com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo wifiInfo;

    private CountDownTimer countDownTimer;

    private WifiManager wifiManager;

    /**
     * Set whenever the system Wi-Fi settings are launched, so onResume knows to check the
     * connection; the handler clears it after a failed check.
     */
    private boolean wifiSettingsOpened;

    private TextView subTitleView;

    private LinearLayout bottomLayout;

    private TextView descriptionView;

    /**
     * When true, the first handled message opens settings instead of checking; the flag is then
     * cleared, so the message posted by onResume does the real SSID comparison.
     */
    private boolean onlyResetPassword;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (onlyResetPassword) {
                openWifiSettings();
                onlyResetPassword = false;
                return;
            }

            // Succeeds only when the phone is now on the configured network
            if (null != wifiInfo && wifiInfo.getSsid()
                    .equals(WifiUtil2.getSsid(OnlySettingWifiSuccessActivity.this))) {
                jumpToConnectSuccess();
            } else {
                // With the flag cleared, later resumes do not recheck until the user taps next and
                // opens settings again.
                wifiSettingsOpened = false;
                showConnectError();
            }
        }
    };

    private void connectWifi() {
        // The manager is fetched lazily on the first tick, which is also the only time enabling
        // Wi-Fi is requested.
        if (null == wifiManager) {
            wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            ensureWifiEnabled();
        }

        if (null != wifiInfo) {
            // Cancelling here stops further ticks from adding networks and keeps onFinish from
            // opening settings; the 3-second delay gives the association time to complete before
            // the handler compares SSIDs.
            if (isConnectedToSsid(wifiInfo.getSsid())) {
                if (null != countDownTimer) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }

                handler.sendEmptyMessageDelayed(MSG_CHECK_WIFI, CHECK_WIFI_DELAY_MS);
            } else {
                // Each tick that finds the phone not yet on the target adds another configuration
                // and enables it, with true asking the platform to prefer it over other networks.
                WifiConfiguration wc = createWifiConfiguration(this.wifiInfo.getSsid(), this.wifiInfo.getPassword(),
                        true);

                int wcId = wifiManager.addNetwork(wc);
                wifiManager.enableNetwork(wcId, true);
            }
        }
    }

    private void clearConfiguration(WifiConfiguration config) {
        config.allowedKeyManagement.clear();
        config.allowedGroupCiphers.clear();
        config.allowedProtocols.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedAuthAlgorithms.clear();
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_only_setting_wifi_success;
    }

    public boolean isConnectedToSsid(String ssid) {
        android.net.wifi.WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        if (null == connectionInfo) {
            return false;
        }

        // Any supplicant state from AUTHENTICATING to COMPLETED counts as being on that SSID;
        // states such as SCANNING or DISCONNECTED give false.
        switch (connectionInfo.getSupplicantState()) {
            case AUTHENTICATING:
            case ASSOCIATING:
            case ASSOCIATED:
            case FOUR_WAY_HANDSHAKE:
            case GROUP_HANDSHAKE:
            case COMPLETED:
                // getSSID wraps UTF-8 names in double quotes, so they are stripped first; "Home"
                // in quotes compares as Home.
                return connectionInfo.getSSID()
                        .replace(QUOTE, "")
                        .equals(ssid);
            default:
                return false;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // Records "install_ap" as the current registration step under the shared preference key.
        PreferenceStore.putString(RestUtil.ConfigKeys.registerStepKey(), "install_ap");
        // If the extra is absent this stays null, and connectWifi and onResume then do nothing.
        wifiInfo = getIntent().getParcelableExtra("wifiInfo");
        initViews();

        onlyResetPassword = getIntent().getBooleanExtra("onlyResetPassword", false);
        if (onlyResetPassword) {
            handler.sendEmptyMessageDelayed(MSG_CHECK_WIFI, CHECK_WIFI_DELAY_MS);
        } else {
            startCountDown();
        }
    }

    private void initViews() {
        findViewById(AppResources3.id.iv_cancel).setOnClickListener(this::onCancelClicked);
        subTitleView = findViewById(AppResources3.id.tv_sub_title);
        TextView tvNext = findViewById(AppResources3.id.tv_next);
        bottomLayout = findViewById(AppResources3.id.ll_bottom);
        descriptionView = findViewById(AppResources3.id.tv_description);
        tvNext.setOnClickListener(this::onNextClicked);
    }

    @Override
    protected void setStatusBar(int color, boolean isDark, boolean isPlaceholderStatusBar) {
        super.setStatusBar(AppResources3.color.theme_color, false, isPlaceholderStatusBar);
    }

    private void jumpToConnectSuccess() {
        Intent intent = new Intent(this, OnlyConnectWifiSuccessActivity.class);
        startActivity(intent);
        finish();
    }

    private void openWifiSettings() {
        wifiSettingsOpened = true;
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "ActivityNotFoundException ", e);
        }
    }

    private void onCancelClicked(View view) {
        finish();
    }

    private void onNextClicked(View view) {
        openWifiSettings();
    }

    // WPA-PSK network accepting both TKIP and CCMP ciphers
    @NonNull
    private WifiConfiguration createWifiConfiguration(String ssid, String preSharedKey, boolean isHex) {
        WifiConfiguration configuration = new WifiConfiguration();
        clearConfiguration(configuration);

        // The one caller passes true, so both values are wrapped in quotes, e.g. Home becomes
        // "Home". WifiConfiguration expects this form for a plain-text SSID and passphrase.
        if (isHex) {
            configuration.SSID = QUOTE + ssid + QUOTE;
            configuration.preSharedKey = QUOTE + preSharedKey + QUOTE;
        } else {
            configuration.SSID = ssid;
            configuration.preSharedKey = preSharedKey;
        }

        // Marks the network as hidden, so scans send SSID-specific probes and a network that does
        // not broadcast its name can still be found.
        configuration.hiddenSSID = true;
        configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        configuration.status = WifiConfiguration.Status.ENABLED;

        return configuration;
    }

    private void showConnectError() {
        subTitleView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        // Locale.ENGLISH fixes how the format string is applied; the target SSID fills its
        // placeholder.
        descriptionView.setText(String.format(Locale.ENGLISH,
                getString(AppResources3.string.only_setting_wifi_connect_error),
                wifiInfo.getSsid()));
    }

    private void startCountDown() {
        if (null == countDownTimer) {
            countDownTimer = new CountDownTimer(COUNTDOWN_DURATION_MS, COUNTDOWN_INTERVAL_MS) {
                @Override
                public void onTick(long millisUntilFinished) {
                    connectWifi();
                }

                @Override
                public void onFinish() {
                    // Clearing the field lets startCountDown build a new timer later.
                    // openWifiSettings also sets wifiSettingsOpened, so returning from settings
                    // triggers the check.
                    if (null != countDownTimer) {
                        countDownTimer = null;
                    }
                    openWifiSettings();
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling prevents onTick from calling connectWifi after the activity is gone.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume after init the flag is still false, so no check runs until settings
        // have been opened.
        if (null != wifiInfo && wifiSettingsOpened) {
            handler.sendEmptyMessageDelayed(MSG_CHECK_WIFI, CHECK_WIFI_DELAY_MS);
        }
    }

    public void ensureWifiEnabled() {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }
}
