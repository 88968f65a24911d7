/*
 * Lets the user enter an email address to bind or change, checks its format and asks the user
 * service for a verification code, then hands the address and session id to
 * VerifyNewEmailActivity. The title and notice show bind mode or change mode depending on the
 * skipType extra and the stored email. When a password-authenticated user arrives here from the
 * main page or the bind step, back does not simply close the page: it needs two presses within
 * 2000 ms and then logs out.
 */
package com.huawei.netopen.homenetwork.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.security.SecurityUtils;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.utils.TextUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForBindParam;
import com.huawei.netopen.module.core.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.SessionState;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import unnamed.AppResources3;
import unnamed.LogoutManager;
import unnamed.Navigator;
import unnamed.PreferenceStore;

public class ModifyEmailActivity extends SecureBaseActivity {
    private static final String TAG = ModifyEmailActivity.class.getSimpleName();

    private static final int DOUBLE_CLICK_INTERVAL_MS = 2000;

    private ImageView topLeftButton;

    private TextView titleView;

    private HwButton getCodeButton;

    private EditText emailInput;

    private TextView noticeView;

    private ImageView clearButton;

    private String skipType;

    private TextView bindNoticeView;

    /**
     * Starts at 0, so the first back press always falls outside the interval and only shows the
     * toast.
     */
    private long lastBackClickTime;

    /**
     * Enabled and selected states are kept in step so the button's look follows its state.
     */
    private void setGetCodeEnabled(boolean enabled) {
        getCodeButton.setEnabled(enabled);
        getCodeButton.setSelected(enabled);
    }

    // Logs out only on a second back press within the interval.
    private void exitOnDoubleBack() {
        long now = System.currentTimeMillis();
        // Presses at 1000 ms and then 2500 ms are 1500 ms apart, so the second one logs out and
        // opens the login page as a new task.
        if (now - lastBackClickTime > DOUBLE_CLICK_INTERVAL_MS) {
            ToastUtil.show(this, getString(AppResources3.string.one_more_click_exit));
        } else {
            LogoutManager.getInstance().logOut(this);
            Navigator.openLoginNewTask(this);
        }
        // Updated on every press, so a press after a long pause starts a new pair.
        lastBackClickTime = now;
    }

    private void updateTitleByEmail() {
        Intent intent = getIntent();
        if (null != intent) {
            skipType = intent.getStringExtra("skipType");
        }
        String email = PreferenceStore.getString("email");
        // Bind mode applies when coming from the main page or when no email is stored; otherwise
        // the stored address is shown masked after the change tip.
        if (TextUtils.equals(skipType, "main_activity") || StringUtils.isEmpty(email)) {
            titleView.setText(AppResources3.string.bind_email);
            bindNoticeView.setVisibility(View.VISIBLE);
            noticeView.setVisibility(View.GONE);
        } else {
            titleView.setText(AppResources3.string.change_email);
            bindNoticeView.setVisibility(View.GONE);
            String willEmail = SecurityUtils.safeEmail(email);
            noticeView.setText(getString(AppResources3.string.change_email_tips) + willEmail);
            noticeView.setVisibility(View.VISIBLE);
        }
    }

    private void bindViews() {
        topLeftButton = (ImageView) findViewById(AppResources3.id.iv_top_left);
        titleView = (TextView) findViewById(AppResources3.id.iv_top_title);
        getCodeButton = (HwButton) findViewById(AppResources3.id.modify_btnGetVerifyCode);
        emailInput = (EditText) findViewById(AppResources3.id.modify_edtNewEmail);
        // The button starts disabled and is enabled by the text watcher once the field has text.
        setGetCodeEnabled(false);
        noticeView = (TextView) findViewById(AppResources3.id.modify_notice);
        clearButton = (ImageView) findViewById(AppResources3.id.modify_imgClear);
        bindNoticeView = (TextView) findViewById(AppResources3.id.bind_notice);
    }

    private void onTopLeftClick(View v) {
        // Same rule as the back key: the exit or logout path is only for password sessions coming
        // from the main page or the bind step.
        if (SessionState.isPwdAuth() && (TextUtils.equals(skipType, "main_activity") || TextUtils.equals(skipType, "BindEmail"))) {
            exitOnDoubleBack();
        } else {
            finish();
        }
    }

    private void onGetCodeClick(View v) {
        requestVerifyCode();
    }

    private void onClearClick(View v) {
        emailInput.setText("");
    }

    private void requestVerifyCode() {
        final String email = emailInput.getText().toString();

        if (StringUtils.isEmpty(email)) {
            ToastUtil.show(this, AppResources3.string.hintEmailName);

        } else if (!email.matches("(\\w-*\\.*)+@(\\w-?)+(\\.\\w{2,})+")) {
            ToastUtil.show(this, AppResources3.string.enter_the_correct_email);

        } else {
            VerifyCodeForBindParam param = new VerifyCodeForBindParam();
            param.setBindType(BindType.EMAIL);
            param.setAccount(email);
            HwNetopenMobileSDK.getService(IUserService.class).getVerifyCodeForBind(param, new Callback<VerifyCode>() {
                @Override
                public void handle(VerifyCode verifyCode) {
                    // A null code does nothing; otherwise the email, session id and skipType go to
                    // the next page, which needs them to finish the binding.
                    if (null != verifyCode) {
                        Bundle bundle = new Bundle();
                        bundle.putString("new_email", email);
                        bundle.putString("SessionId", verifyCode.getSessionId());
                        bundle.putString("skipType", skipType);
                        Navigator.launchWithBundle(ModifyEmailActivity.this, VerifyNewEmailActivity.class, bundle);
                    }
                }

                @Override
                public void exception(ActionException t) {
                    Logger.error(TAG, "getVerifyCodeForBind failed ", t);
                    // The error code is turned into a readable message for the toast.
                    ToastUtil.show(ModifyEmailActivity.this, ErrorMessageUtil.getErrorMessage(t.getErrorCode()));
                }
            });
        }

    }

    private void bindListeners() {
        topLeftButton.setOnClickListener(view -> onTopLeftClick(view));
        getCodeButton.setOnClickListener(view -> onGetCodeClick(view));
        clearButton.setOnClickListener(view -> onClearClick(view));
        emailInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The button and the clear icon follow whether the field is empty.
                setGetCodeEnabled(!TextUtils.isEmpty(charSequence));
                clearButton.setVisibility(TextUtils.isEmpty(charSequence) ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_modify_email;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The views must be found before listeners are attached and the title is set.
        bindViews();
        bindListeners();
        updateTitleByEmail();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returns true to consume back when the double-press rule applies; every other key,
            // and back in other cases, goes to the default handling.
            if (SessionState.isPwdAuth() && (TextUtils.equals(skipType, "main_activity") || TextUtils.equals(skipType, "BindEmail"))) {
                exitOnDoubleBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
