/*
 * Shows the second-factor step of login. The number to verify arrives in the PHONE_NUM_KEY extra
 * and is shown in the tip text. Tapping the resend text asks the SDK user service to send a code
 * and, on success, starts a 60-second countdown that disables the resend text. Confirming sends
 * the trimmed code for checking. A successful check cancels the countdown and returns the
 * LoginInfo to the caller with RESULT_OK under DOUBLE_CHECK_LOGIN_INFO_KEY, while back closes the
 * screen without a result.
 */
package com.huawei.netopen.homenetwork.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.CountDownTimerUtils;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.module.core.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.Locale;

import unnamed.AppResources3.IdResources;
import unnamed.AppResources3.StringIds;
import unnamed.AppResources3.color;
import unnamed.AppResources3.layout;
import unnamed.GatewayLoginHelper;

/**
 * 登录二次校验页面
 */
public class LoginDoubleCheckActivity extends SecureBaseActivity {
    /**
     * 交互手机号码
     */
    public static final String PHONE_NUM_KEY = "phoneNum";
    
    /**
     * 交互登录结果
     */
    public static final String DOUBLE_CHECK_LOGIN_INFO_KEY = "double_check_login_info";
    
    /**
     * Resend stays locked for 60000 ms, and the label updates on each 1000 ms tick.
     */
    private static final long COUNTDOWN_MS = 60 * 1000;
    private static final long COUNTDOWN_TICK_MS = 1000;
    /**
     * Divisor that turns the remaining milliseconds into whole seconds for the label.
     */
    private static final int COUNTDOWN_TICK_UNIT = 1000;

    private static final String TAG = LoginDoubleCheckActivity.class.getSimpleName();
    
    private TextView titleView;

    private ImageView leftButton;

    private ImageView rightButton;

    private HwButton confirmButton;
    
    private EditTextWithClear verifyCodeInput;

    private TextView resendView;

    /**
     * Created only when a code request succeeds, so it is null until then.
     */
    private CountDownTimerUtils countDownTimer;
    
    private TextView tipView;

    /**
     * Views are looked up first, because the text setup and the listeners both use the fields that
     * findViews fills.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        findViews();
        showAuthenticationTexts();
        bindListeners();
    }

    private void showAuthenticationTexts() {
        titleView.setText(StringIds.authentication);
        titleView.setTextColor(getResources().getColor(color.black));
        rightButton.setVisibility(View.GONE);
        
        resendView.setText(StringIds.change_pwd_get_verify_code);
        // The phone number from the intent is formatted into the verify_code_tip string with an
        // English locale.
        tipView.setText(String.format(Locale.ENGLISH, getString(StringIds.verify_code_tip), getIntent().getStringExtra(PHONE_NUM_KEY)));
    }

    private void bindListeners() {
        leftButton.setOnClickListener(view -> onBackClick(view));
        confirmButton.setOnClickListener(view -> onConfirmClick(view));
        resendView.setOnClickListener(view -> onResendClick(view));
    }

    private void findViews() {
        titleView = (TextView) findViewById(IdResources.iv_top_title);
        leftButton = (ImageView) findViewById(IdResources.iv_top_left);
        rightButton = (ImageView) findViewById(IdResources.iv_top_right);
        confirmButton = (HwButton) findViewById(IdResources.confirm_verify_code);
        verifyCodeInput = (EditTextWithClear) findViewById(IdResources.input_verify_code);
        resendView = (TextView) findViewById(IdResources.verify_code_time);
        tipView = (TextView) findViewById(IdResources.verify_tip);
    }
    
    @Override
    protected int getLayoutId() {
        return layout.activity_login_double_check;
    }

    private void onBackClick(View view) {
        finish();
    }
    
    /**
     * Returns early, without a request, when GatewayLoginHelper.isClickAllowed() refuses the
     * click.
     */
    private void onResendClick(View view) {
        if (!GatewayLoginHelper.isClickAllowed()) {
            return;
        }
        requestVerifyCode();
    }
    
    private void onConfirmClick(View view) {
        submitVerifyCode();
    }
    
    /**
     * Blank input is refused with a toast before any request is made.
     */
    private boolean validateInput() {
        if (StringUtils.isBlank(verifyCodeInput.getText().toString())) {
            ToastUtil.show(this, StringIds.error_verification_empty);
            return false;
        }
        
        return true;
    }
    
    private void requestVerifyCode() {
        showWaitingScreen();
        
        HwNetopenMobileSDK.getService(IUserService.class).getMultiFactorCode(new Callback<BaseResult>() {
            
            @Override
            public void handle(BaseResult param) {
                dismissWaitingScreen();
                // A response that is not a success only hides the progress screen: the countdown
                // does not start and resend stays available.
                if (param.isSuccess()) {
                    startCountDown();
                }
            }
            
            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                ToastUtil.show(LoginDoubleCheckActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                Logger.error(TAG, e.toString());
            }
        });
    }
    
    private void submitVerifyCode() {
        if (!validateInput()) {
            return;
        }
        
        showWaitingScreen();
        
        HwNetopenMobileSDK.getService(IUserService.class)
                .checkMultiFactorCode(verifyCodeInput.getText().toString().trim(), new Callback<LoginInfo>() {
            
            @Override
            public void handle(LoginInfo param) {
                dismissWaitingScreen();
                // The timer is null if no code was successfully requested on this screen, hence
                // the check.
                if (null != countDownTimer) {
                    countDownTimer.cancel();
                }
                returnLoginResult(param);
            }
            
            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                ToastUtil.show(LoginDoubleCheckActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                Logger.error(TAG, e.toString());
            }
        });
    }
    
    /**
     * Hands the LoginInfo back as an extra and closes the screen; LoginActivityV3 reads it in
     * onActivityResult.
     */
    private void returnLoginResult(LoginInfo loginInfo) {
        Intent intent = new Intent();
        intent.putExtra(DOUBLE_CHECK_LOGIN_INFO_KEY, loginInfo);
        setResult(RESULT_OK, intent);
        finish();
    }
    
    private void startCountDown() {
        countDownTimer = new CountDownTimerUtils(COUNTDOWN_MS, COUNTDOWN_TICK_MS,
                new CountDownTimerUtils.CountDownCallback() {
                    
                    @Override
                    public void onFinish() {
                        resendView.setText(StringIds.receiveVerify);
                        resendView.setEnabled(true);
                    }
                    
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Example: 59999 ms left gives 59999 / 1000 = 59, followed by the
                        // localized second string, because integer division drops the fraction.
                        // onFinish re-enables the text with the receiveVerify label.
                        String leaveTime = millisUntilFinished / COUNTDOWN_TICK_UNIT
                                + getResources().getString(StringIds.second);
                        resendView.setText(leaveTime);
                        resendView.setEnabled(false);
                    }
                });
        
        countDownTimer.start();
    }
}
