package unnamed;

import android.content.Context;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.system.ISystemService;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Password policy helper for fetching and validating password strength rules.
 */
public final class PasswordPolicyHelper {

    /**
     * Log tag used only for the cloud-feature failure in fetchStrategy; the JSON parse error logs
     * under STRATEGY_KEY instead.
     */
    private static final String TAG = "PasswordPolicyHelper";

    /** Cloud feature key for consumer security strategy. */
    private static final String STRATEGY_KEY = "consumerSecurityStrategy";

    /** Required rule count in strong mode. */
    private static final int STRONG_TYPE_LEVEL = 3;
    /** Required rule count in normal mode and for the basic rule set. */
    private static final int NORMAL_TYPE_LEVEL = 2;
    /** Minimum count passed to each character rule. */
    private static final int BASIC_TYPE_LEVEL = 1;

    /**
     * The bounds are inclusive and start above 32, so a space fails isAsciiPrintable as well as
     * NoSpaceRule.
     */
    private static final int ASCII_PRINTABLE_MIN = 33;
    private static final int ASCII_PRINTABLE_MAX = 126;

    /** Strength mode: off. */
    private static final String MODE_OFF = "OFF";
    /** Strength mode: normal. */
    private static final String MODE_NORMAL = "NORMAL";

    // Default password length bounds (before being overridden by cloud strategy)
    private static int defaultLengthMax = 16;
    /**
     * parseStrategyJson overwrites both defaults after a full parse, so later default tips reuse
     * the last cloud bounds, not 8 and 16.
     */
    private static int defaultLengthMin = 8;

    // Cached strategy values from cloud
    private static int passwordLengthMax;
    /**
     * Stays 0 until a strategy is parsed or a default tip is built; strictRules reads these values
     * directly.
     */
    private static int passwordLengthMin;
    private static int verifyCodeValidityPeriod;
    /**
     * Null or any unknown value is treated as strong mode: three of four character classes are
     * required.
     */
    private static String strengthMode;

    private PasswordPolicyHelper() {
    }

    /**
     * Applies a consumer security strategy JSON config.
     * Sets the password length bounds, strength mode and verification code period.
     */
    static void applyStrategy(String strategyConfig) {
        parseStrategyJson(strategyConfig);
    }

    /**
     * Interface for strategy fetch callback.
     */
    public interface ResultCallback {
        /**
         * Called when strategy fetch completes.
         * @param passwordStrengthTip  formatted tip about password strength requirements
         * @param verifyCodeTip        formatted tip about verification code validity
         */
        void onResult(String passwordStrengthTip, String verifyCodeTip);
    }

    /**
     * Checks the password against the fixed basic rule set.
     *
     * @param password the password as a char array
     * @return false if the password is empty, otherwise the result of the basic rule check
     */
    public static boolean meetsBasicRules(char[] password) {
        if (SafeCleanPwdUtil.isEmpty(password)) {
            return false;
        }
        return new PasswordRuleChecker(basicRules()).parse(password).isEnabled();
    }

    /**
     * Validates a new password — checks it is not empty, is not the account name
     * or its reverse, and meets the cloud-configured strength rules. Shows a toast on failure.
     *
     * @param account      the username to check against the password
     * @param password     the password as a char array
     * @param ctx          context for Toast
     * @return true if the password passes all checks
     */
    public static boolean validateNewPassword(String account, char[] password, Context ctx) {
        if (SafeCleanPwdUtil.isEmpty(password)) {
            ToastUtil.show(ctx, R.string.pw_cannot_empty);
            return false;
        }
        if (!StringUtils.isBlank(account)) {
            char[] accountChars = account.toCharArray();
            // Only an exact match is rejected; a password that merely contains the account passes
            // this step.
            if (Arrays.equals(password, accountChars)) {
                ToastUtil.show(ctx, R.string.register_pwd_contains_account);
                return false;
            }
            // For example, account "abc" also rejects the password "cba".
            char[] reversedAccountChars = new StringBuffer(account).reverse().toString().toCharArray();
            if (Arrays.equals(password, reversedAccountChars)) {
                ToastUtil.show(ctx, R.string.register_pwd_contains_account);
                return false;
            }
        }
        // The tip is built from cached values, so it matches the limits this check just used.
        if (!meetsStrengthRules(password)) {
            String tip = buildStrengthTip(ctx);
            ToastUtil.show(ctx, tip);
            return false;
        }
        return true;
    }

    /**
     * Checks if the password meets cloud-configured strength rules.
     * Validates against the password length bounds, the excluded characters
     * and the current strength mode (strong/normal/off).
     *
     * @param password the password as a char array
     * @return true if the password meets the configured strength rules
     */
    public static boolean meetsStrengthRules(char[] password) {
        if (SafeCleanPwdUtil.isEmpty(password)) {
            return false;
        }
        return new PasswordRuleChecker(strictRules()).parse(password).isEnabled();
    }

    /**
     * Validates a new password against cloud-configured rules with a toast on failure.
     * Shows specific toast messages for empty, invalid character, and rule-violation cases.
     *
     * @param password the password as a char array
     * @param ctx      context for Toast
     * @return true if the password is valid
     */
    public static boolean validatePasswordWithToast(char[] password, Context ctx) {
        // The order decides the message: empty first, then characters outside visible ASCII, then
        // the strength rules.
        int msgRes;
        if (SafeCleanPwdUtil.isEmpty(password)) {
            msgRes = R.string.pw_cannot_empty;
        } else if (!isAsciiPrintable(password)) {
            msgRes = R.string.register_pwd_rule_zz;
        } else if (meetsStrengthRules(password)) {
            return true;
        } else {
            msgRes = R.string.error_30000109;
        }
        ToastUtil.show(ctx, msgRes);
        return false;
    }

    /**
     * Builds the default password strength tip when cloud config is unavailable.
     */
    private static String buildDefaultStrengthTip(Context ctx) {
        // Building the default tip also resets the cached bounds, so strictRules checks against
        // the same limits the tip shows.
        passwordLengthMax = defaultLengthMax;
        passwordLengthMin = defaultLengthMin;
        return String.format(Locale.ENGLISH,
                ctx.getString(R.string.register_strong_pwd_type_tip), defaultLengthMin, defaultLengthMax);
    }

    /**
     * Returns the default verification code validity tip string.
     */
    private static String getVerifyCodeTip(Context ctx) {
        return ctx.getString(R.string.register_verify_code_tip);
    }

    /**
     * Builds the password strength tip from the cached strategy values.
     */
    private static String buildStrengthTip(Context ctx) {
        int strengthTipRes = R.string.register_strong_pwd_type_tip;
        if (MODE_OFF.equals(strengthMode)) {
            strengthTipRes = R.string.register_off_pwd_type_tip;
        } else if (MODE_NORMAL.equals(strengthMode)) {
            strengthTipRes = R.string.register_normal_pwd_type_tip;
        }
        return String.format(Locale.ENGLISH, ctx.getString(strengthTipRes),
                passwordLengthMin, passwordLengthMax);
    }

    /**
     * Builds the image verification code limit tip.
     */
    private static String buildImgCodeLimitTip(Context ctx) {
        return String.format(Locale.ENGLISH,
                ctx.getString(R.string.register_refresh_img_code_limited), verifyCodeValidityPeriod);
    }

    /**
     * Checks every character is in the visible ASCII range (0x21..0x7E).
     */
    private static boolean isAsciiPrintable(char[] chars) {
        for (char c : chars) {
            if (c < ASCII_PRINTABLE_MIN || c > ASCII_PRINTABLE_MAX) {
                return false;
            }
        }
        return true;
    }

    /**
     * Parses the strategy JSON config and caches password policy values.
     */
    private static void parseStrategyJson(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            // Any missing key throws. Fields assigned before the throw keep their new values,
            // while the defaults stay unchanged.
            strengthMode = json.getString("passwordStrengthMode");
            passwordLengthMax = json.getInt("passwordLengthMax");
            passwordLengthMin = json.getInt("passwordLengthMin");
            verifyCodeValidityPeriod = json.getInt("verificationCodeValidityPeriod");
            // Reset defaults to current values
            defaultLengthMax = passwordLengthMax;
            defaultLengthMin = passwordLengthMin;
        } catch (JSONException e) {
            Logger.error(STRATEGY_KEY, "JSONException");
            // Default values retained on parse failure
        }
    }

    /**
     * Fetches the consumer security strategy from cloud feature settings.
     *
     * @param ctx      activity context
     * @param callback result callback with password strength tip and verify code tip
     */
    public static void fetchStrategy(final Context ctx, final ResultCallback callback) {
        ISystemService service = HwNetopenMobileSDK.getService(ISystemService.class);
        service.getCloudFeature(new Callback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> result) {
                // Stored before the strategy is handled; on failure it is stored as "" so no
                // earlier value stays behind.
                PreferenceStore.putString("NEW_PARENTAL_CONTROLS_CONFIG", result.get("newParentControl"));
                String strategy = result.get(STRATEGY_KEY);
                String strengthTip;
                String verifyCodeTip;
                if (StringUtils.isBlank(strategy)) {
                    strengthTip = buildDefaultStrengthTip(ctx);
                    verifyCodeTip = getVerifyCodeTip(ctx);
                } else {
                    applyStrategy(result.get(STRATEGY_KEY));
                    strengthTip = buildStrengthTip(ctx);
                    verifyCodeTip = buildImgCodeLimitTip(ctx);
                }
                callback.onResult(strengthTip, verifyCodeTip);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getCloudFeature", e);
                PreferenceStore.putString("NEW_PARENTAL_CONTROLS_CONFIG", "");
                // The failure path still calls back, so callers always get a tip pair.
                callback.onResult(buildDefaultStrengthTip(ctx), getVerifyCodeTip(ctx));
            }
        });
    }

    /**
     * Fetches strategy with specific cloud feature params.
     *
     * @param ctx      activity context
     * @param param    cloud feature params
     * @param callback result callback
     */
    public static void fetchStrategyWithParam(final Context ctx, GetCloudFeatureParam param,
                                               final ResultCallback callback) {
        CloudFeatureApi.getCloudFeatureWithoutLogin(param, new Callback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> result) {
                String strategy = result.get(STRATEGY_KEY);
                String strengthTip;
                String verifyCodeTip;
                if (StringUtils.isBlank(strategy)) {
                    strengthTip = buildDefaultStrengthTip(ctx);
                    verifyCodeTip = getVerifyCodeTip(ctx);
                } else {
                    applyStrategy(result.get(STRATEGY_KEY));
                    strengthTip = buildStrengthTip(ctx);
                    verifyCodeTip = buildImgCodeLimitTip(ctx);
                }
                callback.onResult(strengthTip, verifyCodeTip);
            }

            @Override
            public void exception(ActionException e) {
                // Unlike fetchStrategy, this failure path leaves the stored parental-controls
                // config as it was.
                callback.onResult(buildDefaultStrengthTip(ctx), getVerifyCodeTip(ctx));
            }
        });
    }

    /**
     * Builds the fixed basic password-rule list used by {@link #meetsBasicRules(char[])}.
     *
     * @return basic rule list
     */
    private static List<PasswordRule> basicRules() {
        List<PasswordRule> rules = new ArrayList<>();
        PasswordRuleSet allSet = new PasswordRuleSet();
        allSet.addRule(new DigitRule(BASIC_TYPE_LEVEL));
        allSet.addRule(new LowercaseRule(BASIC_TYPE_LEVEL));
        allSet.addRule(new UppercaseRule(BASIC_TYPE_LEVEL));
        allSet.addRule(new SpecialCharRule(BASIC_TYPE_LEVEL));
        // At least two of the four classes are needed; "abc123" passes, "abcdef" fails.
        allSet.setRequiredCount(NORMAL_TYPE_LEVEL);
        rules.add(allSet);
        return rules;
    }

    /**
     * Builds the cloud-driven strict password-rule list for new-password validation.
     *
     * <p>Composition:
     * <ol>
     *   <li>{@link #passwordLengthMin} to {@link #passwordLengthMax} length bounds</li>
     *   <li>No-space rule</li>
     *   <li>Excluded tab, carriage return and line feed characters</li>
     *   <li>Digit, lowercase, uppercase and special char rule set with a required count
     *       of 3, or 2 in mode {@link #MODE_NORMAL}; skipped entirely in mode {@link #MODE_OFF}</li>
     * </ol>
     *
     * @return strict rule list
     */
    private static List<PasswordRule> strictRules() {
        List<PasswordRule> rules = new ArrayList<>();
        rules.add(new LengthValidator(passwordLengthMin, passwordLengthMax));
        rules.add(new NoSpaceRule());
        // 0x09 is a tab. Together with NoSpaceRule, this keeps blank-looking characters out of
        // passwords.
        char[] disallowedWhitespace = new char[]{0x09, '\r', '\n'};
        rules.add(new ExcludedCharsRule(disallowedWhitespace));

        PasswordRuleSet allSet = new PasswordRuleSet();
        allSet.addRule(new DigitRule(BASIC_TYPE_LEVEL));
        allSet.addRule(new LowercaseRule(BASIC_TYPE_LEVEL));
        allSet.addRule(new UppercaseRule(BASIC_TYPE_LEVEL));
        allSet.addRule(new SpecialCharRule(BASIC_TYPE_LEVEL));

        // OFF drops only the character-class set; the length and whitespace rules still apply.
        if (MODE_OFF.equals(strengthMode)) {
            return rules;
        }
        int needValid = STRONG_TYPE_LEVEL;
        if (MODE_NORMAL.equals(strengthMode)) {
            needValid = NORMAL_TYPE_LEVEL;
        }
        allSet.setRequiredCount(needValid);
        rules.add(allSet);
        return rules;
    }

}
