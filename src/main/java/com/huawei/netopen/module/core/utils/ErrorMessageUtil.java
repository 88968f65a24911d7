/*
 * Turns SDK error codes into localized text by looking up an Android string resource named error_
 * plus the normalized code in the context's package. normalizeErrorCode rewrites the code first,
 * getErrorResourceId turns the name into an id (0 when absent), and the getErrorMessage variants
 * fall back to the generic error_999 text. Variants without a Context use
 * CoreApplication.getInstance(). The constants hold codes and keys that callers compare against,
 * and the methods at the end forward to the main ones under other names.
 */
package com.huawei.netopen.module.core.utils;

import android.content.Context;
import android.content.res.Resources;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.module.core.CoreApplication;
import com.huawei.netopen.module.core.ModuleResources;

/**
 * Resolves localized error messages for SDK error codes.
 */
public final class ErrorMessageUtil {
    public static final String ERROR_CODE_1 = "1";

    public static final String ERROR_CODE_003 = "003";

    public static final String ERROR_CODE_013 = "013";

    public static final String ERROR_CODE_014 = "014";

    public static final String ERROR_CODE_016 = "016";

    public static final String ERROR_CODE_30000118 = "30000118";

    public static final String ERROR_CODE_028 = "028";

    public static final String ERROR_CODE_030 = "030";

    public static final String ERROR_CODE_032 = "032";

    public static final String ERROR_CODE_070 = "070";

    public static final String ERROR_CODE_079 = "079";

    public static final String ERROR_CODE_080 = "080";

    public static final String ERROR_CODE_094 = "094";

    public static final String ERROR_CODE_104 = "104";

    public static final String ERROR_CODE_105 = "105";

    public static final String ERROR_CODE_116 = "116";

    public static final String ERROR_CODE_131 = "131";

    public static final String ERROR_CODE_190 = "190";

    public static final String ERROR_CODE_251 = "251";

    public static final String ERROR_CODE_911 = "911";

    /**
     * Negative codes are looked up through an underscore form: "-33" resolves to the resource
     * error__33.
     */
    public static final String ERROR_CODE_MINUS_1 = "-1";

    public static final String ERROR_CODE_MINUS_2 = "-2";

    public static final String ERROR_CODE_MINUS_3 = "-3";

    public static final String ERROR_CODE_MINUS_4 = "-4";

    public static final String ERROR_CODE_MINUS_5 = "-5";

    public static final String ERROR_CODE_MINUS_33 = "-33";

    public static final String ERROR_CODE_MINUS_97 = "-97";

    public static final String ERROR_CODE_0 = "0";

    public static final String ERROR_CODE_0035014004 = "0035014004";

    /** Licence expired */
    public static final String ERROR_LICENCE_EXPIRE_KEY = "HomeGatewayService.licence.expire";

    /**
     * Weak password
     */
    public static final String ERROR_WEAK_VALUE_KEY = "LHConsumerService.weakvalue.error";

    /**
     * Undefined error code, resolved as error 999
     */
    public static final String ERROR_UNDEFINED = "undefined";

    /**
     * cmdType is invalid
     */
    public static final String ERROR_CMD_TYPE_INVALID_KEY = "HomeGatewayService.cmdtype.invalid";

    /**
     * 账号类别不匹配
     */
    public static final String ERROR_ACCOUNT_ROLE_MISMATCH_KEY = "LHConsumerService.login.accountRoleMismatch";

    private static final String LOG_TAG = "com.huawei.netopen.module.core.utils.ErrorMessageUtil";

    private static final String UNDERSCORE = "_";

    private static final String DASH = "-";

    private static final String DOT = ".";

    private ErrorMessageUtil() {
    }

    /**
     * Formats an ActionException to a simple string
     *
     * @param actionException exception
     * @return error string
     */
    public static String formatActionException(ActionException actionException) {
        // Joins code and message exactly as they are, for example errorCode=003, errorMessage=...;
        // a null argument throws NullPointerException.
        return "errorCode=" + actionException.getErrorCode() + ", errorMessage=" + actionException.getErrorMessage();
    }

    /**
     * Returns the resource text for the code and uses error_999 in two cases: when no resource
     * name matches, and when a matched id cannot be loaded. Callers therefore get the generic
     * message instead of an exception.
     */
    public static String getErrorMessage(Context context, String errorCode) {
        int errorResId = getErrorResourceId(context, errorCode);
        // getIdentifier returns 0 for an unknown name; for example, "abc" finds no error_abc and
        // falls back here.
        if (errorResId == 0) {
            errorResId = ModuleResources.string.error_999;
        }
        String errorMsg;
        Resources resources = context.getResources();
        try {
            errorMsg = resources.getString(errorResId);
        } catch (Resources.NotFoundException e) {
            errorMsg = resources.getString(ModuleResources.string.error_999);
            Logger.error(LOG_TAG, "getErrorMsg NotFoundException====>", e);
        }
        return errorMsg;
    }

    /**
     * Uses the application instance as the Context, so the text follows the application's resource
     * configuration rather than an activity's.
     */
    public static String getErrorMessage(String errorCode) {
        return getErrorMessageFromApp(errorCode);
    }

    public static String getErrorMessageFromApp(String errorCode) {
        return getErrorMessage(CoreApplication.getInstance(), errorCode);
    }

    /**
     * Unlike getErrorMessage, an unknown code gives the generic text with the caller's original
     * code appended: "xyz" gives the error_999 text followed by (xyz). When loading a found id
     * fails, the normalized code itself is returned instead of any message.
     */
    public static String getErrorMessageWithCode(Context context, String errorCode) {
        String normalizedCode = normalizeErrorCode(errorCode);
        String result;
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        int id = resources.getIdentifier("error_" + normalizedCode, "string", packageName);

        if (id == 0) {
            result = resources.getString(ModuleResources.string.error_999) + "(" + errorCode + ")";
            return result;
        }
        try {
            result = resources.getString(id);
        } catch (Resources.NotFoundException e) {
            result = normalizedCode;
            Logger.error(LOG_TAG, "NotFoundException====>", e);
        }

        return result;
    }

    /**
     * True only when a resource named error_ plus the normalized code exists in the context's
     * package; error_999 is not consulted.
     */
    public static boolean hasErrorResource(Context context, String errorCode) {
        return (getErrorResourceId(context, errorCode) != 0);
    }

    public static int getErrorResourceId(Context context, String errorCode) {
        errorCode = normalizeErrorCode(errorCode);
        Resources resources = context.getResources();
        String packageName = context.getPackageName();

        return resources.getIdentifier("error_" + errorCode, "string", packageName);
    }

    /**
     * Applies three rewrites in order. A code starting with - has every - turned into _, the
     * literal undefined becomes 999, and every dot becomes _. For example,
     * HomeGatewayService.licence.expire becomes HomeGatewayService_licence_expire and is looked up
     * as error_HomeGatewayService_licence_expire.
     */
    private static String normalizeErrorCode(String errorCode) {
        if (!StringUtils.isBlank(errorCode) && errorCode.startsWith(DASH)) {
            errorCode = errorCode.replace(DASH, UNDERSCORE);
        }

        // This is an exact, case-sensitive match, so Undefined or UNDEFINED are left unchanged.
        if (ERROR_UNDEFINED.equals(errorCode)) {
            errorCode = "999";
        }

        if (!StringUtils.isBlank(errorCode) && errorCode.contains(DOT)) {
            errorCode = errorCode.replace(DOT, UNDERSCORE);
        }

        return errorCode;
    }

    // The screens call these under the following names.

    public static String getExceptionInfo(ActionException actionException) {
        return formatActionException(actionException);
    }

    public static int getErrorMessageResId(Context context, String errorCode) {
        return getErrorResourceId(context, errorCode);
    }

    public static boolean hasErrorMessage(Context context, String errorCode) {
        return hasErrorResource(context, errorCode);
    }

    public static String getMessage(String errorCode) {
        return getErrorMessageFromApp(errorCode);
    }

    public static String getMessageByCode(String errorCode) {
        return getErrorMessageFromApp(errorCode);
    }

    public static String translateErrorCode(String errorCode) {
        return getErrorMessageFromApp(errorCode);
    }
}
