/*
 * Screen where the user types a server address before login. The next button strips spaces,
 * rejects an empty entry and stores the address with default area codes. If the isGuided
 * preference is set, the SDK is initialised with the address and the login page opens in a new
 * task. Otherwise a privacy statement dialog comes first, and its confirmation marks the user as
 * guided and then takes the same login path.
 */
package com.huawei.netopen.homenetwork.region;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.utils.KeyboardUtil;
import com.huawei.netopen.common.utils.TextUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.view.PrivacyStatementDialog;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.CallbackTypes.CallbackAdapter;
import com.huawei.netopen.module.core.utils.SessionState;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import unnamed.AppResources3.IdResources;
import unnamed.AppResources3.LayoutIds;
import unnamed.AppResources3.StringIds;
import unnamed.LoginUtil;
import unnamed.Navigator;
import unnamed.PreferenceStore;

public class SettingServerIpActivity extends UIActivity {

    private void initViews() {
        findViewById(IdResources.iv_top_left).setOnClickListener(v -> onBackClick(v));
        TextView tvTitle = (TextView) findViewById(IdResources.iv_top_title);
        tvTitle.setText(StringIds.region_set_ip_address);
        EditText edit = (EditText) findViewById(IdResources.et_region_edit_ip_address);
        ImageView imgDel = (ImageView) findViewById(IdResources.iv_region_img_delete);
        // Clearing the field runs the text watcher, which then hides this delete icon.
        imgDel.setOnClickListener(v -> edit.setText(""));
        KeyboardUtil.delayShowKeyboard(edit);
        edit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon shows only while the field holds text.
                imgDel.setVisibility(TextUtils.isEmpty(s) ? View.GONE :
                        View.VISIBLE);
            }
        });
        // Prefills the address that connectServer last stored; setText also fires the watcher, so
        // the delete icon matches the restored text.
        edit.setText(PreferenceStore.getString("INPUT_SERVER_IP"));
        HwButton btnNextStep = (HwButton) findViewById(IdResources.btn_region_next_step);
        btnNextStep.setOnClickListener(v -> onNextClick(edit, v));
    }

    private void onNextClick(EditText edit, View v) {
        String ipAddress = edit.getText().toString().replaceAll(" ", "");
        // An entry made only of spaces is empty by now and is rejected here.
        if (TextUtils.isEmpty(ipAddress)) {
            ToastUtil.show(this, StringIds.input_not_blank);
            return;
        }
        saveServerIp(ipAddress);
    }

    private void saveServerIp(String serverIp) {
        // area_id is always overwritten with +86, while phone_area_id is only filled when empty,
        // so an earlier value survives.
        PreferenceStore.putValue("area_id", "+86");
        if (TextUtils.isEmpty(PreferenceStore.getString("phone_area_id"))) {
            PreferenceStore.putValue("phone_area_id", "+86");
        }
        PreferenceStore.putValue("SERVERIP", serverIp);
        // Decides whether the privacy dialog must be confirmed before the SDK is initialised.
        boolean isGuided = PreferenceStore.getBoolean("isGuided");
        if (isGuided) {
            goToLoginPage(serverIp);
        } else {
            showGuideDialog(serverIp);
        }
    }

    /**
     * Records the address under several keys, including INPUT_SERVER_IP, which initViews prefills
     * next time, and clears SERVER_NAME. It then hands the address and callback to
     * LoginUtil.initSdk.
     */
    private void connectServer(String serverIp, Callback<HwAuthResult> callback) {
        PreferenceStore.putValue("isopened", "TRUE");
        PreferenceStore.putValue("SERVERIP", serverIp);
        PreferenceStore.putValue("OLD_SERVERIP", serverIp);
        PreferenceStore.putValue("INPUT_SERVER_IP", serverIp);
        PreferenceStore.putValue("SERVER_NAME", "");
        //设置服务器的ip
        LoginUtil.initSdk(serverIp, callback);
    }

    private void goToLoginPage(String serverIp) {
        // Only handle is overridden, so the login page opens only when initialisation reports a
        // result through handle.
        connectServer(serverIp, new CallbackAdapter<HwAuthResult> () {

            @Override
            public void handle(HwAuthResult hwAuthResult) {
                Navigator.openLoginNewTask(SettingServerIpActivity.this);
            }
        });
    }

    private void onBackClick(View v) {
        finish();
    }

    private void showGuideDialog(final String ip) {
        PrivacyStatementDialog.showDialog(SettingServerIpActivity.this,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        PreferenceStore.putValue("firstComing", "Y");
                        BaseSharedPreferences.setBoolean("isGuided", true);
                        // Cloud login uses the typed address and stops without navigating if it is
                        // empty; otherwise the address comes from a string resource and the typed
                        // value is not used.
                        if (SessionState.isCloudLogin()) {
                            if (TextUtils.isEmpty(ip)) {
                                return;
                            }
                            goToLoginPage(ip);
                        } else {
                            goToLoginPage(getString(StringIds.SERVERIP));
                        }
                    }

                    // Cancelling leaves the user on this screen, and because isGuided stays unset,
                    // the dialog appears again on the next attempt.
                    @Override
                    public void cancel() {
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_setting_server_ip;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The swipe-back gesture is off, so the top-left button, which calls finish, is the way
        // back from this screen.
        setSwipeBackEnable(false);
        initViews();
    }
}
