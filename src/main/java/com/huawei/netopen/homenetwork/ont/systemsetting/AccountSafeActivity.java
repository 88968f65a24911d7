/*
 * Shows the signed-in user's account name, the bound phone and email, and rows for third-party
 * account binding and password change, along with logout and deregistration. init reads the login
 * flags, the bound family list and the bound accounts from PreferenceStore before the views are
 * looked up, because row visibility in initViews depends on them. The name, phone and email are
 * reread on every resume. Deregistration runs as a chain: a warning dialog, then checkFamilyAdmin
 * over the member list, then the SDK closing call. When that call succeeds, the login is cleared
 * and the login screen opens in a new task.
 */
package com.huawei.netopen.homenetwork.ont.systemsetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.dialog.WarningDialog;
import com.huawei.netopen.common.utils.JsonUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.main.ModifyEmailActivity;
import com.huawei.netopen.homenetwork.main.ModifyPhoneActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ClosingResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.MemberInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.List;

import unnamed.AccountBindInfoConverter;
import unnamed.AccountHelper;
import unnamed.BindInfoHolder;
import unnamed.GatewayLoginHelper;
import unnamed.LogoutManager;
import unnamed.MemberListService;
import unnamed.Navigator;
import unnamed.PreferenceStore;
import unnamed.R;

/**
 * Activity for displaying account security settings.
 */
public class AccountSafeActivity extends UIActivity {
    private static final String TAG = AccountSafeActivity.class.getSimpleName();

    /**
     * Error code from the closing call that gets the family-deregister toast instead of the
     * generic mapped message; it is compared ignoring case.
     */
    private static final String FAMILY_DEREGISTER_ERROR_CODE = "271";

    private ImageView topLeftImage;

    private TextView titleText;

    private HwButton deregisterButton;

    private TextView passwordText;

    private TextView bindPhoneText;

    private ImageView bindPhoneTag;

    private TextView bindEmailText;

    private ImageView bindEmailTag;

    private RelativeLayout modifyPasswordLayout;

    private LinearLayout bindPhoneLayout;

    private View bindPhoneDivider;

    private LinearLayout bindEmailLayout;

    private LinearLayout bindAccountLayout;

    /**
     * Set from the application's test mode flag at init; the email row is shown only when this is
     * true.
     */
    private boolean isEmailFixed = false;

    /**
     * Read from the "isSupportThirdPartyLogin" preference; when it is false, the bind account row
     * is hidden.
     */
    private boolean isThirdAccount;

    /**
     * Read from the "isThirdPartyLogin" preference. Together with isThirdAccount it selects the
     * nickname as the shown name. It also limits the bind account and password rows to users who
     * have bound accounts.
     */
    private boolean isThirdUser;

    /**
     * Parsed from the JSON under "bindFamilyList". When it is null or empty and no phone or email
     * is stored, the phone and email rows are hidden.
     */
    private List<GatewayInfo> bindFamilyList;

    /**
     * Filled by loadBindAccounts from the "bindAccount" preference; null and empty are treated
     * alike.
     */
    private List<BindInfoHolder> bindAccounts;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // These fields must be set before initViews, which reads isThirdAccount, isThirdUser and
        // bindAccounts to decide row visibility.
        isEmailFixed = BaseApplication.getInstance().isTestMode();

        isThirdAccount = PreferenceStore.getBoolean("isSupportThirdPartyLogin");
        isThirdUser = PreferenceStore.getBoolean("isThirdPartyLogin");
        bindFamilyList = JsonUtil.parseArray(PreferenceStore.getString("bindFamilyList"), GatewayInfo.class);
        loadBindAccounts();

        initViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the name, phone and email each time the screen comes to the front, so values
        // stored while another screen was open appear on return.
        refreshAccountInfo();
    }

    @Override
    protected void setStatusBar(int color, boolean isDark, boolean isPlaceholderStatusBar) {
        // Ignores the requested color and darkness and always uses the gray activity background
        // with dark status bar content, keeping only the placeholder flag.
        super.setStatusBar(R.color.bg_activity_gray, true, isPlaceholderStatusBar);
    }

    private void refreshAccountInfo() {
        titleText.setText(getResources().getString(R.string.account_and_safe));
        updateBindInfo(PreferenceStore.getString("phone"), PreferenceStore.getString("email"));
        String userAccount = PreferenceStore.getString("userAccount");

        // The nickname is shown when third-party login is both supported and used. Otherwise the
        // stored user account is shown if it is not empty, and failing that the N/A string. For
        // example, a non third-party user with an empty account sees the N/A text.
        if (isThirdAccount && isThirdUser) {
            passwordText.setText(PreferenceStore.getString("nickName"));
        } else if (!TextUtils.isEmpty(userAccount)) {
            passwordText.setText(userAccount);
        } else {
            passwordText.setText(getResources().getString(R.string.na_string));
        }
    }

    private void initViews() {
        bindPhoneLayout = findViewById(R.id.ll_bind_phone);
        bindEmailLayout = findViewById(R.id.ll_bind_email);
        topLeftImage = findViewById(R.id.iv_top_left);
        titleText = findViewById(R.id.iv_top_title);
        deregisterButton = findViewById(R.id.btn_account_deregistration);
        passwordText = findViewById(R.id.tv_account_safe_password);
        bindPhoneTag = findViewById(R.id.iv_bind_phone_tag);
        bindPhoneText = findViewById(R.id.tv_bind_phone_message);
        modifyPasswordLayout = findViewById(R.id.ll_account_safe_modify_pwd);
        bindEmailTag = findViewById(R.id.iv_bind_email_tag);
        bindEmailText = findViewById(R.id.tv_bind_email_message);
        bindAccountLayout = findViewById(R.id.ll_bind_account);
        bindPhoneDivider = findViewById(R.id.line_bind_phone);
        // The bind account row can appear only when third-party login is supported, and then
        // updateBindAccountVisibility decides. For third-party users the password row also needs
        // at least one bound account, while other users always see it.
        if (isThirdAccount) {
            updateBindAccountVisibility();
        } else {
            bindAccountLayout.setVisibility(View.GONE);
        }
        if (isThirdUser) {
            modifyPasswordLayout.setVisibility(bindAccounts == null || bindAccounts.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            modifyPasswordLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the family members and reports through the callback whether the current account,
     * matched by the "accountID" preference, is an admin, along with the list size. A failed fetch
     * or an empty list reports false and 0. For a list of 3, it reports true and 3 when the
     * current member is an admin, and false and 3 when that member is missing or not an admin.
     */
    public static void checkFamilyAdmin(AdminCheckCallback callback) {
        MemberListService.getInstance().fetchMembers((list, successful) -> {
            if (successful) {
                if (list == null || list.isEmpty()) {
                    callback.onResult(false, 0);
                    return;
                }
                for (MemberInfo mb : list) {
                    String accountId = mb.getAccountId();
                    if (PreferenceStore.getString("accountID").equals(accountId)) {
                        if (mb.isAdminAccount()) {
                            callback.onResult(true, list.size());
                            return;
                        }
                    }
                }
                callback.onResult(false, list.size());
            } else {
                callback.onResult(false, 0);
            }
        });
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onBindPhoneClick(View v) {
        Navigator.launchWithExtra(this, ModifyPhoneActivity.class, "skipType", "BindPhone");
    }

    private void onBindEmailClick(View v) {
        Navigator.launchWithExtra(this, ModifyEmailActivity.class, "skipType", "BindEmail");
    }

    private void onUnregisterClick(View v) {
        // Returns without opening the dialog when GatewayLoginHelper.isClickAllowed returns false.
        if (!GatewayLoginHelper.isClickAllowed()) {
            return;
        }
        showUnregisterDialog();
    }

    private void onModifyPasswordClick(View v) {
        startActivity(new Intent(this, ModifyPasswordActivity.class));
    }

    private void onLogoutClick(View v) {
        showLogoutDialog();
    }

    private void onBindAccountClick(View v) {
        startActivity(new Intent(this, BindAccountActivity.class));
    }

    /**
     * Runs the SDK closing call. The waiting screen shown by the unregister confirm is dismissed
     * in both callbacks.
     */
    private void closeAccount() {
        HwNetopenMobileSDK.closing(new Callback<ClosingResult>() {
            @Override
            public void handle(ClosingResult result) {
                dismissWaitingScreen();
                // On success the stored login is cleared and the user logged out before the login
                // screen opens as a new task.
                LogoutManager.getInstance().clearLoginAndLogOut(AccountSafeActivity.this);
                Navigator.openLoginNewTask(AccountSafeActivity.this);
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "logoutAccount closing %s", e.toString());
                // Error 271 gets the family-not-allowed message, the same one shown when the admin
                // check refuses; other codes use the mapped app message.
                if (FAMILY_DEREGISTER_ERROR_CODE.equalsIgnoreCase(e.getErrorCode())) {
                    ToastUtil.show(AccountSafeActivity.this, getString(R.string.family_deregister_not_allow));
                } else {
                    ToastUtil.show(AccountSafeActivity.this, ErrorMessageUtil.getErrorMessageFromApp(e.getErrorCode()));
                }
            }
        });
    }

    /**
     * Sets the phone and email rows from the stored values. With neither value stored and no bound
     * family, both rows and the divider are hidden. With neither stored but a family present, the
     * rows show the unbound text with their tags visible. With at least one stored, each row shows
     * its stored value or the unbound text, and the phone passes through
     * AccountHelper.formatPhone. In that case the tags become INVISIBLE and keep their space.
     * Whenever the rows are shown, the email row also requires isEmailFixed.
     */
    private void updateBindInfo(String forePhone, String foreEmail) {
        if (TextUtils.isEmpty(forePhone) && TextUtils.isEmpty(foreEmail)) {
            if (bindFamilyList == null || bindFamilyList.isEmpty()) {
                bindEmailLayout.setVisibility(View.GONE);
                bindPhoneLayout.setVisibility(View.GONE);
                bindPhoneDivider.setVisibility(View.GONE);
            } else {
                bindEmailLayout.setVisibility(isEmailFixed ? View.VISIBLE : View.GONE);
                bindPhoneLayout.setVisibility(View.VISIBLE);
                bindPhoneDivider.setVisibility(View.VISIBLE);
                bindPhoneText.setText(R.string.string_unbind);
                bindPhoneTag.setVisibility(View.VISIBLE);
                bindEmailText.setText(R.string.string_unbind);
                bindEmailTag.setVisibility(View.VISIBLE);
            }
        } else {
            bindEmailLayout.setVisibility(isEmailFixed ? View.VISIBLE : View.GONE);
            bindPhoneLayout.setVisibility(View.VISIBLE);
            bindPhoneDivider.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(forePhone)) {
                bindPhoneText.setText(R.string.string_unbind);
                bindEmailText.setText(foreEmail);
            } else if (TextUtils.isEmpty(foreEmail)) {
                String phone = AccountHelper.formatPhone(forePhone);
                bindPhoneText.setText(phone);
                bindEmailText.setText(R.string.string_unbind);
            } else {
                String phone = AccountHelper.formatPhone(forePhone);
                bindPhoneText.setText(phone);
                bindEmailText.setText(foreEmail);
            }
            bindPhoneTag.setVisibility(View.INVISIBLE);
            bindEmailTag.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Parses the stored bind account string with AccountBindInfoConverter; callers check the
     * result for null as well as empty.
     */
    private void loadBindAccounts() {
        String accountBindInfoStr = PreferenceStore.getString("bindAccount");
        bindAccounts = AccountBindInfoConverter.parseAccountBindInfos(accountBindInfoStr);
    }

    /**
     * Third-party users see the bind account row only when they have at least one bound account;
     * other users always see it.
     */
    private void updateBindAccountVisibility() {
        if (isThirdUser) {
            bindAccountLayout.setVisibility(bindAccounts == null || bindAccounts.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            bindAccountLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindListeners() {
        topLeftImage.setOnClickListener(v -> onBackClick(v));
        bindPhoneLayout.setOnClickListener(v -> onBindPhoneClick(v));
        bindEmailLayout.setOnClickListener(v -> onBindEmailClick(v));
        deregisterButton.setOnClickListener(v -> onUnregisterClick(v));
        modifyPasswordLayout.setOnClickListener(v -> onModifyPasswordClick(v));
        // The logout button is looked up only here, since no field holds it.
        findViewById(R.id.btn_account_logout).setOnClickListener(v -> onLogoutClick(v));
        bindAccountLayout.setOnClickListener(v -> onBindAccountClick(v));
    }

    /**
     * After confirmation the user is logged out through logOut, rather than the
     * clearLoginAndLogOut used by closeAccount, and the login screen opens in a new task.
     */
    private void showLogoutDialog() {
        DialogUtil.showCommonDialog(this, R.string.logout_current_account, R.string.sure_to_logout, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                LogoutManager.getInstance().logOut(AccountSafeActivity.this);
                Navigator.openLoginNewTask(AccountSafeActivity.this);
            }
        });
    }

    private void showUnregisterDialog() {
        // The message is the unsafe-warning string with the app name inserted and parsed as HTML;
        // the red line carries the risk message.
        showUnregisterWarning(this, getString(R.string.account_unregist), Html.fromHtml(getString(R.string.account_unregist_unsafe_msg, getString(R.string.app_name))), getString(R.string.account_unregist_unsafe_risk_msg),
                new AppCommonDialog.OnClickResultCallback() {

                    @Override
                    public void confirm() {
                        // The waiting screen stays up through the admin check. It is dismissed
                        // either on refusal in handleAdminCheck or in the closeAccount callbacks.
                        showWaitingScreen();
                        checkFamilyAdmin((isAdmin, familyCount) -> handleAdminCheck(isAdmin, familyCount));
                    }

                    // Refuses only an admin of a family with more than one member. An admin with 1
                    // member, or any non-admin, goes on to closeAccount.
                    private void handleAdminCheck(boolean isAdminAccount, int familyMemberCount) {
                        if (isAdminAccount && familyMemberCount > 1) {
                            dismissWaitingScreen();
                            ToastUtil.show(AccountSafeActivity.this, R.string.family_deregister_not_allow);
                        } else {
                            closeAccount();
                        }
                    }
                });
    }

    /**
     * Builds and shows the warning dialog with the red risk line, the message, the title, and
     * confirm and cancel buttons, attaching the given callback.
     */
    static private void showUnregisterWarning(Context ctx, String title, Spanned message, String msgRed, AppCommonDialog.OnClickResultCallback callback) {
        new WarningDialog.Builder(ctx).setMessageRed(msgRed).setMessage(message).setTitle(title).setPositive(R.string.confirm).setNegative(R.string.cancel).addOnClickResultCallback(callback).build().show();
    }

    /**
     * Receives the result of checkFamilyAdmin; the count is the member list size, or 0 when the
     * fetch failed or returned nothing.
     */
    public interface AdminCheckCallback {
        void onResult(boolean isFamilyAdmin, int familyMemberCount);
    }

}
