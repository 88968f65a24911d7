/*
 * Lets a user ask for a password-recovery verification code by phone or by email, then opens
 * ResetPasswordActivity with the session id that comes back. The tab listener and the two text
 * watchers keep three things in step: the selected tab, which input is visible, and whether the
 * next button is enabled. onClick picks the email or phone path. Both paths check their input,
 * build a VerifyCodeForFindpwdParam and send it through requestVerifyCode, which shows a waiting
 * screen around the SDK call. When the intent marks the user as logged in, the stored phone and
 * email are shown and cannot be focused.
 */
package com.huawei.netopen.homenetwork.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.TextUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.main.entity.AreaEntity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SendType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForFindpwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeInfo;
import com.huawei.netopen.module.core.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.CallbackTypes;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import unnamed.AccountHelper;
import unnamed.ActionThrottle;
import unnamed.AppResources;
import unnamed.Navigator;
import unnamed.PhoneValidator;
import unnamed.PreferenceStore;

public class FindPasswordActivity extends SecureBaseActivity implements View.OnClickListener {
    public static final String EXTRA_IS_LOGIN = "isLogin";

    public static final String EXTRA_SUPPORT_EMAIL = "SupportEmail";

    /**
     * Upper bound used by isValidPhone, which accepts only lengths from 2 to 11 characters; "1"
     * and a 12-digit number both fail.
     */
    private static final int PHONE_MAX_LENGTH = 11;

    private static final String LOG_TAG = FindPasswordActivity.class.getName();

    private static final int TAB_PHONE = 0;

    private static final int TAB_EMAIL = 1;

    private TabLayout tabLayout;

    private LinearLayout phoneLayout;

    private EditText phoneEdit;

    private EditText emailEdit;

    private HwButton nextButton;

    private TextView areaNumView;

    /**
     * Area code shown in areaNumView. It comes from preferences or falls back to "+86", and a pick
     * in the area list replaces it. When AccountHelper.isAreaCodePrefixed is true, it is joined
     * onto the phone account.
     */
    private String areaId;

    /**
     * Set only when logged in, from the stored phone with any area part removed. A blank value
     * sends onClick to the email path.
     */
    private String phoneNumber;

    /**
     * Read from EXTRA_IS_LOGIN. When true, the fields are read-only and the area picker is never
     * attached.
     */
    private boolean loggedIn;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.activity_find_pw;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // findViews must run first, because bindListeners and setupInitialState both use the view
        // fields it fills.
        findViews();
        bindListeners();
        setupInitialState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 49 is the request code of the area picker
        if (resultCode != RESULT_OK || requestCode != 49 || data == null) {
            return;
        }
        // The picked area's code replaces areaId, so the next phone submission and the reset
        // screen use the new prefix.
        AreaEntity areaEntity = data.getParcelableExtra("selected_area_result");
        if (areaEntity != null) {
            areaId = areaEntity.getAreaCode();
            areaNumView.setText(areaId);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.id.btn_next) {
            // When logged in with no stored phone, setupTabs is never called and the tab strip is
            // hidden. The tab position therefore cannot select email, and the blank-phone check
            // sends the user there instead.
            if (tabLayout.getSelectedTabPosition() == TAB_EMAIL || (loggedIn && StringUtils.isBlank(phoneNumber))) {
                submitEmailFindPwd();
            } else {
                submitPhoneFindPwd();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any spinner left by a request still in flight when the activity is torn down.
        dismissWaitingScreen();
    }

    private void findViews() {
        findViewById(AppResources.id.iv_top_left).setOnClickListener(this::onBackClick);
        ((TextView) findViewById(AppResources.id.iv_top_title)).setText(AppResources.string.retrieving_pw);
        tabLayout = findViewById(AppResources.id.tab_layout);
        phoneLayout = findViewById(AppResources.id.findPw_lLPhoneNum);
        phoneEdit = findViewById(AppResources.id.etwc_phone);
        emailEdit = findViewById(AppResources.id.etwc_email);
        nextButton = findViewById(AppResources.id.btn_next);
        areaNumView = (TextView) this.findViewById(AppResources.id.findPw_txtAreaNum);
    }

    private void setupInitialState() {
        areaId = PreferenceStore.getString("area_id");
        if (TextUtils.isEmpty(areaId)) {
            areaId = "+86";
        }


        areaNumView.setText(areaId);

        loggedIn = getIntent().getBooleanExtra(EXTRA_IS_LOGIN, false);
        boolean supportEmail = getIntent().getBooleanExtra(EXTRA_SUPPORT_EMAIL, true);
        // This local variable is the LinearLayout container ll_tab, not the TabLayout field.
        // Hiding it hides the whole tab strip.
        LinearLayout tabLayout = findViewById(AppResources.id.ll_tab);
        if (loggedIn) {
            phoneNumber = PreferenceStore.getString("phone");
            // the stored phone may carry the area code; keep only the number part
            String[] phoneArr = AccountHelper.splitPhoneNumber(phoneNumber);
            if (phoneArr != null && phoneArr.length > 1) {
                phoneNumber = phoneArr[1];
            }
            phoneEdit.setText(phoneNumber);
            phoneEdit.setFocusable(false);
            emailEdit.setText(PreferenceStore.getString("email"));
            emailEdit.setFocusable(false);
            areaNumView.setFocusable(false);
            // If email is unsupported, only the phone row is shown. If the phone is blank but
            // email is supported, only the email field is shown. Otherwise both tabs are added;
            // for example, a stored phone with email support gives the two-tab layout.
            if (!supportEmail || StringUtils.isBlank(phoneNumber)) {
                tabLayout.setVisibility(View.GONE);
                if (!supportEmail) {
                    emailEdit.setVisibility(View.GONE);
                } else {
                    phoneLayout.setVisibility(View.GONE);
                    emailEdit.setVisibility(View.VISIBLE);
                }
            } else {
                setupTabs();
            }
        } else {
            // The area picker is reachable only before login. Its result returns through
            // onActivityResult.
            areaNumView.setOnClickListener(this::openAreaPicker);
            if (!supportEmail) {
                tabLayout.setVisibility(View.GONE);
            } else {
                setupTabs();
            }
        }

        phoneEdit.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());

        // Initial state: the button is enabled if either field has text. After that, the watchers
        // judge only the visible field.
        nextButton.setEnabled(!TextUtils.isEmpty(emailEdit.getText()) || !TextUtils.isEmpty(phoneEdit.getText()));
    }

    private void bindListeners() {
        nextButton.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the visible input drives the button, so text in the hidden field cannot
                // enable it.
                if (phoneLayout.getVisibility() == View.VISIBLE) {
                    nextButton.setEnabled(!TextUtils.isEmpty(s));
                }
            }
        });
        emailEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (emailEdit.getVisibility() == View.VISIBLE) {
                    nextButton.setEnabled(!TextUtils.isEmpty(s));
                }
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs swaps which input is visible, then re-evaluates the button from
                // the newly visible field's content.
                if (tab.getPosition() == TAB_EMAIL) {
                    phoneLayout.setVisibility(View.GONE);
                    emailEdit.setVisibility(View.VISIBLE);
                    nextButton.setEnabled(!TextUtils.isEmpty(emailEdit.getText().toString()));
                } else {
                    phoneLayout.setVisibility(View.VISIBLE);
                    emailEdit.setVisibility(View.GONE);
                    nextButton.setEnabled(!TextUtils.isEmpty(phoneEdit.getText().toString()));
                }
            }
        });
    }

    private void onBackClick(View v) {
        finish();
    }

    private boolean isValidEmail(String email) {
        int messageId = 0;

        if (StringUtils.isBlank(email)) {
            messageId = AppResources.string.hintEmailName;
        } else if (!email.matches("(\\w-*\\.*)+@(\\w-?)+(\\.\\w{2,})+")) {
            messageId = AppResources.string.enter_the_correct_email;
        } else {
            return true;
        }
        ToastUtil.show(this, messageId);
        return false;
    }

    /**
     * Checks run in order and the first failure picks the toast: blank, then format, then
     * throttle. The PhoneValidator format check applies only when needsNumberCheck(areaId) is
     * true, but the 2 to 11 length rule always applies.
     */
    private boolean isValidPhone(String phone) {
        int messageId = 0;

        if (StringUtils.isBlank(phone)) {
            messageId = AppResources.string.phone_input_tip;
        } else if (!(!PhoneValidator.needsNumberCheck(areaId) || PhoneValidator.isValidNumber(phone))
                || phone.length() > PHONE_MAX_LENGTH || phone.length() <= 1) {
            messageId = AppResources.string.phone_check_invalid;
        } else if (ActionThrottle.isThrottled()) {
            messageId = AppResources.string.error_1002;
        } else {
            return true;
        }
        ToastUtil.show(this, messageId);
        return false;
    }

    private void openAreaPicker(View v) {
        Navigator.openAreaList(this, areaNumView.getText().toString());
    }

    private void submitEmailFindPwd() {
        final String email = emailEdit.getText().toString();

        if (!isValidEmail(email)) {
            return;
        }

        // The email path uses EMAIL for both find and send type. On success it passes the email
        // and the session id to the reset screen.
        VerifyCodeForFindpwdParam param = new VerifyCodeForFindpwdParam();
        param.setAccount(email);
        param.setFindType(FindType.EMAIL);
        param.setSendType(SendType.EMAIL);

        requestVerifyCode(param, new CallbackTypes.CallbackAdapter<VerifyCodeInfo>() {
            @Override
            public void handle(VerifyCodeInfo verifyCodeInfo) {
                Intent intent = new Intent();
                intent.setClass(FindPasswordActivity.this, ResetPasswordActivity.class);
                intent.putExtra("email", email);
                intent.putExtra("sessionId", verifyCodeInfo.getSessionId());
                startActivity(intent);
            }
        });
    }

    private void submitPhoneFindPwd() {
        final String phone = phoneEdit.getText().toString();
        if (!isValidPhone(phone)) {
            return;
        }

        VerifyCodeForFindpwdParam param = new VerifyCodeForFindpwdParam();
        // The account is the area code joined with the phone only when
        // AccountHelper.isAreaCodePrefixed. The reset screen always gets the bare phone and areaId
        // as separate extras.
        param.setAccount(AccountHelper.isAreaCodePrefixed() ? AccountHelper.joinAreaCode(areaId, phone) : phone);
        param.setFindType(FindType.PHONE);
        param.setSendType(SendType.PHONE);

        requestVerifyCode(param, new CallbackTypes.CallbackAdapter<VerifyCodeInfo>() {
            @Override
            public void handle(VerifyCodeInfo verifyCodeInfo) {
                // Only the phone path records the throttle time; the email path never calls
                // recordAction.
                ActionThrottle.recordAction();
                Intent intent = new Intent();
                intent.setClass(FindPasswordActivity.this, ResetPasswordActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("sessionId", verifyCodeInfo.getSessionId());
                intent.putExtra("area_id", areaId);
                startActivity(intent);
            }
        });
    }

    /**
     * Tabs are appended in order so their indexes match TAB_PHONE 0 and TAB_EMAIL 1. Each
     * setupInitialState branch calls this at most once.
     */
    private void setupTabs() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        TabLayout.Tab tab = tabLayout.newTab();
        tabLayout.addTab(tab);
        tabLayout.getTabAt(TAB_PHONE).setText(AppResources.string.find_pw_phone);
        tab = tabLayout.newTab();
        tabLayout.addTab(tab);
        tabLayout.getTabAt(TAB_EMAIL).setText(AppResources.string.find_pw_email);
    }

    /**
     * Shows the waiting screen, then calls the user service. On success it dismisses the screen
     * and passes the result to the callback. On failure the callback is never invoked; the error
     * is logged and shown as a toast instead.
     */
    private void requestVerifyCode(VerifyCodeForFindpwdParam param,
                                   final CallbackTypes.CallbackAdapter<VerifyCodeInfo> callback) {
        showWaitingScreen();
        HwNetopenMobileSDK.getService(IUserService.class).getVerifyCodeForFindpwd(param,
                new Callback<VerifyCodeInfo>() {
                    @Override
                    public void handle(VerifyCodeInfo verifyCodeInfo) {
                        dismissWaitingScreen();
                        callback.handle(verifyCodeInfo);
                    }

                    @Override
                    public void exception(ActionException ex) {
                        // Clearing the last action time lets the user retry at once after a failed
                        // request.
                        ActionThrottle.setLastActionTime(0L);
                        dismissWaitingScreen();
                        Logger.error(LOG_TAG, "Exception:%s", ex.toString());
                        ToastUtil.show(FindPasswordActivity.this, ErrorMessageUtil.getErrorMessage(ex.getErrorCode()));
                    }
                });
    }
}
