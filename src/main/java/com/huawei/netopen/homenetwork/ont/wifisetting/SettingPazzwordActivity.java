/*
 * Lets the user change the SSID and Wi-Fi password of one band, confirms the change in a dialog,
 * and sends the settings through WifiSettingManager. saveWifiSettings validates the input and sets
 * checkConnection when connectedMac matches the stored gateway MAC and either sphyStatus is on or
 * wifiMode equals ssidIndex. The send callbacks then either finish with the new SSID as the result
 * or search for the gateway again. If the gateway is not found, startAutoConnect opens a jump
 * dialog on Android Q and later, or else a reconnect dialog plus a countdown that keeps calling
 * autoConnectWifi. Password characters are copied for the dialog and wiped after use.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.KeyboardUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;
import com.huawei.netopen.module.core.utils.CallbackTypes;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppResources3.IdResources;
import unnamed.AppResources3.StringIds;
import unnamed.AppResources3.layout;
import unnamed.GatewaySearcher;
import unnamed.LoginUtil;
import unnamed.PasswordPolicyHelper;
import unnamed.PasswordUtils;
import unnamed.PreferenceStore;
import unnamed.WifiSettingManager;

/**
 * 修改无线密码
 */
public class SettingPazzwordActivity extends BaseSettingPazzwordActivity {
    /**
     * Tick interval paired with WIFI_CONNECT_TIMEOUT: autoConnectWifi runs about every 2 seconds
     * until 15 seconds pass, then onFinish shows the manual reconnect dialog.
     */
    private static final long TICK_INTERVAL = 2000L;

    /**
     * Error codes whose app messages are compared with onError's message text to detect a lost
     * connection.
     */
    private static final String ERROR_CODE_NETWORK_LOST = "-2";

    private static final String ERROR_CODE_NETWORK_UNREACHABLE = "-3";

    /**
     * Value WifiManager.addNetwork returns when the configuration could not be added.
     */
    private static final int INVALID_NETWORK_ID = -1;

    private static final String EXTRA_SSID_NAME = "ssidName";

    private static final String EXTRA_SSID_INDEX = "ssidIndex";

    /**
     * When an error message contains this text, onError shows it even if neither checkConnection
     * nor local login applies.
     */
    private static final String EMERGENCY_NUMBER = "911";

    private static final long WIFI_CONNECT_TIMEOUT = 15000L;

    private static final String TAG = SettingPazzwordActivity.class.getName();

    /**
     * SSID saved after a successful send; when set, back navigation returns it as the activity
     * result.
     */
    private String savedSsid;

    /**
     * Whether it is the first time to output wifi password connection
     */
    private boolean isFirstAttempt = true;

    /**
     * Use to determine whether a re-network is required
     */
    private boolean checkConnection;

    @Override
    protected int getLayoutId() {
        return layout.activity_setting_password;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        bindListeners();
    }

    /**
     * Runs on each countdown tick. On Android Q and later it stops the countdown and asks the user
     * to reconnect by hand. Otherwise the first call always adds and enables a network built from
     * the typed SSID and password. Later calls finish with the saved SSID once the device is
     * connected to wifiInfo's SSID, and add the network again if not.
     */
    private void autoConnectWifi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            dismissDialog();
            showReconnectHandDialog();

            return;
        }

        if (wifiManager == null) {
            wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Wi-Fi is switched on only when the manager is first fetched, not on every tick.
            wifiManager.setWifiEnabled(true);
        }

        if (wifiInfo == null) {
            return;
        }

        if (!isFirstAttempt && isConnectedTo(wifiInfo.getSsid())) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            dismissDialog();

            setResultWithSsid();

            finish();
        } else {
            int networkId = wifiManager.addNetwork(createWifiConfiguration(ssidEdit.getInputText(), passwordEdit.getInputText()));
            boolean connectSuccess = wifiManager.enableNetwork(networkId, true);
            Logger.info(TAG, "autoConnectWifi, success=%s", connectSuccess);
            // An id of -1 means the network was not added, so retrying stops and the manual dialog
            // is shown.
            if (networkId == INVALID_NETWORK_ID) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                dismissDialog();
                showReconnectHandDialog();
            }
        }

        isFirstAttempt = false;
    }

    /**
     * An OPEN encryption mode is replaced with the MIXD_WPA2_WPA_PSK index before sending. The
     * password goes into the map as a char array, not a String.
     */
    private void submitWifiSettings(String wifiName, char[] wifiPassword) {
        if (EncryptMode.createEncryptMode(encryptionMode) == EncryptMode.OPEN) {
            encryptionMode = EncryptMode.MIXD_WPA2_WPA_PSK.getIndex();
        }

        Map<String, Object> wifiSettingMap = new HashMap<>();
        wifiSettingMap.put(EXTRA_SSID_NAME, wifiName);
        wifiSettingMap.put("password", wifiPassword);
        wifiSettingMap.put("encryptionMode", encryptionMode);
        wifiSettingMap.put(EXTRA_SSID_INDEX, ssidIndex);
        wifiSettingMap.put("isSupportSphy", supportSphy);
        wifiSettingMap.put("sphyStatus", sphyStatus);
        sendWifiSettings(wifiSettingMap);
    }

    private void bindListeners() {
        topLeftView.setOnClickListener(this);
        topRightView.setOnClickListener(this);
        showPasswordCheckBox.setOnCheckedChangeListener(this::togglePasswordVisibility);
    }

    /**
     * Switches the masking and puts the cursor back at the end of the text, since changing the
     * transformation method can move it.
     */
    private void togglePasswordVisibility(CompoundButton buttonView, boolean isChecked) {
        int length = passwordEdit.getInputText()
                .length();
        passwordEdit.getMyEditText()
                .setTransformationMethod(PasswordUtils.getPasswordTransformation(isChecked));
        passwordEdit.getMyEditText()
                .setSelection(length);
    }

    /**
     * Back returns the saved SSID as the result if a save succeeded. The save icon hides the
     * keyboard before validating.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == IdResources.iv_top_left) {
            if (savedSsid != null) {
                setResultWithSsid();
            }
            finish();
        } else if (i == IdResources.iv_top_right) {
            KeyboardUtil.hideKeyboard(v);
            saveWifiSettings();
        }
    }

    /**
     * Reads the inputs, wipes the password array when checkInput rejects them, and otherwise opens
     * the confirmation dialog. The array is wiped right after the dialog is shown, which is why
     * showConfirmDialog works on its own copy.
     */
    private void saveWifiSettings() {
        String wifiName = ssidEdit.getInputText();
        char[] wifiPassword = passwordEdit.getInputText()
                .toCharArray();
        if (!checkInput(wifiName, wifiPassword)) {
            SafeCleanPwdUtil.clearPwdChars(wifiPassword);
            return;
        }

        String mac = PreferenceStore.getString("last_cloud_mac");
        // checkConnection decides whether a send result leads to a gateway search instead of
        // finishing at once. It is set only when connectedMac equals the MAC stored under
        // "last_cloud_mac".
        if (connectedMac != null && connectedMac.equals(mac) && (sphyStatus || wifiMode == ssidIndex)) {
            checkConnection = true;
        }

        showConfirmDialog(wifiName, wifiPassword);
        SafeCleanPwdUtil.clearPwdChars(wifiPassword);
    }

    /**
     * The copy outlives the caller's array and is wiped on cancel or after submitting. A warning
     * is prepended when the SSID equals the password or the password fails
     * PasswordPolicyHelper.meetsBasicRules.
     */
    private void showConfirmDialog(String ssid, char[] wifiPassword) {
        final char[] clonedPassword = SafeCleanPwdUtil.cloneChars(wifiPassword);
        String confirmTextId = "";

        if (Arrays.equals(ssid.toCharArray(), clonedPassword) || !PasswordPolicyHelper.meetsBasicRules(clonedPassword)) {
            confirmTextId += getString(StringIds.checked_pw_complex) + "\n\n";
        }
        confirmTextId += getString(StringIds.wifi_setting_tip);

        DialogUtil.showYesOrNoCommonDialog(this, getString(StringIds.notice), confirmTextId, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void cancel() {
                SafeCleanPwdUtil.clearPwdChars(clonedPassword);
            }

            @Override
            public void confirm() {
                submitWifiSettings(ssid, clonedPassword);

                SafeCleanPwdUtil.clearPwdChars(clonedPassword);
            }
        });
    }

    /**
     * Searches for gateways and finishes with the saved SSID when the first gateway found has a
     * MAC equal to connectedMac. An empty result, a different MAC or an error starts
     * auto-reconnect instead.
     */
    private void checkUserGateway() {
        GatewaySearcher.getInstance()
                .searchGateways(this, new CallbackTypes.CallbackAdapter<List<SearchedUserGateway>>() {
                    @Override
                    public void handle(List<SearchedUserGateway> searchedUserGateways) {
                        if (searchedUserGateways != null && !searchedUserGateways.isEmpty() && connectedMac != null && connectedMac.equals(searchedUserGateways.get(0)
                                .getDeviceMac())) {
                            setResultWithSsid();
                            finish();
                        } else {
                            startAutoConnect();
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        startAutoConnect();
                    }
                });
    }

    /**
     * Android Q and later show a dialog instead of the WifiManager-based countdown, matching the
     * early return in autoConnectWifi.
     */
    private void startAutoConnect() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            showConnectJumpDialog();
        } else {
            showReconnectDialog();
            startCountdown();
        }
    }

    /**
     * Sets RESULT_OK with savedSsid under the "ssidName" key; calling finish is left to the
     * caller.
     */
    private void setResultWithSsid() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SSID_NAME, savedSsid);
        setResult(RESULT_OK, intent);
    }

    /**
     * On success, ssid is updated from the 2.4 GHz info when ssidIndex is 1 and from the 5 GHz
     * info otherwise. checkConnection is cleared after either callback, so each save evaluates it
     * afresh.
     */
    private void sendWifiSettings(Map<String, Object> wifiSettings) {
        WifiSettingManager.getInstance()
                .applyWifiSettings(this, wifiInfo, wifiSettings, new WifiSettingManager.WifiCallback() {
                    @Override
                    public void onSuccess(WifiData wifiData) {
                        if (wifiData != null) {
                            WifiInfo wifiInfo = (ssidIndex == 1) ? wifiData.getWifiInfo24g() : wifiData.getWifiInfo5g();
                            ssid = wifiInfo.getSsid();
                        }

                        // With checkConnection set, only a non-local login saves the SSID and
                        // searches for the gateway; a local login does neither and the screen
                        // stays open.
                        if (checkConnection) {
                            if (!LoginUtil.isLocalLogin()) {
                                savedSsid = ssidEdit.getInputText();
                                checkUserGateway();
                            }
                        } else {
                            savedSsid = ssidEdit.getInputText();
                            setResultWithSsid();
                            finish();
                        }

                        checkConnection = false;
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // A network-lost or network-unreachable message while checkConnection is
                        // set is handled like a success: the SSID is saved and the gateway is
                        // searched for. Other errors are shown only with checkConnection, a local
                        // login, or a message containing EMERGENCY_NUMBER.
                        if ((ErrorMessageUtil.getErrorMessageFromApp(ERROR_CODE_NETWORK_LOST)
                                .equals(errorMessage) || ErrorMessageUtil.getErrorMessageFromApp(
                                        ERROR_CODE_NETWORK_UNREACHABLE)
                                .equals(errorMessage)) && checkConnection) {
                            savedSsid = ssidEdit.getInputText();

                            checkUserGateway();
                        } else {
                            if (checkConnection || LoginUtil.isLocalLogin() || errorMessage.contains(EMERGENCY_NUMBER)) {
                                ToastUtil.show(SettingPazzwordActivity.this, errorMessage);
                            }
                        }

                        checkConnection = false;
                    }
                });
    }

    /**
     * The back key also returns the saved SSID before the default key handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && savedSsid != null) {
            setResultWithSsid();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resets isFirstAttempt so the first tick adds the network; a timer that already exists is
     * left as is. onFinish clears the field so a later call can create a new timer.
     */
    private void startCountdown() {
        isFirstAttempt = true;
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(WIFI_CONNECT_TIMEOUT, TICK_INTERVAL) {
                @Override
                public void onTick(long millisUntilFinished) {
                    autoConnectWifi();
                }

                @Override
                public void onFinish() {
                    if (countDownTimer != null) {
                        countDownTimer = null;
                    }

                    dismissDialog();
                    showReconnectHandDialog();
                }
            };
            countDownTimer.start();
        }
    }
}
