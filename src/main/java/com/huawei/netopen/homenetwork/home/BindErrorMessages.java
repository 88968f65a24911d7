/*
 * Turns a bind error code into a localized message: a fixed set of codes map to this module's
 * string resources, and every other code falls back to the shared ErrorMessageUtil lookup.
 */
package com.huawei.netopen.homenetwork.home;

import android.content.Context;

import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import unnamed.AppResources3;

public final class BindErrorMessages {
    private BindErrorMessages() {
    }

    public static String getBindErrorMessage(Context context, String errorCode) {
        // Switching on a String calls equals on it, so a null errorCode throws
        // NullPointerException before the default is reached. Codes must match exactly, leading
        // zeros included, so "30" is not "030" and goes to the fallback.
        switch (errorCode) {
            case "030":
                return context.getString(AppResources3.string.ont_bind_by_this_account);
            case "014":
                return context.getString(AppResources3.string.family_already_bind_ont);
            case "079":
                return context.getString(AppResources3.string.invalid_family_id);
            case "080":
                return context.getString(AppResources3.string.error_null_family);
            case "-1":
                return context.getString(AppResources3.string.account_pw_wrong);
            case "016":
                return context.getString(AppResources3.string.invalid_mac);
            case "070":
                return context.getString(AppResources3.string.pppoe_acount_error);
            default:
                return ErrorMessageUtil.getErrorMessage(errorCode);
        }
    }
}
