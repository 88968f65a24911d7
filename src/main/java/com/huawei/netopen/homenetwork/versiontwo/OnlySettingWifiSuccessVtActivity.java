/*
 * Follows a Wi-Fi change made in the app and gets the phone onto the new network. Normally a
 * 15-second countdown tries every second to join the target from the wifiInfo extra. Once the
 * phone is on that network, a delayed handler message confirms the SSID and moves to the success
 * screen. If time runs out, the system Wi-Fi settings open, and the check runs 3 seconds after the
 * user returns. With onlyResetPassword the countdown is skipped and settings open after 3 seconds.
 * A failed check shows an error naming the target SSID, with a button that reopens settings.
 */
package com.huawei.netopen.homenetwork.versiontwo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.homenetwork.ont.wifisetting.WifiUtil2;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.RestUtil;

import java.util.Locale;

import unnamed.AppResources;
import unnamed.PreferenceStore;

public class OnlySettingWifiSuccessVtActivity extends UIActivity {
    private static final String TAG = OnlySettingWifiSuccessVtActivity.class.getSimpleName();

    private static final int CHECK_DELAY_MILLIS = 3000;

    private static final int MSG_CHECK_WIFI = 49;

    /**
     * With a 15000 ms total and 1000 ms ticks, the countdown makes about 15 connection attempts
     * before settings open.
     */
    private static final long CONNECT_TIMEOUT_MILLIS = 15000;

    private static final long CONNECT_INTERVAL_MILLIS = 1000;

    // Checks whether the phone ended up on the configured Wi-Fi
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reset-only path opens settings once and clears the flag, so the check after the
            // user returns compares SSIDs instead. The message is posted from init, connectWifi
            // and onResume; the last two post it only when targetWifi is set.
            if (onlyResetPassword) {
                openWifiSettings();
                onlyResetPassword = false;
            } else if (null != targetWifi && targetWifi.getSsid().equals(WifiUtil2.getSsid(OnlySettingWifiSuccessVtActivity.this))) {
                goConnectSuccess();
            } else {
                // Clearing the flag means a later resume schedules no check until the next button
                // reopens settings.
                openedWifiSettings = false;
                showConnectError();
            }
        }
    };

    private LinearLayout bottomLayout;

    private TextView subTitleView;

    private TextView descriptionView;

    private CountDownTimer countDownTimer;

    private int networkId;

    /**
     * Set each time settings are opened, even if no settings screen exists; onResume reads it to
     * schedule a check on return.
     */
    private boolean openedWifiSettings;

    /**
     * Comes from the onlyResetPassword extra and is cleared by the first handled message.
     */
    private boolean onlyResetPassword;

    private WifiManager wifiManager;

    /**
     * Parcelable from the wifiInfo extra; when null, connectWifi only turns Wi-Fi on and makes no
     * connection attempt.
     */
    private WifiInfo targetWifi;

    @Override
    protected void setStatusBar(int colorRes, boolean dark, boolean isPlaceholderStatusBar) {
        super.setStatusBar(AppResources.color.gray_background_v3, false, isPlaceholderStatusBar);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.activity_only_setting_wifi_success;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        PreferenceStore.putString(RestUtil.ConfigKeys.registerStepKey(), "install_ap");
        targetWifi = getIntent().getParcelableExtra("wifiInfo");
        initViews();
        // The assignment inside the condition stores the extra in the field and branches on it at
        // once.
        if (onlyResetPassword = getIntent().getBooleanExtra("onlyResetPassword", false)) {
            handler.sendEmptyMessageDelayed(MSG_CHECK_WIFI, CHECK_DELAY_MILLIS);
        } else {
            startCountDown();
        }
    }

    /**
     * The first call fetches the WifiManager from the application context and turns Wi-Fi on;
     * isConnectedTo relies on this field being set.
     */
    private void connectWifi() {
        if (null == wifiManager) {
            wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            enableWifi();
        }
        if (null != targetWifi) {
            // Once connected, the timer is cancelled so onFinish cannot open settings, and the
            // SSID is confirmed after the 3-second delay.
            if (isConnectedTo(targetWifi.getSsid())) {
                if (null != countDownTimer) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                handler.sendEmptyMessageDelayed(MSG_CHECK_WIFI, CHECK_DELAY_MILLIS);
            } else {
                // Otherwise each tick adds a configuration for the target and asks the system to
                // switch to it.
                networkId = wifiManager.addNetwork(createWifiConfiguration(targetWifi.getSsid(), targetWifi.getPassword(), true));
                wifiManager.enableNetwork(networkId, true);
            }
        }
    }

    private void initViews() {
        ((ImageView) findViewById(AppResources.IdResources.iv_top_left)).setOnClickListener(this::onBackClick);
        TextView title = (TextView) findViewById(AppResources.IdResources.iv_top_title);
        title.setText(AppResources.StringIds.wifi_setting_succeed);
        subTitleView = findViewById(AppResources.IdResources.tv_sub_title);
        TextView next = findViewById(AppResources.IdResources.tv_next);
        bottomLayout = findViewById(AppResources.IdResources.ll_bottom);
        descriptionView = findViewById(AppResources.IdResources.tv_description);
        next.setOnClickListener(this::onNextClick);
    }

    private void goConnectSuccess() {
        startActivity(new Intent(OnlySettingWifiSuccessVtActivity.this, OnlyConnectWifiSuccessVtActivity.class));
        finish();
    }

    private void openWifiSettings() {
        openedWifiSettings = true;
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "ActivityNotFoundException ", e);
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onNextClick(View v) {
        openWifiSettings();
    }

    /**
     * With isHiddenID true, the name and key are wrapped in double quotes, the form Android
     * expects for a plain-text SSID and passphrase: HomeNet becomes "HomeNet". The network is
     * always marked hidden and allows WPA-PSK with TKIP and CCMP as group and pairwise ciphers
     * under open authentication.
     */
    @NonNull
    private WifiConfiguration createWifiConfiguration(String ssidName, String password, boolean isHiddenID) {
        WifiConfiguration wc = new WifiConfiguration();
        // Clearing every bit set first leaves only the values set below.
        wc.allowedKeyManagement.clear();
        wc.allowedAuthAlgorithms.clear();
        wc.allowedGroupCiphers.clear();
        wc.allowedProtocols.clear();
        wc.allowedPairwiseCiphers.clear();
        if (isHiddenID) {
            wc.SSID = "\"" + ssidName + "\"";
            wc.preSharedKey = "\"" + password + "\"";
        } else {
            wc.SSID = ssidName;
            wc.preSharedKey = password;
        }
        wc.hiddenSSID = true;

        wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        wc.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);

        wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);

        wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);

        wc.status = WifiConfiguration.Status.ENABLED;

        wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);

        return wc;
    }

    private void showConnectError() {
        subTitleView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        // Locale.ROOT keeps the formatting independent of the device locale; the target SSID fills
        // the string's placeholder.
        descriptionView.setText(String.format(Locale.ROOT, getString(AppResources.StringIds.only_setting_wifi_connect_error), targetWifi.getSsid()));
    }

    // Retries the connection every second until the timeout, then falls back to the system Wi-Fi settings
    private void startCountDown() {
        if (null == countDownTimer) {
            countDownTimer = new CountDownTimer(CONNECT_TIMEOUT_MILLIS, CONNECT_INTERVAL_MILLIS) {
                @Override
                public void onFinish() {
                    // Clearing the field lets startCountDown's null check build a new timer.
                    if (null != countDownTimer) {
                        countDownTimer = null;
                    }
                    openWifiSettings();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick is one connection attempt, or the check that ends the countdown.
                    connectWifi();
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Requires wifiManager, which connectWifi sets first. Only the associating-to-completed
     * supplicant states compare names, with quotes stripped from the reported SSID, so "HomeNet"
     * with quotes matches HomeNet. DISCONNECTED and every other state count as not connected.
     */
    public boolean isConnectedTo(String ssid) {
        android.net.wifi.WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (null == wifiInfo) {
            return false;
        }

        SupplicantState state = wifiInfo.getSupplicantState();
        switch (state) {
            case DISCONNECTED:
                return false;
            case ASSOCIATED:
            case ASSOCIATING:
            case FOUR_WAY_HANDSHAKE:
            case AUTHENTICATING:
            case GROUP_HANDSHAKE:
            case COMPLETED:
                String connectedWiFiName = wifiInfo.getSSID();
                return connectedWiFiName.replace("\"", "").equals(ssid);
            default:
                break;
        }
        return false;
    }

    /**
     * Returns the result of the enable request, or true when Wi-Fi is already on.
     */
    public boolean enableWifi() {
        if (!wifiManager.isWifiEnabled()) {
            return wifiManager.setWifiEnabled(true);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no tick or onFinish runs after the screen is destroyed.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a return after settings were opened schedules a check; first display and other
        // resumes do not.
        if (null != targetWifi && openedWifiSettings) {
            handler.sendEmptyMessageDelayed(MSG_CHECK_WIFI, CHECK_DELAY_MILLIS);
        }
    }
}
