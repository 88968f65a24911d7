/*
 * Logs in to a local gateway with an admin account and password through ControllerService. On
 * success it stores the gateway's device id and opens a main screen. login checks the password and
 * sends it; the callback either saves state and navigates, or counts a failure. SDK exceptions go
 * to handleLoginError. The failedAttempts counter is shared by the success path, both failure
 * paths and onResume.
 */
package com.huawei.netopen.homenetwork.login;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.security.SecurityViewHelper;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.TextUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.home.OntInstallGuidActivity;
import com.huawei.netopen.homenetwork.main.MainActivity;
import com.huawei.netopen.homenetwork.versiontwo.ConfigurationRouterVtActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.controller.ControllerService;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResult;
import com.huawei.netopen.module.core.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.WifiBandUtils;
import com.huawei.uikit.hwbutton.widget.HwButton;

import unnamed.AppResources;
import unnamed.LoginUtil;
import unnamed.PreferenceStore;

public class LocalLoginActivity extends SecureBaseActivity implements View.OnClickListener {
    private static final String LOG_TAG = LocalLoginActivity.class.getName();

    private static final String ERROR_CODE_GENERIC = "-1";

    private static final String ERROR_CODE_INVALID_ACCOUNT = "1";

    private static final String ERROR_CODE_ACCOUNT_LOCKED = "-5";

    /**
     * Count of account errors that shows the error_105 tip. It is compared with ==, so the tip
     * appears only on exactly that attempt.
     */
    private static final int MAX_FAILED_ATTEMPTS = 4;

    private ImageView passwordToggle;

    private EditTextWithClear passwordEdit;

    private EditTextWithClear accountEdit;

    private HwButton loginButton;

    private ImageView backButton;

    private View guideView;

    /**
     * Failures since the last reset. It is zeroed by onResume, by a successful login and by any
     * error outside the account class.
     */
    private int failedAttempts;

    /**
     * From the isOnlyPwdAuth extra. When true, the account field is hidden and the password-only
     * wording is used for errors.
     */
    private boolean onlyPwdAuth;

    /**
     * Optional class opened after login. Null or empty falls back to MainActivity.
     */
    private String targetClassName;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.activity_local_login_new;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        onlyPwdAuth = getIntent().getBooleanExtra("isOnlyPwdAuth", false);
        targetClassName = getIntent().getStringExtra("targetClassName");
        findViews();
        setupPasswordField();
        bindListeners();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.id.iv_top_left) {
            finish();
        } else if (id == AppResources.id.tv_guid) {
            openInstallGuide();
        } else if (id == AppResources.id.button_login) {
            login();
        } else if (id == AppResources.id.iv_view_pwd) {
            // Flips the current selected state, then puts the cursor at the end of the text.
            togglePasswordVisibility(!passwordToggle.isSelected());
            Editable editText = passwordEdit.getText();
            passwordEdit.setSelection(editText.length());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen restarts the count, so the error_105 tip counts only failures
        // since the last resume.
        failedAttempts = 0;
    }

    private void setupPasswordField() {
        if (onlyPwdAuth) {
            accountEdit.setVisibility(View.GONE);
            findViewById(AppResources.id.line_account).setVisibility(View.GONE);
        }
        // The combined flags make the field a text password input before the security helper is
        // applied to its inner EditText.
        passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        SecurityViewHelper.applySecurityEditText(passwordEdit.getEdtInput());
        passwordEdit.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
        // With isPending, the app user is set to "Pending" and marked logged in.
        // ConfigurationRouterVtActivity then starts at once, without any gateway login.
        if (getIntent().getBooleanExtra("isPending", false)) {
            BaseApplication.getInstance().setCurrentUser("Pending");
            BaseApplication.getInstance().setLoggedIn(true);
            startActivity(new Intent(this, ConfigurationRouterVtActivity.class));
        }
    }

    private void bindListeners() {
        loginButton.setOnClickListener(this);
        guideView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        passwordEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button stays disabled and uses the grey background while the password is
                // empty.
                loginButton.setBackgroundResource(
                        TextUtils.isEmpty(s) ? AppResources.drawable.common_hwbutton_disable_color_v3
                                : AppResources.drawable.common_hwbutton_background_v3);
                loginButton.setEnabled(!TextUtils.isEmpty(s));
            }
        });

    }

    private void findViews() {

        ((TextView) findViewById(AppResources.id.iv_top_title)).setText(AppResources.string.ont_local_login);
        backButton = findViewById(AppResources.id.iv_top_left);
        guideView = findViewById(AppResources.id.tv_guid);
        passwordEdit = findViewById(AppResources.id.et_pw);
        accountEdit = findViewById(AppResources.id.et_account);
        passwordToggle = findViewById(AppResources.id.iv_view_pwd);
        loginButton = findViewById(AppResources.id.button_login);
    }

    private boolean isAccountErrorCode(ActionException ex) {

        // Error codes "1", "-1" and "-5" count as account or password failures.
        return TextUtils.equals(ERROR_CODE_INVALID_ACCOUNT, ex.getErrorCode())
                || TextUtils.equals(ERROR_CODE_GENERIC, ex.getErrorCode())
                || TextUtils.equals(ERROR_CODE_ACCOUNT_LOCKED, ex.getErrorCode());
    }

    private void openInstallGuide() {
        Intent intent = new Intent(this, OntInstallGuidActivity.class);
        intent.putExtra("isPwdAuth", onlyPwdAuth);
        intent.putExtra("from", "query_password");
        startActivity(intent);
    }

    private void login() {
        // The password is read into a char array so it can be cleared once it has been copied into
        // the request.
        char[] pwdChar = passwordEdit.getInputText().toCharArray();
        if (SafeCleanPwdUtil.isEmpty(pwdChar)) {
            ToastUtil.show(this, AppResources.string.pw_cannot_empty);
            return;
        }

        showWaitingScreen();

        LoginGatewayParam param = new LoginGatewayParam();
        param.setGatewayAdminAccount(accountEdit.getInputText());
        param.setGatewayAdminPassword(String.valueOf(pwdChar));
        // This wipes only the array; the String passed to the param remains.
        SafeCleanPwdUtil.clearPwdChars(pwdChar);
        HwNetopenMobileSDK.getService(ControllerService.class).loginGateway(param, new Callback<LoginGatewayResult>() {
            @Override
            public void handle(LoginGatewayResult result) {
                dismissWaitingScreen();

                if (result.isSuccess()) {
                    PluginManager.getInstance().clearCatchedPlugin();
                    // The same device id is written under three preference keys.
                    PreferenceStore.putString("mac", result.getDeviceId());
                    PreferenceStore.putString("last_cloud_mac", result.getDeviceId());
                    PreferenceStore.putString("LOCAL_ONT_MAC", result.getDeviceId());
                    WifiBandUtils.load5gSsidIndex(result.getDeviceId());
                    LoginUtil.saveLoginType(true);
                    LoginUtil.getInstance().setStatus(0);
                    navigateToMain();
                    // finish follows navigation, so Back from the next screen does not return to
                    // this login.
                    finish();
                    failedAttempts = 0;
                } else {
                    Logger.error(LOG_TAG, "Local login failed, isSuccess=false");
                    // A result with isSuccess false adds to the count but always shows
                    // account_pw_wrong. The error_105 tip is only chosen in handleLoginError.
                    failedAttempts++;
                    ToastUtil.show(getApplicationContext(), AppResources.string.account_pw_wrong);
                }
            }

            @Override
            public void exception(ActionException ex) {
                Logger.error(LOG_TAG, "Local login failed, exception ", ex);
                dismissWaitingScreen();
                handleLoginError(ex);
            }
        });
    }

    /**
     * For account errors, the counter rises and the tip is error_105 at exactly 4, otherwise
     * wrong_pw in password-only mode or account_pw_wrong. For example, with the account field
     * shown, attempt 3 gives account_pw_wrong, attempt 4 gives error_105 and attempt 5 gives
     * account_pw_wrong again.
     */
    private void handleLoginError(ActionException ex) {

        if (isAccountErrorCode(ex)) {
            ++failedAttempts;
            int tipResId = AppResources.string.wrong_pw;
            if (MAX_FAILED_ATTEMPTS == failedAttempts) {
                tipResId = AppResources.string.error_105;
            } else if (!onlyPwdAuth) {
                tipResId = AppResources.string.account_pw_wrong;
            }
            ToastUtil.show(this, getString(tipResId));
            return;
        }

        // Other errors reset the counter. Code "-97" builds its toast from remain_lock_time, the
        // error message and the second resource; every other code is mapped by ErrorMessageUtil.
        boolean isPwdError = "-97".equals(ex.getErrorCode());
        failedAttempts = 0;
        String toast;
        if (isPwdError) {
            // the error message carries the remaining lock time
            String retainLockTime = getResources().getString(AppResources.string.remain_lock_time);
            String second = getResources().getString(AppResources.string.second);
            toast = retainLockTime + ex.getErrorMessage() + second;
        } else {
            toast = ErrorMessageUtil.getErrorMessage(ex.getErrorCode());
        }
        ToastUtil.show(this, toast);
    }

    /**
     * true shows the password as plain text; false masks it. The toggle's selected state is kept
     * in step so the next click flips it.
     */
    private void togglePasswordVisibility(boolean checked) {
        if (checked) {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        passwordToggle.setSelected(checked);

    }

    private void navigateToMain() {
        Intent mainIntent = new Intent();
        // Builds a component in this app's package and passes main_type 1. The login type is saved
        // here too, as well as in the success handler.
        ComponentName componentName = new ComponentName(getPackageName(), TextUtils.isEmpty(targetClassName)
                ? MainActivity.class.getName() : targetClassName);
        mainIntent.setComponent(componentName);
        mainIntent.putExtra("main_type", 1);
        LoginUtil.saveLoginType(true);
        startActivity(mainIntent);
    }
}
