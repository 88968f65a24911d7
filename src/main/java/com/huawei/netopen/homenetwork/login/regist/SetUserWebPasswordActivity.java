/*
 * Lets the user set a web password for the gateway, or skip that step, and then marks gateway
 * configuration as done. Tapping Complete runs submitPassword, which checks the input and calls
 * setWebUserPassword. If that call succeeds and the user is logged in, it goes on to
 * finishGatewayConfig. Otherwise it opens CheckGatewayRegisterStatusActivity. Tapping Skip goes
 * straight to finishGatewayConfig. Both paths share one controllerService, fetched lazily from the
 * SDK on first use, and both show a waiting screen that their callbacks dismiss.
 */
package com.huawei.netopen.homenetwork.login.regist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayConfigStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayConfigStatusParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayConfigStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWebUserPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWebUserPasswordResult;
import com.huawei.netopen.module.core.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import unnamed.AppResources3;
import unnamed.GatewayLoginHelper;
import unnamed.PasswordPolicyHelper;
import unnamed.PreferenceStore;

public class SetUserWebPasswordActivity extends SecureBaseActivity {
    private TextView completedButton;

    private EditText passwordEditText;

    private ImageView previewPasswordIcon;

    /**
     * Starts true, so the first tap on the preview icon reveals the text. The flag flips after
     * every tap, so it always holds the transformation the next tap will apply.
     */
    private boolean passwordVisible = true;

    private ImageView cancelIcon;

    private TextView skipText;

    private static final String TAG = SetUserWebPasswordActivity.class.getSimpleName();

    /**
     * Null until submitPassword or finishGatewayConfig first needs it; either one fetches it from
     * the SDK and later calls reuse it.
     */
    private IControllerService controllerService;

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_set_user_web_password;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // The authenticated flag is cleared every time this screen is entered, before any view is
        // set up.
        BaseApplication.getInstance().setAuthenticated(false);
        initViews();
        bindClickListeners();
    }

    private void initViews() {
       passwordEditText =  findViewById(AppResources3.id.et_wifi_pazz);
       previewPasswordIcon = findViewById(AppResources3.id.iv_preview_pw);
        completedButton = (TextView) findViewById(AppResources3.id.tv_completed);
        cancelIcon = (ImageView) findViewById(AppResources3.id.iv_cancel);
        skipText = (TextView) findViewById(AppResources3.id.tv_skip);
    }

    private void togglePasswordVisibility(View view) {
        if (passwordVisible) {
            this.passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            this.passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // The icon is selected exactly while the text is shown in plain form, because this reads
        // the flag before it flips.
        previewPasswordIcon.setSelected(passwordVisible);
        passwordVisible = !passwordVisible;
        // Moves the cursor to the end of the text, so it stays there after the transformation
        // changes.
        this.passwordEditText.setSelection(this.passwordEditText.getText().length());
    }

    private void onCancelClicked(View view) {
        finish();
    }

    private void onSkipClicked(View view) {
        finishGatewayConfig();
    }

    private void onCompleteClicked(View view) {
        submitPassword();
    }

    /**
     * Sends config status Done for the gateway. A successful result while logged in continues
     * through GatewayLoginHelper. A successful result while not logged in, or a failed result,
     * opens CheckGatewayRegisterStatusActivity. An exception shows a toast and keeps the user on
     * this screen.
     */
    private void finishGatewayConfig() {
        if (controllerService == null) {
            controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        }
        // Reads LOCAL_ONT_MAC, whereas submitPassword addresses the gateway with last_cloud_mac.
        String mac = PreferenceStore.getString("LOCAL_ONT_MAC");
        SetGatewayConfigStatusParam setGatewayConfigStatusParam = new SetGatewayConfigStatusParam();
        setGatewayConfigStatusParam.setConfigStatus(GatewayConfigStatus.Done);

        showWaitingScreen();

        this.controllerService.setGatewayConfigStatus(mac,
                false,
                setGatewayConfigStatusParam,
                new Callback<SetGatewayConfigStatusResult>() {
                    @Override
            public void handle(SetGatewayConfigStatusResult setGatewayConfigStatusResult) {
                dismissWaitingScreen();
                Intent intent;
                if (setGatewayConfigStatusResult.isSuccess()) {
                    // The app-wide config status is updated only when the server reports success.
                    BaseApplication.getInstance().setGatewayConfigStatus(GatewayConfigStatus.Done.getValue());

                    if (BaseApplication.getInstance().isLoggedIn()) {
                        GatewayLoginHelper.navigateAfterLogin(SetUserWebPasswordActivity.this);
                    } else {
                        intent = new Intent(SetUserWebPasswordActivity.this, CheckGatewayRegisterStatusActivity.class);
                        startActivity(intent);
                    }
                } else {
                    // A failed result shows no message; it only navigates.
                    intent = new Intent(SetUserWebPasswordActivity.this, CheckGatewayRegisterStatusActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                ToastUtil.show(SetUserWebPasswordActivity.this, ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                Logger.error(TAG, exception.toString());
            }
                }

        );
    }

    private void bindClickListeners() {
        previewPasswordIcon.setOnClickListener(view -> togglePasswordVisibility(view));
        cancelIcon.setOnClickListener(view -> onCancelClicked(view));
        skipText.setOnClickListener(view -> onSkipClicked(view));
        completedButton.setOnClickListener(view -> onCompleteClicked(view));
    }

    private void submitPassword() {
        // Trims the input, so "  abc " becomes "abc", and copies it into a char array so the array
        // can be wiped after use.
        char[] pwd = this.passwordEditText.getText().toString().trim().toCharArray();
        // Input that is empty or all spaces only shows a toast; nothing is sent.
        if (SafeCleanPwdUtil.isEmpty(pwd)) {
            ToastUtil.show(this, AppResources3.string.pw_cannot_empty);
        } else if (!PasswordPolicyHelper.meetsStrengthRules(pwd)) {
            ToastUtil.show(this, AppResources3.string.register_wifi_pw_rule);
            // A password that fails the strength rules is wiped here because it is never sent.
            SafeCleanPwdUtil.clearPwdChars(pwd);
        } else {
            if (controllerService == null) {
                controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
            }

            SetWebUserPasswordParam setWebUserPasswordParam = new SetWebUserPasswordParam();
            // The param keeps its own String built from the array, so wiping the array on the next
            // step does not blank what gets sent.
            setWebUserPasswordParam.setPassword(String.valueOf(pwd));

            SafeCleanPwdUtil.clearPwdChars(pwd);

            showWaitingScreen();

            String mac = PreferenceStore.getString("last_cloud_mac");
            String userName = BaseApplication.getInstance().getCurrentUser();
            // No current user name, whether null or empty, means the request is sent as a public
            // user.
            boolean isPublicUser = TextUtils.isEmpty(userName) ? true : false;

            this.controllerService.setWebUserPassword(
                    mac,
                    isPublicUser,
                    setWebUserPasswordParam, new Callback<SetWebUserPasswordResult>() {
                        @Override
                        public void handle(SetWebUserPasswordResult setWebUserPasswordResult) {
                            // A failed result only logs the error and closes the waiting screen;
                            // the user sees no message and stays on this screen.
                            if (!setWebUserPasswordResult.isSuccess()) {
                                dismissWaitingScreen();
                                Logger.error(TAG, "setWebUserPassword failed");
                                return;
                            }
                            if (BaseApplication.getInstance().isLoggedIn()) {
                                // The waiting screen stays up here; finishGatewayConfig shows it
                                // again and its own callbacks dismiss it.
                                finishGatewayConfig();
                            } else {
                                dismissWaitingScreen();
                                Intent intentConfig = new Intent(SetUserWebPasswordActivity.this,
                                        CheckGatewayRegisterStatusActivity.class);
                                startActivity(intentConfig);
                            }
                        }

                        @Override
                        public void exception(ActionException exception) {
                            dismissWaitingScreen();
                            Logger.error(TAG, exception.toString());
                            ToastUtil.show(SetUserWebPasswordActivity.this, ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                        }
                    }
            );
        }
    }

    @Override
    protected void setStatusBar(int colorResId, boolean isDark, boolean isPlaceholderStatusBar) {
        // Ignores the colour and dark flag passed in and always uses the theme colour with a light
        // status bar.
        super.setStatusBar(AppResources3.color.theme_color, false, isPlaceholderStatusBar);
    }
}
