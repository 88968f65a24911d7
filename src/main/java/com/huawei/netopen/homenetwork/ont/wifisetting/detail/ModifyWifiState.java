/*
 * The editing state for a new network once the user has entered data. A password is always
 * required and is checked by the state machine's validatePassword. Saving validates the input,
 * builds a confirmation text, and calls createWifi with the edited info only if the user confirms.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting.detail;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;

import unnamed.R;

/**
 * 修改状态
 */
class ModifyWifiState extends EditWifiState {
    ModifyWifiState(WifiDetailActivity activity) {
        super(activity);
    }

    @Override
    boolean isPasswordValid(String password) {
        return activity.stateMachine.validatePassword(password);
    }

    @Override
    public void onSave() {
        // isInputValid also writes the typed SSID and password into wifiInfo, so the safety check
        // below sees the new values.
        if (!activity.stateMachine.isInputValid()) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        // Example: an encrypted network whose password equals its SSID gets the complexity
        // warning, two newlines, then the settings tip. An open network gets only the tip.
        if (activity.wifiInfo.getEncrypt() != EncryptMode.OPEN && isPasswordUnsafe()) {
            builder.append(activity.getString(R.string.checked_pw_complex)).append("\n\n");
        }

        String dialogText = builder.append(activity.getString(R.string.wifi_setting_tip)).toString();

        DialogUtil.showYesOrNoCommonDialog(activity, activity.getString(R.string.notice), dialogText,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        activity.viewModel.createWifi(activity.wifiInfo);
                    }
                });
    }
}
