/*
 * Collects the old and new passwords from the inherited views, checks them, and sends one modify
 * request to the user service. The rule text comes from the strategy fetch started in init, and
 * the same helper validates the new password against the account name in submit. After a success
 * the screen always closes, going either to login or back to its caller with RESULT_OK.
 */
package com.huawei.netopen.homenetwork.ont.systemsetting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.common.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifyPasswordResult;

import unnamed.Navigator;
import unnamed.PasswordPolicyHelper;
import unnamed.PreferenceStore;

/**
 * Changes the account password: the old password, a new one checked against the cloud's password
 * strategy, then the cloud's modify call. When the cloud ends the session the login page opens; else
 * the screen that opened it for a result is told of the change.
 */
public class ModifyPasswordActivity extends BaseModifyPasswordActivity {
    private TextView strengthTipView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.modify_password);
        findViewById(R.id.iv_top_left).setOnClickListener(v -> finish());
        strengthTipView = findViewById(R.id.tv_password_rule);
        // Opened from an expiry prompt, the screen says why the change is asked for.
        findViewById(R.id.tv_password_expired).setVisibility(
                getIntent().getBooleanExtra("password_expired", false) ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_modify_password).setOnClickListener(v -> submit());
        // The rule text is filled in whenever the strategy arrives; until then the view keeps its
        // layout text.
        PasswordPolicyHelper.fetchStrategy(this, (strengthTip, verifyCodeTip) -> strengthTipView.setText(strengthTip));
    }

    private String getAccount() {
        String account = PreferenceStore.getString("account");
        // The stored account wins; a null or empty one falls back to the inherited phone value.
        return account == null || account.isEmpty() ? phone : account;
    }

    private void submit() {
        // The passwords are taken as char arrays so they can be wiped after use.
        char[] oldPassword = oldPasswordView.getText().toString().toCharArray();
        char[] newPassword = newPasswordView.getText().toString().toCharArray();
        // An empty old password stops here, before any strength check.
        if (SafeCleanPwdUtil.isEmpty(oldPassword)) {
            ToastUtil.show(this, R.string.pw_cannot_empty);
            return;
        }
        // The helper gets this activity for its own feedback. On rejection the new password chars
        // are wiped and nothing is sent.
        if (!PasswordPolicyHelper.validateNewPassword(getAccount(), newPassword, this)) {
            SafeCleanPwdUtil.clearPwdChars(newPassword);
            return;
        }
        ModifyPasswordParam param = new ModifyPasswordParam();
        param.setAccount(getAccount());
        param.setOldPassword(new String(oldPassword));
        param.setPassword(new String(newPassword));
        // The arrays are wiped once copied into the request, before the call goes out.
        SafeCleanPwdUtil.clearPwdChars(oldPassword);
        SafeCleanPwdUtil.clearPwdChars(newPassword);
        showWaitingScreen();
        HwNetopenMobileSDK.getService(IUserService.class).modifyPassword(param, new Callback<ModifyPasswordResult>() {
            @Override
            public void handle(ModifyPasswordResult result) {
                dismissWaitingScreen();
                ToastUtil.show(ModifyPasswordActivity.this, R.string.modify_password_success);
                // When the cloud requires a new login, login opens as a new task and no result is
                // set.
                if (result.isNeedLogin()) {
                    Navigator.openLoginNewTask(ModifyPasswordActivity.this);
                } else {
                    setResult(RESULT_OK);
                }
                finish();
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                // The screen stays open so the change can be tried again.
                showModifyError(e);
            }
        });
    }
}
