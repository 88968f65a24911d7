/*
 * The editing state for a network that already exists. Its password rule accepts an empty field
 * unless the network is being switched from open to encrypted. Saving validates the input first.
 * If only non-core fields differ, the change is sent at once with modifyWifi. Otherwise a
 * confirmation dialog comes first, with a weak-password warning when the password changed.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting.detail;

import android.text.TextUtils;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;

import unnamed.R;

/**
 * 已存在WIFI的编辑状态
 */
class OpenToEncryptedWifiState extends EditWifiState {
    OpenToEncryptedWifiState(WifiDetailActivity activity) {
        super(activity);
    }

    @Override
    boolean isPasswordValid(String password) {
        // Example: the initial info is OPEN, the edited info is encrypted and the field is empty.
        // The user sees a toast and the input is rejected, because a network newly made encrypted
        // must get a password.
        if (activity.initWifiInfo.getEncrypt() == EncryptMode.OPEN && activity.wifiInfo.getEncrypt() != EncryptMode.OPEN
                && TextUtils.isEmpty(password)) {
            ToastUtil.show(activity, R.string.enter_wifi_password);
            return false;
        }

        // In every other case an empty field passes; applyPassword then stores null.
        if (TextUtils.isEmpty(password)) {
            return true;
        }

        // Length counts UTF-16 chars, so 8 to 64 inclusive passes; for example, 7 chars fails and
        // 64 passes.
        if (password.length() < 8 || password.length() > 64) {
            ToastUtil.show(activity, R.string.netwokvisitor_psd_rule);
            return false;
        }

        return true;
    }

    @Override
    public void onSave() {
        if (!activity.stateMachine.isInputValid()) {
            return;
        }

        // Changes only to frequency width, VLAN ID, down speed or standard are applied straight
        // away with no dialog.
        if (!activity.infoDiff.hasCoreChanges()) {
            activity.viewModel.modifyWifi(activity.wifiInfo);
            return;
        }

        StringBuilder builder = new StringBuilder();
        // The weakness warning is added only when the password itself differs from the original.
        if (activity.infoDiff.isPasswordChanged() && isPasswordUnsafe()) {
            builder.append(activity.getString(R.string.checked_pw_complex)).append("\n\n");
        }

        String dialogText = builder.append(activity.getString(R.string.wifi_setting_tip)).toString();

        DialogUtil.showYesOrNoCommonDialog(activity, activity.getString(R.string.notice), dialogText,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        activity.viewModel.modifyWifi(activity.wifiInfo);
                    }
                });
    }
}
