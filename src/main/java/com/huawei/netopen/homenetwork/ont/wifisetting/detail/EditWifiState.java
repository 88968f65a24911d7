/*
 * The shared base for states reached once the user has changed something. Going back asks whether
 * to save the changes. Confirming sends the save through the state machine, and cancelling closes
 * the page without saving. The view shows the confirm icon.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting.detail;

import android.view.View;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;

import unnamed.R;

/**
 * 编辑状态
 */
abstract class EditWifiState extends WifiState {
    /**
     * @param activity 页面
     */
    EditWifiState(WifiDetailActivity activity) {
        super(activity);
    }

    @Override
    void onBackPressed() {
        DialogUtil.showYesOrNoCommonDialog(activity, R.string.notice, R.string.save_modified_info_tip,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        // This goes through handleSave rather than this state's own onSave, so the
                        // save runs for whichever state is current when the dialog is confirmed.
                        activity.stateMachine.handleSave();
                    }

                    @Override
                    public void cancel() {
                        activity.finish();
                    }
                });
    }

    @Override
    void updateView() {
        activity.ivSave.setImageResource(R.drawable.ic_confirm);
        activity.ivSave.setVisibility(View.VISIBLE);
    }
}
