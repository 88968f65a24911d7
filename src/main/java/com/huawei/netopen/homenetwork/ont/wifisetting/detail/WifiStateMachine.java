/*
 * Holds the current state of the Wi-Fi detail page and sends back, refresh and save events to it.
 * It starts in the create state or the existing-network view state. updateMode then moves between
 * view and edit as the diff shows changes. The state being left is kept in previousState, so
 * switching back reuses it. Validating input writes the SSID and password into wifiInfo as a side
 * effect.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting.detail;

import android.text.TextUtils;

import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.module.core.feature.FeatureCapability;

import java.nio.charset.StandardCharsets;

import unnamed.R;

/**
 * WIFI状态机
 */
class WifiStateMachine {
    private final WifiDetailActivity activity;
    private WifiState currentState;
    /**
     * Starts as null. From the first switch to edit on, it holds whichever of the view and edit
     * states is not current.
     */
    private WifiState previousState;

    /**
     * @param activity     页面
     * @param isCreate     新建
     * @param hideDelete   不需要删除
     */
    WifiStateMachine(WifiDetailActivity activity, boolean isCreate, boolean hideDelete) {
        this.activity = activity;
        // No edit state exists yet; the first switchToEdit builds it.
        this.currentState = isCreate ? new CreateWifiState(activity) : new ExistingWifiState(activity, hideDelete);
    }

    private boolean validateSsid() {
        String ssid = activity.etSsid.getInputText();
        if (TextUtils.isEmpty(ssid)) {
            ToastUtil.show(activity, R.string.please_input_wifi_name);
            return false;
        }

        // 名称长度范围[1～32]
        int length = ssid.getBytes(StandardCharsets.UTF_8).length;
        if (length < 1 || length > 32) {
            ToastUtil.show(activity, R.string.wifi_setting_ssid_tip);
            return false;
        }

        // The SSID is written to wifiInfo only after it passes both checks.
        activity.wifiInfo.setSsid(ssid);
        return true;
    }

    boolean validatePassword(String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(activity, R.string.enter_wifi_password);
            return false;
        }

        if (password.length() < 8 || password.length() > 64) {
            ToastUtil.show(activity, R.string.netwokvisitor_psd_rule);
            return false;
        }

        return true;
    }

    boolean applyPassword() {
        String password = null;
        // Open networks skip the password field entirely and store a null password.
        boolean needPwd = activity.wifiInfo.getEncrypt() != EncryptMode.OPEN;
        if (needPwd) {
            password = activity.etPassword.getInputText();
            // The check is delegated to the current state. View states always reject, so this step
            // fails for encrypted networks while in a view state.
            if (!currentState.isPasswordValid(password)) {
                return false;
            }

            // Empty input is stored as null rather than "", which the diff also treats as empty.
            password = TextUtils.isEmpty(password) ? null : password;
        }

        activity.wifiInfo.setPassword(password);

        return true;
    }

    void updateMode() {
        if (activity.infoDiff.hasChanges()) {
            switchToEdit();
        } else {
            switchToView();
        }
    }

    /**
     * The SSID is checked and stored before the password. The VLAN is checked only when the device
     * reports IPTV port support, and the first failure stops the rest.
     */
    boolean isInputValid() {
        if (!validateSsid()) {
            return false;
        }

        if (!applyPassword()) {
            return false;
        }

        return !FeatureCapability.getInstance().isIptvPortSupported() || activity.validateVlan();
    }


    void handleBack() {
        currentState.onBackPressed();
    }

    void handleRefresh() {
        currentState.updateView();
    }

    void handleSave() {
        currentState.onSave();
    }

    void switchToEdit() {
        // Already editing: nothing changes, not even previousState.
        if (currentState instanceof EditWifiState) {
            return;
        }

        // Swap: the view state being left becomes previousState. An edit state saved from an
        // earlier visit is restored and refreshed.
        WifiState state = previousState;
        previousState = currentState;
        if (state != null) {
            currentState = state;
            currentState.updateView();
            return;
        }

        // First edit only. An existing network gets OpenToEncryptedWifiState and a new one gets
        // ModifyWifiState.
        if (currentState instanceof ExistingWifiState) {
            currentState = new OpenToEncryptedWifiState(activity);
        } else if (currentState instanceof CreateWifiState) {
            currentState = new ModifyWifiState(activity);
        } else {
            return;
        }
        currentState.updateView();
    }

    void switchToView() {
        // Only a saved state can be restored. Example: Existing, then edit, gives current
        // OpenToEncrypted and previous Existing; switching back swaps these two again.
        if (currentState instanceof ViewWifiState) {
            return;
        }

        WifiState state = previousState;
        if (state != null) {
            previousState = currentState;
            currentState = state;
            currentState.updateView();
        }
    }
}
