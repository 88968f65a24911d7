/*
 * Second step of changing the bound email. The screen shows the new address from the intent, makes
 * the user wait before asking for another code, and submits the typed code with a session id
 * through the SDK's bindUserInfo. The session id comes from the intent at first and is replaced by
 * each successful resend. A one-thread scheduled executor ticks every second and hops to the UI
 * thread to update timeText. timeText is also the resend control, and it is enabled only when the
 * countdown reaches zero. init must run initViews before bindListeners and initData, because both
 * of those use the view fields.
 */
package com.huawei.netopen.homenetwork.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.utils.TextUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.home.HomeActivity;
import com.huawei.netopen.homenetwork.ont.systemsetting.AccountSafeActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindUserInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindUserInfoResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForBindParam;
import com.huawei.netopen.module.core.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.AppResources3;
import unnamed.Navigator;
import unnamed.LoginUtil;
import unnamed.PreferenceStore;

public class VerifyNewEmailActivity extends SecureBaseActivity {
    private static final String LOG_TAG = VerifyNewEmailActivity.class.getName();

    private static final int TICK_INTERVAL = 1;

    /**
     * remainingSeconds is decremented before it is shown. Starting at 59, the first tick displays
     * 58 and the 59th tick displays 0. The 60th tick, about 59 seconds after the start, ends the
     * countdown.
     */
    private static final int COUNTDOWN_SECONDS = 59;

    private static final int THREAD_POOL_SIZE = 1;

    private TextView emailLabel;

    private EditText verifyCodeInput;

    private TextView timeText;

    private HwButton commitButton;

    private ScheduledExecutorService countdownExecutor;

    private String newEmail;

    private String sessionId;

    /**
     * This is reset to COUNTDOWN_SECONDS only when a countdown finishes. That is enough because
     * resend stays disabled until that reset.
     */
    private int remainingSeconds = COUNTDOWN_SECONDS;

    private String skipType;

    private void bindNewEmail() {
        String code = verifyCodeInput.getText().toString();
        // Missing input is only logged and the method returns. The commit button is disabled
        // anyway while the code field is empty.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(newEmail) || TextUtils.isEmpty(sessionId)) {
            Logger.error(LOG_TAG, "bindNewEmail->verifyCode or mNewEmail is null!");
            return;
        }
        BindUserInfoParam bindUserInfoParam = new BindUserInfoParam();
        bindUserInfoParam.setBindType(BindType.EMAIL);
        bindUserInfoParam.setAccount(newEmail);
        bindUserInfoParam.setSecurityCode(code);
        bindUserInfoParam.setSessionId(sessionId);
        HwNetopenMobileSDK.getService(IUserService.class).bindUserInfo(bindUserInfoParam,
                new Callback<BindUserInfoResult>() {
                    @Override
                    public void handle(BindUserInfoResult bindUserInfoResult) {
                        // A null or unsuccessful result shows a generic failure toast and leaves
                        // the screen open, so the user can retry.
                        if (bindUserInfoResult == null || !bindUserInfoResult.isSuccess()) {
                            ToastUtil.show(VerifyNewEmailActivity.this, AppResources3.string.operate_failed);
                            return;
                        }
                        // The stored email is updated only after the server confirms the bind.
                        PreferenceStore.putString("email", newEmail);
                        // When skipType is "main_activity", the app opens either the main or the
                        // home activity, depending on the login mode. Otherwise it returns to
                        // AccountSafeActivity, and CLEAR_TOP drops the screens above it. The
                        // screen finishes in both cases.
                        if (TextUtils.equals(skipType, "main_activity")) {
                            Class<?> clazz = LoginUtil.isMainActivityMode() ? MainActivity.class : HomeActivity.class;
                            Navigator.navigateTo(VerifyNewEmailActivity.this, clazz);
                        } else {
                            Intent intent = new Intent(VerifyNewEmailActivity.this, AccountSafeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        finish();
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(LOG_TAG, "bindUserInfo failed %s", e.toString());
                        ToastUtil.show(VerifyNewEmailActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                    }
                });
    }

    private void setSubmitEnabled(final boolean enabled) {
        // Enabled and selected always change together, so the button's selected-state styling
        // follows whether it can be pressed.
        commitButton.setEnabled(enabled);
        commitButton.setSelected(enabled);
    }

    private TextWatcher createEmailWatcher() {
        // This watches the verification code field. Submit is enabled whenever the code is
        // non-empty.
        return new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                setSubmitEnabled(!TextUtils.isEmpty(s));
            }
        };
    }

    private void initData() {
        Intent intent = getIntent();
        // Missing extras leave newEmail, sessionId and skipType null. The checks in bindNewEmail
        // then stop any submit.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                newEmail = bundle.getString("new_email");
                sessionId = bundle.getString("SessionId");
                skipType = bundle.getString("skipType");
            }
        }
        emailLabel.setText(getString(AppResources3.string.widget_text_verify_new_email) + newEmail);
        // The countdown starts as soon as the screen opens, so resending is blocked for the first
        // full cycle.
        startCountdown();
    }

    private void initViews() {
        ImageView ivBack = findViewById(AppResources3.id.iv_top_left);
        ivBack.setOnClickListener(this::onBackClicked);
        ((TextView) findViewById(AppResources3.id.iv_top_title)).setText(AppResources3.string.bindphone_inputcode_title);
        emailLabel = (TextView) findViewById(AppResources3.id.verify_txtOldEmail);
        verifyCodeInput = (EditText) findViewById(AppResources3.id.modify_edtVerifyCode);
        timeText = (TextView) findViewById(AppResources3.id.modify_txtTime);
        commitButton = (HwButton) findViewById(AppResources3.id.modify_btnCommit);
        setSubmitEnabled(false);
        verifyCodeInput.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onResendClicked(View view) {
        requestVerifyCode();
    }

    private void onCommitClicked(View view) {
        bindNewEmail();
    }

    // Runs once per second on the UI thread; re-enables resending when the countdown ends
    private void updateCountdown() {
        if (remainingSeconds <= 0) {
            timeText.setText(AppResources3.string.receiveVerify);
            // Finishing resets the counter and shuts down the executor, then nulls the field, so
            // the next startCountdown creates a fresh executor.
            remainingSeconds = COUNTDOWN_SECONDS;
            timeText.setEnabled(true);
            if (null != countdownExecutor && !countdownExecutor.isShutdown()) {
                countdownExecutor.shutdown();
                countdownExecutor = null;
            }
        } else {
            remainingSeconds--;
            // Example: remainingSeconds 5 becomes 4, and the text shows 4 followed by the
            // localized seconds suffix while resending stays disabled.
            String time = getResources().getString(AppResources3.string.second);
            timeText.setText(remainingSeconds + time);
            timeText.setEnabled(false);
        }
    }

    private void onCountdownTick() {
        // Ticks arrive on the executor thread, and views may only be changed on the UI thread.
        this.runOnUiThread(this::updateCountdown);
    }

    private void requestVerifyCode() {
        // The countdown restarts before the request is sent, so resending stays blocked even if
        // the request fails.
        startCountdown();

        VerifyCodeForBindParam verifyCodeForBindParam = new VerifyCodeForBindParam();
        verifyCodeForBindParam.setBindType(BindType.EMAIL);
        verifyCodeForBindParam.setAccount(newEmail);
        HwNetopenMobileSDK.getService(IUserService.class).getVerifyCodeForBind(verifyCodeForBindParam,
                new Callback<VerifyCode>() {
                    @Override
                    public void handle(VerifyCode verifyCode) {
                        // The session id changes only on a non-null result. On failure or a null
                        // result the previous session id is kept.
                        if (verifyCode != null) {
                            sessionId = verifyCode.getSessionId();
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(LOG_TAG, "getVerifyCodeForBind failed %s", e.toString());
                        ToastUtil.show(VerifyNewEmailActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                    }
                });
    }

    private void bindListeners() {
        verifyCodeInput.addTextChangedListener(createEmailWatcher());
        timeText.setOnClickListener(this::onResendClicked);
        commitButton.setOnClickListener(this::onCommitClicked);
    }

    private void startCountdown() {
        // Each call creates a new executor, and the zero initial delay makes the first update
        // appear at once.
        countdownExecutor = Executors.newScheduledThreadPool(THREAD_POOL_SIZE);
        countdownExecutor.scheduleAtFixedRate(this::onCountdownTick, 0, TICK_INTERVAL, TimeUnit.SECONDS);
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_verify_new_email;
    }

    @Override
    protected void init(final Bundle savedInstanceState) {
        initViews();
        bindListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Shutting down stops further periodic ticks, so no UI update is posted after the activity
        // is destroyed.
        if (null != countdownExecutor && !countdownExecutor.isShutdown()) {
            countdownExecutor.shutdown();
            countdownExecutor = null;
        }

        super.onDestroy();
    }
}
