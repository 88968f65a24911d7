/*
 * The screen state for creating a new Wi-Fi network before anything has been typed. It shows the
 * confirm icon and the create title, and tapping the radio type row opens the signal mode dialog.
 * Password checks and saving go to a private ModifyWifiState, so creation uses the same rules and
 * confirmation as that state.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting.detail;

import android.view.View;

import unnamed.R;

/**
 * 创建状态
 */
class CreateWifiState extends ViewWifiState {
    /**
     * Built once with the same page. It is used only as a delegate for password checks and saves,
     * and never becomes the current state.
     */
    private final ModifyWifiState editState;

    /**
     * @param activity 页面
     */
    CreateWifiState(WifiDetailActivity activity) {
        super(activity);
        editState = new ModifyWifiState(activity);
    }

    private void onCreateClicked(View view) {
        activity.showSignalModeDialogLegacy();
    }

    @Override
    boolean isPasswordValid(String password) {
        return editState.isPasswordValid(password);
    }

    @Override
    public void updateView() {
        activity.ivSave.setImageResource(R.drawable.ic_confirm);
        activity.ivSave.setVisibility(View.VISIBLE);
        activity.tvTitle.setText(R.string.create_wifi);
        activity.llRadioType.setOnClickListener(this::onCreateClicked);
    }

    @Override
    public void onSave() {
        editState.onSave();
    }
}
