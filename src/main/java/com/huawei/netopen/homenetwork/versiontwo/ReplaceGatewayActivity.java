/*
 * Collects gateway admin credentials and asks the user service to replace the gateway named by the
 * deviceId extra, sending the MAC stored under LOCAL_ONT_MAC. init reads the intent extras before
 * building the views, because initViews uses pwdAuth to hide the account field and its divider
 * line. setListeners then routes four views to one click handler and ties the bind button's
 * enabled state to the password text. In password-only mode only the password is checked and sent.
 * A result from the service leads to a toast and a HomeNavigator hand-off, and an error leads to a
 * toast chosen from its error code.
 */
package com.huawei.netopen.homenetwork.versiontwo;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.huawei.netopen.common.security.SecurityViewHelper;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.TextUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.homenetwork.home.OntInstallGuidActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ReplaceGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ReplaceGatewayResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.FlavorUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import unnamed.AppResources3;
import unnamed.PreferenceStore;

public class ReplaceGatewayActivity extends UIActivity implements View.OnClickListener {
    private static final String logTag = ReplaceGatewayActivity.class.getSimpleName();

    private HwButton bindButton;

    private EditTextWithClear accountEditText;

    private EditTextWithClear passwordEditText;

    private ImageView eyeImageView;

    private ImageView backImageView;

    private TextView guidTextView;

    /**
     * True when the isPwdAuth extra is set, and false when the extra is absent; in that mode the
     * account row is hidden and no admin account goes into the request.
     */
    private boolean pwdAuth;

    /**
     * Passed unchanged as the first argument of replaceGateway; it is null when the intent has no
     * deviceId extra.
     */
    private String deviceId;

    /**
     * Set in init to this activity; the callbacks use it for toasts and cast it back to UIActivity
     * for bindOntByMac.
     */
    private Context context;

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_only_joinfamily;
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        pwdAuth = intent.getBooleanExtra("isPwdAuth", false);
        deviceId = intent.getStringExtra("deviceId");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must run before initViews, which reads pwdAuth to set the visibility of the account row.
        readIntentExtras();
        context = ReplaceGatewayActivity.this;
        initViews();
        setListeners();
    }

    private void initViews() {
        this.<TextView>findViewById(AppResources3.IdResources.iv_top_title).setText(AppResources3.StringIds.ont_replace_title);
        backImageView = findViewById(AppResources3.IdResources.iv_top_left);
        accountEditText = findViewById(AppResources3.IdResources.et_ont_account);
        passwordEditText = findViewById(AppResources3.IdResources.et_ont_password);
        bindButton = findViewById(AppResources3.IdResources.button_bind);
        bindButton.setText(AppResources3.StringIds.replace_ont_button);
        eyeImageView = findViewById(AppResources3.IdResources.iv_eye);
        guidTextView = findViewById(AppResources3.IdResources.tv_guid);
        LinearLayout linearLayout = findViewById(AppResources3.IdResources.ll_dev_status);
        // The device-status row of this shared layout plays no part in replacing a gateway.
        linearLayout.setVisibility(View.GONE);
        accountEditText.setVisibility(pwdAuth ? View.GONE : View.VISIBLE);
        findViewById(AppResources3.IdResources.line_account).setVisibility(pwdAuth ? View.GONE : View.VISIBLE);
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        SecurityViewHelper.applySecurityEditText(passwordEditText.getEdtInput());
        passwordEditText.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Only the four views registered in setListeners send clicks here, so any other id falls
        // through with no effect.
        int id = v.getId();
        if (id == AppResources3.IdResources.iv_top_left) {
            finish();
        } else if (id == AppResources3.IdResources.button_bind) {
            submitReplaceGateway();
        } else if (id == AppResources3.IdResources.iv_eye) {
            // The eye's selected state is the source of truth, so each tap flips it: unselected
            // becomes visible and selected becomes masked.
            setPasswordVisible(!eyeImageView.isSelected());
            // Moves the cursor back to the end of the password after its display mode changes.
            passwordEditText.setSelection(passwordEditText.getText().length());
        } else if (id == AppResources3.IdResources.tv_guid) {
            openGuidActivity();
        }
    }

    private void openGuidActivity() {
        Intent intent = new Intent(ReplaceGatewayActivity.this, OntInstallGuidActivity.class);
        intent.putExtra("isPwdAuth", pwdAuth);
        intent.putExtra("from", "query_password");
        startActivity(intent);
    }

    private void submitReplaceGateway() {
        // The account is trimmed, so an all-space entry counts as empty; the check applies only
        // when the account row is shown.
        if (!pwdAuth && TextUtils.isEmpty(accountEditText.getText().toString().trim())) {
            ToastUtil.show(ReplaceGatewayActivity.this, AppResources3.StringIds.input_admin_account);
            return;
        }
        // Unlike the account, the password is checked and sent as typed, without trimming.
        if (TextUtils.isEmpty(passwordEditText.getInputText())) {
            ToastUtil.show(ReplaceGatewayActivity.this, AppResources3.StringIds.connect_no_password);
            return;
        }
        ReplaceGatewayParam replaceGatewayParam = new ReplaceGatewayParam();
        // Final because the success callback passes the same MAC to bindOntByMac.
        final String mac = PreferenceStore.getString("LOCAL_ONT_MAC");
        replaceGatewayParam.setDeviceMac(mac);
        if (!pwdAuth) {
            replaceGatewayParam.setGatewayAdminAccount(accountEditText.getText().toString().trim());
        }
        replaceGatewayParam.setGatewayAdminPassword(passwordEditText.getInputText());
        // Shown before the asynchronous call; both callback paths dismiss it.
        showWaitingScreen();
        HwNetopenMobileSDK.getService(IUserService.class).replaceGateway(deviceId, replaceGatewayParam, new Callback<ReplaceGatewayResult>() {
            @Override
            public void handle(ReplaceGatewayResult replaceGatewayResult) {
                // The success flag is only logged; the toast and navigation below follow for every
                // result delivered to handle.
                Logger.debug(logTag, "replaceGateway:isSuccess= %s", String.valueOf(replaceGatewayResult.isSuccess()));
                dismissWaitingScreen();
                ToastUtil.show(context, context.getResources().getString(AppResources3.StringIds.ont_replace_success));
                // The wefttr flavor returns to home through the login check, while other flavors
                // bind the gateway by the MAC that was just sent.
                if (FlavorUtil.isWefttr()) {
                    HomeNavigator.checkLoginAndStartHome(ReplaceGatewayActivity.this, true);
                } else {
                    HomeNavigator.bindOntByMac((UIActivity) context, mac);
                }
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(logTag, "replaceGateway exception", actionException);
                dismissWaitingScreen();
                // Codes "-1" and "1" are treated as bad credentials, and the message matches the
                // mode: a wrong password alone, or a wrong account and password.
                if (StringUtils.equals("-1", actionException.getErrorCode()) || StringUtils.equals("1", actionException.getErrorCode())) {
                    ToastUtil.show(context, pwdAuth ? AppResources3.StringIds.wrong_pw : AppResources3.StringIds.account_pw_wrong);

                } else if (StringUtils.equals("-97", actionException.getErrorCode())) {
                    // For "-97" the error message is placed between the two strings, so a message
                    // of "30" shows the lock prefix, then 30, then the seconds word.
                    String remainLockTime = getString(AppResources3.StringIds.account_locked_remain_lock_time);
                    String second = getResources().getString(AppResources3.StringIds.second);
                    ToastUtil.show(context, remainLockTime + actionException.getErrorMessage() + second);

                } else {
                    // Any other code is turned into text by ErrorMessageUtil.
                    ToastUtil.show(context, ErrorMessageUtil.getErrorMessage(actionException.getErrorCode()));

                }
            }
        });
    }

    private void setListeners() {
        bindButton.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        eyeImageView.setOnClickListener(this);
        guidTextView.setOnClickListener(this);
        // The bind button is enabled only while the password is non-empty, and its background
        // changes with that state.
        passwordEditText.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                bindButton.setBackgroundResource(TextUtils.isEmpty(s) ? AppResources3.drawable.common_hwbutton_disable_color_v3 : AppResources3.drawable.common_hwbutton_background_v3);
                bindButton.setEnabled(!TextUtils.isEmpty(s));
            }
        });
    }

    /**
     * true shows plain text and selects the eye; false masks the text and clears the selection.
     */
    private void setPasswordVisible(boolean visible) {
        passwordEditText.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        eyeImageView.setSelected(visible);
    }
}
