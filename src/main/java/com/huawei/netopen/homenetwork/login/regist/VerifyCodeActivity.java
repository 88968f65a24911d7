/*
 * Second step of phone registration: the user enters the SMS verify code and a new password. The
 * request chain is registerAccount, then login, then searchGateways, then checkOntRegisterStatus,
 * and finally handleRegisterStatus. That last step either binds the gateway or shows a toast and
 * returns to login. A resend countdown runs beside this: a scheduled executor ticks every second
 * and posts WHAT_TICK to handler, and callBack updates the label and stops the executor at zero.
 * Shared state is phoneNo, areaId and the intent MAC, plus sessionId, which a resend replaces, and
 * the two bind flags, which the gateway search fills. initData must create handler before
 * startCountdown, because every tick uses it.
 */
package com.huawei.netopen.homenetwork.login.regist;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ONTRegisterStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.RegisterParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UdpStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCode;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.CallbackTypes;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.AppVersionUtils;
import com.huawei.netopen.module.core.utils.FlavorUtil;
import com.huawei.netopen.module.core.utils.WifiBandUtils;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.AccountCipher;
import unnamed.AppResources3;
import unnamed.FamilyLoginHelper;
import unnamed.Navigator;
import unnamed.PasswordPolicyHelper;
import unnamed.PasswordUtils;
import unnamed.PreferenceStore;

public class VerifyCodeActivity extends UIActivity implements View.OnClickListener, BaseHandler.BaseHandlerCallBack {
    private static final String TAG = VerifyCodeActivity.class.getName();

    /**
     * Length of one countdown; remainingSeconds is reset to this value when it reaches zero.
     */
    private static final int countdownSeconds = 60;

    private static final int WHAT_TICK = 0;

    private String phoneNo;

    private String sessionId;

    private String areaId;

    private ImageView backIcon;

    private TextView nextButton;

    private TextView countdownText;

    private EditTextWithClear verifyCodeInput;

    private EditTextWithClear passwordInput;

    private BaseHandler<BaseHandler.BaseHandlerCallBack> handler;

    private TextView phoneTipsText;

    /**
     * Decremented once per tick, so the label first shows 59 and the resend text returns after 60
     * ticks.
     */
    private int remainingSeconds = countdownSeconds;

    /**
     * This and onlyPwdAuth are copied from the last gateway with a non-empty MAC in the search
     * results, then passed to checkFamilyRegister.
     */
    private boolean supportNoVerifyBindOnt;

    private boolean onlyPwdAuth;

    private CheckBox hidePasswordCheckBox;

    private final IUserService userService = HwNetopenMobileSDK.getService(IUserService.class);

    private Dialog loadingDialog;

    /**
     * A new executor is made for each countdown and shut down when remainingSeconds hits zero.
     */
    private ScheduledExecutorService countdownExecutor;

    /**
     * MAC from the launching intent, used for the registration param and for verify code requests.
     * It is distinct from the LOCAL_ONT_MAC read in checkOntRegisterStatus.
     */
    private String mac;

    private void login() {
        final LoginParam param = new LoginParam();
        // The account is the cipher-built form of areaId plus phoneNo when AccountCipher is
        // enabled, else the raw phone number. buildRegisterParam uses the same rule.
        param.setAccount(AccountCipher.isEnabled() ? AccountCipher.buildAccount(areaId, phoneNo) : phoneNo);
        // The password is read from the field again, because the char array given to registration
        // was wiped in buildRegisterParam.
        param.setPassword(this.passwordInput.getInputText());
        param.setAppVersion(AppVersionUtils.getVersionName());
        FamilyLoginHelper.loginAccount(this, param, phoneNo, areaId, new CallbackTypes.CallbackAdapter<Object>() {
            @Override
            public void handle(Object response) {
                searchGateways();
            }
        });
    }

    private void startCountdown() {
        this.countdownText.setClickable(false);
        // The first tick fires after one second and then every second. Ticks run on the executor's
        // threads, so sendTick only posts a message and callBack does the view updates.
        this.countdownExecutor = new ScheduledThreadPoolExecutor(4);
        this.countdownExecutor.scheduleAtFixedRate(() -> sendTick(), 1, 1, TimeUnit.SECONDS);
    }

    private void checkOntRegisterStatus() {
        // Reads the value searchGateways has just stored. If no gateway had a MAC, it is whatever
        // was stored earlier.
        final String mac = PreferenceStore.getString("LOCAL_ONT_MAC");
        final String tips = StringUtils.getI18nString(
            getResources().getString(AppResources3.string.mac_not_exists_not_exists),
            new String[]{mac}
        );
        userService.getONTRegisterStatus(mac, new Callback<ONTRegisterStatus>() {
            @Override
            public void handle(ONTRegisterStatus ontRegisterStatus) {
                handleRegisterStatus(ontRegisterStatus, mac);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getONTRegisterStatus, exception %s", e.toString());
                dismissLoadingDialog();
                // Error code "016" shows the prebuilt MAC-not-exists text; any other code shows
                // the mapped error. Both cases then return to login.
                if ("016".equals(e.getErrorCode())) {
                    ToastUtil.show(VerifyCodeActivity.this, tips);
                } else {
                    ToastUtil.show(VerifyCodeActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                }
                navigateToRegisterStatus();
            }
        });
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void bindGateway(String mac) {
        // Binding happens only after checkFamilyRegister succeeds. A failure just closes the
        // loading dialog and leaves the user here.
        FamilyLoginHelper.checkFamilyRegister(VerifyCodeActivity.this,
                mac,
                onlyPwdAuth,
                supportNoVerifyBindOnt,
                new CallbackTypes.CallbackAdapter<Object>() {
                    @Override
                    public void exception(ActionException e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void handle(Object object) {
                        FamilyLoginHelper.bindGateway(VerifyCodeActivity.this, phoneNo);
                    }
                }
        );
    }

    private RegisterParam buildRegisterParam(final String inputVerifyCode, final char[] encryptPwd) {
        final RegisterParam param = new RegisterParam();
        param.setAccount(AccountCipher.isEnabled() ? AccountCipher.buildAccount(areaId, phoneNo) : phoneNo);
        // The password is copied into the param as a String and then the array is wiped, so the
        // caller's array is blank after this returns.
        param.setPassword(String.valueOf(encryptPwd));
        SafeCleanPwdUtil.clearPwdChars(encryptPwd);
        // sessionId comes from the intent, or from the latest successful resend.
        param.setSessionId(sessionId);
        param.setSecurityCode(inputVerifyCode);
        param.setAccountType(AccountType.PHONE);
        // The wefttr flavour registers a business account; every other flavour registers a family
        // account.
        param.setAcctRole(FlavorUtil.isWefttr() ? AcctRole.ACCT_ROLE_BUSINESS : AcctRole.ACCT_ROLE_FAMILY);
        param.setMac(mac);
        return param;
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_verify_code;
    }

    @Override
    protected void init(final Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // Read before initViews so that any resend uses the gateway MAC passed in.
        this.mac = getIntent().getStringExtra("MAC");
        initViews();
        bindListeners();
        initData();
    }

    private void initData() {
        // An intent value always overrides this preference, even a missing one. If the preference
        // is "+33" but the intent has no area_id extra, areaId becomes null and then "+86". The
        // preference survives only when getIntent() is null.
        this.areaId = PreferenceStore.getString("area_id");
        final Intent intent = getIntent();
        if (intent != null) {
            phoneNo = intent.getStringExtra("phoneNo");
            sessionId = intent.getStringExtra("sessionID");
            areaId = intent.getStringExtra("area_id");
        }
        if (TextUtils.isEmpty(areaId)) {
            areaId = "+86";
        }

        phoneTipsText.setText(PasswordUtils.buildPhoneTips(this, phoneNo, areaId));
        // Must exist before startCountdown, since each tick posts to it.
        this.handler = new BaseHandler<>(this);
        startCountdown();
    }

    private void bindListeners() {
        backIcon.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // The resend label stays disabled until the first countdown reaches zero.
        this.countdownText.setClickable(false);
        countdownText.setOnClickListener(this);
        hidePasswordCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onHidePasswordChanged(buttonView, isChecked);
        });
    }

    private void initViews() {
        backIcon = findViewById(AppResources3.id.iv_back);
        nextButton = findViewById(AppResources3.id.btn_next);
        hidePasswordCheckBox = findViewById(AppResources3.id.cb_hide_pw);
        countdownText = findViewById(AppResources3.id.tv_countdown);
        phoneTipsText = findViewById(AppResources3.id.tv_phone_tips);
        verifyCodeInput = findViewById(AppResources3.id.etwc_verify_code);
        passwordInput = findViewById(AppResources3.id.etwc_password);
        passwordInput.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        final TextView pwdTipsText = findViewById(AppResources3.id.tv_pwd_tips);
        final GetCloudFeatureParam param = new GetCloudFeatureParam();
        // Loads the password policy; its callback fills the tips text and closes the waiting
        // screen.
        PasswordPolicyHelper.fetchStrategyWithParam(this, param,
                (passwordTips, passwordStrength) -> setPasswordTips(pwdTipsText, passwordTips, passwordStrength));
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();
        if (id == AppResources3.id.iv_back) {
            finish();
        } else if (id == AppResources3.id.tv_countdown) {
            requestVerifyCode();
        } else if (id == AppResources3.id.btn_next) {
            final String inputVerifyCode = verifyCodeInput.getInputText();
            // Passed on as a char array so buildRegisterParam can wipe it after copying.
            final char[] encryptPwd = passwordInput.getInputText().toCharArray();
            // Registration starts only if PasswordUtils accepts the code and password; otherwise
            // nothing is sent from here.
            if (PasswordUtils.validateVerification(this, inputVerifyCode, encryptPwd, phoneNo)) {
                registerAccount(inputVerifyCode, encryptPwd);
            }
        }
    }

    private void navigateToRegisterStatus() {
        Navigator.openLoginNewTask(VerifyCodeActivity.this);
    }

    private void onHidePasswordChanged(CompoundButton buttonView, boolean isChecked) {
        // PasswordUtils picks the transformation from the checkbox state.
        this.passwordInput.setTransformationMethod(PasswordUtils.getPasswordTransformation(isChecked));
    }

    private void setPasswordTips(TextView pwdTipsText, final String showText, final String securty) {
        pwdTipsText.setText(showText);
        dismissWaitingScreen();
    }

    private void sendTick() {
        this.handler.sendEmptyMessage(WHAT_TICK);
    }

    /**
     * Requests a new code. Success replaces sessionId, so later registration uses the new code's
     * session, and restarts the countdown. Failure re-enables the label so the user can retry.
     */
    private void requestVerifyCode() {
        showWaitingScreen();
        HwNetopenMobileSDK.getService(IUserService.class).getVerifyCodeForRegister(
            FamilyLoginHelper.buildVerifyCodeParam(phoneNo, areaId, this.mac), new Callback<VerifyCode>() {

                @Override
                public void handle(VerifyCode verifyCode) {
                    dismissWaitingScreen();
                    sessionId = verifyCode.getSessionId();
                    Logger.error(TAG, "getVerifyCodeForRegister success");
                    startCountdown();
                }

                @Override
                public void exception(ActionException e) {
                    dismissWaitingScreen();
                    countdownText.setClickable(true);
                    Logger.error(TAG, "getVerifyCodeForRegister failed, exception = %s", e.toString());
                    ToastUtil.show(getApplicationContext(), ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                }
            }
        );
    }

    /**
     * A successful registration logs in at once with the same phone number and password.
     */
    private void registerAccount(String inputVerifyCode, char[] encryptPwd) {
        FamilyLoginHelper.registerAccount(this, buildRegisterParam(inputVerifyCode, encryptPwd),
                new CallbackTypes.CallbackAdapter<Object>() {
                    @Override
                    public void handle(Object response) {
                        login();
                    }
                });
    }

    private void handleRegisterStatus(final ONTRegisterStatus ontRegisterStatus, final String mac) {
        // A status without UDP state is ignored: no toast, no navigation.
        if (ontRegisterStatus.getUdpStatus() == null) {
            return;
        }

        // Only NORMAL leads to binding. An empty MAC or NOT_EXIST gives the MAC-not-exists text,
        // and AUTH_FAIL or NOT_REGISTER gives the register-fail text. Both of those then go to
        // login, and any other status returns silently.
        if (ontRegisterStatus.getUdpStatus() == UdpStatus.NORMAL) {
            bindGateway(mac);
        } else {
            String tips;
            UdpStatus udpStatus = ontRegisterStatus.getUdpStatus();
            if (ontRegisterStatus.getMac().isEmpty() || udpStatus == UdpStatus.NOT_EXIST) {
                dismissLoadingDialog();
                tips = StringUtils.getI18nString(
                    getResources().getString(AppResources3.string.mac_not_exists_not_exists), new String[]{mac});
            } else if (udpStatus == UdpStatus.AUTH_FAIL || udpStatus == UdpStatus.NOT_REGISTER) {
                dismissLoadingDialog();
                tips = getString(AppResources3.string.register_fail);
            } else {
                return;
            }
            ToastUtil.show(this, tips);
            navigateToRegisterStatus();
        }
    }

    /**
     * Shows the loading dialog, which is dismissed on search failure or by later error paths.
     */
    private void searchGateways() {
        showLoadingDialog();
        FamilyLoginHelper.searchGateways(VerifyCodeActivity.this,
                                             new Callback<List<SearchedUserGateway>>() {
                                                 @Override
                                                 public void handle(final List<SearchedUserGateway> gateways) {
                                                     // Each gateway with a non-empty MAC writes the same
                                                     // three preference keys, so with several gateways
                                                     // the last one wins for the MAC and both flags.
                                                     for (SearchedUserGateway gateway : gateways) {
                                                         if (!StringUtils.isEmpty(gateway.getDeviceMac())) {
                                                             PreferenceStore.putString(
                                                                 "LOCAL_ONT_MAC",
                                                                 gateway.getDeviceMac()
                                                             );
                                                             PreferenceStore
                                                                 .putString("mac", gateway.getDeviceMac());
                                                             PreferenceStore
                                                                 .putString("last_cloud_mac",
                                                                    gateway.getDeviceMac()
                                                                 );
                                                             WifiBandUtils.load5gSsidIndex(gateway.getDeviceMac());
                                                             supportNoVerifyBindOnt
                                                                 = gateway.isSupportNoVerifyBindOnt();
                                                             onlyPwdAuth = gateway.isOnlyPwdAuth();
                                                         }
                                                     }
                                                     // Runs even when no gateway had a MAC.
                                                     checkOntRegisterStatus();
                                                 }

                                                 @Override
                                                 public void exception(ActionException e) {
                                                     dismissLoadingDialog();
                                                 }
                                             });
    }

    private void showLoadingDialog() {
        // Kept in a field so dismissLoadingDialog can close it; touches outside do not close it.
        this.loadingDialog
            = UIActivity.createLoadingDialog(this, getString(AppResources3.string.ont_check_ont));
        this.loadingDialog.setCanceledOnTouchOutside(false);
        this.loadingDialog.show();
    }

    @Override
    public void callBack(Message msg) {
        // For example, remainingSeconds 60 becomes 59 on the first tick, and the label shows 59
        // followed by the "second" string. The tick that brings it to zero stops the executor,
        // restores the resend text, enables the label and resets the count to 60.
        if (msg.what == WHAT_TICK) {
            remainingSeconds--;
            if (remainingSeconds == 0) {
                this.countdownExecutor.shutdown();
                countdownText.setText(getString(AppResources3.string.change_pwd_get_verify_code));
                countdownText.setClickable(true);
                remainingSeconds = countdownSeconds;
            } else {
                countdownText.setText(remainingSeconds + getString(AppResources3.string.second));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The waiting screen is closed along with the activity.
        super.onDestroy();
        dismissWaitingScreen();
    }

    @Override
    protected void setStatusBar(int colorResId, boolean isDark, boolean isPlaceholderStatusBar) {
        // Ignores the colour and dark flag passed in and always uses the theme colour with a light
        // status bar.
        super.setStatusBar(AppResources3.color.theme_color, false, isPlaceholderStatusBar);
    }
}
