/*
 * Abstract base for a login screen that offers two modes, account name or phone number, each with
 * its own password field. The init method runs these steps in order: find the views, restore the
 * stored login mode and saved values, attach listeners, reset application and session state, lay
 * out the fields for the current mode, then clear stored preferences. The loginType field is the
 * shared state. Both toggleLoginType and updateClearIcons read it to decide which inputs, clear
 * icons and password field are active. The register action stores cloud feature flags and then
 * opens either a privacy dialog or the privacy statement page.
 */
package com.huawei.netopen.homenetwork.login;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.security.SecurityViewHelper;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.utils.TextUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.main.MainManager;
import com.huawei.netopen.homenetwork.main.PrivateStatementV3Activity;
import com.huawei.netopen.homenetwork.ont.systemsetting.LanguageActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.module.core.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.CallbackTypes;
import com.huawei.netopen.module.core.utils.FlavorUtil;
import com.huawei.netopen.module.core.utils.RestUtil;
import com.huawei.netopen.module.core.utils.SessionState;
import com.huawei.netopen.module.core.utils.WifiBandUtils;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.Map;

import unnamed.AccountCipher;
import unnamed.AppResources3;
import unnamed.CloudFeatureApi;
import unnamed.GatewayLoginHelper;
import unnamed.GatewaySearcher;
import unnamed.LoginUtil;
import unnamed.Navigator;
import unnamed.OnlyConnectManager;
import unnamed.PasswordUtils;
import unnamed.PreferenceStore;
import unnamed.BadgeUtils;

public abstract class BaseLoginActivity extends SecureBaseActivity
{
    /**
     * Request code used when opening the privacy statement page
     */
    public static final int REQUEST_CODE_PRIVACY = 22;

    private static final String TAG = BaseLoginActivity.class.getName();

    protected TextView registerButton;

    /**
     * Null until restoreLoginState sets it to ACCOUNT or MOBILE. Any value other than ACCOUNT is
     * handled as the phone mode.
     */
    protected RestUtil.LoginType loginType;

    protected HwButton loginButton;

    protected EditText accountEditText;
    protected EditText phoneEditText;
    protected EditText accountPasswordEditText;
    protected EditText phonePasswordEditText;

    protected ImageView passwordToggle;
    protected TextView areaNumText;
    protected TextView forgetPasswordButton;
    protected TextView loginTypeSwitchText;
    /**
     * Set to the value returned by getDefaultAreaId during restoreLoginState and shown in
     * areaNumText.
     */
    protected String areaId;

    protected ImageView logoImage;

    protected TextView locationChangeText;
    private TextView languageChangeText;

    protected String savedUserName;
    /**
     * Holds the stored phone string. In phone mode updateLoginFields overwrites it with the part
     * after the first space.
     */
    protected String savedPhoneNumber;

    protected LinearLayout phoneLayout;
    private LinearLayout accountLayout;

    protected ImageView phoneClearIcon;
    protected ImageView accountClearIcon;

    protected ImageView passwordClearIcon;
    protected RelativeLayout easyLoginView;
    /**
     * Not assigned in this class, so it stays false unless a subclass sets it. It selects the
     * account hint and the switch label in updateLoginFields.
     */
    protected boolean emailLoginEnabled;

    private void onLocalLoginClick(View view)
    {
        GatewayLoginHelper.startLocalLogin(this);
    }

    /**
     * Must run after findViews, because every listener is attached to a field that findViews
     * fills.
     */
    public void bindListeners()
    {
        areaNumText.setOnClickListener(view -> onAreaNumClick(view));
        passwordClearIcon.setOnClickListener(view -> onClearPasswordClick(view));
        loginTypeSwitchText.setOnClickListener(view -> onLoginTypeSwitchClick(view));
        registerButton.setOnClickListener(view -> onRegisterClick(view));
        passwordToggle.setOnClickListener(view -> onPasswordToggleClick(view));
        phoneClearIcon.setOnClickListener(view -> onPhoneClearClick(view));
        accountClearIcon.setOnClickListener(view -> onAccountClearClick(view));
        phoneEditText.setOnFocusChangeListener((view, b) -> onPhoneFocusChange(view, b));
        accountEditText.setOnFocusChangeListener((view, b) -> onAccountFocusChange(view, b));
        findViewById(AppResources3.IdResources.local_login).setOnClickListener(view -> onLocalLoginClick(view));
        languageChangeText.setOnClickListener(view -> onLanguageClick(view));

    }

    /**
     * The location name is only written when location change is enabled. Otherwise the text keeps
     * its layout value, and restoreLoginState hides the view.
     */
    private void updateLocationText()
    {
        if (SessionState.isLocationChangeEnabled())
        {
            locationChangeText.setText(AccountCipher.getLocationName(this));
        }
    }

    /**
     * Applies the same transformation to both password fields, so switching modes keeps the
     * visibility state. The toggle's selected flag records that state for later calls.
     */
    private void setPasswordVisible(boolean visible)
    {
        phonePasswordEditText.setTransformationMethod(PasswordUtils.getTransformationMethod(visible));
        accountPasswordEditText.setTransformationMethod(PasswordUtils.getTransformationMethod(visible));
        passwordToggle.setSelected(visible);
    }

    private void showPrivacyDialog(UIActivity activity)
    {
        MainManager.getInstance().showPrivacyStatement(activity);
    }

    private void openPrivacyStatement(boolean agreementStatus)
    {
        Intent intent = new Intent(this, PrivateStatementV3Activity.class);
        intent.putExtra("isShowBtn", true);
        intent.putExtra("isShowCheck", true);
        if (agreementStatus)
        {
            intent.putExtra("isShowPersonalPrivacy", true);
        }
        // The value 22 is the same as REQUEST_CODE_PRIVACY.
        startActivityForResult(intent, 22);
    }

    /**
     * A null result stores an empty platModel and an empty supportPrivacy. A map without these
     * keys passes null values on to PreferenceStore.
     */
    private void savePlatformInfo(Map<String, String> result)
    {
        String supportPrivacy = "";
        if (result == null)
        {
            PreferenceStore.putString("platModel", "");
        }
        else
        {
            String platModel = result.get("platModel");
            supportPrivacy = result.get("supportPrivacy");
            PreferenceStore.putString("platModel", platModel);
        }

        PreferenceStore.putString("supportPrivacy", supportPrivacy);
    }

    @Override
    protected int getLayoutId()
    {
        return AppResources3.LayoutIds.activity_login_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        // The order matters. restoreLoginState reads the stored user name, phone number and last
        // login type before clearLoginCache calls PreferenceStore.clear(). updateLoginFields
        // relies on loginType and the saved values being set by then.
        setSwipeBackEnable(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findViews();
        restoreLoginState();
        bindListeners();
        bindTextWatchers();
        resetAppState();
        updateLoginFields();
        clearLoginCache();
        MainManager.getInstance().onLoginPageShown();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Every key, the back key included, returns false. The back key is only passed to
            // ExitHelper first.
            ExitHelper.handleBackPress(this);
        }
        return false;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every return to this page, so a gateway search or connection started elsewhere
        // is stopped while login is shown.
        OnlyConnectManager.getInstance().setActive(false);
        GatewaySearcher.getInstance().stopSearch();
    }

    /**
     * Queries the cloud features and stores the platform model and privacy support flags
     *
     * @param callback callback
     */
    public void fetchCloudFeatures(final CallbackTypes.CallbackAdapter<Map<String, String>> callback)
    {
        CloudFeatureApi.getCloudFeature(new GetCloudFeatureParam(), new Callback<Map<String, String>>()
        {
            @Override
            public void handle(Map<String, String> result)
            {
                // A null result counts as unavailable, the same as the exception path below.
                BaseApplication.getInstance().setCloudFeatureAvailable(result != null);
                savePlatformInfo(result);
                if (callback != null)
                {
                    callback.handle(result);
                }
            }

            @Override
            public void exception(ActionException e)
            {
                BaseApplication.getInstance().setCloudFeatureAvailable(false);
                // Stores empty platModel and supportPrivacy, so no stale values from an earlier
                // query remain.
                savePlatformInfo(null);
                if (callback != null)
                {
                    callback.handle(null);
                }
            }
        });
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // 消除角标
        BadgeUtils.updateBadgeCount(getApplicationContext(), 0);
    }

    /**
     * The log labels login state 1 as USER_UNLOGIN. This also clears every value in
     * PreferenceStore, including the saved names that restoreLoginState has already copied into
     * fields.
     */
    public void clearLoginCache()
    {
        Logger.info(TAG, "clearCache, set USER_UNLOGIN");
        PreferenceStore.clear();
        LoginUtil.getInstance().setLoginState(1);
        // Passes null to WifiBandUtils.load5gSsidIndex.
        WifiBandUtils.load5gSsidIndex(null);
    }

    private void findViews()
    {
        phoneLayout = findViewById(AppResources3.IdResources.ll_login_phone);
        accountLayout = findViewById(AppResources3.IdResources.ll_login_account);
        accountEditText = findViewById(AppResources3.IdResources.login_account);
        phoneEditText = findViewById(AppResources3.IdResources.login_phone);
        phonePasswordEditText = findViewById(AppResources3.IdResources.login_phone_pw);
        accountPasswordEditText = findViewById(AppResources3.IdResources.login_account_pw);
        passwordToggle = findViewById(AppResources3.IdResources.checkBox_expan_pwd);
        loginTypeSwitchText = findViewById(AppResources3.IdResources.login_tvLoginTypeSwitch);
        logoImage = findViewById(AppResources3.IdResources.img_logo);
        loginButton = findViewById(AppResources3.IdResources.login_button);
        // The Shandong flavor uses a different register view id. Whichever view is chosen is made
        // visible right after.
        registerButton = findViewById(FlavorUtil.isShandong() ? AppResources3.IdResources.shandong_register_button : AppResources3.IdResources.register_button);
        registerButton.setVisibility(View.VISIBLE);
        forgetPasswordButton = findViewById(AppResources3.IdResources.forgetPassword_button);
        phoneClearIcon = findViewById(AppResources3.IdResources.login_phone_delete);
        accountClearIcon = findViewById(AppResources3.IdResources.login_account_delete);
        areaNumText = findViewById(AppResources3.IdResources.login_txtAreaNum);
        passwordClearIcon = findViewById(AppResources3.IdResources.iv_login_activity_cross);
        locationChangeText = findViewById(AppResources3.IdResources.location_change);
        languageChangeText = findViewById(AppResources3.IdResources.tv_change_lan);
        easyLoginView = findViewById(AppResources3.IdResources.easy_login_view);
    }

    private void onAreaNumClick(View view)
    {
        Navigator.openAreaList(this, areaNumText.getText().toString());
    }

    private void onClearPasswordClick(View view)
    {
        phonePasswordEditText.setText("");
        accountPasswordEditText.setText("");
    }

    private void onLanguageClick(View view)
    {
        Intent intent = new Intent(this, LanguageActivity.class);
        intent.putExtra("FROM_LOGIN", "LOGIN");
        startActivity(intent);
    }

    private void onLoginTypeSwitchClick(View view)
    {
        toggleLoginType();
    }

    /**
     * Marks the app as being in the register flow and no longer in the login flow, then requests
     * cloud features with no callback.
     */
    private void onRegisterClick(View view)
    {
        BaseApplication.getInstance().setLoginFlow(false);
        BaseApplication.getInstance().setRegisterFlow(true);
        fetchCloudFeatures(null);
        // These reads take whatever PreferenceStore holds at this point. If the fetchCloudFeatures
        // callback has not run yet, they are the values stored before it.
        String platModel = PreferenceStore.getString("platModel");
        String supportPrivacy = PreferenceStore.getString("supportPrivacy");
        // Example: with the dialog enabled, supportPrivacy "1" and platModel "OP", the privacy
        // dialog is shown. An empty platModel, as stored after a failed query, falls through to
        // the statement page.
        if (MainManager.isPrivacyDialogEnabled() && "1".equals(supportPrivacy) && "OP".equals(platModel))
        {
            showPrivacyDialog(this);
        }
        else
        {
            // Passing false leaves out the isShowPersonalPrivacy extra.
            openPrivacyStatement(false);
        }
    }

    private void onPasswordToggleClick(View view)
    {
        // Flips the current state that the toggle's selected flag records.
        setPasswordVisible(!passwordToggle.isSelected());
        // Moves the cursor to the end of each password's text after the transformation changes.
        phonePasswordEditText.setSelection(phonePasswordEditText.getText().length());
        accountPasswordEditText.setSelection(accountPasswordEditText.getText().length());
    }

    private void onPhoneClearClick(View view)
    {
        phoneEditText.setText("");
    }

    private void onAccountClearClick(View view)
    {
        accountEditText.setText("");
    }

    private void onPhoneFocusChange(View view, boolean hasFocus)
    {
        // The cast assumes the listener is attached only to an EditText, which holds for
        // phoneEditText in bindListeners.
        EditText editText = (EditText)view;
        if (hasFocus)
        {
            // Only shows the icon. Nothing here hides it when focus is lost or the field is empty.
            if (editText.getText().toString().length() > 0)
            {
                phoneClearIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onAccountFocusChange(View view, boolean hasFocus)
    {
        EditText editText = (EditText)view;
        if (hasFocus)
        {
            if (editText.getText().toString().length() > 0)
            {
                accountClearIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Every text change and focus change on the four inputs recomputes all clear icons through
     * updateClearIcons.
     */
    private void bindTextWatchers()
    {
        phonePasswordEditText.addTextChangedListener(new InputTextWatcher());
        accountPasswordEditText.addTextChangedListener(new InputTextWatcher());
        phoneEditText.addTextChangedListener(new InputTextWatcher());
        accountEditText.addTextChangedListener(new InputTextWatcher());

        // These replace the focus listeners that bindListeners set on phoneEditText and
        // accountEditText, because a view keeps a single focus change listener.
        phonePasswordEditText.setOnFocusChangeListener(new FieldFocusListener());
        accountPasswordEditText.setOnFocusChangeListener(new FieldFocusListener());
        phoneEditText.setOnFocusChangeListener(new FieldFocusListener());
        accountEditText.setOnFocusChangeListener(new FieldFocusListener());
    }

    /**
     * Each clear icon is visible only while its field is both non-empty and focused. The account
     * and phone icons become GONE, but the password icon becomes INVISIBLE and keeps its space in
     * the layout.
     */
    private void updateClearIcons()
    {
        if (!TextUtils.isEmpty(accountEditText.getText().toString()) && accountEditText.isFocused())
        {
            accountClearIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            accountClearIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(phoneEditText.getText().toString()) && phoneEditText.isFocused())
        {
            phoneClearIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            phoneClearIcon.setVisibility(View.GONE);
        }

        // Only the password field of the current mode counts. Example: in ACCOUNT mode, a focused
        // phone password field does not show the icon.
        if ((RestUtil.LoginType.ACCOUNT.equals(loginType))
            ? (!TextUtils.isEmpty(accountPasswordEditText.getText().toString()) && accountPasswordEditText.isFocused())
            : (!TextUtils.isEmpty(phonePasswordEditText.getText().toString()) && phonePasswordEditText.isFocused()))
        {
            passwordClearIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            passwordClearIcon.setVisibility(View.INVISIBLE);
        }
    }

    private void toggleLoginType()
    {
        // A null loginType is treated as not ACCOUNT, so the first toggle from null selects
        // ACCOUNT.
        loginType = RestUtil.LoginType.ACCOUNT.equals(loginType) ? RestUtil.LoginType.MOBILE : RestUtil.LoginType.ACCOUNT;
        updateLoginFields();
    }

    private void restoreLoginState()
    {
        locationChangeText.setVisibility(SessionState.isLocationChangeEnabled() ? View.VISIBLE : View.GONE);
        languageChangeText.setVisibility(SessionState.isLanguageSwitchEnabled() ? View.VISIBLE : View.GONE);

        areaId = getDefaultAreaId();
        areaNumText.setText(areaId);

        logoImage.setEnabled(SessionState.isLogoClickable());

        savedUserName = PreferenceStore.getString("loginUserName");
        savedPhoneNumber = PreferenceStore.getString("loginPhoneNum");

        // Only an exact match with ACCOUNT's value picks account mode. A missing, empty or any
        // other stored type starts in phone mode.
        loginType = RestUtil.LoginType.ACCOUNT.getValue().equals(PreferenceStore.getString("LAST_LOGIN_TYPE")) ? RestUtil.LoginType.ACCOUNT : RestUtil.LoginType.MOBILE;

        updateLocationText();
    }

    /**
     * Returns the stored phone area id, falling back to the stored area id and then to the default one
     *
     * @return String
     */
    public String getDefaultAreaId()
    {
        String defaultAreaId = PreferenceStore.getString("phone_area_id");
        if (TextUtils.isEmpty(defaultAreaId))
        {
            defaultAreaId = PreferenceStore.getString("area_id");
        }
        if (TextUtils.isEmpty(defaultAreaId))
        {
            defaultAreaId = AccountCipher.getDefaultAreaCode();
        }

        return defaultAreaId;
    }

    private void resetAppState()
    {
        BaseApplication.getInstance().resetSession();
        BaseApplication.getInstance().resetCache();
        MainManager.getInstance().reset();
    }

    /**
     * Rebuilds the inputs for the current loginType. It clears the other mode's text and refills
     * the visible identifier from the saved value, so anything typed in the hidden mode is lost on
     * each switch.
     */
    private void updateLoginFields()
    {
        EditText currentField;
        if (RestUtil.LoginType.ACCOUNT.equals(loginType))
        {
            phoneLayout.setVisibility(View.GONE);
            accountLayout.setVisibility(View.VISIBLE);
            accountEditText.setText(savedUserName);
            phoneEditText.setText("");
            phonePasswordEditText.setText("");
            loginTypeSwitchText.setText(AppResources3.StringIds.login_with_phone_number);
            phonePasswordEditText.setVisibility(View.GONE);
            accountPasswordEditText.setVisibility(View.VISIBLE);
            accountEditText.setHint(emailLoginEnabled ? AppResources3.StringIds.username_and_email : AppResources3.StringIds.logo_username);
            // Caps the visible password at 16 characters. The phone branch does the same.
            accountPasswordEditText.getText().setFilters(new InputFilter[] {new InputFilter.LengthFilter(16)});
            accountPasswordEditText.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
            accountPasswordEditText.setInputType(129);
            accountPasswordEditText.setTypeface(Typeface.DEFAULT);
            currentField = accountPasswordEditText;
        }
        else
        {
            phoneLayout.setVisibility(View.VISIBLE);
            accountLayout.setVisibility(View.GONE);
            phonePasswordEditText.setVisibility(View.VISIBLE);
            accountPasswordEditText.setVisibility(View.GONE);
            // Drop the area code prefix stored before the first space
            if (!TextUtils.isEmpty(savedPhoneNumber) && savedPhoneNumber.contains(" "))
            {
                // The substring starts at the first space, then trim removes it. Example: "+1
                // 5551234" becomes "5551234", and "+1 555 1234" becomes "555 1234", since only the
                // first space splits. The result replaces savedPhoneNumber, so a second call
                // leaves it unchanged.
                savedPhoneNumber = savedPhoneNumber.substring(savedPhoneNumber.indexOf(' ')).trim();
            }
            phoneEditText.setText(savedPhoneNumber);
            accountEditText.setText("");
            accountPasswordEditText.setText("");
            loginTypeSwitchText.setText(emailLoginEnabled ? AppResources3.StringIds.login_with_username_email : AppResources3.StringIds.login_with_username);
            phonePasswordEditText.getText().setFilters(new InputFilter[] {new InputFilter.LengthFilter(16)});
            phonePasswordEditText.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
            phonePasswordEditText.setInputType(129);
            phonePasswordEditText.setTypeface(Typeface.DEFAULT);
            currentField = phonePasswordEditText;
        }

        // The security helper is applied only to the password field of the current mode.
        SecurityViewHelper.applySecurityEditText(currentField);
        // Applies the toggle's current state again after the input type was reset above, keeping
        // the show or hide choice across mode switches.
        setPasswordVisible(passwordToggle.isSelected());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // While any view in the window has focus, the touch is reported as handled and
        // super.onTouchEvent is skipped.
        if (this.getCurrentFocus() != null)
        {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void setStatusBar(int statusBarColor, boolean fontColorDark, boolean isPlaceholderStatusBar)
    {
        // Ignores the passed font and placeholder arguments: the status bar font is dark except
        // for the "com.stcKW.connect" package, and the placeholder is always off.
        super.setStatusBar(statusBarColor, !TextUtils.equals(SessionState.getAppPackage(), "com.stcKW.connect"), false);
    }

    /**
     * Routes every text change to updateClearIcons. One instance is created per field in
     * bindTextWatchers.
     */
    private class InputTextWatcher extends TextUtil.CommonTextWatcher
    {

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count)
        {
            updateClearIcons();
        }
    }

    /**
     * Recomputes the clear icons on focus gain and loss alike, since updateClearIcons checks focus
     * itself.
     */
    private class FieldFocusListener implements View.OnFocusChangeListener
    {

        @Override
        public void onFocusChange(View view, boolean hasFocus)
        {
            updateClearIcons();
        }
    }
}
