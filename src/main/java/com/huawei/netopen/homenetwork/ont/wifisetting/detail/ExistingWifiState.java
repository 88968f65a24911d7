/*
 * The read-only state for a network that already exists. The title shows its SSID, and the action
 * icon becomes a delete button unless deletion is hidden. Saving here means asking to delete the
 * network, identified by its SSID index. Going back closes the page, as in every view state.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting.detail;

import android.view.View;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;

import unnamed.R;

/**
 * 已存在状态
 */
class ExistingWifiState extends ViewWifiState {
    /**
     * When true, the action icon is hidden and onSave does nothing.
     */
    private final boolean hideDelete;

    /**
     * @param activity   页面
     * @param hideDelete 不需要删除
     */
    ExistingWifiState(WifiDetailActivity activity, boolean hideDelete) {
        super(activity);
        this.hideDelete = hideDelete;
    }

    @Override
    public void updateView() {
        if (hideDelete) {
            // INVISIBLE rather than GONE, so the icon still takes up its place in the layout.
            activity.ivSave.setVisibility(View.INVISIBLE);
        } else {
            activity.ivSave.setVisibility(View.VISIBLE);
            activity.ivSave.setImageResource(R.drawable.ic_public_trash);
        }

        activity.tvTitle.setText(activity.wifiInfo.getSsid());
        activity.tvRadioType.setCompoundDrawables(null, null, null, null);

        // For an encrypted network, a masked placeholder is shown as the hint and coloured like
        // normal text, so the field looks filled in. This is skipped while the field has focus.
        if (activity.wifiInfo.getEncrypt() != EncryptMode.OPEN && !activity.etPassword.hasFocus()) {
            activity.llPassword.setVisibility(View.VISIBLE);
            activity.etPassword.setHint("••••••");
            activity.etPassword.setHintTextColor(activity.etPassword.getTextColors());
        }
    }

    @Override
    public void onSave() {
        if (hideDelete) {
            return;
        }

        DialogUtil.showYesOrNoCommonDialog(activity, R.string.notice, R.string.wifi_delete_tip,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        // The network is deleted only after the user confirms, and it is addressed
                        // by its SSID index rather than by its name.
                        activity.viewModel.deleteWifi(activity.wifiInfo.getSsidIndex());
                    }
                });
    }
}
