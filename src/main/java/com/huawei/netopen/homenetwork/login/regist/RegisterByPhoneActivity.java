/*
 * Collects a phone number for registration, checks it, asks the user service for a registration
 * verify code and, on success, opens VerifyCodeActivity with the session id, phone number, gateway
 * MAC and area id. The area id comes first from a stored preference or the cloud server name, and
 * a result from the area list in onActivityResult can replace it. The MAC comes from the launching
 * intent; when that is empty, the locally cached gateway MAC is used on the first request and kept
 * for later ones. init must run first, because it binds the views and the click listeners.
 */
package com.huawei.netopen.homenetwork.login.regist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.utils.TextUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.main.entity.AreaEntity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GetVerifyCodeParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCode;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.SessionState;

import unnamed.AreaCodeUtil;
import unnamed.Navigator;
import unnamed.PhoneValidator;
import unnamed.PreferenceStore;
import unnamed.R;

public class RegisterByPhoneActivity extends UIActivity implements View.OnClickListener {

    /**
     * Extra keys shared with VerifyCodeActivity: this class writes all three into that intent and
     * reads EXTRA_MAC from its own intent.
     */
    public static final String EXTRA_PHONE_NO = "phoneNo";

    public static final String EXTRA_MAC = "MAC";

    public static final String EXTRA_SESSION_ID = "sessionID";

    private static final String TAG = RegisterByPhoneActivity.class.getName();

    /**
     * Upper bound used by isPhoneNumberValid; it matches the literal 11 passed to setLength in
     * initViews.
     */
    private static final int MAX_PHONE_LENGTH = 11;

    private ImageView backButton;

    private TextView registerButton;

    /**
     * Area code prefix such as "+86", used to build the account and to decide whether the phone
     * format check applies.
     */
    private String areaId;

    private EditTextWithClear phoneEdit;

    private TextView areaNumText;

    /**
     * Gateway MAC taken from the intent; it stays null or empty until requestVerifyCode fills it
     * from preferences.
     */
    private String mac;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_by_phone;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);

        mac = getIntent().getStringExtra(EXTRA_MAC);

        initViews();
        bindListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for request code 49 that carries data is used; any other result
        // leaves the current area unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 49 && data != null) {
            AreaEntity areaEntity = data.getParcelableExtra("selected_area_result");
            if (areaEntity != null) {
                areaId = areaEntity.getAreaCode();
                areaNumText.setText(areaEntity.getAreaCode() + " " + areaEntity.getAreaName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_register) {
            onRegisterClicked();
        }
    }

    private void onRegisterClicked() {
        // Spaces are removed before validation, so "138 0000 0000" is checked and sent as
        // "13800000000".
        String phone = phoneEdit.getInputText().replaceAll(" ", "");
        if (isPhoneNumberValid(phone)) {
            requestVerifyCode(phone);
        }
    }

    private void requestVerifyCode(final String phoneNo) {
        showWaitingScreen();
        GetVerifyCodeParam param = new GetVerifyCodeParam();
        if (AreaCodeUtil.isAccountWithAreaCode()) { // 如果手机号是使用手机号+区域号,需要拼接手机号
            param.setAccount(AreaCodeUtil.buildAccount(areaId, phoneNo));
        } else { //如果有账号生成规则,直接使用手机号
            param.setAccount(phoneNo);
        }
        param.setAccountType(AccountType.PHONE);
        // 未传入mac时使用本地缓存的网关mac地址
        if (TextUtils.isEmpty(mac)) {
            mac = PreferenceStore.getString("LOCAL_ONT_MAC");
            PreferenceStore.putString("last_cloud_mac", mac);
        }
        param.setMac(mac);
        // On success the waiting screen is closed before the next activity starts; on failure a
        // single-button dialog shows the message mapped from the error code.
        HwNetopenMobileSDK.getService(IUserService.class).getVerifyCodeForRegister(param, new Callback<VerifyCode>() {
            @Override
            public void handle(VerifyCode verifyCode) {
                dismissWaitingScreen();
                Intent intent = new Intent(RegisterByPhoneActivity.this, VerifyCodeActivity.class);
                intent.putExtra(EXTRA_SESSION_ID, verifyCode.getSessionId());
                // The raw phone number is passed on, without the area code, even when the account
                // sent above was built with it.
                intent.putExtra(EXTRA_PHONE_NO, phoneNo);
                intent.putExtra(EXTRA_MAC, mac);
                intent.putExtra("area_id", areaId);
                startActivity(intent);
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "getVerifyCodeForRegister failed, exception = %s", exception.toString());
                DialogUtil.showDialogWithoutNegative(RegisterByPhoneActivity.this,
                        getString(R.string.coziest_tip),
                        ErrorMessageUtil.getErrorMessage(exception.getErrorCode()),
                        getString(R.string.confirm),
                        null);

                dismissWaitingScreen();
            }
        });
    }

    /**
     * Empty input and a failed format check return false with a toast; the final length check
     * fails silently. For example, "1" (length 1) and a 12-digit string both fail without a
     * message, while an 11-digit string passes.
     */
    private boolean isPhoneNumberValid(String phone) {
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.show(this, R.string.error_phonenumber_empty);
            return false;
        }

        // The format check runs only when PhoneValidator says this area requires it.
        if (PhoneValidator.isCheckRequired(areaId) && !PhoneValidator.isValidPhone(phone)) {
            ToastUtil.show(this, R.string.phone_check_invalid);
            return false;
        }
        return 1 < phone.length() && phone.length() <= MAX_PHONE_LENGTH;
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        phoneEdit = ((EditTextWithClear) findViewById(R.id.etwc_phone));
        phoneEdit.setLength(11);
        registerButton = ((TextView) findViewById(R.id.btn_register));
        areaNumText = ((TextView) findViewById(R.id.register_txtAreaNum));
        // The stored area id wins; if it is empty, the id becomes "+" plus the cloud server name,
        // or "+86" when there is no server name.
        areaId = PreferenceStore.getString("area_id");
        if (TextUtils.isEmpty(areaId)) {
            String server = SessionState.getCloudServerName();
            areaId = TextUtils.isEmpty(server) ? "+86" : "+" + server;
        }
        areaNumText.setText(areaId + " " + AreaCodeUtil.getAreaName(areaId));
        phoneEdit.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());

        phoneEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString();
                // This is only a warning; a leading zero is neither removed nor rejected.
                if (phone.startsWith("0")) {
                    ToastUtil.show(RegisterByPhoneActivity.this, R.string.phone_can_not_start_zero);
                }
            }
        });
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        areaNumText.setOnClickListener(this::onAreaNumClicked);
    }

    private void onAreaNumClicked(View view) {
        Navigator.openAreaList(this, areaNumText.getText().toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The waiting screen is closed here too, because a request callback may not have run yet
        // when the activity is destroyed.
        dismissWaitingScreen();
    }

    @Override
    protected void setStatusBar(int color, boolean statusTextDarkColor, boolean isPlaceholderStatusBar) {
        // Ignores the caller's color and text mode and always uses theme_color with non-dark
        // status text.
        super.setStatusBar(R.color.theme_color, false, isPlaceholderStatusBar);
    }
}
