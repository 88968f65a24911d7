/*
 * Lets the user invite a family member by phone number by sharing the current gateway with that
 * number through the SDK user service, then reports the outcome. init wires the views and
 * pre-fills the area code and number. The area picker's result arrives through onActivityResult.
 * The next button runs validateAndInvite, then shareByPhone, and the callback passes to
 * handleShareResult, which either maps failure reasons to messages via getErrorText or leaves
 * through finishOrReturn. The areaId field is shared by validation and encryption. The static
 * targetClass must be set before launch to choose where a successful invite returns.
 */
package com.huawei.netopen.homenetwork.setting.invitefamilymembers;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.TextUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.home.HomeActivity;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.homenetwork.main.entity.AreaEntity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SendType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ShareGatewayAccount;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ShareGatewayAccountResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ShareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ShareGatewayResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountCipher;
import unnamed.Navigator;
import unnamed.PhoneValidator;
import unnamed.PreferenceStore;
import unnamed.R;

/**
 * @Description: 通过电话邀请家庭成员
 */
public class InviteByPhoneActivity extends UIActivity implements View.OnClickListener {
    private static final String TAG = InviteByPhoneActivity.class.getName();

    /**
     * Static, so it outlives any one instance; finishOrReturn reads it once after a successful
     * invite and then resets it to null.
     */
    private static Class targetClass;

    private EditText phoneEditText;

    private TextView areaCodeView;

    private ImageView clearButton;

    private HwButton nextButton;

    private TextView titleView;

    /**
     * Area code used both for the mainland check and as an input to number encryption. It starts
     * from the stored "area_id", can be replaced by the contact extra or the area picker result,
     * and may stay null or empty.
     */
    private String areaId;

    /**
     * Inclusive upper bound checked in validateAndInvite: an 11-digit number passes, a 12-digit
     * one gets error_006.
     */
    private static final int MAX_PHONE_LENGTH = 11;

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_family_by_phone;
    }

    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_top_right)).setVisibility(View.INVISIBLE);

        phoneEditText = findViewById(R.id.phone_number);
        areaCodeView = findViewById(R.id.invite_txtAreaNum);
        areaCodeView.setOnClickListener(this::onAreaClick);
        clearButton = findViewById(R.id.iv_delete);
        clearButton.setOnClickListener(this::onClearClick);
        phoneEditText.setOnFocusChangeListener(this::onPhoneFocusChange);
        nextButton = findViewById(R.id.btn_next);
        // Starts disabled; PhoneInputWatcher enables it as soon as the field holds text.
        nextButton.setEnabled(false);
        titleView = findViewById(R.id.iv_top_title);
        nextButton.setOnClickListener(this);

        phoneEditText.addTextChangedListener(new PhoneInputWatcher());
    }

    private void onAreaClick(View view) {
        // Passes the area code currently shown so the list can mark it; the chosen area comes back
        // through onActivityResult.
        Navigator.openAreaListSwipeBack(this, areaCodeView.getText().toString());
    }

    private void onClearClick(View view) {
        phoneEditText.setText("");
    }

    private void onPhoneFocusChange(View view, boolean hasFocus) {
        EditText editText = (EditText) view;
        // Only shows the clear button; hiding it when the text empties is left to
        // PhoneInputWatcher.
        if (hasFocus && editText.getText().toString().length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        areaId = PreferenceStore.getString("area_id");
        Intent intent = getIntent();
        if (intent != null) {
            // A contact's id overrides the stored area code. setText fires PhoneInputWatcher, so a
            // pre-filled number already enables the next button.
            Contact contact = intent.getParcelableExtra("contact");
            titleView.setText(R.string.phone_invite);
            if (contact != null) {
                areaId = contact.getId();
                phoneEditText.setText(contact.getPhone());
            }
        }
        // With no area id, the label keeps its layout text.
        if (!TextUtils.isEmpty(areaId)) {
            areaCodeView.setText(areaId);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.iv_top_left) {
            finish();
        } else if (id == R.id.btn_next) {
            validateAndInvite(phoneEditText.getText().toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 49 is applied, updating both the field and the
        // label so later validation and encryption use the new area.
        if (resultCode == RESULT_OK && requestCode == 49) {
            if (data != null) {
                AreaEntity bean = data.getParcelableExtra("selected_area_result");
                if (bean != null) {
                    areaId = bean.getAreaCode();
                    areaCodeView.setText(bean.getAreaCode());
                }
            }
        }
    }

    /**
     * 校验手机号合法性并邀请
     */
    private void validateAndInvite(String phoneNumber) {
        // -1 means no error; the checks run in order and the first match wins. Examples: "" gives
        // phone_input_tip; "5" in a non-mainland area gives error_006 (length 1); a 12-digit
        // number that passes the mainland check still gives error_006. Android resource ids are
        // positive, so target > 0 means an error was found.
        int target = -1;
        if (phoneNumber.isEmpty()) {
            target = R.string.phone_input_tip;
        } else if (PhoneValidator.isMainlandArea(areaId) && !PhoneValidator.isValidPhone(phoneNumber)) {
            target = R.string.phone_check_invalid;
        } else if (phoneNumber.length() <= 1 || phoneNumber.length() > MAX_PHONE_LENGTH) {
            target = R.string.error_006;
        }

        if (target > 0) {
            ToastUtil.show(this, target);
        } else {
            shareByPhone(phoneNumber);
        }
    }

    /**
     * AccountType.PHONE | SendType.PHONE
     *
     * @param phoneNumber 手机号
     */
    private void shareByPhone(String phoneNumber) {
        // Dismissed in both callback branches, so a result or an exception always clears it.
        showWaitingScreen();

        List<ShareGatewayAccount> accountList = new ArrayList<>();
        ShareGatewayAccount account = new ShareGatewayAccount();
        // The comment keeps the plain number while the account field may carry the encrypted form,
        // which also depends on areaId.
        account.setComment(phoneNumber);
        // 接口中，手机号加密
        if (AccountCipher.isEncryptionEnabled()) {
            account.setAccount(AccountCipher.encrypt(areaId, phoneNumber));
        } else {
            account.setAccount(phoneNumber);
        }
        accountList.add(account);
        // The stored MAC selects the gateway being shared.
        String gatewayMac = PreferenceStore.getString("mac");
        ShareGatewayParam shareGatewayParam = new ShareGatewayParam();
        shareGatewayParam.setAccountType(AccountType.PHONE);
        shareGatewayParam.setSendType(SendType.PHONE);
        shareGatewayParam.setAccountInfoList(accountList);
        HwNetopenMobileSDK.getService(IUserService.class)
                .shareGateway(gatewayMac, shareGatewayParam, new Callback<ShareGatewayResult>() {
                    @Override
                    public void handle(ShareGatewayResult result) {
                        dismissWaitingScreen();
                        // A false isSuccess gives a generic failure toast; a true one can still
                        // hold per-account failures, sorted out in handleShareResult.
                        if (result.isSuccess()) {
                            handleShareResult(result, phoneNumber);
                        } else {
                            ToastUtil.show(InviteByPhoneActivity.this, R.string.operate_failed);
                        }
                    }

                    @Override
                    public void exception(ActionException exception) {
                        dismissWaitingScreen();
                        Logger.error(TAG, exception.toString());
                        ToastUtil.show(InviteByPhoneActivity.this, ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                    }
                });
    }

    /**
     * 处理分享结果
     *
     * @param result 结果信息
     */
    private void handleShareResult(ShareGatewayResult result, String phone) {
        // Only one account is sent, so only the first failure entry is inspected.
        List<ShareGatewayAccountResult> successList = result.getSuccessList();
        List<ShareGatewayAccountResult> failList = result.getFailList();
        // 没有成功项且有失败项
        if (successList.isEmpty() && !failList.isEmpty()) {
            String failedReason = failList.get(0).getFailedReason();
            Logger.error(TAG, "shareGateway,FailedReason: %s", failedReason);

            String addtionalInfo = failList.get(0).getAddtionalInfo();
            Logger.error(TAG, "shareGateway,addtionalInfo: %s", addtionalInfo);

            // An empty reason or the literal text "null" counts as absent. If getErrorText turns
            // the reason into different text, that text is shown. Otherwise additional info is
            // preferred, with the raw reason as a fallback.
            if (!TextUtils.isEmpty(failedReason) && !TextUtils.equals(failedReason, "null")) {
                String errorText = getErrorText(failedReason);

                if (!TextUtils.equals(errorText, failedReason)) {
                    ToastUtil.show(InviteByPhoneActivity.this, errorText);
                } else {
                    if (TextUtils.isEmpty(addtionalInfo) || TextUtils.equals(addtionalInfo, "null")) {
                        ToastUtil.show(InviteByPhoneActivity.this, failedReason);
                    } else {
                        ToastUtil.show(InviteByPhoneActivity.this, addtionalInfo);
                    }
                }
            } else {
                // With no usable reason or additional info, no message is shown.
                if (TextUtils.isEmpty(addtionalInfo) || TextUtils.equals(addtionalInfo, "null")) {
                    return;
                } else {
                    ToastUtil.show(InviteByPhoneActivity.this, addtionalInfo);
                }
            }
        } else {
            // 邀请的是自己的手机号时，提示已是家庭成员
            String userPhone = PreferenceStore.getString("phone");
            if (TextUtils.isEmpty(userPhone) || !userPhone.equals(phone)) {
                ToastUtil.show(InviteByPhoneActivity.this, R.string.invite_success);
                finishOrReturn();
            } else {
                ToastUtil.show(InviteByPhoneActivity.this, R.string.welcome_family_joined);
            }
        }
    }

    /**
     * 获取错误码对应的错误信息
     *
     * @param failedReason 错误码
     * @return 错误信息
     */
    private String getErrorText(String failedReason) {
        // Exact string matches except "Don't advice again.", which ignores case. "101" and any
        // unmatched reason are resolved through ErrorMessageUtil.
        if ("165".equals(failedReason)) {
            return getResources().getString(R.string.error_165);
        } else if ("166".equals(failedReason)) {
            return getResources().getString(R.string.error_166);
        } else if ("101".equals(failedReason)) {
            return ErrorMessageUtil.getErrorMessage(failedReason);
        } else if ("Don't advice again.".equalsIgnoreCase(failedReason)) {
            return getString(R.string.welcome_family_joined);
        } else if ("006".equals(failedReason)) {
            return getString(R.string.error_006);
        } else if ("163".equals(failedReason)) {
            return getString(R.string.error_163);
        } else if ("across tenant".equals(failedReason)) {
            return getString(R.string.error_across_tenant);
        } else if("276".equals(failedReason)){
            return getString(R.string.error_276);
        } else {
            return ErrorMessageUtil.getErrorMessage(this, failedReason);
        }
    }

    /**
     * 设置邀请成功后要返回的页面
     *
     * @param invitePageClz class
     */
    public static void setTargetClass(Class invitePageClz) {
        targetClass = invitePageClz;
    }

    /**
     * targetClass为空时结束当前页面
     * targetClass为HomeActivity时跳转到首页
     * 否则回到targetClass并要求其刷新
     */
    private void finishOrReturn() {
        if (targetClass == null) {
            finish();
        } else if (targetClass == HomeActivity.class) {
            // HomeActivity is reached through HomeNavigator instead of a plain intent.
            HomeNavigator.startHomeActivity(this, false);
        } else {
            Intent intent = new Intent(this, targetClass);
            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target, removing
            // activities above it, and delivers needRefresh to it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("needRefresh", true);
            startActivity(intent);
        }
        // Reset so a later launch without setTargetClass simply finishes.
        targetClass = null;
    }

    /**
     * Reads the field itself rather than s; empty text hides the clear button and disables next,
     * any text shows and enables them.
     */
    private class PhoneInputWatcher extends TextUtil.CommonTextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(TextUtils.isEmpty(phoneEditText.getText().toString())){
                clearButton.setVisibility(View.GONE);
                nextButton.setEnabled(false);
            }else{
                clearButton.setVisibility(View.VISIBLE);
                nextButton.setEnabled(true);
            }
        }
    }
}
