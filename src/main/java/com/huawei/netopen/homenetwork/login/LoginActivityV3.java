/*
 * Runs the account or phone login screen. It checks the typed credentials, logs in through
 * HwNetopenMobileSDK, and then passes the result through the multi-factor check, server
 * redirection, the password-expiry warning and the privacy checks before it opens the home screen.
 * doLogin starts every credential attempt and loginWithCredentials calls the SDK.
 * handleLoginResult and completeLogin handle success, and handleLoginError handles failures. The
 * serverSwitching flag is shared across these calls: when a response names another server domain,
 * completeLogin stores it, authenticateServer authenticates against it and doLogin runs a second
 * time. Cloud feature flags loaded by loadCloudFeatures decide whether email login and
 * plugin-based third-party login are offered.
 */
package com.huawei.netopen.homenetwork.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.huawei.netopen.common.entity.MultiFactorAuthentication;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.homenetwork.main.entity.AreaEntity;
import com.huawei.netopen.homenetwork.main.PrivacyManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.module.core.utils.CallbackTypes;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.RestUtil.LoginType;
import com.huawei.netopen.module.core.utils.ServerRegionUtil;
import com.huawei.netopen.module.core.utils.SessionState;

import java.util.Map;

import unnamed.AccountBindInfoConverter;
import unnamed.AccountHelper;
import unnamed.ActionCallback;
import unnamed.AppControlHost;
import unnamed.AppResources3.IdResources;
import unnamed.AppResources3.StringIds;
import unnamed.BadgeUtils;
import unnamed.LoginUtil;
import unnamed.LoginUtil2;
import unnamed.Navigator;
import unnamed.OnlyConnectManager;
import unnamed.PhoneNumberChecker;
import unnamed.PreferenceStore;
import unnamed.ServerIpSettings;
import unnamed.ServiceRegistry;

/**
 * The fields, login types and helpers used here without a declaration are inherited from
 * BaseLoginActivity. ActionCallback supplies the certificate callbacks onUntrusted and onComplete.
 */
public class LoginActivityV3 extends BaseLoginActivity implements View.OnClickListener, ActionCallback {
    /**
     * 登陆方式
     */
    public static final String REGISTER_TYPE_KEY = "registerType";

    /**
     * 请求码
     */
    public static final int REQUEST_CODE_RESERVED = 22;

    private static final String TAG3 = LoginActivityV3.class.getName();

    private static final int LOCATION_REQUEST_CODE = 20;

    private static final int DOUBLE_CHECK_REQUEST_CODE = 21;


    /**
     * True from the moment a response redirects to another server domain until the retried login
     * finishes or fails. completeLogin, authenticateServer and handleLoginError all read it and
     * reset it.
     */
    private boolean serverSwitching;

    /**
     * Area code that decides whether phone numbers get a format check. It is set from the area
     * picker result or from the stored phone_area_id after a region change.
     */
    private String phoneAreaId;

    /**
     * Set when a login fails with "Untrusted Certificates". onComplete then runs doLogin once
     * more, while onUntrusted cancels that retry.
     */
    private boolean untrustedCertificate;

    /**
     * bind listeners
     */
    @Override
    public void bindListeners() {
        super.bindListeners();
        locationChangeText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPasswordButton.setOnClickListener(this);
        // Returning false from the long-click handler leaves the event unconsumed.
        logoImage.setOnLongClickListener(v -> onLongClickServerConfig(v));
        // A click on weixin_login_btn runs onClearPasswordClick, which starts the "weixin" plugin
        // login.
        findViewById(IdResources.weixin_login_btn).setOnClickListener(v -> onClearPasswordClick(v));
    }

    /**
     * Third-party login is offered only when a "weixin" plugin is registered and ServerRegionUtil
     * reports a custom server; both conditions must hold.
     */
    private static boolean isWeixinLoginAvailable() {
        return ServiceRegistry.getInstance().getPlugin("weixin") != null
                && ServerRegionUtil.isCustomServer();
    }

    /**
     * In account mode the email flag changes the account field hint. In any other mode only the
     * label of the login-type switch changes. The third-party flag is persisted under
     * isSupportThirdPartyLogin and also decides whether easyLoginView is shown.
     */
    private void applyLoginTypeSupport(boolean supportEmailLogin, boolean supportThirdParty) {
        emailLoginEnabled = supportEmailLogin;
        if (LoginType.ACCOUNT.equals(loginType)) {
            accountEditText.setHint(
                    emailLoginEnabled ? StringIds.username_and_email : StringIds.logo_username);
        } else {
            loginTypeSwitchText.setText(
                    emailLoginEnabled ? StringIds.login_with_username_email : StringIds.login_with_username);
        }

        PreferenceStore.putBoolean("isSupportThirdPartyLogin", supportThirdParty);
        easyLoginView.setVisibility(supportThirdParty ? View.VISIBLE : View.GONE);

    }

    /**
     * 更新区域信息文本
     */
    private void updateLocationText() {
        // The region name is shown only for cloud login; otherwise the text is left as it was.
        if (SessionState.isCloudLogin()) {
            locationChangeText.setText(AccountHelper.getLocationName(this));
        }
    }

    /**
     * Only the success path continues the redirect: if serverSwitching is still set, doLogin runs
     * the login again against the new domain. A failure ends the switch, hides the progress screen
     * and blanks both password fields, while SERVERIP keeps the domain written by completeLogin.
     */
    private void authenticateServer(String domain) {
        LoginUtil.authenticateServer(domain, new Callback<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult result) {
                if (serverSwitching) {
                    doLogin();
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG3, e.toString());
                serverSwitching = false;
                dismissWaitingScreen();
                clearInputs();
            }
        });
    }

    /**
     * Worked redirect: with current server A and response domain B, the first call saves
     * OLD_SERVERIP=A and SERVERIP=B, sets serverSwitching and authenticates B, and the retried
     * login then returns here. If the second response has a blank or "null" domain, it falls
     * through, clears the flag and records the current server IP as OLD_SERVERIP. A domain equal
     * to the current or old server IP takes the mismatch branch instead.
     */
    private void completeLogin(final LoginInfo info, String account, String areaCode) {
        String serverIp = ServerRegionUtil.getServerIp();
        String oldServerIp = BaseSharedPreferences.getString("OLD_SERVERIP");
        String domain = info.getDomain();
        // A literal "null" string is treated like a blank domain, meaning no redirect.
        if (!StringUtils.isBlank(domain) && !"null".equalsIgnoreCase(domain)) {
            // A redirect back to the current or previous server is refused. The stored server is
            // rolled back to OLD_SERVERIP and the attempt ends with the category error toast.
            if (domain.equals(serverIp) || domain.equals(oldServerIp)) {
                ToastUtil.show(this, getString(StringIds.logo_catogory_error));
                PreferenceStore.putString("SERVERIP", oldServerIp);
                serverSwitching = false;
                dismissWaitingScreen();
                clearInputs();
                return;
            }
            // Only the first redirect of an attempt is followed. While serverSwitching is set, a
            // further new domain falls through and the login completes.
            if (!serverSwitching) {
                serverSwitching = true;
                BaseSharedPreferences.setString("OLD_SERVERIP", serverIp);
                BaseSharedPreferences.setString("SERVERIP", domain);
                authenticateServer(domain);
                return;
            }
        }

        if (serverSwitching) {
            serverSwitching = false;
            BaseSharedPreferences.setString("OLD_SERVERIP", serverIp);
        }

        Logger.debug(TAG3, "gatewayList size = %s ", String.valueOf(info.getGatewayInfoList().size()));
        LoginUtil2.onLoginSuccess(info, account, areaCode);
        // This runs after onLoginSuccess, but it stops at the password-creation dialog, so gateway
        // selection and the home screen are not reached.
        if (info.isDefaultPassword()) {
            dismissWaitingScreen();
            LoginUtil2.showPasswordAutoCreateDialog(this);
            return;
        }
        LoginUtil.saveLoginType(false);

        // The gateway list is serialized with fastjson and stored under bindFamilyList.
        PreferenceStore.putString("bindFamilyList", com.alibaba.fastjson.JSON.toJSONString(info.getGatewayInfoList()));

        saveLastLoginAccount();
        String supportPrivacy = PreferenceStore.getString("supportPrivacy");
        // When a privacy check is due, PrivacyManager receives the LoginInfo and the gateway
        // selection and home screen below are skipped. A supportPrivacy value of "1" selects
        // checkLoginPrivacy; any other value, null included, selects checkLocalPrivacy.
        if (PrivacyManager.shouldCheckPrivacy()) {
            if ("1".equals(supportPrivacy)) {
                PrivacyManager.getInstance().checkLoginPrivacy(this, info);
            } else {
                PrivacyManager.getInstance().checkLocalPrivacy(this, info);
            }
            return;
        }

        LoginUtil.getInstance().selectGateway(info);
        HomeNavigator.startHomeActivity(this, false);
    }

    /**
     * The account is read from the field that matches the current login type, not from loginInfo.
     */
    private void handleLoginResult(LoginInfo loginInfo) {
        EditText loginText = LoginType.MOBILE.equals(loginType) ? phoneEditText : accountEditText;
        String account = loginText.getText().toString().trim();
        PreferenceStore.putString("phone", loginInfo.getPhone());
        PreferenceStore.putString("email", loginInfo.getEmail());
        String areaCode = areaNumText.getText().toString();
        String pwdWarnDays = loginInfo.getWarnBeforePwdInvalidDays();
        int remainValidDays = loginInfo.getPwdRemainValidDays();
        // Example: with warnBeforePwdInvalidDays "7", 10 remaining days completes at once, while 7
        // or fewer shows the expiry dialog. An empty warning value always skips the dialog. The
        // dialog callback completes the login whatever Boolean it receives.
        if (TextUtils.isEmpty(pwdWarnDays) || remainValidDays > StringUtils.stringToInt(pwdWarnDays)) {
            completeLogin(loginInfo, account, areaCode);
            return;
        }
        LoginUtil2.showPasswordExpiredDialog(this, remainValidDays, new CallbackTypes.CallbackAdapter<Boolean>() {
            @Override
            public void handle(Boolean isConfirm) {
                completeLogin(loginInfo, account, areaCode);
            }
        });
    }

    /**
     * A failure during a server switch ends the switch and reports the category error, whatever
     * the code. Otherwise the error code decides: "-2" and "-3" hand over to OnlyConnectManager,
     * "105" shows the lock toast, an expired licence and a role mismatch get fixed messages, and
     * any other code is mapped by ErrorMessageUtil.
     */
    private void handleLoginError(ActionException e, String account) {
        String toastMsg;
        if (serverSwitching) {
            serverSwitching = false;
            dismissWaitingScreen();
            toastMsg = getString(StringIds.logo_catogory_error);
        } else if ("-2".equals(e.getErrorCode()) || "-3".equals(e.getErrorCode())) {
            OnlyConnectManager.getInstance().connectWithStatusCheck(this);
            return;
        } else if ("105".equals(e.getErrorCode())) {
            dismissWaitingScreen();
            LoginUtil2.showLockErrorToast(this, e);
            return;
        } else if ("HomeGatewayService.licence.expire".equals(e.getErrorCode())) {
            dismissWaitingScreen();
            ToastUtil.show(this, StringIds.error_licence_expire);
            return;
        } else {
            boolean identity = "LHConsumerService.login.accountRoleMismatch".equals(e.getErrorCode());
            dismissWaitingScreen();
            if (identity) {
                ToastUtil.show(this, StringIds.operate_failed);
                return;
            } else {
                toastMsg = ErrorMessageUtil.getErrorMessage(e.getErrorCode());
            }
        }
        ToastUtil.show(this, toastMsg);
    }

    /**
     * Mobile mode reads the phone fields instead of the account fields. The checks run in order:
     * empty account, empty password, then the phone number format when the chosen area requires
     * it. Each failed check shows a toast, hides the progress screen and blanks both passwords.
     * authenticateServer also calls this method, so the fields must still hold the credentials at
     * that point.
     */
    private void doLogin() {
        String account = accountEditText.getText().toString().trim();
        // The password is held as a char array, which the last step of this method wipes.
        char[] password = accountPasswordEditText.getText().toString().toCharArray();
        if (LoginType.MOBILE.equals(loginType)) {
            account = phoneEditText.getText().toString().trim();
            password = phonePasswordEditText.getText().toString().toCharArray();
        }
        final boolean passwordEmpty = SafeCleanPwdUtil.isEmpty(password);
        if (account.isEmpty()) {
            ToastUtil.show(this, StringIds.error_007);
            dismissWaitingScreen();
            clearInputs();
            return;
        }
        if (passwordEmpty) {
            ToastUtil.show(this, StringIds.pw_cannot_empty);
            dismissWaitingScreen();
            clearInputs();
            return;
        }

        if (LoginType.MOBILE.equals(loginType) && PhoneNumberChecker.needsFormatCheck(phoneAreaId)
                && !PhoneNumberChecker.isValidPhoneNumber(account)) {
            ToastUtil.show(this, StringIds.phone_check_invalid);
            dismissWaitingScreen();
            clearInputs();
            return;
        }
        clearLoginCache();
        LocalTokenManager.setLocalLoginStatus(false);
        loginWithCredentials(account, password);
        // The array is wiped after loginWithCredentials returns, which is after buildLoginParam
        // has received it but not after the SDK responds.
        SafeCleanPwdUtil.clearPwdChars(password);
    }

    /**
     * Only the password fields are blanked. The account and phone fields keep their text, which
     * handleLoginResult and saveLastLoginAccount read later.
     */
    private void clearInputs() {
        phonePasswordEditText.setText("");
        accountPasswordEditText.setText("");
    }

    /**
     * If no "weixin" plugin is registered, the click does nothing. Otherwise the plugin is cast to
     * AppControlHost and the code it delivers is passed to loginWithWeixinCode.
     */
    private void startWeixinLogin() {
        AppControlHost homePlugin = (AppControlHost) ServiceRegistry.getInstance()
                .getPlugin("weixin");
        if (homePlugin == null) {
            return;
        }
        homePlugin.initialize(this,
                code -> loginWithWeixinCode(code));
    }

    private void loginWithWeixinCode(String code) {
        // A successful third-party login goes straight to handleLoginResult and skips the
        // multi-factor check that loginWithCredentials performs.
        LoginUtil2.thirdPartyLogin(this, code, "4", new CallbackTypes.CallbackAdapter<LoginInfo>() {
            @Override
            public void handle(LoginInfo param) {
                handleLoginResult(param);
            }
        });
    }

    /**
     * Reads the registerType feature value. If it contains "2", email login is enabled; if it
     * contains "4", third-party login is enabled as long as isWeixinLoginAvailable also holds.
     * Example: a value containing both digits, with the plugin on a custom server, gives (true,
     * true). A missing map or value resets both flags to false.
     */
    public void loadCloudFeatures() {
        CallbackTypes.CallbackAdapter<Map<String, String>> cb = new CallbackTypes.CallbackAdapter<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> map) {
                if (map != null && map.get(REGISTER_TYPE_KEY) != null) {
                    boolean supportEmailLogin = map.get(REGISTER_TYPE_KEY).contains("2");
                    boolean supportThirpartyLogin =
                            map.get(REGISTER_TYPE_KEY).contains("4") && isWeixinLoginAvailable();
                    applyLoginTypeSupport(supportEmailLogin, supportThirpartyLogin);
                } else {
                    applyLoginTypeSupport(false, false);
                    Logger.debug(TAG3, "getCloudFeatureWithoutLogin support type %s",
                            map != null ? map.get(REGISTER_TYPE_KEY) : "map is null");
                }
            }
        };

        fetchCloudFeatures(cb);
    }

    /**
     * The long press opens the server IP dialog. Its callback refreshes the region text and
     * reloads the cloud features whatever Boolean the dialog returns.
     */
    private boolean onLongClickServerConfig(View v) {
        checkPermissionsAndRefresh();
        return false;
    }

    private void onClearPasswordClick(View v) {
        startWeixinLogin();
    }

    private void checkPermissionsAndRefresh() {

        ServerIpSettings.showServerIpDialog(this, new CallbackTypes.CallbackAdapter<Boolean>() {
            @Override
            public void handle(Boolean param) {
                if (SessionState.isCloudLogin()) {
                    locationChangeText.setText(AccountHelper.getLocationName(LoginActivityV3.this));
                }

                loadCloudFeatures();
            }

        });

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        loadCloudFeatures();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 49 with RESULT_OK takes the area from selected_area_result, keeps it in
        // phoneAreaId and phone_area_id, and fetches the cloud features again without a callback.
        switch (requestCode) {
            case 49:
                if (resultCode == RESULT_OK) {
                    AreaEntity selectedArea = data.getParcelableExtra("selected_area_result");
                    if (selectedArea == null) {
                        break;
                    }
                    areaNumText.setText(selectedArea.getAreaCode());
                    phoneAreaId = selectedArea.getAreaCode();
                    PreferenceStore.putString("phone_area_id", selectedArea.getAreaCode());
                    fetchCloudFeatures(null);
                }
                break;
            // The region list result is handled whatever resultCode it carries: the stored area is
            // reloaded, the server config and database are reset, and the cloud features are
            // loaded again.
            case LOCATION_REQUEST_CODE:
                String areacode = PreferenceStore.getString("phone_area_id");
                phoneAreaId = areacode;
                areaNumText.setText(areacode);
                updateLocationText();
                resetAppState();
                loadCloudFeatures();
                break;
            // A confirmed second factor returns its LoginInfo from LoginDoubleCheckActivity, and
            // that LoginInfo then follows the normal success path.
            case DOUBLE_CHECK_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    showWaitingScreen();
                    LoginInfo loginInfo = (LoginInfo) data.getParcelableExtra(LoginDoubleCheckActivity.DOUBLE_CHECK_LOGIN_INFO_KEY);
                    if (loginInfo != null) {
                        handleLoginResult(loginInfo);
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent = null;
        int idForgetPassword = v.getId();
        if (idForgetPassword == IdResources.login_button) {
            // A tap on the login button clears the application's auto-login and silent-login flags
            // before logging in.
            BaseApplication.getInstance().setAutoLogin(false);
            BaseApplication.getInstance().setSilentLogin(false);
            doLogin();
        } else if (idForgetPassword == IdResources.forgetPassword_button) {
            intent = new Intent(LoginActivityV3.this, FindPasswordActivity.class);
            // The forgot-password screen receives the current email-login flag as SupportEmail.
            intent.putExtra("SupportEmail", emailLoginEnabled);
            startActivity(intent);
        } else if (idForgetPassword == IdResources.location_change) {
            intent = new Intent(this, Navigator.getRegionListClass());
            startActivityForResult(intent, LOCATION_REQUEST_CODE);
        }
    }

    /**
     * Back is passed to ExitHelper.handleBackPress. The method returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ExitHelper.handleBackPress(this);
            return false;
        }
        return false;
    }

    // 当前有焦点控件时直接消费触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent touchevent) {
        View v = getCurrentFocus();
        if (v != null) {
            return true;
        }
        return super.onTouchEvent(touchevent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen blanks the password fields and resets the badge count to zero.
        clearInputs();
        BadgeUtils.updateBadgeCount(getApplicationContext(), 0);
    }

    private void resetAppState() {
        BaseApplication.getInstance().resetServerConfig();
        BaseApplication.getInstance().initDatabase();
        PrivacyManager.getInstance().fetchCommonPrivacyAsync();
    }

    /**
     * The login type is saved as LAST_LOGIN_TYPE before the request, so it is kept even if the
     * attempt fails.
     */
    private void loginWithCredentials(String account, char[] password) {
        PreferenceStore.putString("LAST_LOGIN_TYPE", loginType.getValue());
        LoginParam loginParm = LoginUtil2.buildLoginParam(areaNumText.getText().toString(), account,
                password, loginType);
        showWaitingScreen();
        HwNetopenMobileSDK.login(loginParm, new Callback<LoginInfo>() {
            @Override
            public void handle(LoginInfo loginInfo) {
                // isThirdPartyLogin is reset and the bind info is stored before the multi-factor
                // check, so both are saved even when a second factor is still required.
                PreferenceStore.putBoolean("isThirdPartyLogin", false);

                PreferenceStore.putString("bindAccount", AccountBindInfoConverter.toJson(loginInfo.getAccountBindInfo()));
                MultiFactorAuthentication multiFactorAuthentication = loginInfo.getMultiFactorAuthentication();
                // Only an "enable" value, in any letter case, sends the user to
                // LoginDoubleCheckActivity with the number to verify. Its result comes back
                // through onActivityResult under DOUBLE_CHECK_REQUEST_CODE.
                if (multiFactorAuthentication != null && "enable"
                        .equalsIgnoreCase(multiFactorAuthentication.getEnable())) {
                    dismissWaitingScreen();
                    Intent intent = new Intent(LoginActivityV3.this, LoginDoubleCheckActivity.class);
                    intent.putExtra(LoginDoubleCheckActivity.PHONE_NUM_KEY, multiFactorAuthentication.getValue());
                    startActivityForResult(intent, DOUBLE_CHECK_REQUEST_CODE);
                    return;
                }
                handleLoginResult(loginInfo);

            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG3, "Login exception : %s", e.toString());
                // An untrusted certificate keeps the password fields so that onComplete can repeat
                // doLogin; every other error blanks them first. The typed account is stored as
                // userAccount on any failure.
                if ("Untrusted Certificates".equals(e.getErrorCode())) {
                    untrustedCertificate = true;
                    Logger.error(TAG3, "Untrusted Certificates");
                    dismissWaitingScreen();
                } else {
                    clearInputs();
                    handleLoginError(e, account);
                }
                PreferenceStore.putString("userAccount", account);
            }
        });
    }

    /**
     * In mobile mode the trimmed phone number is stored under loginPhoneNum; otherwise the account
     * text is stored under loginUserName.
     */
    private void saveLastLoginAccount() {
        String lastUserAccount;
        String key;
        if (LoginType.MOBILE.equals(loginType)) {
            lastUserAccount = phoneEditText.getText().toString().trim();
            key = "loginPhoneNum";
        } else {
            lastUserAccount = accountEditText.getText().toString().trim();
            key = "loginUserName";
        }
        PreferenceStore.putString(key, lastUserAccount);
    }

    /**
     * Cancels any pending retry after the certificate was rejected, and blanks the passwords.
     */
    @Override
    public void onUntrusted() {
        Logger.info(TAG3, "untrust callback");
        untrustedCertificate = false;
        clearInputs();
    }

    @Override
    public void onComplete() {
        // Handling certificate callbacks.
        loadCloudFeatures();
        // The cloud features are always reloaded. The login is repeated only if the last attempt
        // failed on an untrusted certificate, and the flag is cleared first so the retry runs
        // once.
        if (untrustedCertificate) {
            untrustedCertificate = false;
            doLogin();
        }
    }

}
