/*
 * Lets the user set the gateway's web password, then marks the gateway configuration as Done and
 * routes on to the next screen. init clears the app's authenticated flag, wires the views and
 * fetches password rules whose strength tip becomes the input hint. Completing checks that the
 * password is non-empty and meets the strength rules, sends it through the controller service, and
 * on success either chains into setGatewayConfigDone or opens the register-status check. Skipping
 * calls setGatewayConfigDone directly with no password set. Both calls share one controller
 * service, fetched the first time it is needed and kept in a field.
 */
package com.huawei.netopen.homenetwork.versiontwo;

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
import com.huawei.netopen.homenetwork.login.regist.RegisterByUserNameActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayConfigStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayConfigStatusParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayConfigStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWebUserPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWebUserPasswordResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.module.core.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import unnamed.AppResources3;
import unnamed.GatewayLoginHelper;
import unnamed.PasswordPolicyHelper;
import unnamed.PreferenceStore;

public class SetUserWebPasswordVtActivity extends SecureBaseActivity {
    /**
     * Starts true and means the next tap reveals the password; the first tap shows plain text and
     * selects the icon, and the second masks it again.
     */
    private boolean isVisiblePwd = true;
    private EditText wifiPwdEdit;
    private ImageView visiblePwdImg;
    private TextView completeText;
    private ImageView backImageview;
    private TextView skipTv;
    private IControllerService controllerService;
    private static final String logTag = SetUserWebPasswordVtActivity.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_set_user_web_password;
    }

    @Override
    protected void setStatusBar(int color, boolean isDark, boolean isPlaceholderStatusBar) {
        // Ignores the color and isDark arguments and always uses the gray background with isDark
        // false; only the placeholder flag passes through.
        super.setStatusBar(AppResources3.colors.gray_background_v3, false, isPlaceholderStatusBar);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // The authenticated flag is cleared on entry and cleared again once the config status call
        // returns a result.
        BaseApplication.getInstance().setAuthenticated(false);
        initViews();
        setListeners();
        // The strength check below reads the platform's password rules, fetched as the sign-up screens fetch them.
        PasswordPolicyHelper.fetchStrategyWithParam(this, new GetCloudFeatureParam(), (strengthTip, verifyCodeTip) -> wifiPwdEdit.setHint(strengthTip));
    }

    private void initViews() {
        wifiPwdEdit = findViewById(AppResources3.IdResources.et_wifi_pazz);
        visiblePwdImg = findViewById(AppResources3.IdResources.iv_preview_pw);
        completeText = findViewById(AppResources3.IdResources.tv_completed);
        backImageview = findViewById(AppResources3.IdResources.iv_top_left);
        skipTv = findViewById(AppResources3.IdResources.tv_skip);
        this.<TextView>findViewById(AppResources3.IdResources.iv_top_title).setText(AppResources3.StringIds.register_set_web_password_title);

    }

    private void setListeners() {
        visiblePwdImg.setOnClickListener(v -> onPwdVisibleClick(v));
        backImageview.setOnClickListener(v -> onBackClick(v));
        skipTv.setOnClickListener(v -> onSkipClick(v));
        completeText.setOnClickListener(v -> onCompleteClick(v));
    }

    private void onPwdVisibleClick(View view) {
        if (isVisiblePwd) {
            wifiPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            wifiPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        visiblePwdImg.setSelected(isVisiblePwd);
        isVisiblePwd = !isVisiblePwd;
        // Keeps the cursor at the end after the display mode changes.
        wifiPwdEdit.setSelection(wifiPwdEdit.getText().length());
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSkipClick(View view) {
        setGatewayConfigDone();
    }

    private void onCompleteClick(View view) {
        submitWebPassword();
    }

    private void setGatewayConfigDone() {
        // Fetched once and reused; submitWebPassword uses the same field and the same lazy check.
        if (controllerService == null) {
            controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        }
        // This call names the gateway by LOCAL_ONT_MAC, while the password call uses the
        // last_cloud_mac value.
        String gatewayMac = PreferenceStore.getString("LOCAL_ONT_MAC");
        SetGatewayConfigStatusParam param = new SetGatewayConfigStatusParam();
        param.setConfigStatus(GatewayConfigStatus.Done);
        showWaitingScreen();
        controllerService.setGatewayConfigStatus(gatewayMac, false, param, new Callback<SetGatewayConfigStatusResult>() {
            @Override
            public void handle(SetGatewayConfigStatusResult result) {
                dismissWaitingScreen();
                BaseApplication.getInstance().setAuthenticated(false);
                // On success, a logged-in user goes through navigateAfterLogin and a router admin
                // goes to RegisterByUserNameActivity; any other success, and every failure, opens
                // CheckGatewayRegisterStatusVtActivity.
                if (result.isSuccess()) {
                    // After this the current user is no longer empty, and that emptiness is what
                    // submitWebPassword uses to decide isCloudAccount.
                    BaseApplication.getInstance().setCurrentUser(GatewayConfigStatus.Done.getValue());
                    if (BaseApplication.getInstance().isLoggedIn()) {
                        GatewayLoginHelper.navigateAfterLogin(SetUserWebPasswordVtActivity.this);
                    } else if (BaseApplication.getInstance().isRouterAdmin()) {
                        Intent registerToPhone = new Intent(SetUserWebPasswordVtActivity.this, RegisterByUserNameActivity.class);
                        startActivity(registerToPhone);
                    } else {
                        Intent checkGatewayRegisterStatusIntent = new Intent(SetUserWebPasswordVtActivity.this, CheckGatewayRegisterStatusVtActivity.class);
                        startActivity(checkGatewayRegisterStatusIntent);
                    }
                } else {
                    Intent checkGatewayRegisterStatusIntent = new Intent(SetUserWebPasswordVtActivity.this, CheckGatewayRegisterStatusVtActivity.class);
                    startActivity(checkGatewayRegisterStatusIntent);
                }
            }

            @Override
            public void exception(ActionException actionException) {
                dismissWaitingScreen();
                // On an error the screen stays open with a toast, so the user can try skip or
                // complete again.
                ToastUtil.show(SetUserWebPasswordVtActivity.this, ErrorMessageUtil.getErrorMessage(actionException.getErrorCode()));
                Logger.error(logTag, actionException.toString());
            }
        });
    }

    private void submitWebPassword() {
        // Leading and trailing spaces are removed before the checks, so they never become part of
        // the password.
        String passwordString = wifiPwdEdit.getText().toString().trim();
        // Held as a char array so it can be wiped with clearPwdChars once the request parameter
        // holds a copy.
        char[] password = passwordString.toCharArray();
        if (SafeCleanPwdUtil.isEmpty(password)) {
            ToastUtil.show(SetUserWebPasswordVtActivity.this, AppResources3.StringIds.pw_cannot_empty);
            return;
        }

        // Uses the rules fetched in init; a password that fails them gets the rule toast and
        // nothing is sent.
        if (!PasswordPolicyHelper.meetsStrengthRules(password)) {
            ToastUtil.show(SetUserWebPasswordVtActivity.this, AppResources3.StringIds.register_wifi_pw_rule);
            return;
        }
        if (controllerService == null) {
            controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        }
        SetWebUserPasswordParam param = new SetWebUserPasswordParam();
        // Must run before clearPwdChars, because the parameter takes its String from the array,
        // and wiping the array first would change what is sent.
        param.setPassword(String.valueOf(password));
        SafeCleanPwdUtil.clearPwdChars(password);
        showWaitingScreen();
        String gatewaySN = PreferenceStore.getString("last_cloud_mac");
        // true when no current user is set; setGatewayConfigDone sets one on success.
        boolean isCloudAccount = TextUtils.isEmpty(BaseApplication.getInstance().getCurrentUser());
        controllerService.setWebUserPassword(gatewaySN, isCloudAccount, param, new Callback<SetWebUserPasswordResult>() {
            @Override
            public void handle(SetWebUserPasswordResult result) {
                // A result without success only logs, with no toast, and leaves the user on this
                // screen.
                if (!result.isSuccess()) {
                    dismissWaitingScreen();
                    Logger.error(logTag, "setWebUserPassword failed");
                    return;
                }
                // The waiting screen stays up when chaining into setGatewayConfigDone, which
                // dismisses it itself.
                if (BaseApplication.getInstance().isLoggedIn() || BaseApplication.getInstance().isRouterAdmin()) {
                    setGatewayConfigDone();
                } else {
                    // Neither logged in nor router admin: configuration is not marked Done here,
                    // and the user moves to the register-status check instead.
                    dismissWaitingScreen();
                    Intent checkGatewayRegisterStatusIntent = new Intent(SetUserWebPasswordVtActivity.this, CheckGatewayRegisterStatusVtActivity.class);
                    startActivity(checkGatewayRegisterStatusIntent);
                }
            }

            @Override
            public void exception(ActionException actionException) {
                // Same handling as the config-status error: dismiss, log, and show the mapped
                // message.
                dismissWaitingScreen();
                Logger.error(logTag, actionException.toString());
                ToastUtil.show(SetUserWebPasswordVtActivity.this, ErrorMessageUtil.getErrorMessage(actionException.getErrorCode()));
            }
        });
    }
}
