/*
 * Screen where a user with no family, connected to a local gateway, enters the gateway admin
 * password, plus the admin account unless password-only mode is on, to bind that gateway. Pressing
 * bind builds a nickname from the stored user account and the stored local gateway MAC, then fills
 * a BindGatewayParam. It either calls bindGateway directly or, in the Wefttr flavor, first queries
 * the family list and uses simpleBindGateway when families already exist. Every failure path ends
 * in showBindFailure, which reveals a status area with a link that calls
 * GatewayLoginHelper.navigateAfterLogin.
 */
package com.huawei.netopen.homenetwork.versiontwo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.security.SecurityViewHelper;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.TextUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.home.OntInstallGuidActivity;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.homenetwork.ont.myfamilynetwork.UserDisplayNames;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.user.UserService;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FamilyInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SimpleBindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SimpleBindGatewayResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.FlavorUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.List;

import unnamed.GatewayLoginHelper;
import unnamed.LoginUtil;
import unnamed.PreferenceStore;
import unnamed.R;

/**
 * 没有家庭，只有设备连接，要输入网关密码
 */
public class CreateFamilyVtActivity extends UIActivity implements View.OnClickListener {
    private static final String logTag = CreateFamilyVtActivity.class.getSimpleName();

    private EditTextWithClear accountInput, passwordInput;

    private HwButton bindButton;

    private ImageView eyeIcon, backIcon;

    private TextView guideText;

    private LinearLayout devStatusLayout;

    /**
     * True means only the password is asked for; set once from the "isPwdAuth" extra (default
     * false). It controls whether the account field shows, whether startBind checks the account,
     * and which wrong-password toast appears.
     */
    private boolean isPwdAuth;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_joinfamily;
    }

    @Override
    protected void init(Bundle bundle) {
        setSwipeBackEnable(false);
        // Must run before initViews, which reads isPwdAuth to hide or show the account field;
        // bindListeners comes last because it needs the views already looked up.
        readIntentExtras();
        initViews();
        bindListeners();
    }

    @Override
    @SuppressLint({"NonConstantResourceId"})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_top_left) {
            finish();
        } else if (id == R.id.button_bind) {
            onBindClicked();
        } else if (id == R.id.iv_eye) {
            // The icon's selected state records whether the password is shown, so negating it
            // toggles; the cursor is then put back at the end of the text.
            togglePasswordVisible(!eyeIcon.isSelected());
            passwordInput.setSelection(passwordInput.getText().length());
        } else if (id == R.id.tv_guid) {
            openInstallGuide();
        }
    }

    private void initViews() {
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.home_ont_bind);
        backIcon = (ImageView) findViewById(R.id.iv_top_left);
        accountInput = (EditTextWithClear) findViewById(R.id.et_ont_account);
        passwordInput = (EditTextWithClear) findViewById(R.id.et_ont_password);
        bindButton = (HwButton) findViewById(R.id.button_bind);
        eyeIcon = (ImageView) findViewById(R.id.iv_eye);
        guideText = (TextView) findViewById(R.id.tv_guid);
        devStatusLayout = (LinearLayout) findViewById(R.id.ll_dev_status);
        // Kept hidden until a bind attempt fails; showBindFailure makes it visible.
        devStatusLayout.setVisibility(View.GONE);
        // 只有password
        accountInput.setVisibility(isPwdAuth ? View.GONE : View.VISIBLE);
        findViewById(R.id.line_account).setVisibility(isPwdAuth ? View.GONE : View.VISIBLE);
        // Password variation makes the field start masked, so the first tap on the eye icon
        // reveals it.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        SecurityViewHelper.applySecurityEditText(passwordInput.getEdtInput());
        passwordInput.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
    }

    private void openInstallGuide() {
        Intent intent = new Intent(this, OntInstallGuidActivity.class);
        // Passes the auth mode and a source tag on to the install guide screen.
        intent.putExtra("isPwdAuth", isPwdAuth);
        intent.putExtra("from", "query_password");
        startActivity(intent);
    }

    /**
     * The view argument is unused; the link simply hands navigation to GatewayLoginHelper.
     */
    private void openHelpPage(View v) {
        GatewayLoginHelper.navigateAfterLogin(this);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        isPwdAuth = intent.getBooleanExtra("isPwdAuth", false);
    }

    private void bindListeners() {
        bindButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        eyeIcon.setOnClickListener(this);
        guideText.setOnClickListener(this);
        passwordInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Bind button is enabled and styled only while the password field is non-empty, so
                // onBindClicked normally sees some text; the button's state before the first edit
                // comes from the layout.
                bindButton.setBackgroundResource(TextUtils.isEmpty(s)
                        ? R.drawable.common_hwbutton_disable_color_v3
                        : R.drawable.common_hwbutton_background_v3);
                bindButton.setEnabled(!TextUtils.isEmpty(s));
            }
        });
    }

    private void togglePasswordVisible(boolean visible) {
        passwordInput.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        eyeIcon.setSelected(visible);
    }

    /**
     * Can run many times; each call sets the same texts and replaces the link's click listener
     * rather than adding another.
     */
    private void showBindFailure() {
        devStatusLayout.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_description)).setText(R.string.bind_fail_tips);
        findViewById(R.id.local_login_arrow).setVisibility(View.VISIBLE);
        TextView localLogin = (TextView) findViewById(R.id.local_login);
        localLogin.setVisibility(View.VISIBLE);
        localLogin.setOnClickListener(v -> openHelpPage(v));
    }

    /**
     * Only the device MAC is copied into the SimpleBindGatewayParam. Success goes straight to the
     * home check, and errors take the same handleBindError path as bindGateway.
     */
    private void simpleBindGateway(BindGatewayParam param) {
        // 调用牵引接口
        SimpleBindGatewayParam bindParam = new SimpleBindGatewayParam();
        bindParam.setDeviceMac(param.getDeviceMac());
        param.setGatewayAdminAccount(param.getGatewayAdminAccount());
        param.setGatewayAdminPassword(param.getGatewayAdminPassword());
        HwNetopenMobileSDK.getService(IUserService.class)
                .simpleBindGateway(bindParam, new Callback<SimpleBindGatewayResult>() {
                    @Override
                    public void handle(SimpleBindGatewayResult simpleBindGatewayResult) {
                        dismissWaitingScreen();
                        HomeNavigator.checkLoginAndStartHome(CreateFamilyVtActivity.this, true);
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        Logger.error(logTag, "simpleBindGateway exception", e);
                        handleBindError(e);
                    }
                });
    }

    /**
     * Nickname is the account plus the last four MAC characters when the MAC has at least four;
     * e.g. account "user1" and MAC "AABBCCDDEEFF" give "user1-EEFF", while an empty or short MAC
     * gives just "user1".
     */
    private void onBindClicked() {
        String account = PreferenceStore.getString("userAccount");
        String mac = PreferenceStore.getString("LOCAL_ONT_MAC");
        String nickName = TextUtils.isEmpty(mac) || mac.length() < 4 ? account
                : account + "-" + mac.substring(mac.length() - 4);

        // The password is taken as a char array so it can be wiped after startBind returns.
        // startBind has already copied it into a String inside the param, so the asynchronous
        // request is unaffected by the wipe.
        char[] password = passwordInput.getInputText().toCharArray();
        startBind(nickName, password);

        SafeCleanPwdUtil.clearPwdChars(password);
    }

    /**
     * Maps SDK error codes to toasts. Codes "1" and "-1" share the wrong-password text, worded by
     * isPwdAuth. Unlisted codes are logged and translated by ErrorMessageUtil. Every branch then
     * shows the failure area.
     */
    private void handleBindError(ActionException e) {
        String errorCode = e.getErrorCode();
        switch (errorCode) {
            case "-97":
                final String second = getResources().getString(R.string.second);
                // Toast text is the lock notice string, then the error message returned with the
                // exception, then the "second" string, joined with no separators.
                String userLockNotice = getString(R.string.account_locked_remain_lock_time) + e.getErrorMessage()
                        + second;
                ToastUtil.show(this, userLockNotice);
                break;
            case "1":
            // 密码错误
            case "-1":
                ToastUtil.show(this, isPwdAuth ? R.string.wrong_pw : R.string.account_pw_wrong);
                break;
            case "014":
                ToastUtil.show(this, R.string.family_already_bind_ont);
                break;
            case "016":
                ToastUtil.show(this, R.string.invalid_mac);
                break;
            case "079":
                ToastUtil.show(this, R.string.invalid_family_id);
                break;
            case "080":
                ToastUtil.show(this, R.string.error_null_family);
                break;
            case "030":
                ToastUtil.show(this, R.string.ont_bind_by_this_account);
                break;
            case "070":
                ToastUtil.show(this, R.string.pppoe_acount_error);
                break;
            default:
                Logger.error(logTag, errorCode);
                ToastUtil.show(this, ErrorMessageUtil.getErrorMessage(errorCode));
        }
        showBindFailure();
    }

    /**
     * The device id from the bind result is looked up among the families known to LoginUtil; if
     * none matches, the bind counts as failed even though the server reported success.
     */
    private void onBindDone(String mac) {
        if (LoginUtil.getFamilyByDeviceId(mac) == null) { // 找不到家庭
            showBindFailure();
            return;
        }
        if (FlavorUtil.isWefttr()) {
            HomeNavigator.checkLoginAndStartHome(this, true);
        } else {
            HomeNavigator.bindOntByMac(this, mac);
        }
    }

    /**
     * Checks run in order: account (only when not password-only), then password. Each failure
     * toasts, shows the failure area and returns before showWaitingScreen, so nothing needs
     * dismissing. After the waiting screen shows, every callback path ends in a
     * dismissWaitingScreen call.
     */
    private void startBind(String nickName, char[] password) {
        BindGatewayParam param = new BindGatewayParam();
        param.setGatewayNickName(UserDisplayNames.getDisplayName(nickName));
        if (!isPwdAuth) { // 账号密码
            String acc = accountInput.getText().toString().trim();
            if (TextUtils.isEmpty(acc)) {
                ToastUtil.show(this, R.string.input_admin_account);
                showBindFailure();
                return;
            }
            param.setGatewayAdminAccount(acc);
        }
        if (SafeCleanPwdUtil.isEmpty(password)) {
            ToastUtil.show(this, R.string.connect_no_password);
            showBindFailure();
            return;
        }
        // The MAC is read from the same preference key used for the nickname in onBindClicked.
        param.setGatewayAdminPassword(String.valueOf(password));
        // 比密码绑定多了一个localontmac
        param.setDeviceMac(PreferenceStore.getString("LOCAL_ONT_MAC"));
        showWaitingScreen();
        if (FlavorUtil.isWefttr()) {
            // 查询家庭信息
            HwNetopenMobileSDK.getService(UserService.class).queryFamilyInfoList(new Callback<List<FamilyInfo>>() {
                @Override
                public void handle(List<FamilyInfo> familyInfos) {
                    // A null or empty family list takes the full bindGateway path; any existing
                    // family switches to simpleBindGateway with the same param.
                    if (familyInfos != null && !familyInfos.isEmpty()) {
                        simpleBindGateway(param);
                        return;
                    }
                    bindGateway(param);
                }

                @Override
                public void exception(ActionException e) {
                    dismissWaitingScreen();
                    Logger.error(logTag, "WeFttr bindGateway queryFamilyInfoList: %s", e.toString());
                    ToastUtil.show(CreateFamilyVtActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                    showBindFailure();
                }
            });
        } else {
            bindGateway(param);
        }
    }

    private void bindGateway(BindGatewayParam param) {
        HwNetopenMobileSDK.getService(IUserService.class).bindGateway(param, new Callback<BindGatewayResult>() {
            @Override
            public void handle(BindGatewayResult result) {
                dismissWaitingScreen();
                // A result that is not successful gets a generic create-family error rather than
                // an error-code message, since no code is available here.
                if (result.isSuccess()) {
                    // 拿到的逻辑mac
                    onBindDone(result.getDeviceId());
                } else {
                    ToastUtil.show(CreateFamilyVtActivity.this, R.string.huawei_ont_create_family_error);
                    showBindFailure();
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(logTag, "bindFamily bindGateway exception", e);
                handleBindError(e);
            }
        });
    }
}
