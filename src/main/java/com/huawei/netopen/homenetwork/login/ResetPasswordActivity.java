/*
 * Runs the second step of password recovery. It shows the masked phone or email target, takes the
 * received code and a new password, resends codes on demand, and submits the reset through the SDK
 * user service. Whether email is empty selects phone mode or email mode throughout. A resend
 * countdown runs on a scheduled executor whose one-second ticks go through the handler to
 * callBack, which updates remainingSeconds and the resend link.
 */
package com.huawei.netopen.homenetwork.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.security.SecurityViewHelper;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.mobile.sdk.service.user.IBaseUserService;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FindPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FindPwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SendType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForFindpwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeInfo;
import com.huawei.netopen.module.core.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.ScreenUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.AccountCipher;
import unnamed.AppResources;
import unnamed.Navigator;
import unnamed.PasswordPolicyHelper;
import unnamed.PreferenceStore;

public class ResetPasswordActivity extends SecureBaseActivity implements BaseHandler.BaseHandlerCallBack, View.OnClickListener {
    /**
     * Seconds the resend link stays disabled after a countdown starts; remainingSeconds is also
     * reset to this value when a countdown ends.
     */
    private static final int COUNTDOWN_SECONDS = 60;
    private static final String TAG = ResetPasswordActivity.class.getName();
    private static final int MSG_TICK = 0;
    private Handler handler;
    private String areaId;
    private String phone;
    private String email;
    private TextView tvResend;
    private String sessionId;
    private ScheduledExecutorService countdownExecutor;
    private HwButton btnConfirm;
    /**
     * Drops by one on each tick. Reaching 0 re-enables resend and restores 60 for the next
     * countdown.
     */
    private int remainingSeconds = COUNTDOWN_SECONDS;
    private CheckBox cbHidePw;
    private TextView tvPasswordTips;
    private EditTextWithClear etwcPassword;
    private TextView tvCurrentPhone;
    private EditTextWithClear etwcVerifyCode;

    /**
     * Reads the account and session from the launching intent and starts the first countdown right
     * away. In phone mode the area code comes from the intent, then from stored preferences, then
     * falls back to +86, and is shown with the formatted number. In email mode a masked label plus
     * the address is shown. tvCurrentPhone must already be bound by initViews.
     */
    private void initIntentData() {
        handler = new BaseHandler<>(this);
        Intent intent = getIntent();
        email = intent.getStringExtra("email");
        phone = intent.getStringExtra("phone");
        sessionId = intent.getStringExtra("sessionId");
        startCountdown();
        if (TextUtils.isEmpty(email)) {
            areaId = intent.getStringExtra("area_id");
            if (TextUtils.isEmpty(areaId)) {
                areaId = PreferenceStore.getString("area_id");
            }
            if (TextUtils.isEmpty(areaId)) {
                areaId = "+86"; // 默认值
            }
            tvCurrentPhone.setText(String.format(Locale.ENGLISH, getString(AppResources.string.find_password_phone_tips), AccountCipher.formatAccount(areaId, phone)));
        } else {
            tvCurrentPhone.setText(ScreenUtil.maskEmail(getString(AppResources.string.widget_text_verify_new_email) + email));
        }
    }

    private void bindListeners() {
        tvResend.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        // Forces a masked password input type, installs a custom selection action-mode callback,
        // and applies the shared security settings to the inner input field.
        etwcPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etwcPassword.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
        SecurityViewHelper.applySecurityEditText(etwcPassword.getEdtInput());
        cbHidePw.setOnCheckedChangeListener((compoundButton, isChecked) -> togglePasswordVisibility(compoundButton, isChecked));
    }

    private void initViews() {
        findViewById(AppResources.id.iv_top_left).setOnClickListener(view -> onBackClicked(view));
        tvResend = findViewById(AppResources.id.tv_resend);
        cbHidePw = findViewById(AppResources.id.cb_hide_pw);
        btnConfirm = findViewById(AppResources.id.btn_confirm);
        tvPasswordTips = findViewById(AppResources.id.tv_password_tips);
        etwcPassword = findViewById(AppResources.id.etwc_password);
        tvCurrentPhone = findViewById(AppResources.id.tv_current_phone);
        etwcVerifyCode = findViewById(AppResources.id.etwc_verify_code);
        ((TextView) findViewById(AppResources.id.iv_top_title)).setText(this.getResources().getString(AppResources.string.reset_password));
    }

    /**
     * Checked shows the password as plain text and unchecked masks it. The cursor is then placed
     * at the end of the current input.
     */
    private void togglePasswordVisibility(final CompoundButton compoundButton, final boolean isChecked) {
        etwcPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        etwcPassword.setSelection(etwcPassword.getInputText().length());
    }

    private void onBackClicked(final View view) {
        finish();
    }

    /**
     * Only the customer-specific tip is displayed. This also closes the waiting screen opened by
     * queryAccountFeature.
     */
    private void showAccountTips(final String tipsWithCustomer, final String tips) {
        tvPasswordTips.setText(tipsWithCustomer);
        dismissWaitingScreen();
    }

    /**
     * Called on the executor thread; it only hands a MSG_TICK message to the handler, which
     * delivers it to callBack.
     */
    private void sendTick() {
        handler.sendEmptyMessage(MSG_TICK);
    }

    private void queryAccountFeature() {
        showWaitingScreen();
        GetCloudFeatureParam param = new GetCloudFeatureParam();
        // Phone accounts are sent as the area code with spaces removed, one space, then the
        // number. For example, "+ 86" and "123" become "+86 123".
        param.setAccount(TextUtils.isEmpty(email) ? areaId.replace(" ", "") + " " + phone : email);
        PasswordPolicyHelper.fetchStrategyWithParam(ResetPasswordActivity.this, param, (tipsWithCustomer, tips) -> {
            showAccountTips(tipsWithCustomer, tips);
        });
    }

    /**
     * Asks the SDK for a new recovery code for the phone or email account. On success the new
     * session id replaces the old one, so the later reset uses it, and the countdown restarts. On
     * failure an error toast is shown and resend becomes clickable again.
     */
    private void requestVerifyCode() {
        VerifyCodeForFindpwdParam param = new VerifyCodeForFindpwdParam();
        SendType sendType;
        if (TextUtils.isEmpty(email)) {
            // Phone mode sends the area-code-formatted number when AccountCipher reports phone
            // mode, and the bare number otherwise.
            param.setAccount(AccountCipher.isPhoneMode() ? AccountCipher.formatAccount(areaId, phone)  : phone);
            param.setFindType(FindType.PHONE);
            sendType = SendType.PHONE;
        } else {
            param.setAccount(email);
            param.setFindType(FindType.EMAIL);
            sendType = SendType.EMAIL;
        }
        param.setSendType(sendType);
        HwNetopenMobileSDK.getService(IUserService.class).getVerifyCodeForFindpwd(param, new Callback<VerifyCodeInfo>() {
            @Override
            public void handle(VerifyCodeInfo verifyCodeInfo) {
                sessionId = verifyCodeInfo.getSessionId();
                startCountdown();
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "getVerifyCodeForFindPw failed, exception = %s", exception.toString());
                ToastUtil.show(getApplicationContext(), ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                tvResend.setClickable(true);
            }
        });
    }

    private void submitResetPassword() {
        String authCode = etwcVerifyCode.getInputText();
        // Read as a char array so it can be wiped. Both paths clear it: on failed validation, and
        // right after it is copied into the request.
        char[] newPassword = etwcPassword.getInputText().toCharArray();
        if (!validateInput(authCode, newPassword)) {
            SafeCleanPwdUtil.clearPwdChars(newPassword);
            return;
        }
        IBaseUserService userService = HwNetopenMobileSDK.getService(IUserService.class);
        FindPwdParam param = new FindPwdParam();
        FindType findType;
        if (TextUtils.isEmpty(email)) {
            param.setAccount(AccountCipher.isPhoneMode() ? AccountCipher.formatAccount(areaId, phone)  : phone);
            findType = FindType.PHONE;
        } else {
            param.setAccount(email);
            findType = FindType.EMAIL;
        }
        param.setFindType(findType);
        // The session id comes from the intent or from the latest successful resend, which ties
        // this reset to that code.
        param.setSessionId(sessionId);
        param.setNewPassword(String.valueOf(newPassword));
        SafeCleanPwdUtil.clearPwdChars(newPassword);
        param.setSecurityCode(authCode);
        showWaitingScreen();
        userService.findPassword(param, new Callback<FindPasswordResult>() {
            @Override
            public void handle(FindPasswordResult findPasswordResult) {
                // On success the login screen is opened in a new task and the FindPasswordActivity
                // entry is removed through UIActivity. Either outcome closes the waiting screen.
                if (findPasswordResult.isSuccess()) {
                    ToastUtil.show(ResetPasswordActivity.this, AppResources.string.reset_pwd_succeed);
                    Navigator.openLoginNewTask(ResetPasswordActivity.this);
                    UIActivity.removeActivity(FindPasswordActivity.class.getName());
                } else {
                    ToastUtil.show(ResetPasswordActivity.this, AppResources.string.operate_failed);
                }
                dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "findPw failed, ", exception);
                // The weak-password error code gets its own message; other codes are mapped
                // through ErrorMessageUtil.
                if ("LHConsumerService.weakvalue.error".equals(exception.getErrorCode())) {
                    ToastUtil.show(ResetPasswordActivity.this, AppResources.string.LHConsumerService_weakvalue_error);
                } else {
                    ToastUtil.show(ResetPasswordActivity.this, ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                }
                dismissWaitingScreen();
            }
        });
    }

    /**
     * Disables resend and schedules a tick every second, the first after one second. The countdown
     * stops when callBack reaches zero and shuts this executor down.
     */
    private void startCountdown() {
        tvResend.setClickable(false);
        countdownExecutor = new ScheduledThreadPoolExecutor(4);
        countdownExecutor.scheduleAtFixedRate(() -> {
            sendTick();
        }, 1, 1, TimeUnit.SECONDS);
    }

    /**
     * An empty code is rejected first with its own toast. Otherwise the password policy helper's
     * check decides the result.
     */
    private boolean validateInput(final String authCode, final char[] newPassword) {
        if (authCode.isEmpty()) {
            ToastUtil.show(getApplicationContext(), AppResources.string.change_pwd_enter_verify_code);
            return false;
        }
        return PasswordPolicyHelper.validatePasswordWithToast(newPassword, this);
    }

    @Override
    public void callBack(Message msg) {
        if (msg.what == MSG_TICK) {
            remainingSeconds--;
            if (remainingSeconds == 0) {
                countdownExecutor.shutdown();
                tvResend.setText(getString(AppResources.string.receiveVerify));
                tvResend.setTextColor(getResources().getColor(AppResources.color.text_color_v3));
                tvResend.setClickable(true);
                remainingSeconds = COUNTDOWN_SECONDS;
            } else {
                tvResend.setTextColor(getResources().getColor(AppResources.color.text_color_v3));
                tvResend.setText(remainingSeconds + getString(AppResources.string.second));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.activity_reset_password;
    }

    @Override
    protected void init(final Bundle savedInstanceState) {
        // The order matters. Listeners need bound views, initIntentData writes to tvCurrentPhone
        // and starts the countdown on tvResend, and the policy query needs the email or areaId
        // that initIntentData sets.
        setSwipeBackEnable(false);
        initViews();
        bindListeners();
        initIntentData();
        queryAccountFeature();
    }

    @Override
    public void onClick(final View v) {
        // Resend and confirm reach this method through the listeners set in bindListeners. Resend
        // asks for a new code and confirm submits the reset.
        if (v.getId() == AppResources.id.iv_back) {
            finish();
        } else if (v.getId() == AppResources.id.tv_resend) {
            requestVerifyCode();
        } else if (v.getId() == AppResources.id.btn_confirm) {
            submitResetPassword();
        }
    }
}
