/*
 * Gathers helpers for the password screens: length and policy validation, show/hide
 * transformations, a coloured phone hint, and saving login details to preferences. Most rejection
 * paths wipe the passed char arrays through SafeCleanPwdUtil, so after a false result the arrays
 * may already be blanked.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.text.style.ForegroundColorSpan;

import com.huawei.netopen.common.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.main.PrivacyManager;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;

import java.util.Arrays;

public final class PasswordUtils {
    /**
     * Inclusive bounds used by validatePasswordLength: 6 and 20 characters pass, while 5 and 21
     * fail.
     */
    public static final int MIN_PASSWORD_LENGTH = 6;

    public static final int MAX_PASSWORD_LENGTH = 20;

    private PasswordUtils() {
    }

    public static SpannableString buildPhoneTips(Context context, String phone, String domain) {
        int startIndex;
        if (AccountCipher.shouldPrefixPhone()) {
            phone = domain + " " + phone;
        }

        String content = context.getString(R.string.find_password_phone_tips, phone);
        SpannableString phoneString = new SpannableString(content);
        // The span covers the last phone.length() characters, so the hint text must end with the
        // phone value for the colour to land on the number. With the prefix rule on, that length
        // includes the domain and the space.
        startIndex = content.length() - phone.length();
        phoneString.setSpan(new ForegroundColorSpan(context.getColor(R.color.font_color)),
            startIndex, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return phoneString;
    }

    public static TransformationMethod getPasswordTransformation(boolean isShow) {
        if (isShow) {
            return HideReturnsTransformationMethod.getInstance();
        } else {
            return PasswordTransformationMethod.getInstance();
        }
    }

    /**
     * Checks, in order, the user name length, the password policy, that both entries match, and
     * that a verification code is present, stopping at the first failure. On success only
     * confirmPwd is wiped; pwd is left for the caller.
     */
    public static boolean validateNewPassword(Activity activity, String username, char[] pwd, char[] confirmPwd, String verification) {
        if (validatePasswordLength(activity, username)) {
            return false;
        }
        if (!PasswordPolicyHelper.validatePasswordWithToast(pwd, activity)) {
            SafeCleanPwdUtil.clearPwdChars(pwd);
            return false;
        }
        if (!Arrays.equals(pwd, confirmPwd)) {
            SafeCleanPwdUtil.clearPwdChars(confirmPwd);
            SafeCleanPwdUtil.clearPwdChars(pwd);
            ToastUtil.show(activity, R.string.error_twopw);
            return false;
        }
        if (TextUtils.isEmpty(verification)) {
            SafeCleanPwdUtil.clearPwdChars(confirmPwd);
            SafeCleanPwdUtil.clearPwdChars(pwd);
            ToastUtil.show(activity, R.string.error_verification_empty);
            return false;
        }
        SafeCleanPwdUtil.clearPwdChars(confirmPwd);
        return true;
    }

    /**
     * Returns true when the text is invalid: empty, or shorter than 6 or longer than 20
     * characters, each case with its own toast. This is the inverse of the other validators, where
     * true means valid.
     */
    public static boolean validatePasswordLength(Activity activity, String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(activity, R.string.error_007);
            return true;
        }
        if (password.length() < PasswordUtils.MIN_PASSWORD_LENGTH || password.length() > PasswordUtils.MAX_PASSWORD_LENGTH) {
            ToastUtil.show(activity, R.string.error_127);
            return true;
        }
        return false;
    }

    /**
     * Rejects an empty verification code first, leaving newPassword untouched, then runs the
     * policy check for this user; only a policy failure wipes the password.
     */
    public static boolean validateVerification(Activity activity, String verification, char[] newPassword, String userName) {
        if (TextUtils.isEmpty(verification)) {
            ToastUtil.show(activity, R.string.error_verification_empty);
            return false;
        }
        if (!PasswordPolicyHelper.validateNewPassword(userName, newPassword, activity)) {
            SafeCleanPwdUtil.clearPwdChars(newPassword);
            return false;
        }
        return true;
    }

    /**
     * Whether a new verification code is needed for the user name: it is filled in and not the one the
     * current code was issued for.
     */
    public static boolean validateVerification(Activity activity, String userName, String verifiedUserName) {
        return !TextUtils.isEmpty(userName) && !userName.equals(verifiedUserName);
    }

    /**
     * Returns false when the length check fails, so for an invalid password the toast from that
     * check is the only signal. With "abcdef" and "abcdeg" the result is true.
     */
    public static boolean isPasswordMismatch(Activity activity, String password, String confirmPassword) {
        if (validatePasswordLength(activity, password)) {
            return false;
        }
        return !password.equals(confirmPassword);
    }

    /**
     * Writes the login fields to preferences under fixed keys and marks the login as not
     * third-party. It stores the current app version only if none was saved yet. It records the
     * local privacy as unsigned unless privacy checks apply, the platform is "SaaS" and support is
     * flagged "1".
     */
    public static void saveLoginInfo(LoginInfo loginInfo) {
        PreferenceStore.putString("phone", loginInfo.getPhone());
        PreferenceStore.putString("email", loginInfo.getEmail());
        PreferenceStore.putString("userAccount", loginInfo.getUserAccount());
        PreferenceStore.putString("bindAccount", AccountBindInfoConverter.toJson(loginInfo.getAccountBindInfo()));
        PreferenceStore.putBoolean("isThirdPartyLogin", false);
        PreferenceStore.putString("accountID", loginInfo.getAccountId());
        PreferenceStore.putString("nickName", loginInfo.getNickname());
        final String appVersion = BaseApplication.getInstance().getAppVersion();
        // 如果登录时 没有获取到旧的版本号，则将当前版本号保存到本地作为旧的版本号
        if (TextUtils.isEmpty(PreferenceStore.getString("local_version"))) {
            PreferenceStore.putString("local_version", appVersion);
        }

        String platModel = PreferenceStore.getString("platModel");
        String supportPrivacy = PreferenceStore.getString("supportPrivacy");
        boolean isSupport =
                PrivacyManager.shouldCheckPrivacy()
                        && "SaaS".equals(platModel)
                        && "1".equals(supportPrivacy);

        if (!isSupport) {
            PrivacyManager.getInstance().recordSignedLocalPrivacy(false);
        }
    }

    /** The form in which the login screen shows or hides the password. */
    public static TransformationMethod getTransformationMethod(boolean isShow) {
        return getPasswordTransformation(isShow);
    }
}
