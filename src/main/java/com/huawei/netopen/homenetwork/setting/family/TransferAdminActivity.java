/*
 * Lets an admin hand admin rights to another account after confirming with a verification code
 * sent to the stored email or phone. initViews reads the target account ID, the source tag and the
 * email flag from the intent, and the cloud MAC from stored preferences. requestVerifyCode asks
 * the user service for a code, keeps the returned session ID and starts a 60-second lockout on the
 * code button. transferAdminRights sends the target account, that session ID and the typed code.
 * On success it marks the local user as a common member, logs out and opens login in a new task.
 */
package com.huawei.netopen.homenetwork.setting.family;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.security.SecurityUtils;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.TextUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TransferAdminRightsParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TransferAdminRightsResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForTransferAdminParam;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.user.UserManagerType;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import unnamed.AppResources;
import unnamed.LogoutManager;
import unnamed.Navigator;
import unnamed.PreferenceStore;

public class TransferAdminActivity extends UIActivity implements View.OnClickListener {
    private static final String TAG = TransferAdminActivity.class.getName();
    /**
     * A countdown of 60000 ms, ticking every 1000 ms, during which the code button stays disabled.
     */
    private static final int COUNTING_DOWN_TIME = 60 * 1000;

    private static final int INTERVAL = 1000;

    private static final String MASKED_STRING = "****";
    /**
     * requestVerifyCode only proceeds when the "From" extra equals this value.
     */
    private static final String EDIT_MEMBER_MODE = "editDamilyMember";
    private static final String EXTRA_FROM = "From";
    private static final String EXTRA_ACCOUNT_ID = "accountId";
    private static final String EXTRA_SUPPORT_EMAIL = "SupportEmail";

    private String fromSource;

    private TextView getCodeButton;

    private EditTextWithClear codeInput;

    private TextView noticeView;

    private boolean supportEmail;

    private HwButton transferButton;

    private String newAdminAccountId;

    private String cloudMac;

    /**
     * Empty until a code request succeeds; transferAdminRights sends whatever value is held here
     * at that moment.
     */
    private String sessionId = "";

    @Override
    protected int getLayoutId() {
        return AppResources.layout.activity_transfer_admin;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
    }

    /**
     * onTick shows whole seconds left, so 59400 ms becomes 59 followed by the seconds label.
     * onFinish restores the button that requestVerifyCode disabled.
     */
    private void startCountdown() {
        CountDownTimer countDownTimer = new CountDownTimer(COUNTING_DOWN_TIME, INTERVAL) {

            @Override
            public void onTick(long millisUntilFinished) {
                getCodeButton.setText(
                        (millisUntilFinished / 1000) + getString(AppResources.StringIds.second));

            }

            @Override
            public void onFinish() {
                getCodeButton.setClickable(true);
                getCodeButton.setEnabled(true);
                getCodeButton.setText(getString(AppResources.StringIds.change_pwd_get_verify_code));
            }

        };
        countDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdResources.iv_top_left) {
            finish();
        } else if (id == AppResources.IdResources.btn_transfer_admin) {
            transferAdminRights();
        } else if (id == AppResources.IdResources.getcodeBtn) {
            requestVerifyCode();
        }
    }

    private void initViews() {
        codeInput = (EditTextWithClear) findViewById(AppResources.IdResources.verifycodeText);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.addTextChangedListener(new VerifyCodeWatcher());
        fromSource = getIntent().getStringExtra(EXTRA_FROM);
        getCodeButton = (TextView) findViewById(AppResources.IdResources.getcodeBtn);
        getCodeButton.setOnClickListener(this);
        transferButton = (HwButton) findViewById(AppResources.IdResources.btn_transfer_admin);
        transferButton.setOnClickListener(this);
        // Stays disabled until VerifyCodeWatcher sees a non-empty code.
        transferButton.setEnabled(false);
        newAdminAccountId = getIntent().getStringExtra(EXTRA_ACCOUNT_ID);
        noticeView = (TextView) findViewById(AppResources.IdResources.transfer_notice);
        supportEmail = getIntent().getBooleanExtra(EXTRA_SUPPORT_EMAIL, false);
        // The notice names the masked destination. On the phone route, nothing is shown if no
        // phone number is stored.
        if (supportEmail) {
            String email = PreferenceStore.getString("email");

            noticeView.setText(getString(AppResources.StringIds.change_psw_send_verification_email_code)
                    + SecurityUtils.safeEmail(email));
        } else {
            String phoneNumber = PreferenceStore.getString("phone");
            if (!phoneNumber.isEmpty()) {
                noticeView.setText(getString(AppResources.StringIds.change_psw_send_verification_code)
                        + SecurityUtils.safePhone(phoneNumber));
            }
        }

        findViewById(AppResources.IdResources.iv_top_left).setOnClickListener(this);
        ((TextView) findViewById(AppResources.IdResources.iv_top_title)).setText(
                AppResources.StringIds.family_transfer_action);

        // Read once here and reused by both service calls.
        cloudMac = PreferenceStore.getString("last_cloud_mac");
    }

    private void requestVerifyCode() {
        // Any other source leaves the button untouched and sends no request.
        if (!EDIT_MEMBER_MODE.equals(fromSource)) {
            return;
        }

        // Disabling first blocks repeat requests while one is in flight. The exception handler
        // re-enables the button on failure, and the countdown does so after success.
        getCodeButton.setClickable(false);
        getCodeButton.setEnabled(false);

        VerifyCodeForTransferAdminParam param = new VerifyCodeForTransferAdminParam();
        param.setAccount(PreferenceStore.getString("accountID"));
        param.setNewAccount(newAdminAccountId);
        // Only one destination is set, matching the route announced in the notice.
        if (supportEmail) {
            param.setReceiveEmail(PreferenceStore.getString("email"));
        } else {
            param.setReceivePhone(PreferenceStore.getString("phone"));
        }

        HwNetopenMobileSDK.getService(IUserService.class)
                .getVerifyCodeForTransferAdminRights(cloudMac, param, new Callback<VerifyCode>() {
                    @Override
                    public void handle(VerifyCode verifyCode) {
                        // The session ID links the later transfer request to this code.
                        sessionId = verifyCode.getSessionId();
                        if (supportEmail) {
                            noticeView.setText(getString(AppResources.StringIds.change_psw_have_send_email)
                                    + SecurityUtils.safeEmail(
                                    PreferenceStore.getString("email")));
                        } else {

                            noticeView.setText(getString(AppResources.StringIds.change_psw_have_send)
                                    + SecurityUtils.safePhone(
                                    PreferenceStore.getString("phone")));
                        }
                        startCountdown();
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "", e);
                        // This one error code gets its own message; any other is mapped through
                        // ErrorMessageUtil.
                        if (TextUtils.equals("framwork.remote.Paramerror", e.getErrorCode())) {
                            ToastUtil.show(getApplicationContext(),
                                    getString(AppResources.StringIds.error_132));
                        } else {
                            ToastUtil.show(getApplicationContext(),
                                    ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                        }
                        getCodeButton.setClickable(true);
                        getCodeButton.setEnabled(true);
                    }
                });
    }

    private void transferAdminRights() {
        String verifyCode = codeInput.getInputText();
        // A blank code stops here with a prompt, before any request is sent.
        if (StringUtils.isBlank(verifyCode)) {
            ToastUtil.show(this.getApplicationContext(),
                    AppResources.StringIds.family_bind_phone_inputcode_tip);
            return;
        }

        TransferAdminRightsParam param = new TransferAdminRightsParam();
        param.setAccountId(newAdminAccountId);
        param.setSessionId(sessionId);
        param.setVerifyCode(verifyCode);
        HwNetopenMobileSDK.getService(IUserService.class)
                .transferAdminRights(cloudMac, param, new Callback<TransferAdminRightsResult>() {
                    @Override
                    public void handle(TransferAdminRightsResult transferAdminRightsResult) {
                        // A result that is not successful is ignored, with no message shown.
                        if (transferAdminRightsResult.isSuccess()) {
                            // The local role is downgraded before logging out, and then login
                            // opens in a new task.
                            PreferenceStore.put("isUserManger",
                                    UserManagerType.IS_COMMON.getValue());
                            ToastUtil.show(getApplicationContext(),
                                    AppResources.StringIds.transfer_success);
                            LogoutManager.getInstance().logOut(TransferAdminActivity.this);
                            Navigator.openLoginNewTask(TransferAdminActivity.this);
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        ToastUtil.show(getApplicationContext(),
                                ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                    }
                });
    }

    /**
     * Enables the transfer button whenever the field holds any text. It reads the field itself
     * rather than the passed sequence.
     */
    private class VerifyCodeWatcher extends TextUtil.CommonTextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            transferButton.setEnabled(!TextUtils.isEmpty(codeInput.getText().toString()));
        }
    }
}
