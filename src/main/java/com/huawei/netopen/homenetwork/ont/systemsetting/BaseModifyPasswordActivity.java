/*
 * Shared base for password-change screens: it sets up the old and new password fields as masked,
 * secure-input fields with a custom selection action-mode callback, and lets a tap on each field's
 * icon switch that field between masked and plain text. It also loads the stored phone and area
 * prefix for subclasses and turns a failed change request into a toast, or, for one error code,
 * into clearing stored data and returning to login. Subclasses call initViews after their layout
 * is set and pass request failures to showModifyError.
 */
package com.huawei.netopen.homenetwork.ont.systemsetting;

import android.annotation.SuppressLint;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.security.SecurityViewHelper;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.module.core.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.WifiBandUtils;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppResources3.IdResources;
import unnamed.AppResources3.StringIds;
import unnamed.LoginUtil;
import unnamed.Navigator;
import unnamed.PreferenceStore;

public abstract class BaseModifyPasswordActivity extends SecureBaseActivity {
    private static final String TAG = BaseModifyPasswordActivity.class.getName();
    /**
     * Protected so subclasses can read the entered passwords; both are assigned in initViews and
     * are null before it runs.
     */
    protected EditTextWithClear oldPasswordView;
    protected EditTextWithClear newPasswordView;
    private ImageView oldPasswordToggle;
    private ImageView newPasswordToggle;
    /**
     * Visibility flags start false, matching the masked state initViews sets; each toggle method
     * flips only its own flag.
     */
    private boolean oldPasswordVisible;
    private boolean newPasswordVisible;
    /**
     * Filled by initViews from stored preferences for subclasses to use.
     */
    protected String phone;
    protected String areaId;

    /**
     * Flips the old-password flag, mirrors it in the icon's selected state, and swaps between
     * plain-text display (HideReturnsTransformationMethod) and masking.
     */
    private void toggleOldPasswordVisibility(View v) {
        this.oldPasswordVisible = !this.oldPasswordVisible;
        this.oldPasswordToggle.setSelected(this.oldPasswordVisible);
        this.oldPasswordView.setTransformationMethod(this.oldPasswordVisible ?
                HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Refocuses the field and puts the cursor after the last character, so typing continues at
        // the end after the display change.
        this.oldPasswordView.requestFocus();
        this.oldPasswordView.setSelection(this.oldPasswordView.getText().length());
    }

    /**
     * Same steps as the old-password toggle, but with its own flag, icon and field, so the two
     * fields switch independently.
     */
    private void toggleNewPasswordVisibility(View v) {
        this.newPasswordVisible = !this.newPasswordVisible;
        this.newPasswordToggle.setSelected(this.newPasswordVisible);
        this.newPasswordView.setTransformationMethod(this.newPasswordVisible ?
                HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        this.newPasswordView.requestFocus();
        this.newPasswordView.setSelection(this.newPasswordView.getText().length());
    }

    /**
     * Must run after the layout is set, because it looks up the four views by id; both toggle
     * methods rely on the fields assigned here.
     */
    protected void initViews(){
        oldPasswordView = findViewById(IdResources.et_modify_password_old_psw);
        oldPasswordToggle = findViewById(IdResources.iv_modify_password_old_pwd);
        newPasswordView = findViewById(IdResources.et_modify_password_new_psw);
        newPasswordToggle = findViewById(IdResources.iv_modify_password_new_pwd);

        oldPasswordView.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
        newPasswordView.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());

        // Both fields start masked, consistent with the visibility flags being false.
        newPasswordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        oldPasswordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        oldPasswordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        SecurityViewHelper.applySecurityEditText(oldPasswordView);

        newPasswordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        SecurityViewHelper.applySecurityEditText(newPasswordView);

        oldPasswordToggle.setOnClickListener(this::toggleOldPasswordVisibility);
        newPasswordToggle.setOnClickListener(this::toggleNewPasswordVisibility);

        phone = PreferenceStore.getString("phone");
        areaId = PreferenceStore.getString("area_id");
        // A missing or empty stored area value falls back to the default prefix +86.
        if (TextUtils.isEmpty(areaId)){
            areaId = "+86";
        }
    }

    /**
     * Shows a toast for a failed password change, taking the message from detailArgs when it holds
     * an error-info entry and from the plain error code otherwise.
     */
    @SuppressLint("StringFormatInvalid")
    protected void showModifyError(ActionException e) {
        String errorCode = e.getErrorCode();
        String detailArgs = e.getDetailArgs();
        // Without detailed error info, fall back to the plain error code
        if (null == detailArgs || TextUtils.isEmpty(detailArgs) || "null".equalsIgnoreCase(detailArgs)
                || !detailArgs.contains("error-info")) {
            // Error code 105 shows its message, then clears all stored preferences, sets login
            // status to 1, resets the 5G SSID index with null and opens the login screen as a new
            // task.
            if ("105".equals(errorCode)) {
                ToastUtil.showLong(this, getString(StringIds.error_105));
                PreferenceStore.clear();
                LoginUtil.getInstance().setStatus(1);
                WifiBandUtils.load5gSsidIndex(null);
                Navigator.openLoginNewTask(this);
            } else if ("116".equals(errorCode)) {
                // For code 116 the count comes from the part of the error message after the first
                // "::"; only its first character is parsed, and one is added before it is shown.
                String errorMsg = e.getErrorMessage();
                String count = null;
                int countInt = 0;
                try {
                    // Example: "x::2" shows 3 and a null message shows 0; a message without "::",
                    // or ending in it, or whose part starts with a non-digit throws, so only the
                    // log line runs and no toast appears.
                    count = errorMsg == null ? "" : errorMsg.split("::")[1];
                    if (count.length() > 0) {
                        countInt = Integer.parseInt(count.substring(0, 1));
                        countInt++;
                    }
                    ToastUtil.show(this, String.format(Locale.ENGLISH, getString(StringIds.account_pw_wrong_times), countInt));
                } catch (NumberFormatException | IndexOutOfBoundsException exception) {
                    Logger.debug(TAG, "count = %s", count);
                }
            } else if ("LHConsumerService.weakvalue.error".equals(errorCode)) {
                // This code has its own string resource; every other code is looked up through
                // ErrorMessageUtil.
                ToastUtil.show(this, StringIds.LHConsumerService_weakvalue_error);
            } else {
                ToastUtil.show(this, ErrorMessageUtil.getErrorMessageFromApp(errorCode));
            }
        } else {
            try {
                // detailArgs is a JSON array whose first element is read as a string and parsed
                // again as an object holding error-info and its error-code.
                JSONArray jsonArray = new JSONArray(detailArgs);
                JSONObject jsonObjectByIndex = new JSONObject(jsonArray.getString(0));
                JSONObject errorInfo = jsonObjectByIndex.getJSONObject("error-info");
                String errorCodeNew = errorInfo.getString("error-code");
                Logger.debug(TAG, "modifyPassword detailArgs errorCode = %s", errorCodeNew);
                // This error code carries a parameter that is filled into the message
                String errorMsg;
                if ("0035014004".equalsIgnoreCase(errorCodeNew)) {
                    // The first entry of error-paras supplies the value formatted into the
                    // error_0035014004 string.
                    String errorPara = errorInfo.getJSONArray("error-paras").getJSONObject(0).getString("error-para");
                    errorMsg = String.format(Locale.ENGLISH, getString(StringIds.error_0035014004), errorPara);
                } else {
                    errorMsg = ErrorMessageUtil.getErrorMessageFromApp(errorCodeNew);
                }
                ToastUtil.show(this, errorMsg);
            } catch (JSONException exception) {
                // A missing or malformed field falls back to the message for the outer error code,
                // then logs the parse error.
                ToastUtil.show(this, ErrorMessageUtil.getErrorMessageFromApp(errorCode));
                Logger.error(TAG, "JSONException = %s", exception.getMessage());
            }
        }
    }
}
