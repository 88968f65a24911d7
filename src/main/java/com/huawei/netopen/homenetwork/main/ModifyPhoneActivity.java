/*
 * Lets the user enter a new phone number and request a verification code for binding it to the
 * account. init fills the area code from the stored "area_id" preference or the default, wires the
 * clear and get-code buttons, and keeps them in step with the input. The area picker's result
 * replaces the area code. requestVerifyCode checks the number and asks the user service for a
 * code; on a non-null reply it opens VerifyNewPhoneActivity with the number, area, session id and
 * skipType.
 */
package com.huawei.netopen.homenetwork.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.TextUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.main.entity.AreaEntity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForBindParam;
import com.huawei.netopen.module.core.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import unnamed.AccountCipher;
import unnamed.Navigator;
import unnamed.PreferenceStore;

/**
 * Binds or changes the account's phone number: asks the platform for a code sent to the new number
 * and goes on to VerifyNewPhoneActivity with it (the phone twin of ModifyEmailActivity).
 */
public class ModifyPhoneActivity extends SecureBaseActivity {
    private static final String TAG = ModifyPhoneActivity.class.getSimpleName();

    // request code of the area picker (Navigator.openAreaList)
    private static final int REQUEST_CODE_AREA = 0x31;

    private HwButton getCodeButton;

    private EditText phoneInput;

    private ImageView clearButton;

    private TextView areaCodeView;

    /**
     * Area code shown beside the number and sent with it; changed only by init and by the picker
     * result.
     */
    private String areaId;

    /**
     * Read from the starting intent and only handed on to the verify screen.
     */
    private String skipType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        skipType = getIntent().getStringExtra("skipType");
        areaId = PreferenceStore.getString("area_id");
        // An empty or missing stored value falls back to AccountCipher's default.
        if (TextUtils.isEmpty(areaId)) {
            areaId = AccountCipher.getDefaultAreaCode();
        }
        findViewById(R.id.iv_top_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.bind_phone_title_dialog);
        areaCodeView = findViewById(R.id.modify_txtAreaCode);
        areaCodeView.setText(areaId);
        areaCodeView.setOnClickListener(v -> Navigator.openAreaList(this, areaCodeView.getText().toString()));
        phoneInput = findViewById(R.id.modify_edtNewPhone);
        clearButton = findViewById(R.id.modify_imgClear);
        getCodeButton = findViewById(R.id.modify_btnGetVerifyCode);
        // Starts disabled because the input starts empty; the watcher below enables it from the
        // first character typed.
        getCodeButton.setEnabled(false);
        clearButton.setOnClickListener(v -> phoneInput.setText(""));
        getCodeButton.setOnClickListener(v -> requestVerifyCode());
        phoneInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only emptiness is checked here, so whitespace alone enables the button;
                // requestVerifyCode trims the text and rejects that case.
                getCodeButton.setEnabled(!TextUtils.isEmpty(s));
                clearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, cancelled picks and missing data, leaving the current area code.
        if (requestCode != REQUEST_CODE_AREA || resultCode != RESULT_OK || data == null) {
            return;
        }
        AreaEntity areaEntity = data.getParcelableExtra("selected_area_result");
        if (areaEntity != null) {
            areaId = areaEntity.getAreaCode();
            areaCodeView.setText(areaId);
        }
    }

    private void requestVerifyCode() {
        final String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, R.string.error_phonenumber_empty);
            return;
        }
        // The trimmed number must be 5 to 15 digits and nothing else: "12345678901" passes, while
        // "1234" or "12 345" is rejected.
        if (!phone.matches("\\d{5,15}")) {
            ToastUtil.show(this, R.string.phone_check_invalid);
            return;
        }
        VerifyCodeForBindParam param = new VerifyCodeForBindParam();
        param.setBindType(BindType.PHONE);
        // With area codes enabled, the account sent is built from areaId and the number; otherwise
        // it is the bare number.
        param.setAccount(AccountCipher.isAreaCodeEnabled() ? AccountCipher.buildAccount(areaId, phone) : phone);
        // Both callback branches dismiss this waiting screen.
        showWaitingScreen();
        HwNetopenMobileSDK.getService(IUserService.class).getVerifyCodeForBind(param, new Callback<VerifyCode>() {
            @Override
            public void handle(VerifyCode verifyCode) {
                dismissWaitingScreen();
                // A null reply only closes the waiting screen, with no message and no navigation.
                if (verifyCode != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("new_phone", phone);
                    bundle.putString("area_id", areaId);
                    // The platform's session id is passed on together with the number and area the
                    // code was requested for.
                    bundle.putString("SessionId", verifyCode.getSessionId());
                    bundle.putString("skipType", skipType);
                    Navigator.launchWithBundle(ModifyPhoneActivity.this, VerifyNewPhoneActivity.class, bundle);
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "getVerifyCodeForBind failed ", e);
                // Errors are logged and shown as a toast; the input stays, so the user can try
                // again.
                ToastUtil.show(ModifyPhoneActivity.this, ErrorMessageUtil.getErrorMessage(ModifyPhoneActivity.this, e.getErrorCode()));
            }
        });
    }
}
