/*
 * Registers an account from a user name, a password typed twice and an image verify code. Leaving
 * the user name field, or tapping the code button or the code image, fetches a code image and a
 * session id; Next validates the input and calls register with that session id, and on success
 * saves the login info and opens the home screen. When a code request fails with an error that has
 * a message resource and the device is on Wi-Fi, the local gateway is searched, its MAC is stored,
 * and for user-started requests a dialog based on the gateway's status is shown. The password
 * fields are cleared on stop and after a successful register, and their watchers strip spaces and
 * recolor the rule text.
 */
package com.huawei.netopen.homenetwork.login.regist;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.security.SecurityViewHelper;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.TextUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GetVerifyCodeParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.RegisterParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.RegisterResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCode;
import com.huawei.netopen.module.core.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.FlavorUtil;
import com.huawei.netopen.module.core.utils.GpsNetworkUtil;
import com.huawei.netopen.module.core.utils.SessionState;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.Arrays;
import java.util.List;

import unnamed.CloudFeatureApi;
import unnamed.GatewayLoginHelper;
import unnamed.LoginUtil;
import unnamed.PasswordPolicyHelper;
import unnamed.PasswordUtils;
import unnamed.PreferenceStore;
import unnamed.R;

public class RegisterByUserNameActivity extends SecureBaseActivity {
    private static final String TAG = RegisterByUserNameActivity.class.getSimpleName();

    /**
     * Fetched once when the activity is built and used for the verify code, register and gateway
     * search calls.
     */
    private final IUserService userService = HwNetopenMobileSDK.getService(IUserService.class);

    private TextView pwRuleText;

    private TextView verifyRuleText;

    private TextView userNameRuleText;

    private HwButton nextButton;

    private EditTextWithClear userNameEdit;

    private EditTextWithClear pwEdit;

    private EditTextWithClear pwAgainEdit;

    private EditTextWithClear verifyCodeEdit;

    /**
     * Session id from the latest successful code request; buildRegisterParam sends it, and it
     * stays null until a request succeeds.
     */
    private String sessionId;

    private ImageView verifyCodeImage;

    private ImageView previewPwButton;

    private ImageView previewPwAgainButton;

    private ImageView getVerifyCodeButton;

    /**
     * The password watchers are kept in fields so resetInputs can detach them while it clears the
     * fields.
     */
    private TextUtil.CommonTextWatcher pwTextWatcher;

    private TextUtil.CommonTextWatcher pwAgainTextWatcher;

    /**
     * The currently active or validated userName.
     */
    private String verifiedUserName;

    // 初始化配置状态
    private String initConfigStatus;

    // 平台连接状态
    private String platConnStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_by_username;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        BaseApplication.getInstance().setVisible(false);
        initViews();
        bindListeners();
        loadCloudFeature();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The password fields are cleared whenever the activity stops, for example when it goes to
        // the background.
        resetInputs();
    }

    // -------------------------------------------------------------------------
    // UI Event Handlers
    // -------------------------------------------------------------------------

    private void onGetVerifyCodeClicked(View view) {
        // The button and the code image both request a new code with the waiting screen shown.
        requestVerifyCode(true);
    }

    private void onRefreshVerifyCodeClicked(View view) {
        requestVerifyCode(true);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onNextClicked(View view) {
        // Returns without doing anything when GatewayLoginHelper.isClickAllowed is false.
        if (!GatewayLoginHelper.isClickAllowed()) {
            return;
        }
        String userName = userNameEdit.getText().toString();
        // The passwords are copied into char arrays; buildRegisterParam clears pw once it has made
        // its own copy.
        char[] pw = pwEdit.getText().toString().toCharArray();
        char[] pwAgain = pwAgainEdit.getText().toString().toCharArray();
        String code = verifyCodeEdit.getText().toString();

        // register is called only when validateNewPassword accepts the name, both passwords and
        // the typed code.
        if (PasswordUtils.validateNewPassword(this, userName, pw, pwAgain, code)) {
            registerAccount(userName, pw);
        }
    }

    private void onTogglePwClicked(View view) {
        togglePasswordVisibility(previewPwButton, pwEdit);
    }

    private void onTogglePwAgainClicked(View view) {
        togglePasswordVisibility(previewPwAgainButton, pwAgainEdit);
    }

    private void onUserNameFocusChanged(View view, boolean hasFocus) {
        // Losing focus on the user name triggers validation and a silent code request (showLoading
        // false).
        if (!hasFocus) {
            validateUserNameAndRequestCode();
        }
    }

    // -------------------------------------------------------------------------
    // Core Logic
    // -------------------------------------------------------------------------

    private void updateRuleTexts(String pwRule, String verifyRule) {
        pwRuleText.setText(pwRule);
        verifyRuleText.setText(verifyRule);
    }

    private void handleNetworkError() {
        // On Wi-Fi the waiting screen stays up until the searchGateway callback closes it; off
        // Wi-Fi it is closed here and a toast is shown.
        if (GpsNetworkUtil.isWifiNetwork(this)) {
            searchGateway(true);
        } else {
            dismissWaitingScreen();
            ToastUtil.show(this, R.string.net_conn_failed);
        }
    }

    private void requestVerifyCode(boolean showLoading) {
        String userName = userNameEdit.getText().toString().trim();
        // Stops before any request when PasswordUtils.validatePasswordLength returns true for the
        // trimmed user name.
        if (PasswordUtils.validatePasswordLength(this, userName)) {
            return;
        }
        if (showLoading) {
            showWaitingScreen();
        }

        // The typed code is cleared because it belongs to the previous image.
        verifyCodeEdit.setText("");

        userService.getVerifyCodeForRegister(buildVerifyCodeParam(userName), new Callback<VerifyCode>() {
            @Override
            public void handle(VerifyCode verifyCode) {
                // Records the name this code was fetched for; validateUserNameAndRequestCode
                // passes it to validateVerification, whose result decides whether losing focus
                // fetches again.
                verifiedUserName = userName;
                userNameRuleText.setTextColor(Color.BLACK);
                dismissWaitingScreen();
                sessionId = verifyCode.getSessionId();
                Bitmap securityCodeImage = verifyCode.getImage();
                // When the image is null, the button and image visibility are left as they were.
                if (securityCodeImage != null) {
                    getVerifyCodeButton.setVisibility(View.GONE);
                    verifyCodeImage.setVisibility(View.VISIBLE);
                    verifyCodeImage.setImageBitmap(securityCodeImage);
                }
            }

            @Override
            public void exception(ActionException exception) {
                // Any failure switches back to the get-code button so the user can retry.
                getVerifyCodeButton.setVisibility(View.VISIBLE);
                verifyCodeImage.setVisibility(View.GONE);

                // Silent path from losing focus: no waiting screen was shown, so none is closed.
                // Error codes with a resource lead to a gateway search only on Wi-Fi, with
                // isDisplayError false, so neither a status dialog nor the empty-list toast
                // appears. Other codes show a centered toast.
                if (!showLoading) {
                    if (ErrorMessageUtil.hasErrorResource(RegisterByUserNameActivity.this, exception.getErrorCode())) {
                        if (GpsNetworkUtil.isWifiNetwork(RegisterByUserNameActivity.this)) {
                            searchGateway(false);
                        }
                    } else {
                        ToastUtil.showCenter(RegisterByUserNameActivity.this, ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                        Logger.error(TAG, exception.toString());
                    }
                    return;
                }
                // User-started path: codes with a resource go through handleNetworkError; other
                // codes show a long toast and close the waiting screen.
                if (ErrorMessageUtil.hasErrorResource(RegisterByUserNameActivity.this, exception.getErrorCode())) {
                    handleNetworkError();
                } else {
                    ToastUtil.showLong(RegisterByUserNameActivity.this, ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                    Logger.error(TAG, exception.toString());
                    dismissWaitingScreen();
                }
            }
        });
    }

    private void loadCloudFeature() {
        // Called once from init; the callback fills the password and verify rule texts.
        PasswordPolicyHelper.fetchStrategyWithParam(this, new GetCloudFeatureParam(), (pwRule, verifyRule) -> updateRuleTexts(pwRule, verifyRule));
    }

    private void registerAccount(String userName, char[] pw) {
        userService.register(buildRegisterParam(userName, pw), new Callback<RegisterResult>() {
            @Override
            public void handle(final RegisterResult registerResult) {
                dismissWaitingScreen();
                final LoginInfo loginInfo = registerResult.getLoginInfo();
                // On success the code saves the login info, requests the cloud features, marks the
                // login as non-local, sets the login info, clears the password fields and then
                // opens the home screen.
                PasswordUtils.saveLoginInfo(loginInfo);
                CloudFeatureApi.getCloudFeature(null);
                LoginUtil.setLocalLogin(false);
                LoginUtil.getInstance().setLoginInfo(loginInfo);

                resetInputs();

                HomeNavigator.startHomeActivity(RegisterByUserNameActivity.this, false);
            }

            @Override
            public void exception(ActionException exception) {
                // This weak-value error code has its own string; every other code goes through
                // ErrorMessageUtil.
                if ("LHConsumerService.weakvalue.error".equals(exception.getErrorCode())) {
                    ToastUtil.show(RegisterByUserNameActivity.this, R.string.LHConsumerService_weakvalue_error);
                } else {
                    ToastUtil.show(RegisterByUserNameActivity.this, ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                }
                // After any register failure a new code image is requested with the waiting screen
                // shown, and the typed code is cleared.
                requestVerifyCode(true);
                Logger.error(TAG, exception.toString());
            }
        });
    }

    private void searchGateway(final boolean isDisplayError) {
        userService.searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> searchedUserGateways) {
                dismissWaitingScreen();
                // An empty result shows the toast only when isDisplayError is true.
                if (searchedUserGateways.isEmpty()) {
                    if (isDisplayError) {
                        ToastUtil.show(RegisterByUserNameActivity.this, R.string.net_conn_failed);
                        Logger.error(TAG, "searchGateway isEmpty");
                    }
                } else {
                    // The first gateway with a non-blank MAC wins. Its MAC is saved as both
                    // LOCAL_ONT_MAC, which RegisterByPhoneActivity falls back to, and
                    // last_cloud_mac, and its two statuses are stored for handleGatewayStatus; the
                    // loop then stops. When every MAC is blank, nothing is stored.
                    for (SearchedUserGateway gateway : searchedUserGateways) {
                        if (!StringUtils.isBlank(gateway.getDeviceMac())) {
                            PreferenceStore.putString("LOCAL_ONT_MAC", gateway.getDeviceMac());
                            PreferenceStore.putString("last_cloud_mac", gateway.getDeviceMac());
                            initConfigStatus = gateway.getInitConfigStatus();
                            platConnStatus = gateway.getPlatConnStatus();
                            if (isDisplayError) {
                                // 处理异常状态--弹框
                                handleGatewayStatus();
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void exception(ActionException exception) {
                // A search failure always shows the toast, whatever the value of isDisplayError.
                dismissWaitingScreen();
                ToastUtil.show(RegisterByUserNameActivity.this, R.string.net_conn_failed);
                Logger.error(TAG, "searchGateway, %s", exception.toString());
            }
        });
    }

    /**
     * Decision table: "Pending" shows the pending dialog (local login or change Wi-Fi); an empty
     * or "Done" init status with a platform status other than "Connected" shows the disconnected
     * dialog; an empty or "Done" init status with "Connected" shows the login-or-register dialog.
     * Any other init status only shows a toast. For example, an init status of null with
     * "Connected" takes the third branch.
     */
    private void handleGatewayStatus() {
        if ("Pending".equals(initConfigStatus)) {
            // 初始化配置未完成
            String[] options = {getString(R.string.search_gateway_local_login), getString(R.string.search_gateway_change_wifi)};
            showGatewayStatusDialog(R.string.search_gateway_satatus_pending, options);
        } else if ((TextUtils.isEmpty(initConfigStatus) || "Done".equals(initConfigStatus))
                && !"Connected".equals(platConnStatus)) {
            String[] options = {getString(R.string.search_gateway_locallogin_check), getString(R.string.search_gateway_change_wifi)};
            showGatewayStatusDialog(R.string.search_gateway_satatus_done_or_disconnect, options);
        } else if ((TextUtils.isEmpty(initConfigStatus) || "Done".equals(initConfigStatus))
                && "Connected".equals(platConnStatus)) {
            showLocalLoginOrRegisterDialog();
        } else {
            // 异常状态
            ToastUtil.show(this, R.string.net_conn_failed);
        }
    }

    /**
     * 超时 状态窗口
     */
    private void showLocalLoginOrRegisterDialog() {
        String[] options = {getString(R.string.search_gateway_locallogin_manager), getString(R.string.search_gateway_register)};
        DialogUtil.showSingleChoiceDialog(RegisterByUserNameActivity.this, getString(R.string.search_gateway_satatus_timeout), options,
                new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int type) {
                        // Only choice 0 acts, by opening login; choice 1 (register) does nothing
                        // here and leaves the user on this screen.
                        if (type == 0) {
                            openLogin();
                        }
                    }
                });
    }

    /**
     * 状态窗口
     *
     * @param info    提示内容
     * @param options 按钮列表
     */
    private void showGatewayStatusDialog(int info, String[] options) {
        DialogUtil.showSingleChoiceDialog(RegisterByUserNameActivity.this, getString(info), options,
                new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int type) {
                        // Option index 0 opens login and index 1 opens the Wi-Fi settings; the
                        // order matches the options arrays built in handleGatewayStatus.
                        if (type == 0) {
                            // 跳转登录页面
                            openLogin();
                        } else if (type == 1) {
                            // 启动设置窗口
                            openWifiSettings();
                        }
                    }
                });
    }

    private void validateUserNameAndRequestCode() {
        String userName = userNameEdit.getText().toString().trim();
        // A silent code request runs only when validateVerification returns true for the trimmed
        // name and the last verified name.
        if (PasswordUtils.validateVerification(this, userName, verifiedUserName)) {
            requestVerifyCode(false);
        }
    }

    private void updatePasswordRules() {
        char[] pw = pwEdit.getText().toString().toCharArray();
        char[] pwAgain = pwAgainEdit.getText().toString().toCharArray();
        // The rule text is gray only when the password meets the strength rules and both entries
        // match exactly; "Abc12345" against "Abc1234" shows red. Both arrays are cleared
        // afterwards.
        pwRuleText.setTextColor(PasswordPolicyHelper.meetsStrengthRules(pw) && Arrays.equals(pw, pwAgain)
                ? getColor(R.color.text_gray_v3)
                : Color.RED);
        SafeCleanPwdUtil.clearPwdChars(pw);
        SafeCleanPwdUtil.clearPwdChars(pwAgain);
    }

    private void updateUserNameRule() {
        String userName = userNameEdit.getText().toString().trim();
        // A valid name has 6 to 20 characters after trimming; "  abc  " trims to 3 characters and
        // turns the rule text red.
        boolean isValid = !TextUtils.isEmpty(userName)
                && userName.length() >= 6
                && userName.length() <= 20;
        userNameRuleText.setTextColor(isValid ? getColor(R.color.text_gray_v3) : Color.RED);
    }

    private void resetInputs() {
        // Each watcher is detached around setText so that clearing does not trigger the space
        // stripping and recoloring; it is attached again so that later typing is still checked.
        pwEdit.removeTextChangedListener(pwTextWatcher);
        pwEdit.setText("");
        pwEdit.addTextChangedListener(pwTextWatcher);

        pwAgainEdit.removeTextChangedListener(pwAgainTextWatcher);
        pwAgainEdit.setText("");
        pwAgainEdit.addTextChangedListener(pwAgainTextWatcher);
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    private void togglePasswordVisibility(ImageView previewButton, EditText editText) {
        // Selected means the password is shown as plain text; the toggle flips both the masking
        // and the selected state, then puts the cursor at the end.
        boolean isSelected = previewButton.isSelected();
        editText.setTransformationMethod(
                isSelected ? PasswordTransformationMethod.getInstance()
                        : HideReturnsTransformationMethod.getInstance());
        previewButton.setSelected(!isSelected);
        editText.setSelection(editText.getText().length());
    }

    private RegisterParam buildRegisterParam(String userName, char[] pw) {
        RegisterParam registerParam = new RegisterParam();
        // Uses the session id from the last successful code request; it is null if none has
        // succeeded.
        registerParam.setSessionId(sessionId);
        registerParam.setAccountType(AccountType.ACCOUNT);
        // The account role follows the build flavor: business edition or family.
        registerParam.setAcctRole(FlavorUtil.isBusinessEdition() ? AcctRole.ACCT_ROLE_BUSINESS : AcctRole.ACCT_ROLE_FAMILY);
        registerParam.setAccount(userName);
        // A String copy is made before the char array is cleared, so clearing affects only the
        // array.
        registerParam.setPassword(String.valueOf(pw));
        SafeCleanPwdUtil.clearPwdChars(pw);
        // The security code is whatever the user typed for the current image.
        registerParam.setSecurityCode(verifyCodeEdit.getText().toString());
        return registerParam;
    }

    private GetVerifyCodeParam buildVerifyCodeParam(String userName) {
        GetVerifyCodeParam param = new GetVerifyCodeParam();
        // The code request sends only the account type and the user name, with no MAC, unlike
        // phone registration.
        param.setAccountType(AccountType.ACCOUNT);
        param.setAccount(userName);
        return param;
    }

    private void openLogin() {
        GatewayLoginHelper.navigateAfterLogin(RegisterByUserNameActivity.this);
    }

    // -------------------------------------------------------------------------
    // Listeners and Binding
    // -------------------------------------------------------------------------

    private void bindListeners() {
        getVerifyCodeButton.setOnClickListener(this::onGetVerifyCodeClicked);
        verifyCodeImage.setOnClickListener(this::onRefreshVerifyCodeClicked);
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClicked);
        nextButton.setOnClickListener(this::onNextClicked);
        previewPwButton.setOnClickListener(this::onTogglePwClicked);
        previewPwAgainButton.setOnClickListener(this::onTogglePwAgainClicked);
        userNameEdit.setOnFocusChangeListener(this::onUserNameFocusChanged);

        userNameEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateUserNameRule();
            }
        });

        addPasswordWatchers();
    }

    private void addPasswordWatchers() {
        pwTextWatcher = new TextUtil.CommonTextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // Removing spaces calls setText, which runs this watcher again with the cleaned
                // text; that text has no spaces, so the nesting stops after one round. The cursor
                // goes to start, where the change began: typing a space after "abc" leaves "abc"
                // with the cursor at 3.
                if (cs.toString().contains(" ")) {
                    String input = cs.toString().replaceAll(" ", "");
                    pwEdit.setText(input);
                    pwEdit.setSelection(start);
                }
                updatePasswordRules();
            }
        };
        pwEdit.addTextChangedListener(pwTextWatcher);

        pwAgainTextWatcher = new TextUtil.CommonTextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // Same space stripping and one-round nesting as the first watcher, applied to the
                // confirmation field.
                if (cs.toString().contains(" ")) {
                    String inputs = cs.toString().replaceAll(" ", "");
                    pwAgainEdit.setText(inputs);
                    pwAgainEdit.setSelection(start);
                }
                updatePasswordRules();
            }
        };
        pwAgainEdit.addTextChangedListener(pwAgainTextWatcher);
    }

    private void initViews() {
        findViewById(R.id.iv_top_right).setVisibility(View.INVISIBLE);
        TextView topTitle = (TextView) findViewById(R.id.iv_top_title);
        topTitle.setText(R.string.register);
        userNameEdit = findViewById(R.id.et_user_name);
        userNameRuleText = findViewById(R.id.tv_username_rule);
        pwEdit = findViewById(R.id.et_pw);
        // Both password fields start masked, which matches the unselected state of the preview
        // buttons that togglePasswordVisibility reads.
        pwEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        SecurityViewHelper.applySecurityEditText(pwEdit);

        pwAgainEdit = findViewById(R.id.et_pw_again);
        pwAgainEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        SecurityViewHelper.applySecurityEditText(pwAgainEdit);

        pwRuleText = findViewById(R.id.pw_rule_content);
        verifyRuleText = findViewById(R.id.verify_rule_content);
        verifyCodeEdit = findViewById(R.id.et_verify_code);
        nextButton = findViewById(R.id.tv_next);
        verifyCodeImage = findViewById(R.id.iv_verifi_code);
        getVerifyCodeButton = findViewById(R.id.btn_get_verify_code);
        previewPwButton = findViewById(R.id.iv_preview_pw);
        previewPwAgainButton = findViewById(R.id.iv_preview_pw_again);
        // Initial state: the get-code button is shown and the image is hidden until a code loads.
        getVerifyCodeButton.setVisibility(View.VISIBLE);
        verifyCodeImage.setVisibility(View.GONE);
    }

    private void openWifiSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // When no activity handles the Wi-Fi settings intent, the exception is logged and nothing
        // else happens.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Logger.error(TAG, "ActivityNotFoundException ", ex);
        }
    }

    @Override
    protected void setStatusBar(int statusColor, boolean statusLightMode, boolean isPlaceholderStatusBar) {
        // For this one server address, a purple status bar with light text and a placeholder
        // replaces the caller's values.
        if (TextUtils.equals(SessionState.getServerAddress(), "com.stcKW.connect")) {
            statusColor = R.color.kwt_purple;
            statusLightMode = false;
            isPlaceholderStatusBar = true;
        }
        super.setStatusBar(statusColor, statusLightMode, isPlaceholderStatusBar);
    }
}
