/*
 * Lets the current user join an existing family by sending a join request through the SDK user
 * service, asking for gateway admin credentials only when the launch extras require them. Two
 * launch flags set the form. If no-verify binding is supported, no credentials are checked or
 * sent. In password-only mode the account field is hidden and only the password goes out. A bind
 * click runs validateInput and then requestJoinFamily, which builds the request from the extras,
 * stored preferences and field text. Success moves on by build flavor; any failure switches the
 * screen to a failure tip with a local-login link.
 */
package com.huawei.netopen.homenetwork.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.security.SecurityViewHelper;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.TextUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.home.OntInstallGuidActivity;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.JoinFamilyParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.JoinFamilyResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserNameTpye;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.RestUtil;
import com.huawei.netopen.module.core.utils.FlavorUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.Locale;

import unnamed.GatewayLoginHelper;
import unnamed.AppResources3;
import unnamed.PreferenceStore;

public class OnlyJoinFamilyActivity extends UIActivity implements View.OnClickListener {
    private static final String TAG = OnlyJoinFamilyActivity.class.getSimpleName();

    private ImageView backView;

    private EditTextWithClear accountInput;

    private EditTextWithClear passwordInput;

    private HwButton bindButton;

    private ImageView eyeView;

    private TextView guideText;

    /**
     * When true, validateInput skips both field checks and buildJoinFamilyParam sends no gateway
     * credentials.
     */
    private boolean supportNoVerifyBindOnt;

    /**
     * Password-only mode: hides the account field and its divider, leaves the account out of the
     * request, and picks the password-only wording for credential errors.
     */
    private boolean pwdAuth;

    /**
     * Family to join; sent in the request and logged on success.
     */
    private String familyId;

    /**
     * Only used as the argument of the description text's format placeholder.
     */
    private String createUserAccount;

    private TextView descriptionView;

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_only_joinfamily;
    }

    /**
     * Missing boolean extras default to false, so the screen asks for both account and password
     * unless the caller says otherwise; missing string extras stay null.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        supportNoVerifyBindOnt = intent.getBooleanExtra("isSupportNoVerifyBindOnt", false);
        pwdAuth = intent.getBooleanExtra("isPwdAuth", false);
        familyId = intent.getStringExtra("familyID");
        createUserAccount = intent.getStringExtra("createUserAccount");
    }

    /**
     * Account, nickname and device MAC come from PreferenceStore, not from the screen; only the
     * credentials come from the inputs, trimmed. With supportNoVerifyBindOnt=false and
     * pwdAuth=true only the password is set. With both false the account and password are set.
     * With supportNoVerifyBindOnt=true neither is set.
     */
    private JoinFamilyParam buildJoinFamilyParam() {
        JoinFamilyParam param = new JoinFamilyParam();
        param.setFamilyId(familyId);
        param.setAccount(PreferenceStore.get("userAccount"));
        param.setNickName(PreferenceStore.get("nickName"));
        param.setUserNameTpye(parseUserNameType());
        if (!supportNoVerifyBindOnt) {
            if (!pwdAuth) {
                param.setGatewayAdminAccount(accountInput.getText().toString().trim());
            }
            param.setGatewayAdminPassword(passwordInput.getText().toString().trim());
        }
        param.setDeviceMac(PreferenceStore.get("LOCAL_ONT_MAC"));
        return param;
    }

    /**
     * Compares each constant's getValue with the type string RestUtil derives from the stored
     * account and returns the first match; if none matches, it falls back to PHONE_NUMBER.
     */
    private UserNameTpye parseUserNameType() {
        String userNameType = RestUtil.getUserNameType(PreferenceStore.get("userAccount"));
        for (UserNameTpye value : UserNameTpye.values()) {
            if (value.getValue().equals(userNameType)) {
                return value;
            }
        }
        return UserNameTpye.PHONE_NUMBER;
    }

    private void initViews() {
        TextView title = findViewById(AppResources3.id.iv_top_title);
        title.setText(AppResources3.string.home_ont_bind);
        backView = findViewById(AppResources3.id.iv_top_left);
        accountInput = findViewById(AppResources3.id.et_ont_account);
        passwordInput = findViewById(AppResources3.id.et_ont_password);
        bindButton = findViewById(AppResources3.id.button_bind);
        eyeView = findViewById(AppResources3.id.iv_eye);
        guideText = findViewById(AppResources3.id.tv_guid);
        descriptionView = findViewById(AppResources3.id.tv_description);
        // A null createUserAccount is formatted by String.format as the text "null".
        descriptionView.setText(String.format(Locale.ENGLISH, getString(AppResources3.string.ont_has_bind_tip), createUserAccount));
        // Hidden together with the divider below in password-only mode, matching
        // buildJoinFamilyParam, which omits the account then.
        accountInput.setVisibility(pwdAuth ? View.GONE : View.VISIBLE);
        findViewById(AppResources3.id.line_account).setVisibility(pwdAuth ? View.GONE : View.VISIBLE);
        // The password class masks characters by default; togglePasswordVisible later swaps the
        // transformation method without changing this input type.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        SecurityViewHelper.applySecurityEditText(passwordInput.getEdtInput());
        passwordInput.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
    }

    /**
     * Uses the same flag conditions as buildJoinFamilyParam: the account is required only when
     * both flags are false, and the password whenever no-verify binding is off. The first missing
     * field wins, so with both empty only the account message shows. A failed check also calls
     * showBindFailed, so an empty field already reveals the local-login link.
     */
    private boolean validateInput() {
        int errStringId = 0;
        if (!supportNoVerifyBindOnt && !pwdAuth && TextUtils.isEmpty(accountInput.getText().toString().trim())) {
            errStringId = AppResources3.string.input_admin_account;
        } else if (!supportNoVerifyBindOnt && TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
            errStringId = AppResources3.string.connect_no_password;
        } else {
            return true;
        }
        ToastUtil.show(this, errStringId);
        showBindFailed();
        return false;
    }

    private void requestJoinFamily() {
        // Both callbacks dismiss this waiting screen first, whatever the outcome.
        showWaitingScreen();
        HwNetopenMobileSDK.getService(IUserService.class).joinFamily(buildJoinFamilyParam(), new Callback<JoinFamilyResult>() {
            @Override
            public void handle(JoinFamilyResult result) {
                dismissWaitingScreen();
                // A result that arrives without an exception but is not successful gets only the
                // generic operate_failed toast.
                if (result.isSuccess()) {
                    Logger.info(TAG, "joinFamily: %s", familyId);
                    // The next screen depends on the build flavor: one flavor re-checks login and
                    // opens home, the others bind the gateway using the stored local MAC.
                    if (FlavorUtil.isWefttr()) {
                        HomeNavigator.checkLoginAndStartHome(OnlyJoinFamilyActivity.this, true);
                    } else {
                        HomeNavigator.bindOntByMac(OnlyJoinFamilyActivity.this, PreferenceStore.get("LOCAL_ONT_MAC"));
                    }
                } else {
                    ToastUtil.show(OnlyJoinFamilyActivity.this, AppResources3.string.operate_failed);
                    showBindFailed();
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "joinFamily exception ", e);
                // Codes "-1" and "1" count as wrong credentials, with the message chosen by
                // pwdAuth. For "-97" the error message is taken as the remaining lock time and
                // placed between a localized prefix and the seconds unit. Any other code is mapped
                // through ErrorMessageUtil.
                if (StringUtils.equals("-1", e.getErrorCode()) || StringUtils.equals("1", e.getErrorCode())) {
                    ToastUtil.show(OnlyJoinFamilyActivity.this,
                            pwdAuth ? AppResources3.string.wrong_pw : AppResources3.string.account_pw_wrong);
                } else if (StringUtils.equals("-97", e.getErrorCode())) {
                    String lockTime = getString(AppResources3.string.account_locked_remain_lock_time);
                    String second = getResources().getString(AppResources3.string.second);
                    ToastUtil.show(OnlyJoinFamilyActivity.this, lockTime + e.getErrorMessage() + second);
                } else {
                    ToastUtil.show(OnlyJoinFamilyActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                }
                // Every exception path ends in the failure state, like an unsuccessful result.
                showBindFailed();
            }
        });
    }

    /**
     * Passes the current pwdAuth flag and a fixed from value of query_password to the install
     * guide screen.
     */
    private void openInstallGuide() {
        Intent intent = new Intent(OnlyJoinFamilyActivity.this, OntInstallGuidActivity.class);
        intent.putExtra("isPwdAuth", pwdAuth);
        intent.putExtra("from", "query_password");
        startActivity(intent);
    }

    /**
     * Reached only through the local-login link that showBindFailed reveals.
     */
    private void goLocalLogin(View view) {
        GatewayLoginHelper.navigateAfterLogin(OnlyJoinFamilyActivity.this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Order matters: initViews reads pwdAuth and createUserAccount, so extras come first, and
        // setListeners needs the views that initViews looks up.
        readIntentExtras();
        initViews();
        setListeners();
    }

    private void setListeners() {
        bindButton.setOnClickListener(OnlyJoinFamilyActivity.this::onClick);
        backView.setOnClickListener(OnlyJoinFamilyActivity.this::onClick);
        eyeView.setOnClickListener(OnlyJoinFamilyActivity.this::onClick);
        guideText.setOnClickListener(OnlyJoinFamilyActivity.this::onClick);
        // The bind button is enabled, and its background switched to the active drawable, only
        // while the password field holds text; clearing it disables the button again.
        passwordInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence chars, int start, int before, int count) {
                bindButton.setBackgroundResource(
                        TextUtils.isEmpty(chars) ? AppResources3.drawable.common_hwbutton_disable_color_v3 : AppResources3.drawable.common_hwbutton_background_v3);
                bindButton.setEnabled(!TextUtils.isEmpty(chars));
            }
        });
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == AppResources3.id.iv_top_left) {
            finish();
        } else if (viewId == AppResources3.id.button_bind) {
            if (validateInput()) {
                requestJoinFamily();
            }
        } else if (viewId == AppResources3.id.iv_eye) {
            // The eye view's selected state carries the visibility; the cursor is put back at the
            // end of the text after the switch.
            togglePasswordVisible(!eyeView.isSelected());
            passwordInput.setSelection(passwordInput.getText().length());
        } else if (viewId == AppResources3.id.tv_guid) {
            openInstallGuide();
        }
    }

    /**
     * true shows the password as plain text, false masks it; the eye view's selected state is kept
     * in step for the next toggle.
     */
    private void togglePasswordVisible(boolean selected) {
        passwordInput.setTransformationMethod(
                selected ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod
                        .getInstance());
        eyeView.setSelected(selected);
    }

    /**
     * Replaces the description with the failure tip and shows the local-login arrow and link;
     * calling it again just resets the same views and listener.
     */
    private void showBindFailed() {
        descriptionView.setText(AppResources3.string.bind_fail_tips);
        findViewById(AppResources3.id.local_login_arrow).setVisibility(View.VISIBLE);
        TextView localLoginView = findViewById(AppResources3.id.local_login);
        localLoginView.setVisibility(View.VISIBLE);
        localLoginView.setOnClickListener(v -> goLocalLogin(v));
    }
}
